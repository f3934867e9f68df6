package com.evdenor.call.param.tftsbd;

/**
 * Callbacks for this call type. The ...Reply methods carry only an int result for a request. The
 * notifications carry either the call object or its call id, channel id and state.
 */
public abstract interface ITftsbDListener {

    /**
     * 呼叫连接成功
     * @param call
     */
    void onCallConnect(final ITftsbDCall call);

    /**
     * 收到来电（组内来电或个呼来电）
     * @param call
     */
    void onCallIncoming(ITftsbDCall call);

     /**
     * 呼叫被释放
     * @param call
     */
    void onCallRelease(ITftsbDCall call);

     /**
     * 外呼通知
     * @param call
     */
    void onCallOutNotification(ITftsbDCall call);

     /**
     * 通道状态变化通知
     * @param callId
     * @param channelId
     * @param state
     */
    void onChannelStatusUpdate(int callId, int channelId,
                                       int state);

     /**
     * @param result
     */
    void onTxCeaseReply(int result);

     /**
     * @param call
     */
    void onTxCeasedNotification(int callId, int channelId, int callState, ITftsbDCall call );

    /**
     * 发言权通知
     * @param call
     */
    void onCallingPartyNotification(ITftsbDCall call);

    /**
     * @param call
     */
    void onTxGranted(final ITftsbDCall call);

     /**
     * @param result
     */
    void onHangupReply(int result);

     /**
     * @param result
     */
    void onTxDemandReply(int result);


    /**
     * @param result
     */
    void onSetupCallReply(int result);

    /**
     * @param callId
     */
    void onE2EEModeChanged(int callId, int e2eeMode);
}
