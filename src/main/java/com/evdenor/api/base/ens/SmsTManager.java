/*
 * Declares the T-side messaging API, parallel to the C side but with a message encoding type on
 * sends and its own report bean. A caller registers broadcast PendingIntents or a short-data
 * listener, sends messages or short data, and converts broadcast Parcelables with the get methods.
 */
package com.evdenor.api.base.ens;

import android.os.Parcelable;

import com.evdenor.api.base.bean.DSEnsShortData;
import com.evdenor.api.base.bean.DSEnsTMsgReport;
import com.evdenor.api.base.bean.DSEnsTReceiveMessage;

public interface SmsTManager {

    /**
     * These keys have the same string values as the C-side keys.
     */
    public static final String ENS_T_SEND_REPORT = "report";
    public static final String ENS_T_REV_MESSAGE = "message";
    /**
     * The ACTION_ values are the Intent actions of the PendingIntents that
     * registerEnsTMessagePendingIntent builds in SmsTManagerImpl.
     */
    public static final String ACTION_ENS_T_SEND_REPORT = "com.evdenor.action.ens_t_send_report_sdk";
    public static final String ACTION_ENS_T_REV_MESSAGE = "com.evdenor.action.ens_t_rev_message_sdk";

    /**
     * 接收异步消息
     */
    void registerEnsTMessagePendingIntent();

    /**
     * 注册异步短数据监听事件
     */
    void registerEnsTShortDataListener(SmsTListener.ShortDataListener listener);

    /**
     * 发送异步短信
     * @param SerialNum         自定义流水号，用于区分每条消息
     * @param CallType          呼叫类型
     * @param TargetID          发送目标(手机号)
     * @param MsgType           短信消息编码类型
     * @param msg               消息内容
     * @param listener          发送状态回调
     */
    void sendEnsTMessage(int SerialNum, int CallType, String TargetID, int MsgType, String msg, SmsTListener.SendEnsTMessageListener listener);

    /**
     * 发送异步短数据
     */
    void sendEnsTShortData(DSEnsShortData data);

    /**
     * 移除异步短数据监听
     */
    void unRegisterEnsTShortDataListener(SmsTListener.ShortDataListener listener);

    /**
     * 接收消息类
     */
    DSEnsTReceiveMessage getEnsTReceiveMsg(Parcelable in);

    /**
     * 获取异步发送状态信息
     */
    DSEnsTMsgReport getEnsTSendReport(Parcelable in);
}
