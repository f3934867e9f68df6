/*
 * Receives IMpt call events: setup failures, timer updates and status changes, plus replies to
 * setup, answer, hangup and transmit requests, each with a result code and raw bytes.
 */
package com.evdenor.call.param.mpt;

public interface IMptListener {
    void onCallSetupFailed(int p_failedReason);
    void onCallSetupTimeUpdate(IMptTimerCounter p_counter);
    void onCallStatusChanged(IMptCall p_callParam);
    void onHangupCallReply(int p_resultCode, byte[] p_data);
    void onTxCeasedReply(int p_resultCode, byte[] p_data);
    void onTxDemandReply(int p_resultCode, byte[] p_data);
    void onSetupCallReply(int i, byte[] data);
    void onAnswerCallReply(int p_resultCode, byte[] p_data);
}
