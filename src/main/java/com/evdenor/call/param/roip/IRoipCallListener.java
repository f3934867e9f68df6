/*
 * Callback contract for call events: every method gets the IRoipCall it concerns, and the cancel,
 * error and release callbacks also get a CC_DISCONNECT_CAUSE, with a message text added on error.
 */
package com.evdenor.call.param.roip;

public interface IRoipCallListener {

    void onCallCanceled(IRoipCall call, CC_DISCONNECT_CAUSE cause);

    void onCallEstablished(IRoipCall call);

    void onCallError(IRoipCall call,CC_DISCONNECT_CAUSE cause,String message);

    void onCallIncoming(IRoipCall call);

    void onCallQueued(IRoipCall call);

    void onCallReleased(IRoipCall call,CC_DISCONNECT_CAUSE cause);

    void onCalledRinging(IRoipCall call);

    void onTftsbRoIPPendingCallSetup(IRoipCall call);

    void onCallSetup(IRoipCall call);

    void onTxCeased(IRoipCall call);

    void onTxDemandQueued(IRoipCall call);

    /**
     * Of the onTx callbacks, only this one carries a PROTOCOL_RESULT and a detail text.
     */
    void onTxDemanded(IRoipCall call,PROTOCOL_RESULT result,String detail);

    void onTxGranted(IRoipCall call);

    void onTxGranted2Others(IRoipCall call);

    void onTxInterrupted(IRoipCall call);

    void onTxNotGranted(IRoipCall call);

    void onCallResumed(IRoipCall call);
}
