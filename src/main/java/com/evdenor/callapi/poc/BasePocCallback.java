/*
 * Redeclares every IPocCallback method as abstract, so a concrete callback must implement all of
 * them while the inherited Stub receives the Binder calls. The methods cover call control by call
 * id, device state changes, secret key and availability queries, outgoing call setup, location and
 * vocoded voice data, PTT events, connect and disconnect requests, and sending text and status
 * messages, where each send returns an int to the caller.
 */
package com.evdenor.callapi.poc;

import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.poc.IEnsVocodedVoice;
import com.evdenor.call.param.poc.IGpsLocationData;
import com.evdenor.call.param.poc.ITftsbVocodedVoice;

public abstract class BasePocCallback extends IPocCallback.Stub {

    @Override
    public abstract void onRejectCall(String callId, int code);

    @Override
    public abstract void onAnswerCall(String callId);

    @Override
    public abstract void onHangupCall(String callId);

    @Override
    public abstract void onHoldCall(String callId);

    @Override
    public abstract void onUnholdCall(String callId);

    @Override
    public abstract void onDeviceKilled();

    @Override
    public abstract void onDeviceStuned();

    @Override
    public abstract void onDeviceRevived();

    /**
     * Unlike the void notifications, this method and onGetAvailability hand a String or a boolean
     * back to whoever calls through the interface.
     */
    @Override
    public abstract String onGetSecretKey();

    @Override
    public abstract boolean onGetAvailability();

    @Override
    public abstract void onSetupCall(OutgoingCallParam callParam);

    @Override
    public abstract void onSendLocationData(IGpsLocationData locationData);

    @Override
    public abstract void onDefaultGroupChanged(String groupId);

    @Override
    public abstract void onReceiveTftsbVocoderData(ITftsbVocodedVoice voice);

    @Override
    public abstract void onReceiveEnsVocoderData(IEnsVocodedVoice voice);

    @Override
    public abstract void onPttEvent(String id, boolean pressed);


    @Override
    public abstract void onConnectRequest(String callerId, String callId,String groupId,int callType,String endPoint);

    @Override
    public abstract void onDisconnectRequest();

    @Override
    public abstract int onSendTextMessage(int messageId,String destId,int codeType,byte[] data,int length);

    @Override
    public abstract int onSendStatusMessage(int messageId, String destId, int statusType,int supply);


}
