package com.evdenor.call.param.poc;

/**
 * 呼叫释放原因
 */
public class CallReleaseReason {

	/** 正常呼叫结束 */
	public static final int NORMAL_CALL_END = 0x00;

	/** 服务忙 */
	public static final int SERVICE_BUSY = 0x01;

	/** 服务超时 */
	public static final int SERVICE_TIME_OUT = 0x02;

	/** 服务不支持 */
	public static final int SERVICE_NOT_SUPPORTED = 0x03;

	/** 服务未授权 */
	public static final int SERVICE_NOT_AUTHORIZED = 0x04;

	/** 服务被拒绝 */
	public static final int SERVICE_REJECTED = 0x05;

	/** 呼叫目的地无权限 */
	public static final int CALLED_NO_AUTHORIZATION = 0x06;

	/** 呼叫目的地不存在 */
	public static final int NO_CALLED_PARTY = 0x07;
	
	/** 连接失败 */
	public static final int	CONNECT_FAILED = 0x08;
	
	/** 呼叫目的地忙 */
	public static final int CALLED_PARTY_BUSY = 0x09;

	/** 被叫拒绝 */
	public static final int CALLED_PARTY_REJECTED = 0x0a;

	/** 其他异常，强制结束呼叫 */
	public static final int OTHER_ABNORMAL_FORCE_CALL_END = 0x0b;

	/** 网络错误 */
	public static final int NETWORK_ERROR = 0x0c;

	/** 呼叫模块异常 */
	public static final int CALL_MODULE_ERROR = 0x0d;

	/** 呼叫目的地不支持 */
	public static final int CALLED_PARTY_NOT_SUPPORTED = 0x0e;
}
