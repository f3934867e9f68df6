/*
 * Declares the C-side messaging API. A caller registers broadcast PendingIntents for incoming
 * messages and send reports, or registers a single short-data listener. It then sends messages or
 * short data, and uses the two get methods to turn the Parcelables carried by those broadcasts
 * into SDK beans.
 */
package com.evdenor.api.base.ens;

import android.os.Parcelable;

import com.evdenor.api.base.bean.CInt5Pracel;
import com.evdenor.api.base.bean.DSEnsCReceiveMessage;
import com.evdenor.api.base.bean.DSEnsShortData;

public interface SmsCManager {

    public static final String ENS_C_REV_MESSAGE = "message";
    public static final String ENS_C_SEND_REPORT = "report";
    /**
     * The two ACTION_ values are the Intent actions of the PendingIntents that
     * registerEnsCMessagePendingIntent builds in SmsCManagerImpl.
     */
    public static final String ACTION_ENS_C_REV_MESSAGE = "com.evdenor.action.ens_c_rev_message_sdk";
    public static final String ACTION_ENS_C_SEND_REPORT = "com.evdenor.action.ens_c_send_report_sdk";

    /**
     * 接收异步消息
     */
    void registerEnsCMessagePendingIntent();

    /**
     * 设置异步短数据监听类
     */
    void registerEnsCShortDataListener(SmsCListener.ShortDataListener listener);

    /**
     * 发送异步消息
     * @param SerialNum         自定义流水号，用于区分每条消息
     * @param CallType          呼叫类型
     * @param TargetID          发送目标(手机号)
     * @param msg               消息内容
     * @param listener          发送状态回调
     */
    void sendEnsCMessage(int SerialNum, int CallType, String TargetID, String msg, SmsCListener.EnsCSendMessageListener listener);

    /**
     * 发送异步短数据
     */
    void sendEnsCShortData(DSEnsShortData data);

    /**
     * 移除异步短数据监听
     */
    void unRegisterEnsCShortDataListener(SmsCListener.ShortDataListener listener);

    /**
     * 接收消息类
     */
    DSEnsCReceiveMessage getEnsCReceiveMsg(Parcelable in);

    /**
     * 获取异步发送状态信息
     * @return  CInt5Pracel
     */
    CInt5Pracel getEnsCSendReport(Parcelable in);

}
