/*
 * Callbacks for short data and status messages: received messages arrive as IRoipMsgData and
 * statuses as IRoipMsgStatus. Send outcomes are reported by message id with an SDS_RESULT and
 * error text, while user confirmation and non-delivery are reported by the byte message reference.
 */
package com.evdenor.call.param.roip;

public interface IRoipMsgListener {

    void onIncomingConcatenatedSDS(IRoipMsgData mMsgData,byte length,byte offset);

    void onPrepareMessageForEncryption(byte[] mMessageReference);

    void onReceivedEncryptedShortData(IRoipMsgData mRoipMsgData);

    void onReceivedShortData(IRoipMsgData mRoipMsgData);

    void onReceivedStatus(IRoipMsgStatus msgStatus, String toString);

    void onShortDataConfirmedByUser(byte messageReference,String dest);

    void onShortDataFailed(long id,SDS_RESULT result, String errorInfo);

    void onShortDataNotDelivered(byte messageReference);

    void onShortDataSent(long id, SDS_RESULT errorState, String errorInfo);

    void onStatusFailed(long id,SDS_RESULT result, String errorInfo);

    void onStatusSent(long id,SDS_RESULT errorState, String errorInfo);

}
