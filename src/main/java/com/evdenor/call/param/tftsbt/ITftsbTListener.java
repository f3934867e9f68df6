/*
 * Callbacks for call events. Replies to requests arrive as int result or response codes, while
 * incoming, connect, outgoing progress, Tx grant, pre-setup and release events pass an
 * ITftsbTCall. onCadIndicationAck passes an ITftsbTCadIndication, and the AIE, E2EE and
 * emergency-alarm callbacks pass plain ints and flags.
 */
package com.evdenor.call.param.tftsbt;

public interface ITftsbTListener {

    void onAIEIndicationAck(int ccInstance, boolean enable, boolean result);

    // 应答呼叫的响应
    void onCallAnswerReply(int vRspType);

    // 呼叫连接成功
    void onCallConnect(ITftsbTCall ITftsbTCall);

    // 快速调度呼叫广播
    void onCadIndicationAck(ITftsbTCadIndication iTftsbTCadIndication);

    // 呼叫呼入
    void onCallIncoming(ITftsbTCall call);

    // 呼出响应
    void onCallOutReply(ITftsbTCall itftsbtcall);

    void onCallRelease(int ccInstance, int reason, ITftsbTCall itftsbtcall);

    void onE2EEModeChanged(int ccInstance, int e2eeItem);

    void onEmergencyAlarmStatusChanged(int status, int errorCase);

    // 挂断
    void onHangupCallReply(int vRspType);

    // 呼出进展通知
    void onOutgoingCallProgressNotificaiton(ITftsbTCall call);

    void onPreSetupCall(ITftsbTCall call);

    // 建立呼叫的响应
    void onSetupCallReply(int vRspType);

    void onTxCeaseReply(int result);

    // Tx请求的响应
    void onTxDemandReply(int result);

    // Tx授权
    void onTxGranted(ITftsbTCall call);
}
