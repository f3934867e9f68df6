/*
 * Callbacks for call events: replies to answer, hangup, setup, transmit-demand and transmit-ceased
 * requests, encryption changes, setup-timer updates and call-status changes that carry the
 * IEnsTCall.
 */
package com.evdenor.call.param.enst;

public interface IEnsTListener {
    void onAnswerCallReply(int i, int i2);

    void onCallSetupTimeUpdate(IEnsTimerCounter iEnsTimerCounter);

    void onCallStatusChanged(IEnsTCall iEnsTCall);

    void onEncryptStateChanged(int i, int i2);

    void onHangupCallReply(int i, int i2);

    void onSetupCallReply(int i, int i2);

    void onTxCeasedReply(int i, int i2);

    void onTxDemandReply(int i, int i2);
}
