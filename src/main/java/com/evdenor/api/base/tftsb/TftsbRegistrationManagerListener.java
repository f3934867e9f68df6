package com.evdenor.api.base.tftsb;

import android.os.Bundle;

import com.evdenor.api.base.bean.DsTftsbPTsiType;

/**
 *
 * 接口描述：提供单兵独立使用的基础管理类TFTSB功能注册相关回调抽象接口。
 *
 */
public interface TftsbRegistrationManagerListener {
	/**
	 * 方法描述：通知单兵独立使用的基础管理类TFTSB关联属性注册状态。
	 *
	 * @param bundle
	 *            组织相关属性的集合对象。
	 * @param opcode
	 *            操作码。
	 */
	void setTftsbMNIselectAck(Bundle bundle, int opcode);


	/**
	 * 方法描述：通知单兵独立使用的基础管理类TFTSB注册状态变化情况。
	 *
	 * @param opcode
	 *            操作码。
	 * @param state
	 *            当前TFTSB注册状态。
	 */
	void getTftsbTRegistrationStateAck(int opcode, int state);


	/**
	 * 方法描述：查询单兵独立使用的基础管理类TFTSB当前的个呼身份号码及号码类型。
	 *
	 * @param cbSendResult
	 *            方法执行的结果。
	 * @param pPTsi
	 *            当前个呼身份信息的类对象。
	 */
	void getTftsbQueryTSIAck(int cbSendResult, DsTftsbPTsiType[] pPTsi);



	/**
	 * 方法描述：TFTSB通讯模式改变通知。
	 *
	 * @param iMode 通讯模式。
	 */
	void unsolTftsbTMOMode(int iMode);


	/**
	 * 方法描述：查询TFTSB当前的通讯模式的执行应答。
	 *
	 * @param cbSendResult 方法执行的结果。
	 * @param iMode        当前的通讯模式。
	 */
	void getTftsbTQueryTMOModeAck(int cbSendResult, int iMode);
}
