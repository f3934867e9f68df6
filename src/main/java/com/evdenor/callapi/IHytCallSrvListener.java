/*
 * Declares a set of event callbacks and carries each one between processes through Android Binder.
 * A caller turns a binder into this interface with Stub.asInterface. When the binder lives in the
 * caller's own process, that returns the Stub itself, so calls are plain Java calls that pass the
 * caller's own objects. Otherwise it returns a Proxy, which flattens the arguments into a Parcel
 * behind the DESCRIPTOR token and sends them under a numbered transaction code. On the receiving
 * side, Stub.onTransact checks the token, reads the arguments back, calls the matching abstract
 * method and writes an empty success reply. For all 125 methods, the Proxy's write order, the
 * Stub's read order and the TRANSACTION numbering must stay in step.
 */
package com.evdenor.callapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evdenor.call.event.CallEventData;
import com.evdenor.call.param.callrecord.ICallRecordTimeInfo;
import com.evdenor.call.param.dsp.IAudioModeData;
import com.evdenor.call.param.ensc.IEnsCCall;
import com.evdenor.call.param.enst.IEnsTCall;
import com.evdenor.call.param.enst.IEnsTimerCounter;
import com.evdenor.call.param.gpsdata.GpsData;
import com.evdenor.call.param.mpt.IMptCall;
import com.evdenor.call.param.mpt.IMptTimerCounter;
import com.evdenor.call.param.phone.IPhoneCall;
import com.evdenor.call.param.poc.CallResponse;
import com.evdenor.call.param.poc.IPocStatusMessage;
import com.evdenor.call.param.poc.IPocTextMessage;
import com.evdenor.call.param.poc.IPocVoiceCall;
import com.evdenor.call.param.poc.SendMessageResponse;
import com.evdenor.call.param.roip.CC_DISCONNECT_CAUSE;
import com.evdenor.call.param.roip.CONNECTION_RESULT;
import com.evdenor.call.param.roip.GROUP_ATTACH_RESULT;
import com.evdenor.call.param.roip.IRoipCall;
import com.evdenor.call.param.roip.IRoipMsgData;
import com.evdenor.call.param.roip.IRoipMsgStatus;
import com.evdenor.call.param.roip.PROTOCOL_RESULT;
import com.evdenor.call.param.roip.SDS_RESULT;
import com.evdenor.call.param.tftsbd.ITftsbDCall;
import com.evdenor.call.param.tftsbt.ITftsbTCadIndication;
import com.evdenor.call.param.tftsbt.ITftsbTCall;
import com.evdenor.call.param.uievent.CurrentShowCallChangedData;
import com.evdenor.call.param.uievent.CurrentShowCallToMap;

/**
 * Callbacks of the device's call service to a client (AIDL form). HytCallClientListenerStub
 * implements them and queues each event for its listeners.
 */
public interface IHytCallSrvListener extends IInterface {
    /**
     * Every method here returns void and declares RemoteException, which a Proxy caller sees when
     * the transaction to the other process fails. stateCode crosses as a single int with no range
     * check on either side, so any value, zero or negative included, reaches the implementation
     * unchanged.
     */
    public void ensc_onDigitalSetupCallReply(int stateCode) throws RemoteException;

    /**
     * Same single-int layout as ensc_onDigitalSetupCallReply. Only the transaction code in Stub
     * decides which of the two methods runs; the data alone cannot tell them apart.
     */
    public void ensc_onDigitalHangupCallReply(int stateCode) throws RemoteException;

    /**
     * call may be null. The Proxy then writes a 0 marker in place of the object and the Stub
     * passes null on, so an implementation has to test the argument before use.
     */
    public void ensc_onDigitalCallStatusChanged(IEnsCCall call) throws RemoteException;

    /**
     * Uses the same IEnsCCall encoding as ensc_onDigitalCallStatusChanged: a 1 marker followed by
     * the object's own parcel data, or a lone 0 for null.
     */
    public void ensc_onAnalogStatusNotify(IEnsCCall call) throws RemoteException;

    /**
     * Across processes the implementation receives a new IEnsCCall built by IEnsCCall.CREATOR, so
     * changes it makes to that object never reach the sender. Within one process the sender's own
     * object arrives.
     */
    public void ensc_onAnalogEmergencyStatusNotify(IEnsCCall call) throws RemoteException;

    /**
     * The three ints travel in declaration order: slotNo, vEStatus, eEStatus. Because all three
     * are plain ints, a reordering on only one side would go undetected and hand the values to the
     * wrong parameters.
     */
    public void ensc_onEncryptStateChanged(int slotNo, int vEStatus, int eEStatus) throws RemoteException;

    /**
     * Single-int reply. The Stub reads stateCode straight back with readInt and does no validation
     * before calling the implementation.
     */
    public void ensc_onPhoneSetupCallReply(int stateCode) throws RemoteException;

    /**
     * Layout identical to ensc_onPhoneSetupCallReply: the token plus one int, under its own
     * transaction code.
     */
    public void ensc_onPhoneAnswerCallReply(int stateCode) throws RemoteException;

    /**
     * Another token-plus-one-int callback. Its position in the list fixes its code at
     * FIRST_CALL_TRANSACTION + 8.
     */
    public void ensc_onPhoneHangupCallReply(int stateCode) throws RemoteException;

    /**
     * stateCode is written before cause and read back in the same order. For example, a call with
     * (2, 7) leaves the Proxy as ints 2 then 7 and reaches the implementation as stateCode 2 and
     * cause 7.
     */
    public void enst_onSetupCallReply(int stateCode, int cause) throws RemoteException;

    /**
     * Same two-int layout as enst_onSetupCallReply; neither int is checked against any range.
     */
    public void enst_onTxDemandReply(int stateCode, int cause) throws RemoteException;

    public void enst_onTxCeasedReply(int stateCode, int cause) throws RemoteException;

    /**
     * Shares the two-int layout of the other enst replies. Only the transaction code distinguishes
     * it from them.
     */
    public void enst_onHangupCallReply(int stateCode, int cause) throws RemoteException;

    public void enst_onAnswerCallReply(int stateCode, int cause) throws RemoteException;

    /**
     * IEnsTCall arrives through IEnsTCall.CREATOR when the presence marker is nonzero, and as null
     * otherwise.
     */
    public void enst_onCallStatusChanged(IEnsTCall call) throws RemoteException;

    /**
     * timerCounter follows the same marker-then-object scheme. A null counter is legal and arrives
     * as null.
     */
    public void enst_onCallSetupTimeUpdate(IEnsTimerCounter timerCounter) throws RemoteException;

    /**
     * Two-int variant of the encryption change. Unlike ensc_onEncryptStateChanged it has no slot
     * number, so vEStatus is the first int after the token.
     */
    public void enst_onEncryptStateChanged(int vEStatus, int eEStatus) throws RemoteException;

    /**
     * origin travels as a length-prefixed byte array written after stateCode. A null array arrives
     * as null and an empty one as a zero-length array. Across processes, createByteArray gives the
     * implementation its own new array.
     */
    public void mpt_onSetupCallReply(int stateCode, byte[] origin) throws RemoteException;

    /**
     * Same int-then-bytes layout as mpt_onSetupCallReply, under the next transaction code.
     */
    public void mpt_onTxDemandReply(int stateCode, byte[] origin) throws RemoteException;

    public void mpt_onTxCeasedReply(int stateCode, byte[] origin) throws RemoteException;

    /**
     * Same int-then-bytes layout. When the call came from another process, an implementation that
     * keeps origin holds an array the sender cannot see or change.
     */
    public void mpt_onHangupCallReply(int stateCode, byte[] origin) throws RemoteException;

    public void mpt_onAnswerCallReply(int stateCode, byte[] origin) throws RemoteException;

    /**
     * IMptCall is optional on the wire; a 0 marker stands for null.
     */
    public void mpt_onCallStatusChanged(IMptCall call) throws RemoteException;

    /**
     * Carries an IMptTimerCounter behind a presence marker. The counter's own fields are written
     * by its writeToParcel and read by its CREATOR, so those two must stay in step as well.
     */
    public void mpt_onCallSetupTimeUpdate(IMptTimerCounter timerCounter) throws RemoteException;

    /**
     * Unlike the other mpt replies, this one sends only stateCode and no origin bytes.
     */
    public void mpt_onCallSetupFailed(int stateCode) throws RemoteException;

    /**
     * Each tftsbt reply from here to tftsbt_onCallAnswerReply carries one int, which is read back
     * with readInt and passed on unchecked.
     */
    public void tftsbt_onSetupCallReply(int stateCode) throws RemoteException;

    public void tftsbt_onTxDemandReply(int stateCode) throws RemoteException;

    public void tftsbt_onTxCeaseReply(int stateCode) throws RemoteException;

    public void tftsbt_onHangupCallReply(int stateCode) throws RemoteException;

    public void tftsbt_onCallAnswerReply(int stateCode) throws RemoteException;

    /**
     * Each ITftsbTCall callback from here on puts a 1 or 0 presence marker before the object, so
     * any of them may deliver null.
     */
    public void tftsbt_onCallIncoming(ITftsbTCall call) throws RemoteException;

    public void tftsbt_onCallConnect(ITftsbTCall call) throws RemoteException;

    /**
     * Renaming this method means changing the interface method,
     * TRANSACTION_tftsbt_onOutgoingCallProgressNotificaiton, its case in onTransact and the Proxy
     * method together. Only the number crosses the wire, so the name itself never reaches the
     * other side.
     */
    public void tftsbt_onOutgoingCallProgressNotificaiton(ITftsbTCall call) throws RemoteException;

    public void tftsbt_onCallOutNotification(ITftsbTCall call) throws RemoteException;

    /**
     * The call object may be null, as with the other ITftsbTCall callbacks.
     */
    public void tftsbt_onTxGranted(ITftsbTCall call) throws RemoteException;

    /**
     * The two ints precede the call object on the wire. A call with (5, 0, null) is sent as ints 5
     * and 0 followed by a 0 marker, and arrives as cause 5, codecAvail 0 and call null.
     */
    public void tftsbt_onCallRelease(int cause, int codecAvail, ITftsbTCall call) throws RemoteException;

    /**
     * Booleans cross as ints: the Proxy writes 1 for true and 0 for false, and the Stub treats any
     * nonzero int as true. The order remoteMuteFlag, isOpen, isSuccess must match on both sides.
     */
    public void tftsbt_onAIEIndicationAck(int remoteMuteFlag, boolean isOpen, boolean isSuccess) throws RemoteException;

    /**
     * Two plain ints in the order emergencyAlarm, emergencyCall. No relation between them is
     * checked here.
     */
    public void tftsbt_onEmergencyAlarmStatusChanged(int emergencyAlarm, int emergencyCall) throws RemoteException;

    public void tftsbt_onPreSetupCall(ITftsbTCall call) throws RemoteException;

    /**
     * callId is an int in this callback and in tftsbd_onE2EEModeChanged, and it is written before
     * state.
     */
    public void tftsbt_onE2EEModeChanged(int callId, int state) throws RemoteException;

    /**
     * ITftsbTCadIndication crosses with the same presence marker as the call objects, so null is
     * allowed.
     */
    public void tftsbt_onCadIndicationAck(ITftsbTCadIndication call) throws RemoteException;

    /**
     * successFlag is an int, not a boolean, so values other than 0 and 1 reach the implementation
     * exactly as sent.
     */
    public void tftsbd_onSetupCallReply(int successFlag) throws RemoteException;

    /**
     * Each tftsbd callback that takes an ITftsbDCall puts a 1 or 0 marker ahead of the object, so
     * any of them can deliver null.
     */
    public void tftsbd_onCallIncoming(ITftsbDCall tftsbDCall) throws RemoteException;

    public void tftsbd_onCallConnect(ITftsbDCall tftsbDCall) throws RemoteException;

    public void tftsbd_onCallingPartyNotification(ITftsbDCall tftsbDCall) throws RemoteException;

    /**
     * status is a single int, read back unchanged; tftsbd_onTxCeaseReply and tftsbd_onHangupReply
     * use the same layout.
     */
    public void tftsbd_onTxDemandReply(int status) throws RemoteException;

    public void tftsbd_onTxCeaseReply(int status) throws RemoteException;

    /**
     * Three ints go first in the order callID, slotNo, cuase, then the optional ITftsbDCall.
     * Because the object is last, its marker is read only after all three ints.
     */
    public void tftsbd_onTxCeasedNotification(int callID, int slotNo, int cuase, ITftsbDCall tftsbDCall) throws RemoteException;

    /**
     * Three ints sent as given. currCallCount and maxCallCount are not compared anywhere in this
     * code, so a count above the maximum passes through.
     */
    public void tftsbd_onChannelStatusUpdate(int channelStatus, int currCallCount, int maxCallCount) throws RemoteException;

    public void tftsbd_onHangupReply(int status) throws RemoteException;

    public void tftsbd_onCallRelease(ITftsbDCall tftsbDCall) throws RemoteException;

    public void tftsbd_onCallOutNotification(ITftsbDCall tftsbDCall) throws RemoteException;

    public void tftsbd_onTxGranted(ITftsbDCall tftsbDCall) throws RemoteException;

    /**
     * Same two-int layout as tftsbt_onE2EEModeChanged, but under its own code.
     */
    public void tftsbd_onE2EEModeChanged(int callId, int state) throws RemoteException;

    /**
     * connected crosses as int 1 or 0, and the Stub maps any nonzero value to true.
     */
    public void phone_onPhoneBind(boolean connected) throws RemoteException;

    /**
     * mode is an int passed through unchanged. Nothing here checks it against the value that
     * phone_onSupportedAudioMode reports.
     */
    public void phone_onAudioMode(int mode) throws RemoteException;

    public void phone_onMute(boolean isMute) throws RemoteException;

    public void phone_onSupportedAudioMode(int mode) throws RemoteException;

    /**
     * IPhoneCall may be null. The Stub builds a new one through IPhoneCall.CREATOR only when the
     * marker is nonzero.
     */
    public void phone_onIncomingCall(IPhoneCall call) throws RemoteException;

    public void phone_onCallUpdate(IPhoneCall call) throws RemoteException;

    /**
     * The call object may be null here as well; nothing in the transport requires a disconnect to
     * carry one.
     */
    public void phone_onDisconnect(IPhoneCall call) throws RemoteException;

    /**
     * showCallScreen crosses as int 1 or 0.
     */
    public void phone_onBringToForeground(boolean showCallScreen) throws RemoteException;

    /**
     * ret is a Parcelable result sent behind a presence marker, and cause is a String. A null
     * cause round-trips as null through writeString and readString.
     */
    public void roip_tftsb_onConnected(CONNECTION_RESULT ret, String cause) throws RemoteException;

    public void roip_tftsb_onDisconnected(CONNECTION_RESULT ret, String cause) throws RemoteException;

    /**
     * groupSsi is written first, then the ret marker and object, then cause. Each of the three may
     * be null and arrives as such.
     */
    public void roip_tftsb_onGroupAttached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException;

    public void roip_tftsb_onGroupDetached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException;

    /**
     * Same layout as roip_tftsb_onGroupAttached; only the transaction code tells them apart.
     */
    public void roip_tftsb_onDynGroupAttached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException;

    public void roip_tftsb_onDynGroupDetached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException;

    /**
     * newShortData may be null. A present message is rebuilt on the receiving side by
     * IRoipMsgData.CREATOR.
     */
    public void roip_tftsb_onReceivedShortData(IRoipMsgData newShortData) throws RemoteException;

    /**
     * The status object comes first with its marker, then caller as a String.
     */
    public void roip_tftsb_onReceivedStatus(IRoipMsgStatus msgStatus, String caller) throws RemoteException;

    /**
     * tmpId is a 64-bit long written with writeLong, so values beyond the int range survive the
     * trip. The SDS_RESULT that follows may be null.
     */
    public void roip_tftsb_onShortDataSent(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException;

    public void roip_tftsb_onShortDataFailed(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException;

    /**
     * resultCode here is a single byte rather than an SDS_RESULT object, and cause follows it as a
     * String.
     */
    public void roip_tftsb_onShortDataConfirmedByUser(byte resultCode, String cause) throws RemoteException;

    /**
     * Same long, marked SDS_RESULT, String layout as roip_tftsb_onShortDataSent.
     */
    public void roip_tftsb_onStatusSent(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException;

    public void roip_tftsb_onStatusFailed(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException;

    /**
     * Carries a single byte. Java bytes are signed, so a code above 127 has to be passed as its
     * negative byte value.
     */
    public void roip_tftsb_onShortDataNotDelivered(byte resultCode) throws RemoteException;

    /**
     * Each IRoipCall callback that follows uses one layout: a presence marker, then the call
     * object if present.
     */
    public void roip_tftsb_onCallIncoming(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onCallSetup(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onTxGranted(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onTxDemandQueued(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onTxCeased(IRoipCall roip_call) throws RemoteException;

    /**
     * Same marker-then-IRoipCall layout; roip_call may be null.
     */
    public void roip_tftsb_onTxGranted2Others(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onTxNotGranted(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onCallResumed(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onCallEstablished(IRoipCall roip_call) throws RemoteException;

    /**
     * Two Parcelables, each behind its own marker, in the order roip_call then result. Either may
     * be null independently of the other.
     */
    public void roip_tftsb_onCallCanceled(IRoipCall roip_call, CC_DISCONNECT_CAUSE result) throws RemoteException;

    /**
     * roip_call and result each carry a marker, and cause is written last as a String.
     */
    public void roip_tftsb_onCallError(IRoipCall roip_call, CC_DISCONNECT_CAUSE result, String cause) throws RemoteException;

    /**
     * Same three-part layout as roip_tftsb_onCallError, but the middle object is a PROTOCOL_RESULT
     * built by PROTOCOL_RESULT.CREATOR.
     */
    public void roip_tftsb_onTxDemanded(IRoipCall roip_call, PROTOCOL_RESULT result, String cause) throws RemoteException;

    public void roip_tftsb_onTxInterrupted(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onCalledRinging(IRoipCall roip_call) throws RemoteException;

    public void roip_tftsb_onCallQueued(IRoipCall roip_call) throws RemoteException;

    /**
     * Same two-object layout as roip_tftsb_onCallCanceled, under its own code.
     */
    public void roip_tftsb_onCallReleased(IRoipCall roip_call, CC_DISCONNECT_CAUSE result) throws RemoteException;

    /**
     * Layout matches roip_tftsb_onConnected: a CONNECTION_RESULT behind its marker, then cause.
     */
    public void roip_tftsb_onConnectBBIFailed(CONNECTION_RESULT ret, String cause) throws RemoteException;

    /**
     * groupSsi, then a GROUP_ATTACH_RESULT behind a marker, then cause. The result type differs
     * from the PROTOCOL_RESULT used by roip_tftsb_onGroupAttached.
     */
    public void roip_tftsb_onGroupAttachFailed(String groupSsi, GROUP_ATTACH_RESULT ret, String cause) throws RemoteException;

    /**
     * sequenceNumber and totalPartsOfNumber follow the message as single signed bytes. For
     * example, part 2 of 3 is sent as bytes 2 and 3 after the message data. Nothing here checks
     * that the sequence number stays within the total.
     */
    public void roip_tftsb_onIncomingConcatenatedSDS(IRoipMsgData roipMsgDataSDS, byte sequenceNumber, byte totalPartsOfNumber) throws RemoteException;

    public void roip_tftsb_onReceivedEncryptedShortData(IRoipMsgData roipMsgDataSDS) throws RemoteException;

    /**
     * roipCall may be null; it is carried the same way as the other IRoipCall arguments.
     */
    public void roip_tftsb_onTftsbRoIPPendingCallSetup(IRoipCall roipCall) throws RemoteException;

    /**
     * call may be null. A present IPocVoiceCall is rebuilt by its CREATOR on the receiving side.
     */
    public void poc_notifyCallStateChange(IPocVoiceCall call) throws RemoteException;

    /**
     * Takes no arguments, so the request holds only the interface token.
     */
    public void poc_notifySendLocationDataRequest() throws RemoteException;

    public void poc_notifySendMessageResponse(SendMessageResponse sendMessageResponse) throws RemoteException;

    /**
     * connectState and result are ints written before error, a String that may be null.
     */
    public void poc_notifyConnectionState(int connectState, int result, String error) throws RemoteException;

    public void poc_notifyStatusMessageReceived(IPocStatusMessage pocStatusMessage) throws RemoteException;

    public void poc_notifyCallResponse(CallResponse callResponse) throws RemoteException;

    public void poc_notifyTextMessageReceived(IPocTextMessage pocTextMessage) throws RemoteException;

    /**
     * isPtt crosses as int 1 or 0, and the Stub reads any nonzero value as true.
     */
    public void dsp_onPhysicalPtt(boolean isPtt) throws RemoteException;

    public void dsp_onPhysicalPttforThirdpart(boolean isPtt) throws RemoteException;

    /**
     * audioModeList travels as a length-prefixed int array. Null arrives as null and an empty
     * array as a zero-length one.
     */
    public void dsp_audio_onUnsolModeListChanged(int[] audioModeList) throws RemoteException;

    public void dsp_audio_onUnsolAudioModeChanged(int audioMode) throws RemoteException;

    /**
     * audioModeData may be null.
     */
    public void dsp_audio_onSolGetAudioModeData(IAudioModeData audioModeData) throws RemoteException;

    /**
     * gpsData carries its own fields through GpsData's writeToParcel and CREATOR. A null value is
     * sent as a lone 0 marker.
     */
    public void gps_onGpsData(GpsData gpsData) throws RemoteException;

    /**
     * No arguments; only the token is sent.
     */
    public void hyt_call_sevice_onCallListChangeonAddToCallList() throws RemoteException;

    /**
     * rssi is a plain int passed through without range checks.
     */
    public void hyt_call_onNBRssi_change(int rssi) throws RemoteException;

    /**
     * number is a String written with writeString; null is allowed.
     */
    public void hyt_call_onVoipCall_setup(String number) throws RemoteException;

    /**
     * eventData may be null. When present it is rebuilt through CallEventData.CREATOR.
     */
    public void notification_onAttemptStartIncallUI(CallEventData eventData) throws RemoteException;

    /**
     * state is written before callId, and a null callId arrives as null.
     */
    public void record_solGetCallRecordingState(int state, String callId) throws RemoteException;

    /**
     * bIsEnabled crosses as int 1 or 0, followed by callId.
     */
    public void record_solGetIsCallRecorderEnabled(boolean bIsEnabled, String callId) throws RemoteException;

    public void record_solGetCallRecordingTime(ICallRecordTimeInfo timeInfo) throws RemoteException;

    /**
     * errorCode then callId, in that order on both sides.
     */
    public void record_unsolOnRecordError(int errorCode, String callId) throws RemoteException;

    public void record_unsolOnRecordState(ICallRecordTimeInfo timeInfo) throws RemoteException;

    /**
     * data may be null.
     */
    public void ui_currentShowCallChanged(CurrentShowCallChangedData data) throws RemoteException;

    /**
     * callId is a String here, unlike the int callId of the E2EE callbacks. oldMode and newMode
     * follow it as ints in that order.
     */
    public void ui_callDisplayedModeChanged(String callId, int oldMode, int newMode) throws RemoteException;

    public void ui_currentShowCallToMap(CurrentShowCallToMap data) throws RemoteException;

    /**
     * phoneKey is written as a String before the int state.
     */
    public void thirdPartPhoneProcessCurrentCall(String phoneKey, int state) throws RemoteException;

    /**
     * knobKey is a single int, carried under code FIRST_CALL_TRANSACTION + 123.
     */
    public void onKnob(int knobKey) throws RemoteException;

    /**
     * Last method in the list, carried under FIRST_CALL_TRANSACTION + 124. A method added after it
     * takes the next free number without shifting any existing code.
     */
    public void hyt_call_onVoipDefaultContact_set(String number) throws RemoteException;

    public static abstract class Stub extends Binder implements IHytCallSrvListener {
        /**
         * Interface token that the Proxy writes at the front of every request and that
         * enforceInterface checks on receipt. It is also the key for attachInterface and
         * queryLocalInterface, so both ends must use the identical string.
         */
        private static final String DESCRIPTOR = "com.evdenor.callapi.IHytCallSrvListener";

        /**
         * Each transaction code is IBinder.FIRST_CALL_TRANSACTION, which is 1, plus the method's
         * position, so this first code is 1. Both ends must be built from the same list, because a
         * shifted code reaches a different case in onTransact, which then reads the arguments with
         * the wrong layout.
         */
        static final int TRANSACTION_ensc_onDigitalSetupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_ensc_onDigitalHangupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_ensc_onDigitalCallStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_ensc_onAnalogStatusNotify = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_ensc_onAnalogEmergencyStatusNotify = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_ensc_onEncryptStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_ensc_onPhoneSetupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_ensc_onPhoneAnswerCallReply = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_ensc_onPhoneHangupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_enst_onSetupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_enst_onTxDemandReply = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_enst_onTxCeasedReply = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_enst_onHangupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_enst_onAnswerCallReply = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_enst_onCallStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_enst_onCallSetupTimeUpdate = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_enst_onEncryptStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_mpt_onSetupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_mpt_onTxDemandReply = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_mpt_onTxCeasedReply = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_mpt_onHangupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_mpt_onAnswerCallReply = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_mpt_onCallStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_mpt_onCallSetupTimeUpdate = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_mpt_onCallSetupFailed = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_tftsbt_onSetupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_tftsbt_onTxDemandReply = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_tftsbt_onTxCeaseReply = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_tftsbt_onHangupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_tftsbt_onCallAnswerReply = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_tftsbt_onCallIncoming = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_tftsbt_onCallConnect = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_tftsbt_onOutgoingCallProgressNotificaiton = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_tftsbt_onCallOutNotification = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_tftsbt_onTxGranted = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_tftsbt_onCallRelease = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_tftsbt_onAIEIndicationAck = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_tftsbt_onEmergencyAlarmStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_tftsbt_onPreSetupCall = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_tftsbt_onE2EEModeChanged = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_tftsbt_onCadIndicationAck = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_tftsbd_onSetupCallReply = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_tftsbd_onCallIncoming = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_tftsbd_onCallConnect = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_tftsbd_onCallingPartyNotification = (IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_tftsbd_onTxDemandReply = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_tftsbd_onTxCeaseReply = (IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_tftsbd_onTxCeasedNotification = (IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_tftsbd_onChannelStatusUpdate = (IBinder.FIRST_CALL_TRANSACTION + 48);
        static final int TRANSACTION_tftsbd_onHangupReply = (IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_tftsbd_onCallRelease = (IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_tftsbd_onCallOutNotification = (IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_tftsbd_onTxGranted = (IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_tftsbd_onE2EEModeChanged = (IBinder.FIRST_CALL_TRANSACTION + 53);
        /**
         * The phone callbacks begin at position 54, so this code is 1 + 54 = 55.
         */
        static final int TRANSACTION_phone_onPhoneBind = (IBinder.FIRST_CALL_TRANSACTION + 54);
        static final int TRANSACTION_phone_onAudioMode = (IBinder.FIRST_CALL_TRANSACTION + 55);
        static final int TRANSACTION_phone_onMute = (IBinder.FIRST_CALL_TRANSACTION + 56);
        static final int TRANSACTION_phone_onSupportedAudioMode = (IBinder.FIRST_CALL_TRANSACTION + 57);
        static final int TRANSACTION_phone_onIncomingCall = (IBinder.FIRST_CALL_TRANSACTION + 58);
        static final int TRANSACTION_phone_onCallUpdate = (IBinder.FIRST_CALL_TRANSACTION + 59);
        static final int TRANSACTION_phone_onDisconnect = (IBinder.FIRST_CALL_TRANSACTION + 60);
        static final int TRANSACTION_phone_onBringToForeground = (IBinder.FIRST_CALL_TRANSACTION + 61);
        /**
         * The roip_tftsb block starts at position 62 and runs without gaps to position 96.
         */
        static final int TRANSACTION_roip_tftsb_onConnected = (IBinder.FIRST_CALL_TRANSACTION + 62);
        static final int TRANSACTION_roip_tftsb_onDisconnected = (IBinder.FIRST_CALL_TRANSACTION + 63);
        static final int TRANSACTION_roip_tftsb_onGroupAttached = (IBinder.FIRST_CALL_TRANSACTION + 64);
        static final int TRANSACTION_roip_tftsb_onGroupDetached = (IBinder.FIRST_CALL_TRANSACTION + 65);
        static final int TRANSACTION_roip_tftsb_onDynGroupAttached = (IBinder.FIRST_CALL_TRANSACTION + 66);
        static final int TRANSACTION_roip_tftsb_onDynGroupDetached = (IBinder.FIRST_CALL_TRANSACTION + 67);
        static final int TRANSACTION_roip_tftsb_onReceivedShortData = (IBinder.FIRST_CALL_TRANSACTION + 68);
        static final int TRANSACTION_roip_tftsb_onReceivedStatus = (IBinder.FIRST_CALL_TRANSACTION + 69);
        static final int TRANSACTION_roip_tftsb_onShortDataSent = (IBinder.FIRST_CALL_TRANSACTION + 70);
        static final int TRANSACTION_roip_tftsb_onShortDataFailed = (IBinder.FIRST_CALL_TRANSACTION + 71);
        static final int TRANSACTION_roip_tftsb_onShortDataConfirmedByUser = (IBinder.FIRST_CALL_TRANSACTION + 72);
        static final int TRANSACTION_roip_tftsb_onStatusSent = (IBinder.FIRST_CALL_TRANSACTION + 73);
        static final int TRANSACTION_roip_tftsb_onStatusFailed = (IBinder.FIRST_CALL_TRANSACTION + 74);
        static final int TRANSACTION_roip_tftsb_onShortDataNotDelivered = (IBinder.FIRST_CALL_TRANSACTION + 75);
        static final int TRANSACTION_roip_tftsb_onCallIncoming = (IBinder.FIRST_CALL_TRANSACTION + 76);
        static final int TRANSACTION_roip_tftsb_onCallSetup = (IBinder.FIRST_CALL_TRANSACTION + 77);
        static final int TRANSACTION_roip_tftsb_onTxGranted = (IBinder.FIRST_CALL_TRANSACTION + 78);
        static final int TRANSACTION_roip_tftsb_onTxDemandQueued = (IBinder.FIRST_CALL_TRANSACTION + 79);
        static final int TRANSACTION_roip_tftsb_onTxCeased = (IBinder.FIRST_CALL_TRANSACTION + 80);
        static final int TRANSACTION_roip_tftsb_onTxGranted2Others = (IBinder.FIRST_CALL_TRANSACTION + 81);
        static final int TRANSACTION_roip_tftsb_onTxNotGranted = (IBinder.FIRST_CALL_TRANSACTION + 82);
        static final int TRANSACTION_roip_tftsb_onCallResumed = (IBinder.FIRST_CALL_TRANSACTION + 83);
        static final int TRANSACTION_roip_tftsb_onCallEstablished = (IBinder.FIRST_CALL_TRANSACTION + 84);
        static final int TRANSACTION_roip_tftsb_onCallCanceled = (IBinder.FIRST_CALL_TRANSACTION + 85);
        static final int TRANSACTION_roip_tftsb_onCallError = (IBinder.FIRST_CALL_TRANSACTION + 86);
        static final int TRANSACTION_roip_tftsb_onTxDemanded = (IBinder.FIRST_CALL_TRANSACTION + 87);
        static final int TRANSACTION_roip_tftsb_onTxInterrupted = (IBinder.FIRST_CALL_TRANSACTION + 88);
        static final int TRANSACTION_roip_tftsb_onCalledRinging = (IBinder.FIRST_CALL_TRANSACTION + 89);
        static final int TRANSACTION_roip_tftsb_onCallQueued = (IBinder.FIRST_CALL_TRANSACTION + 90);
        static final int TRANSACTION_roip_tftsb_onCallReleased = (IBinder.FIRST_CALL_TRANSACTION + 91);
        static final int TRANSACTION_roip_tftsb_onConnectBBIFailed = (IBinder.FIRST_CALL_TRANSACTION + 92);
        static final int TRANSACTION_roip_tftsb_onGroupAttachFailed = (IBinder.FIRST_CALL_TRANSACTION + 93);
        static final int TRANSACTION_roip_tftsb_onIncomingConcatenatedSDS = (IBinder.FIRST_CALL_TRANSACTION + 94);
        static final int TRANSACTION_roip_tftsb_onReceivedEncryptedShortData = (IBinder.FIRST_CALL_TRANSACTION + 95);
        static final int TRANSACTION_roip_tftsb_onTftsbRoIPPendingCallSetup = (IBinder.FIRST_CALL_TRANSACTION + 96);
        /**
         * The poc callbacks occupy positions 97 to 103.
         */
        static final int TRANSACTION_poc_notifyCallStateChange = (IBinder.FIRST_CALL_TRANSACTION + 97);
        static final int TRANSACTION_poc_notifySendLocationDataRequest = (IBinder.FIRST_CALL_TRANSACTION + 98);
        static final int TRANSACTION_poc_notifySendMessageResponse = (IBinder.FIRST_CALL_TRANSACTION + 99);
        static final int TRANSACTION_poc_notifyConnectionState = (IBinder.FIRST_CALL_TRANSACTION + 100);
        static final int TRANSACTION_poc_notifyStatusMessageReceived = (IBinder.FIRST_CALL_TRANSACTION + 101);
        static final int TRANSACTION_poc_notifyCallResponse = (IBinder.FIRST_CALL_TRANSACTION + 102);
        static final int TRANSACTION_poc_notifyTextMessageReceived = (IBinder.FIRST_CALL_TRANSACTION + 103);
        static final int TRANSACTION_dsp_onPhysicalPtt = (IBinder.FIRST_CALL_TRANSACTION + 104);
        static final int TRANSACTION_dsp_onPhysicalPttforThirdpart = (IBinder.FIRST_CALL_TRANSACTION + 105);
        static final int TRANSACTION_dsp_audio_onUnsolModeListChanged = (IBinder.FIRST_CALL_TRANSACTION + 106);
        static final int TRANSACTION_dsp_audio_onUnsolAudioModeChanged = (IBinder.FIRST_CALL_TRANSACTION + 107);
        static final int TRANSACTION_dsp_audio_onSolGetAudioModeData = (IBinder.FIRST_CALL_TRANSACTION + 108);
        static final int TRANSACTION_gps_onGpsData = (IBinder.FIRST_CALL_TRANSACTION + 109);
        static final int TRANSACTION_hyt_call_sevice_onCallListChangeonAddToCallList = (IBinder.FIRST_CALL_TRANSACTION + 110);
        static final int TRANSACTION_hyt_call_onNBRssi_change = (IBinder.FIRST_CALL_TRANSACTION + 111);
        static final int TRANSACTION_hyt_call_onVoipCall_setup = (IBinder.FIRST_CALL_TRANSACTION + 112);
        static final int TRANSACTION_notification_onAttemptStartIncallUI = (IBinder.FIRST_CALL_TRANSACTION + 113);
        static final int TRANSACTION_record_solGetCallRecordingState = (IBinder.FIRST_CALL_TRANSACTION + 114);
        static final int TRANSACTION_record_solGetIsCallRecorderEnabled = (IBinder.FIRST_CALL_TRANSACTION + 115);
        static final int TRANSACTION_record_solGetCallRecordingTime = (IBinder.FIRST_CALL_TRANSACTION + 116);
        static final int TRANSACTION_record_unsolOnRecordError = (IBinder.FIRST_CALL_TRANSACTION + 117);
        static final int TRANSACTION_record_unsolOnRecordState = (IBinder.FIRST_CALL_TRANSACTION + 118);
        static final int TRANSACTION_ui_currentShowCallChanged = (IBinder.FIRST_CALL_TRANSACTION + 119);
        static final int TRANSACTION_ui_callDisplayedModeChanged = (IBinder.FIRST_CALL_TRANSACTION + 120);
        static final int TRANSACTION_ui_currentShowCallToMap = (IBinder.FIRST_CALL_TRANSACTION + 121);
        static final int TRANSACTION_thirdPartPhoneProcessCurrentCall = (IBinder.FIRST_CALL_TRANSACTION + 122);
        static final int TRANSACTION_onKnob = (IBinder.FIRST_CALL_TRANSACTION + 123);
        /**
         * Highest code in use, 1 + 124 = 125. A code above it has no case in onTransact and falls
         * through to Binder.onTransact.
         */
        static final int TRANSACTION_hyt_call_onVoipDefaultContact_set = (IBinder.FIRST_CALL_TRANSACTION + 124);

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
         * object itself. asInterface depends on that to skip parcelling for callers in the same
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into the interface. Null yields null. A binder living in this
         * process yields the Stub object directly, so its methods run on the caller's thread with
         * the caller's own argument objects. Any other binder is wrapped in a new Proxy, created
         * afresh on each call rather than cached.
         */
        public static IHytCallSrvListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against a local object registered under this descriptor
            // that does not implement the interface. Such a binder falls through to a Proxy.
            if (((iin != null) && (iin instanceof IHytCallSrvListener))) {
                return ((IHytCallSrvListener) iin);
            }
            return new IHytCallSrvListener.Stub.Proxy(obj);
        }

        /**
         * A Stub is its own binder, so passing it to another process exports this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming transaction by its code. Each method case checks the token,
         * reads the arguments in exactly the order the Proxy wrote them, calls the implementation,
         * writes writeNoException and returns true. If the implementation throws, writeNoException
         * is skipped. Calls from another process arrive on Binder threads, so implementations may
         * run off the main thread and concurrently with each other.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR. This is the one case
                // that checks no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Single-int case. The same read-call-reply sequence repeats in every case below;
                // only the argument reads differ.
                case TRANSACTION_ensc_onDigitalSetupCallReply: {
                    // enforceInterface reads the leading token and throws SecurityException when
                    // it is not DESCRIPTOR, so a request meant for another interface never reaches
                    // the argument reads.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the one int the Proxy wrote after the token. Adding a parameter means
                    // adding a read here in the matching position.
                    int _arg0 = data.readInt();
                    this.ensc_onDigitalSetupCallReply(_arg0);
                    // Runs only after the implementation returns normally. It marks the reply as
                    // carrying no exception, and the Proxy's readException consumes that mark.
                    reply.writeNoException();
                    // Returning true tells Binder the code was handled, so the reply goes back to
                    // the caller waiting in transact.
                    return true;
                }
                // One int after the token, passed straight to the implementation.
                case TRANSACTION_ensc_onDigitalHangupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.ensc_onDigitalHangupCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads a presence marker and then, if it is nonzero, the IEnsCCall data.
                case TRANSACTION_ensc_onDigitalCallStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int read here is the Proxy's presence marker. A 1 means the object's
                    // data follows and IEnsCCall.CREATOR rebuilds it; a 0 means null, and nothing
                    // else is read for this argument.
                    IEnsCCall _arg0 = ((0 != data.readInt()) ? IEnsCCall.CREATOR.createFromParcel(data) : null);
                    this.ensc_onDigitalCallStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Same marker-guarded IEnsCCall read as the case above.
                case TRANSACTION_ensc_onAnalogStatusNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    IEnsCCall _arg0 = ((0 != data.readInt()) ? IEnsCCall.CREATOR.createFromParcel(data) : null);
                    this.ensc_onAnalogStatusNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IEnsCCall read under its own code.
                case TRANSACTION_ensc_onAnalogEmergencyStatusNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    IEnsCCall _arg0 = ((0 != data.readInt()) ? IEnsCCall.CREATOR.createFromParcel(data) : null);
                    this.ensc_onAnalogEmergencyStatusNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads three ints in the order slotNo, vEStatus, eEStatus. A request holding 1,
                // 2, 0 calls the implementation with slotNo 1, vEStatus 2 and eEStatus 0.
                case TRANSACTION_ensc_onEncryptStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.ensc_onEncryptStateChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // One int. The two cases after it have the same body apart from the method called.
                case TRANSACTION_ensc_onPhoneSetupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.ensc_onPhoneSetupCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ensc_onPhoneAnswerCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.ensc_onPhoneAnswerCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ensc_onPhoneHangupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.ensc_onPhoneHangupCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Two ints, stateCode then cause. The same pattern repeats in the four enst cases
                // after it, each under its own code.
                case TRANSACTION_enst_onSetupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.enst_onSetupCallReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enst_onTxDemandReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.enst_onTxDemandReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enst_onTxCeasedReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.enst_onTxCeasedReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enst_onHangupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.enst_onHangupCallReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enst_onAnswerCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.enst_onAnswerCallReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded read of IEnsTCall. A 0 marker yields null and consumes only that
                // one int.
                case TRANSACTION_enst_onCallStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    IEnsTCall _arg0 = ((0 != data.readInt()) ? IEnsTCall.CREATOR.createFromParcel(data) : null);
                    this.enst_onCallStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // IEnsTimerCounter is read the same way. If its CREATOR consumed a different
                // amount of data than writeToParcel produced, any later argument would be misread;
                // here it is the only argument.
                case TRANSACTION_enst_onCallSetupTimeUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    IEnsTimerCounter _arg0 = ((0 != data.readInt()) ? IEnsTimerCounter.CREATOR.createFromParcel(data) : null);
                    this.enst_onCallSetupTimeUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Two ints, vEStatus then eEStatus, with no slot number ahead of them.
                case TRANSACTION_enst_onEncryptStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.enst_onEncryptStateChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // createByteArray reads the length stored by the Proxy's writeByteArray and
                // allocates a matching array. It returns null when the sender passed null.
                case TRANSACTION_mpt_onSetupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.mpt_onSetupCallReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // int then byte array, as in mpt_onSetupCallReply.
                case TRANSACTION_mpt_onTxDemandReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.mpt_onTxDemandReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_mpt_onTxCeasedReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.mpt_onTxCeasedReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // int then byte array; the array reaches the implementation as a new object
                // distinct from the sender's.
                case TRANSACTION_mpt_onHangupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.mpt_onHangupCallReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_mpt_onAnswerCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.mpt_onAnswerCallReply(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IMptCall read.
                case TRANSACTION_mpt_onCallStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    IMptCall _arg0 = ((0 != data.readInt()) ? IMptCall.CREATOR.createFromParcel(data) : null);
                    this.mpt_onCallStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IMptTimerCounter read.
                case TRANSACTION_mpt_onCallSetupTimeUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    IMptTimerCounter _arg0 = ((0 != data.readInt()) ? IMptTimerCounter.CREATOR.createFromParcel(data) : null);
                    this.mpt_onCallSetupTimeUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // One int only; unlike the other mpt reply cases, no byte array is read.
                case TRANSACTION_mpt_onCallSetupFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.mpt_onCallSetupFailed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Single-int case. The next four tftsbt replies have the same form.
                case TRANSACTION_tftsbt_onSetupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbt_onSetupCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onTxDemandReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbt_onTxDemandReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onTxCeaseReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbt_onTxCeaseReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onHangupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbt_onHangupCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onCallAnswerReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbt_onCallAnswerReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Rebuilds an ITftsbTCall only when the marker is nonzero.
                case TRANSACTION_tftsbt_onCallIncoming: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCall _arg0 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onCallIncoming(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onCallConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCall _arg0 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onCallConnect(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Same marker-guarded ITftsbTCall read; the case label must match the constant's
                // exact spelling.
                case TRANSACTION_tftsbt_onOutgoingCallProgressNotificaiton: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCall _arg0 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onOutgoingCallProgressNotificaiton(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onCallOutNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCall _arg0 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onCallOutNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbt_onTxGranted: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCall _arg0 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onTxGranted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // The two ints are read before the call's marker because the Proxy wrote them
                // first. A request holding 5, 0, 0 produces cause 5, codecAvail 0 and call null.
                case TRANSACTION_tftsbt_onCallRelease: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    ITftsbTCall _arg2 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onCallRelease(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // remoteMuteFlag stays an int, while the next two ints become booleans by
                // comparison with 0, so a sender writing 2 would still read as true.
                case TRANSACTION_tftsbt_onAIEIndicationAck: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _arg1 = (0 != data.readInt());
                    boolean _arg2 = (0 != data.readInt());
                    this.tftsbt_onAIEIndicationAck(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // emergencyAlarm then emergencyCall, both ints.
                case TRANSACTION_tftsbt_onEmergencyAlarmStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.tftsbt_onEmergencyAlarmStatusChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded ITftsbTCall read.
                case TRANSACTION_tftsbt_onPreSetupCall: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCall _arg0 = ((0 != data.readInt()) ? ITftsbTCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onPreSetupCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // callId then state, both read as ints.
                case TRANSACTION_tftsbt_onE2EEModeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.tftsbt_onE2EEModeChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Rebuilds ITftsbTCadIndication through its CREATOR when the marker is nonzero.
                case TRANSACTION_tftsbt_onCadIndicationAck: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbTCadIndication _arg0 = ((0 != data.readInt()) ? ITftsbTCadIndication.CREATOR.createFromParcel(data) : null);
                    this.tftsbt_onCadIndicationAck(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // successFlag is read as an int and passed on with no conversion to boolean.
                case TRANSACTION_tftsbd_onSetupCallReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbd_onSetupCallReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded ITftsbDCall read. The cases for connect, calling party, release,
                // call-out and granted use the same read.
                case TRANSACTION_tftsbd_onCallIncoming: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbDCall _arg0 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onCallIncoming(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbd_onCallConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbDCall _arg0 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onCallConnect(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbd_onCallingPartyNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbDCall _arg0 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onCallingPartyNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Single int status; the tx cease and hangup cases that follow read the same way.
                case TRANSACTION_tftsbd_onTxDemandReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbd_onTxDemandReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbd_onTxCeaseReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbd_onTxCeaseReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Three ints come first, then the marker for the optional call object. Reading the
                // marker before the ints would shift every value by one position.
                case TRANSACTION_tftsbd_onTxCeasedNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    ITftsbDCall _arg3 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onTxCeasedNotification(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                // Three ints in the order channelStatus, currCallCount, maxCallCount.
                case TRANSACTION_tftsbd_onChannelStatusUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.tftsbd_onChannelStatusUpdate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbd_onHangupReply: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.tftsbd_onHangupReply(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded ITftsbDCall read, as in the other tftsbd call cases.
                case TRANSACTION_tftsbd_onCallRelease: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbDCall _arg0 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onCallRelease(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbd_onCallOutNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbDCall _arg0 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onCallOutNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tftsbd_onTxGranted: {
                    data.enforceInterface(DESCRIPTOR);
                    ITftsbDCall _arg0 = ((0 != data.readInt()) ? ITftsbDCall.CREATOR.createFromParcel(data) : null);
                    this.tftsbd_onTxGranted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // callId then state, mirroring the tftsbt E2EE case under a different code.
                case TRANSACTION_tftsbd_onE2EEModeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.tftsbd_onE2EEModeChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // The boolean is derived as 0 != readInt(), so 0 gives false and any other value
                // gives true.
                case TRANSACTION_phone_onPhoneBind: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.phone_onPhoneBind(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // mode is read as an int and passed on unchanged.
                case TRANSACTION_phone_onAudioMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.phone_onAudioMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // isMute is derived from an int the same way as connected above.
                case TRANSACTION_phone_onMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.phone_onMute(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_phone_onSupportedAudioMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.phone_onSupportedAudioMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IPhoneCall read. The update and disconnect cases use the same
                // read.
                case TRANSACTION_phone_onIncomingCall: {
                    data.enforceInterface(DESCRIPTOR);
                    IPhoneCall _arg0 = ((0 != data.readInt()) ? IPhoneCall.CREATOR.createFromParcel(data) : null);
                    this.phone_onIncomingCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_phone_onCallUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    IPhoneCall _arg0 = ((0 != data.readInt()) ? IPhoneCall.CREATOR.createFromParcel(data) : null);
                    this.phone_onCallUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_phone_onDisconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    IPhoneCall _arg0 = ((0 != data.readInt()) ? IPhoneCall.CREATOR.createFromParcel(data) : null);
                    this.phone_onDisconnect(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // showCallScreen is derived from an int compared with 0.
                case TRANSACTION_phone_onBringToForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.phone_onBringToForeground(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // CONNECTION_RESULT comes first with its marker, then the cause String, which
                // readString returns as null if null was written.
                case TRANSACTION_roip_tftsb_onConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    CONNECTION_RESULT _arg0 = ((0 != data.readInt()) ? CONNECTION_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg1 = data.readString();
                    this.roip_tftsb_onConnected(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Same result-then-String read as the connected case.
                case TRANSACTION_roip_tftsb_onDisconnected: {
                    data.enforceInterface(DESCRIPTOR);
                    CONNECTION_RESULT _arg0 = ((0 != data.readInt()) ? CONNECTION_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg1 = data.readString();
                    this.roip_tftsb_onDisconnected(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // groupSsi is read before the result marker because the Proxy wrote it first; the
                // reads must mirror the writes exactly.
                case TRANSACTION_roip_tftsb_onGroupAttached: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    PROTOCOL_RESULT _arg1 = ((0 != data.readInt()) ? PROTOCOL_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onGroupAttached(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onGroupDetached: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    PROTOCOL_RESULT _arg1 = ((0 != data.readInt()) ? PROTOCOL_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onGroupDetached(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Same String, marked PROTOCOL_RESULT, String order as the group attach case.
                case TRANSACTION_roip_tftsb_onDynGroupAttached: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    PROTOCOL_RESULT _arg1 = ((0 != data.readInt()) ? PROTOCOL_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onDynGroupAttached(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onDynGroupDetached: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    PROTOCOL_RESULT _arg1 = ((0 != data.readInt()) ? PROTOCOL_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onDynGroupDetached(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IRoipMsgData read.
                case TRANSACTION_roip_tftsb_onReceivedShortData: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipMsgData _arg0 = ((0 != data.readInt()) ? IRoipMsgData.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onReceivedShortData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Status object with its marker first, then the caller String.
                case TRANSACTION_roip_tftsb_onReceivedStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipMsgStatus _arg0 = ((0 != data.readInt()) ? IRoipMsgStatus.CREATOR.createFromParcel(data) : null);
                    String _arg1 = data.readString();
                    this.roip_tftsb_onReceivedStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // readLong takes the 64-bit tmpId written by writeLong, then the SDS_RESULT marker
                // and object, then cause.
                case TRANSACTION_roip_tftsb_onShortDataSent: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    SDS_RESULT _arg1 = ((0 != data.readInt()) ? SDS_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onShortDataSent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Same long, marked SDS_RESULT, String read as the sent case.
                case TRANSACTION_roip_tftsb_onShortDataFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    SDS_RESULT _arg1 = ((0 != data.readInt()) ? SDS_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onShortDataFailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // readByte pairs with the Proxy's writeByte. The value keeps its sign, so a sent
                // (byte) -1 arrives here as -1.
                case TRANSACTION_roip_tftsb_onShortDataConfirmedByUser: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    this.roip_tftsb_onShortDataConfirmedByUser(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Status outcome read with the same layout as the short data outcomes.
                case TRANSACTION_roip_tftsb_onStatusSent: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    SDS_RESULT _arg1 = ((0 != data.readInt()) ? SDS_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onStatusSent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onStatusFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    SDS_RESULT _arg1 = ((0 != data.readInt()) ? SDS_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onStatusFailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Reads only one byte after the token.
                case TRANSACTION_roip_tftsb_onShortDataNotDelivered: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.roip_tftsb_onShortDataNotDelivered(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IRoipCall read. The same read is repeated in each single-call
                // roip case through roip_tftsb_onCallEstablished.
                case TRANSACTION_roip_tftsb_onCallIncoming: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallIncoming(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onCallSetup: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallSetup(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onTxGranted: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTxGranted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onTxDemandQueued: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTxDemandQueued(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onTxCeased: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTxCeased(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Same IRoipCall read; a 0 marker gives the implementation null.
                case TRANSACTION_roip_tftsb_onTxGranted2Others: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTxGranted2Others(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onTxNotGranted: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTxNotGranted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onCallResumed: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallResumed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onCallEstablished: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallEstablished(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Two markers are read, one per object, each immediately before the object it
                // guards.
                case TRANSACTION_roip_tftsb_onCallCanceled: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    CC_DISCONNECT_CAUSE _arg1 = ((0 != data.readInt()) ? CC_DISCONNECT_CAUSE.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallCanceled(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Two marked objects, then the cause String read last.
                case TRANSACTION_roip_tftsb_onCallError: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    CC_DISCONNECT_CAUSE _arg1 = ((0 != data.readInt()) ? CC_DISCONNECT_CAUSE.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onCallError(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Same three-part read as the error case, with PROTOCOL_RESULT as the middle
                // object.
                case TRANSACTION_roip_tftsb_onTxDemanded: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    PROTOCOL_RESULT _arg1 = ((0 != data.readInt()) ? PROTOCOL_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onTxDemanded(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IRoipCall read.
                case TRANSACTION_roip_tftsb_onTxInterrupted: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTxInterrupted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onCalledRinging: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCalledRinging(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roip_tftsb_onCallQueued: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallQueued(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Two marked objects in the order call, cause object.
                case TRANSACTION_roip_tftsb_onCallReleased: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    CC_DISCONNECT_CAUSE _arg1 = ((0 != data.readInt()) ? CC_DISCONNECT_CAUSE.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onCallReleased(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // CONNECTION_RESULT behind its marker, then cause.
                case TRANSACTION_roip_tftsb_onConnectBBIFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    CONNECTION_RESULT _arg0 = ((0 != data.readInt()) ? CONNECTION_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg1 = data.readString();
                    this.roip_tftsb_onConnectBBIFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // groupSsi, then GROUP_ATTACH_RESULT behind its marker, then cause.
                case TRANSACTION_roip_tftsb_onGroupAttachFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    GROUP_ATTACH_RESULT _arg1 = ((0 != data.readInt()) ? GROUP_ATTACH_RESULT.CREATOR.createFromParcel(data) : null);
                    String _arg2 = data.readString();
                    this.roip_tftsb_onGroupAttachFailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // The message's marker and data come first, then the two bytes sequenceNumber and
                // totalPartsOfNumber.
                case TRANSACTION_roip_tftsb_onIncomingConcatenatedSDS: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipMsgData _arg0 = ((0 != data.readInt()) ? IRoipMsgData.CREATOR.createFromParcel(data) : null);
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    this.roip_tftsb_onIncomingConcatenatedSDS(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IRoipMsgData read, the same as received short data but under its
                // own code.
                case TRANSACTION_roip_tftsb_onReceivedEncryptedShortData: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipMsgData _arg0 = ((0 != data.readInt()) ? IRoipMsgData.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onReceivedEncryptedShortData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IRoipCall read under the last roip code.
                case TRANSACTION_roip_tftsb_onTftsbRoIPPendingCallSetup: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoipCall _arg0 = ((0 != data.readInt()) ? IRoipCall.CREATOR.createFromParcel(data) : null);
                    this.roip_tftsb_onTftsbRoIPPendingCallSetup(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IPocVoiceCall read.
                case TRANSACTION_poc_notifyCallStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    IPocVoiceCall _arg0 = ((0 != data.readInt()) ? IPocVoiceCall.CREATOR.createFromParcel(data) : null);
                    this.poc_notifyCallStateChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // No arguments follow the token, so the case only checks it and calls through.
                case TRANSACTION_poc_notifySendLocationDataRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.poc_notifySendLocationDataRequest();
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded SendMessageResponse read.
                case TRANSACTION_poc_notifySendMessageResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    SendMessageResponse _arg0 = ((0 != data.readInt()) ? SendMessageResponse.CREATOR.createFromParcel(data) : null);
                    this.poc_notifySendMessageResponse(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Two ints then a String, read in the order connectState, result, error.
                case TRANSACTION_poc_notifyConnectionState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    this.poc_notifyConnectionState(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IPocStatusMessage read.
                case TRANSACTION_poc_notifyStatusMessageReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    IPocStatusMessage _arg0 = ((0 != data.readInt()) ? IPocStatusMessage.CREATOR.createFromParcel(data) : null);
                    this.poc_notifyStatusMessageReceived(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_poc_notifyCallResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    CallResponse _arg0 = ((0 != data.readInt()) ? CallResponse.CREATOR.createFromParcel(data) : null);
                    this.poc_notifyCallResponse(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IPocTextMessage read.
                case TRANSACTION_poc_notifyTextMessageReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    IPocTextMessage _arg0 = ((0 != data.readInt()) ? IPocTextMessage.CREATOR.createFromParcel(data) : null);
                    this.poc_notifyTextMessageReceived(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // isPtt is derived from an int compared with 0.
                case TRANSACTION_dsp_onPhysicalPtt: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.dsp_onPhysicalPtt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dsp_onPhysicalPttforThirdpart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.dsp_onPhysicalPttforThirdpart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // createIntArray mirrors writeIntArray: a stored length of -1 becomes null;
                // otherwise a new array of that length is filled.
                case TRANSACTION_dsp_audio_onUnsolModeListChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _arg0 = data.createIntArray();
                    this.dsp_audio_onUnsolModeListChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dsp_audio_onUnsolAudioModeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.dsp_audio_onUnsolAudioModeChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded IAudioModeData read.
                case TRANSACTION_dsp_audio_onSolGetAudioModeData: {
                    data.enforceInterface(DESCRIPTOR);
                    IAudioModeData _arg0 = ((0 != data.readInt()) ? IAudioModeData.CREATOR.createFromParcel(data) : null);
                    this.dsp_audio_onSolGetAudioModeData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded GpsData read.
                case TRANSACTION_gps_onGpsData: {
                    data.enforceInterface(DESCRIPTOR);
                    GpsData _arg0 = ((0 != data.readInt()) ? GpsData.CREATOR.createFromParcel(data) : null);
                    this.gps_onGpsData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Token check only; the method takes no arguments.
                case TRANSACTION_hyt_call_sevice_onCallListChangeonAddToCallList: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hyt_call_sevice_onCallListChangeonAddToCallList();
                    reply.writeNoException();
                    return true;
                }
                // rssi read as one int.
                case TRANSACTION_hyt_call_onNBRssi_change: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.hyt_call_onNBRssi_change(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // number read as a String that may be null.
                case TRANSACTION_hyt_call_onVoipCall_setup: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.hyt_call_onVoipCall_setup(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded CallEventData read.
                case TRANSACTION_notification_onAttemptStartIncallUI: {
                    data.enforceInterface(DESCRIPTOR);
                    CallEventData _arg0 = ((0 != data.readInt()) ? CallEventData.CREATOR.createFromParcel(data) : null);
                    this.notification_onAttemptStartIncallUI(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // state int first, then the callId String.
                case TRANSACTION_record_solGetCallRecordingState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.record_solGetCallRecordingState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Boolean from an int, then the callId String.
                case TRANSACTION_record_solGetIsCallRecorderEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    String _arg1 = data.readString();
                    this.record_solGetIsCallRecorderEnabled(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded ICallRecordTimeInfo read. The record state case further down
                // reads the same type.
                case TRANSACTION_record_solGetCallRecordingTime: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallRecordTimeInfo _arg0 = ((0 != data.readInt()) ? ICallRecordTimeInfo.CREATOR.createFromParcel(data) : null);
                    this.record_solGetCallRecordingTime(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_record_unsolOnRecordError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.record_unsolOnRecordError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_record_unsolOnRecordState: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallRecordTimeInfo _arg0 = ((0 != data.readInt()) ? ICallRecordTimeInfo.CREATOR.createFromParcel(data) : null);
                    this.record_unsolOnRecordState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded CurrentShowCallChangedData read.
                case TRANSACTION_ui_currentShowCallChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    CurrentShowCallChangedData _arg0 = ((0 != data.readInt()) ? CurrentShowCallChangedData.CREATOR.createFromParcel(data) : null);
                    this.ui_currentShowCallChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // A String then two ints: callId, oldMode, newMode.
                case TRANSACTION_ui_callDisplayedModeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.ui_callDisplayedModeChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Marker-guarded CurrentShowCallToMap read.
                case TRANSACTION_ui_currentShowCallToMap: {
                    data.enforceInterface(DESCRIPTOR);
                    CurrentShowCallToMap _arg0 = ((0 != data.readInt()) ? CurrentShowCallToMap.CREATOR.createFromParcel(data) : null);
                    this.ui_currentShowCallToMap(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // phoneKey String first, then the int state.
                case TRANSACTION_thirdPartPhoneProcessCurrentCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.thirdPartPhoneProcessCurrentCall(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // knobKey read as one int.
                case TRANSACTION_onKnob: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onKnob(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Last case. number is read as a String.
                case TRANSACTION_hyt_call_onVoipDefaultContact_set: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.hyt_call_onVoipDefaultContact_set(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above, system codes included, go to Binder's default handling,
            // which returns false for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side used for a binder in another process. Each method packs its arguments
         * behind the DESCRIPTOR token into a pooled Parcel and calls mRemote.transact with its
         * code and flags 0, so the call blocks until the remote implementation returns. It then
         * rethrows any exception recorded in the reply.
         */
        private static class Proxy implements IHytCallSrvListener {
            /**
             * Binder of the remote Stub. Every method sends through it, and asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this object, so handing the Proxy back
             * across Binder still reaches the original Stub.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Worked layout: stateCode 3 is sent as the token then int 3 under code
             * FIRST_CALL_TRANSACTION + 0 = 1.
             */
            @Override
            public void ensc_onDigitalSetupCallReply(int stateCode) throws RemoteException {
                // Parcel.obtain takes a Parcel from a shared pool; the recycle calls in finally
                // give both back.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    // Flags 0 make this a two-way call: the thread blocks until the remote
                    // onTransact has finished. A remote process that has died surfaces here as a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_ensc_onDigitalSetupCallReply, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply. Nothing else is
                    // read because the method returns no value.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels even when transact or
                    // readException throws; neither may be used after this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the token then stateCode. For stateCode 0 the request is the token followed
             * by int 0, sent under code FIRST_CALL_TRANSACTION + 1 = 2.
             */
            @Override
            public void ensc_onDigitalHangupCallReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_ensc_onDigitalHangupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * When call is null, only int 0 follows the token. Otherwise int 1 follows, then
             * whatever call.writeToParcel writes; flags 0 there mean the object is not being
             * written as a return value.
             */
            @Override
            public void ensc_onDigitalCallStatusChanged(IEnsCCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ensc_onDigitalCallStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Packs the optional IEnsCCall behind a 1 or 0 marker exactly as
             * ensc_onDigitalCallStatusChanged does; only the transaction code differs.
             */
            @Override
            public void ensc_onAnalogStatusNotify(IEnsCCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ensc_onAnalogStatusNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same packing as ensc_onAnalogStatusNotify. Because the call is synchronous, the
             * sending thread waits for the listener to finish handling it.
             */
            @Override
            public void ensc_onAnalogEmergencyStatusNotify(IEnsCCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ensc_onAnalogEmergencyStatusNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes slotNo, vEStatus and eEStatus in that order. For (0, 1, 1) the request is the
             * token then ints 0, 1, 1.
             */
            @Override
            public void ensc_onEncryptStateChanged(int slotNo, int vEStatus, int eEStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slotNo);
                    _data.writeInt(vEStatus);
                    _data.writeInt(eEStatus);
                    mRemote.transact(Stub.TRANSACTION_ensc_onEncryptStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int after the token, under code FIRST_CALL_TRANSACTION + 6 = 7.
             */
            @Override
            public void ensc_onPhoneSetupCallReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_ensc_onPhoneSetupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same one-int packing. An exception from transact skips readException but still
             * reaches the finally block.
             */
            @Override
            public void ensc_onPhoneAnswerCallReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_ensc_onPhoneAnswerCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int after the token, under code FIRST_CALL_TRANSACTION + 8 = 9.
             */
            @Override
            public void ensc_onPhoneHangupCallReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_ensc_onPhoneHangupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * stateCode then cause, matching the Stub's two readInt calls in that order.
             */
            @Override
            public void enst_onSetupCallReply(int stateCode, int cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeInt(cause);
                    mRemote.transact(Stub.TRANSACTION_enst_onSetupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two ints; for (1, 0) the request is the token then ints 1, 0.
             */
            @Override
            public void enst_onTxDemandReply(int stateCode, int cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeInt(cause);
                    mRemote.transact(Stub.TRANSACTION_enst_onTxDemandReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-int packing under code FIRST_CALL_TRANSACTION + 11.
             */
            @Override
            public void enst_onTxCeasedReply(int stateCode, int cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeInt(cause);
                    mRemote.transact(Stub.TRANSACTION_enst_onTxCeasedReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-int packing under code FIRST_CALL_TRANSACTION + 12.
             */
            @Override
            public void enst_onHangupCallReply(int stateCode, int cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeInt(cause);
                    mRemote.transact(Stub.TRANSACTION_enst_onHangupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-int packing under code FIRST_CALL_TRANSACTION + 13.
             */
            @Override
            public void enst_onAnswerCallReply(int stateCode, int cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeInt(cause);
                    mRemote.transact(Stub.TRANSACTION_enst_onAnswerCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The IEnsTCall is written in place with writeToParcel; the Proxy keeps no reference
             * to it after the call.
             */
            @Override
            public void enst_onCallStatusChanged(IEnsTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_enst_onCallStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * timerCounter goes behind a 1 or 0 marker; a null counter sends only the 0.
             */
            @Override
            public void enst_onCallSetupTimeUpdate(IEnsTimerCounter timerCounter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((timerCounter) != null) {
                        _data.writeInt(1);
                        timerCounter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_enst_onCallSetupTimeUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * vEStatus then eEStatus, with no slot number.
             */
            @Override
            public void enst_onEncryptStateChanged(int vEStatus, int eEStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vEStatus);
                    _data.writeInt(eEStatus);
                    mRemote.transact(Stub.TRANSACTION_enst_onEncryptStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeByteArray stores the array length and then its contents, or -1 for a null
             * origin; the Stub's createByteArray reverses this.
             */
            @Override
            public void mpt_onSetupCallReply(int stateCode, byte[] origin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeByteArray(origin);
                    mRemote.transact(Stub.TRANSACTION_mpt_onSetupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * stateCode then the origin array; a three-byte origin adds a length of 3 and its
             * three bytes after the int.
             */
            @Override
            public void mpt_onTxDemandReply(int stateCode, byte[] origin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeByteArray(origin);
                    mRemote.transact(Stub.TRANSACTION_mpt_onTxDemandReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same int-then-array packing under code FIRST_CALL_TRANSACTION + 19.
             */
            @Override
            public void mpt_onTxCeasedReply(int stateCode, byte[] origin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeByteArray(origin);
                    mRemote.transact(Stub.TRANSACTION_mpt_onTxCeasedReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same int-then-array packing under code FIRST_CALL_TRANSACTION + 20.
             */
            @Override
            public void mpt_onHangupCallReply(int stateCode, byte[] origin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeByteArray(origin);
                    mRemote.transact(Stub.TRANSACTION_mpt_onHangupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same int-then-array packing under code FIRST_CALL_TRANSACTION + 21.
             */
            @Override
            public void mpt_onAnswerCallReply(int stateCode, byte[] origin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    _data.writeByteArray(origin);
                    mRemote.transact(Stub.TRANSACTION_mpt_onAnswerCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IMptCall goes behind a presence marker.
             */
            @Override
            public void mpt_onCallStatusChanged(IMptCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_mpt_onCallStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IMptTimerCounter goes behind a presence marker.
             */
            @Override
            public void mpt_onCallSetupTimeUpdate(IMptTimerCounter timerCounter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((timerCounter) != null) {
                        _data.writeInt(1);
                        timerCounter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_mpt_onCallSetupTimeUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only stateCode is written; this mpt callback carries no origin array.
             */
            @Override
            public void mpt_onCallSetupFailed(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_mpt_onCallSetupFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int after the token; the next four tftsbt replies are packed the same way.
             */
            @Override
            public void tftsbt_onSetupCallReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onSetupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int under code FIRST_CALL_TRANSACTION + 26.
             */
            @Override
            public void tftsbt_onTxDemandReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onTxDemandReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int under code FIRST_CALL_TRANSACTION + 27.
             */
            @Override
            public void tftsbt_onTxCeaseReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onTxCeaseReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int under code FIRST_CALL_TRANSACTION + 28.
             */
            @Override
            public void tftsbt_onHangupCallReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onHangupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One int under code FIRST_CALL_TRANSACTION + 29.
             */
            @Override
            public void tftsbt_onCallAnswerReply(int stateCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stateCode);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onCallAnswerReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbTCall goes behind a 1 or 0 marker; the next five ITftsbTCall methods pack it
             * identically.
             */
            @Override
            public void tftsbt_onCallIncoming(ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onCallIncoming, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Marker-then-object packing under code FIRST_CALL_TRANSACTION + 31.
             */
            @Override
            public void tftsbt_onCallConnect(ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onCallConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Marker-then-object packing. The constant named here must match the one used in the
             * Stub's case.
             */
            @Override
            public void tftsbt_onOutgoingCallProgressNotificaiton(ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onOutgoingCallProgressNotificaiton, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Marker-then-object packing under code FIRST_CALL_TRANSACTION + 33.
             */
            @Override
            public void tftsbt_onCallOutNotification(ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onCallOutNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Marker-then-object packing under code FIRST_CALL_TRANSACTION + 34.
             */
            @Override
            public void tftsbt_onTxGranted(ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onTxGranted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * cause and codecAvail are written before the call marker. For (5, 0, null) the
             * request is the token then ints 5, 0, 0.
             */
            @Override
            public void tftsbt_onCallRelease(int cause, int codecAvail, ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cause);
                    _data.writeInt(codecAvail);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onCallRelease, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Each boolean becomes int 1 or 0. For (4, true, false) the request is the token then
             * ints 4, 1, 0.
             */
            @Override
            public void tftsbt_onAIEIndicationAck(int remoteMuteFlag, boolean isOpen, boolean isSuccess) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(remoteMuteFlag);
                    _data.writeInt(((isOpen) ? (1) : (0)));
                    _data.writeInt(((isSuccess) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onAIEIndicationAck, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * emergencyAlarm then emergencyCall as ints.
             */
            @Override
            public void tftsbt_onEmergencyAlarmStatusChanged(int emergencyAlarm, int emergencyCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(emergencyAlarm);
                    _data.writeInt(emergencyCall);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onEmergencyAlarmStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbTCall goes behind a presence marker.
             */
            @Override
            public void tftsbt_onPreSetupCall(ITftsbTCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onPreSetupCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * callId then state, both ints.
             */
            @Override
            public void tftsbt_onE2EEModeChanged(int callId, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callId);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onE2EEModeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbTCadIndication goes behind a presence marker.
             */
            @Override
            public void tftsbt_onCadIndicationAck(ITftsbTCadIndication call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbt_onCadIndicationAck, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * successFlag is written as a plain int, so the receiver sees exactly the value given.
             */
            @Override
            public void tftsbd_onSetupCallReply(int successFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(successFlag);
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onSetupCallReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbDCall goes behind a 1 or 0 marker; the other tftsbd call methods pack it the
             * same way.
             */
            @Override
            public void tftsbd_onCallIncoming(ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onCallIncoming, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Marker-then-object packing under code FIRST_CALL_TRANSACTION + 43.
             */
            @Override
            public void tftsbd_onCallConnect(ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onCallConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Marker-then-object packing under code FIRST_CALL_TRANSACTION + 44.
             */
            @Override
            public void tftsbd_onCallingPartyNotification(ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onCallingPartyNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * status is written as one int.
             */
            @Override
            public void tftsbd_onTxDemandReply(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onTxDemandReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * status is written as one int under code FIRST_CALL_TRANSACTION + 46.
             */
            @Override
            public void tftsbd_onTxCeaseReply(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onTxCeaseReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * callID, slotNo and cuase go first as ints, then the marker and the optional call.
             * For (9, 1, 0, null) the request holds ints 9, 1, 0, 0.
             */
            @Override
            public void tftsbd_onTxCeasedNotification(int callID, int slotNo, int cuase, ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callID);
                    _data.writeInt(slotNo);
                    _data.writeInt(cuase);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onTxCeasedNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Three ints in the order channelStatus, currCallCount, maxCallCount.
             */
            @Override
            public void tftsbd_onChannelStatusUpdate(int channelStatus, int currCallCount, int maxCallCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channelStatus);
                    _data.writeInt(currCallCount);
                    _data.writeInt(maxCallCount);
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onChannelStatusUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * status is written as one int under code FIRST_CALL_TRANSACTION + 49.
             */
            @Override
            public void tftsbd_onHangupReply(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onHangupReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbDCall goes behind a presence marker.
             */
            @Override
            public void tftsbd_onCallRelease(ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onCallRelease, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbDCall goes behind a presence marker under code FIRST_CALL_TRANSACTION + 51.
             */
            @Override
            public void tftsbd_onCallOutNotification(ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onCallOutNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ITftsbDCall goes behind a presence marker under code FIRST_CALL_TRANSACTION + 52.
             */
            @Override
            public void tftsbd_onTxGranted(ITftsbDCall tftsbDCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((tftsbDCall) != null) {
                        _data.writeInt(1);
                        tftsbDCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onTxGranted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * callId then state, both ints, under code FIRST_CALL_TRANSACTION + 53.
             */
            @Override
            public void tftsbd_onE2EEModeChanged(int callId, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callId);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_tftsbd_onE2EEModeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * connected is encoded as 1 or 0.
             */
            @Override
            public void phone_onPhoneBind(boolean connected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((connected) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_phone_onPhoneBind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * mode is written as one int.
             */
            @Override
            public void phone_onAudioMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_phone_onAudioMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * isMute is encoded as 1 or 0.
             */
            @Override
            public void phone_onMute(boolean isMute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isMute) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_phone_onMute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * mode is written as one int under code FIRST_CALL_TRANSACTION + 57.
             */
            @Override
            public void phone_onSupportedAudioMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_phone_onSupportedAudioMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IPhoneCall goes behind a presence marker; the update and disconnect methods pack it
             * identically.
             */
            @Override
            public void phone_onIncomingCall(IPhoneCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_phone_onIncomingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IPhoneCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 59.
             */
            @Override
            public void phone_onCallUpdate(IPhoneCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_phone_onCallUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IPhoneCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 60.
             */
            @Override
            public void phone_onDisconnect(IPhoneCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_phone_onDisconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * showCallScreen is encoded as 1 or 0.
             */
            @Override
            public void phone_onBringToForeground(boolean showCallScreen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((showCallScreen) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_phone_onBringToForeground, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ret is written behind a marker, and cause follows as a String, which writeString
             * handles when null.
             */
            @Override
            public void roip_tftsb_onConnected(CONNECTION_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same result-then-String packing as roip_tftsb_onConnected.
             */
            @Override
            public void roip_tftsb_onDisconnected(CONNECTION_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onDisconnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * groupSsi is written first as a String, then ret behind a marker, then cause.
             */
            @Override
            public void roip_tftsb_onGroupAttached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupSsi);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onGroupAttached, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * String, marked PROTOCOL_RESULT, String packing under code FIRST_CALL_TRANSACTION +
             * 65.
             */
            @Override
            public void roip_tftsb_onGroupDetached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupSsi);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onGroupDetached, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same three-part packing as the group attach method, under code
             * FIRST_CALL_TRANSACTION + 66.
             */
            @Override
            public void roip_tftsb_onDynGroupAttached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupSsi);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onDynGroupAttached, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same three-part packing under code FIRST_CALL_TRANSACTION + 67.
             */
            @Override
            public void roip_tftsb_onDynGroupDetached(String groupSsi, PROTOCOL_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupSsi);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onDynGroupDetached, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipMsgData goes behind a presence marker.
             */
            @Override
            public void roip_tftsb_onReceivedShortData(IRoipMsgData newShortData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((newShortData) != null) {
                        _data.writeInt(1);
                        newShortData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onReceivedShortData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * msgStatus goes behind a marker, then caller as a String.
             */
            @Override
            public void roip_tftsb_onReceivedStatus(IRoipMsgStatus msgStatus, String caller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((msgStatus) != null) {
                        _data.writeInt(1);
                        msgStatus.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(caller);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onReceivedStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeLong stores the full 64-bit tmpId; the SDS_RESULT marker and cause follow it.
             */
            @Override
            public void roip_tftsb_onShortDataSent(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(tmpId);
                    if ((resultCode) != null) {
                        _data.writeInt(1);
                        resultCode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onShortDataSent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same long, marked SDS_RESULT, String packing as roip_tftsb_onShortDataSent.
             */
            @Override
            public void roip_tftsb_onShortDataFailed(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(tmpId);
                    if ((resultCode) != null) {
                        _data.writeInt(1);
                        resultCode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onShortDataFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * resultCode is written with writeByte, and cause with writeString.
             */
            @Override
            public void roip_tftsb_onShortDataConfirmedByUser(byte resultCode, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(resultCode);
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onShortDataConfirmedByUser, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same long, marked SDS_RESULT, String packing under code FIRST_CALL_TRANSACTION + 73.
             */
            @Override
            public void roip_tftsb_onStatusSent(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(tmpId);
                    if ((resultCode) != null) {
                        _data.writeInt(1);
                        resultCode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onStatusSent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same long, marked SDS_RESULT, String packing under code FIRST_CALL_TRANSACTION + 74.
             */
            @Override
            public void roip_tftsb_onStatusFailed(long tmpId, SDS_RESULT resultCode, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(tmpId);
                    if ((resultCode) != null) {
                        _data.writeInt(1);
                        resultCode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onStatusFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One byte after the token.
             */
            @Override
            public void roip_tftsb_onShortDataNotDelivered(byte resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(resultCode);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onShortDataNotDelivered, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall goes behind a 1 or 0 marker; each single-call roip method below packs it
             * identically.
             */
            @Override
            public void roip_tftsb_onCallIncoming(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallIncoming, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 77.
             */
            @Override
            public void roip_tftsb_onCallSetup(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallSetup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 78.
             */
            @Override
            public void roip_tftsb_onTxGranted(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxGranted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 79.
             */
            @Override
            public void roip_tftsb_onTxDemandQueued(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxDemandQueued, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 80.
             */
            @Override
            public void roip_tftsb_onTxCeased(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxCeased, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 81.
             */
            @Override
            public void roip_tftsb_onTxGranted2Others(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxGranted2Others, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 82.
             */
            @Override
            public void roip_tftsb_onTxNotGranted(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxNotGranted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 83.
             */
            @Override
            public void roip_tftsb_onCallResumed(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallResumed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 84.
             */
            @Override
            public void roip_tftsb_onCallEstablished(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallEstablished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two marked objects are written back to back. With roip_call present and result null,
             * the request is the token, int 1, the call's data, then int 0.
             */
            @Override
            public void roip_tftsb_onCallCanceled(IRoipCall roip_call, CC_DISCONNECT_CAUSE result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((result) != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallCanceled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two marked objects, then cause as a String, in the order the Stub reads them.
             */
            @Override
            public void roip_tftsb_onCallError(IRoipCall roip_call, CC_DISCONNECT_CAUSE result, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((result) != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as roip_tftsb_onCallError, but the middle object is a PROTOCOL_RESULT.
             */
            @Override
            public void roip_tftsb_onTxDemanded(IRoipCall roip_call, PROTOCOL_RESULT result, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((result) != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxDemanded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 88.
             */
            @Override
            public void roip_tftsb_onTxInterrupted(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTxInterrupted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 89.
             */
            @Override
            public void roip_tftsb_onCalledRinging(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCalledRinging, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall marker-then-object packing under code FIRST_CALL_TRANSACTION + 90.
             */
            @Override
            public void roip_tftsb_onCallQueued(IRoipCall roip_call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallQueued, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two marked objects, call first, then the disconnect cause.
             */
            @Override
            public void roip_tftsb_onCallReleased(IRoipCall roip_call, CC_DISCONNECT_CAUSE result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roip_call) != null) {
                        _data.writeInt(1);
                        roip_call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((result) != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onCallReleased, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * CONNECTION_RESULT behind its marker, then cause.
             */
            @Override
            public void roip_tftsb_onConnectBBIFailed(CONNECTION_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onConnectBBIFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * groupSsi, then GROUP_ATTACH_RESULT behind its marker, then cause.
             */
            @Override
            public void roip_tftsb_onGroupAttachFailed(String groupSsi, GROUP_ATTACH_RESULT ret, String cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupSsi);
                    if ((ret) != null) {
                        _data.writeInt(1);
                        ret.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(cause);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onGroupAttachFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The message goes first behind its marker, then sequenceNumber and totalPartsOfNumber
             * as bytes. Part 1 of 2 with a present message becomes int 1, the message data, byte
             * 1, byte 2.
             */
            @Override
            public void roip_tftsb_onIncomingConcatenatedSDS(IRoipMsgData roipMsgDataSDS, byte sequenceNumber, byte totalPartsOfNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roipMsgDataSDS) != null) {
                        _data.writeInt(1);
                        roipMsgDataSDS.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByte(sequenceNumber);
                    _data.writeByte(totalPartsOfNumber);
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onIncomingConcatenatedSDS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipMsgData goes behind a presence marker under code FIRST_CALL_TRANSACTION + 95.
             */
            @Override
            public void roip_tftsb_onReceivedEncryptedShortData(IRoipMsgData roipMsgDataSDS) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roipMsgDataSDS) != null) {
                        _data.writeInt(1);
                        roipMsgDataSDS.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onReceivedEncryptedShortData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IRoipCall goes behind a presence marker under the last roip code.
             */
            @Override
            public void roip_tftsb_onTftsbRoIPPendingCallSetup(IRoipCall roipCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((roipCall) != null) {
                        _data.writeInt(1);
                        roipCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_roip_tftsb_onTftsbRoIPPendingCallSetup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IPocVoiceCall goes behind a presence marker.
             */
            @Override
            public void poc_notifyCallStateChange(IPocVoiceCall call) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((call) != null) {
                        _data.writeInt(1);
                        call.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_poc_notifyCallStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the token is written. The transaction still waits for the remote method to
             * finish.
             */
            @Override
            public void poc_notifySendLocationDataRequest() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_poc_notifySendLocationDataRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * SendMessageResponse goes behind a presence marker.
             */
            @Override
            public void poc_notifySendMessageResponse(SendMessageResponse sendMessageResponse) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((sendMessageResponse) != null) {
                        _data.writeInt(1);
                        sendMessageResponse.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_poc_notifySendMessageResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two ints, then the error String.
             */
            @Override
            public void poc_notifyConnectionState(int connectState, int result, String error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(connectState);
                    _data.writeInt(result);
                    _data.writeString(error);
                    mRemote.transact(Stub.TRANSACTION_poc_notifyConnectionState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IPocStatusMessage goes behind a presence marker.
             */
            @Override
            public void poc_notifyStatusMessageReceived(IPocStatusMessage pocStatusMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((pocStatusMessage) != null) {
                        _data.writeInt(1);
                        pocStatusMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_poc_notifyStatusMessageReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * CallResponse goes behind a presence marker.
             */
            @Override
            public void poc_notifyCallResponse(CallResponse callResponse) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((callResponse) != null) {
                        _data.writeInt(1);
                        callResponse.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_poc_notifyCallResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IPocTextMessage goes behind a presence marker.
             */
            @Override
            public void poc_notifyTextMessageReceived(IPocTextMessage pocTextMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((pocTextMessage) != null) {
                        _data.writeInt(1);
                        pocTextMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_poc_notifyTextMessageReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * isPtt is encoded as 1 or 0.
             */
            @Override
            public void dsp_onPhysicalPtt(boolean isPtt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isPtt) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_dsp_onPhysicalPtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * isPtt is encoded as 1 or 0 under code FIRST_CALL_TRANSACTION + 105.
             */
            @Override
            public void dsp_onPhysicalPttforThirdpart(boolean isPtt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isPtt) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_dsp_onPhysicalPttforThirdpart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeIntArray stores the length then each int, or -1 for null. For {2, 5} the
             * request is the token then 2, 2, 5.
             */
            @Override
            public void dsp_audio_onUnsolModeListChanged(int[] audioModeList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(audioModeList);
                    mRemote.transact(Stub.TRANSACTION_dsp_audio_onUnsolModeListChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * audioMode is written as one int.
             */
            @Override
            public void dsp_audio_onUnsolAudioModeChanged(int audioMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(audioMode);
                    mRemote.transact(Stub.TRANSACTION_dsp_audio_onUnsolAudioModeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * IAudioModeData goes behind a presence marker.
             */
            @Override
            public void dsp_audio_onSolGetAudioModeData(IAudioModeData audioModeData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((audioModeData) != null) {
                        _data.writeInt(1);
                        audioModeData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_dsp_audio_onSolGetAudioModeData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * GpsData goes behind a presence marker.
             */
            @Override
            public void gps_onGpsData(GpsData gpsData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((gpsData) != null) {
                        _data.writeInt(1);
                        gpsData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_gps_onGpsData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; only the token is sent.
             */
            @Override
            public void hyt_call_sevice_onCallListChangeonAddToCallList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hyt_call_sevice_onCallListChangeonAddToCallList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * rssi is written as one int.
             */
            @Override
            public void hyt_call_onNBRssi_change(int rssi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(rssi);
                    mRemote.transact(Stub.TRANSACTION_hyt_call_onNBRssi_change, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * number is written as a String and may be null.
             */
            @Override
            public void hyt_call_onVoipCall_setup(String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_hyt_call_onVoipCall_setup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * CallEventData goes behind a presence marker.
             */
            @Override
            public void notification_onAttemptStartIncallUI(CallEventData eventData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((eventData) != null) {
                        _data.writeInt(1);
                        eventData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_notification_onAttemptStartIncallUI, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * state int, then the callId String.
             */
            @Override
            public void record_solGetCallRecordingState(int state, String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_record_solGetCallRecordingState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * bIsEnabled becomes 1 or 0 and precedes callId.
             */
            @Override
            public void record_solGetIsCallRecorderEnabled(boolean bIsEnabled, String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((bIsEnabled) ? (1) : (0)));
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_record_solGetIsCallRecorderEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ICallRecordTimeInfo goes behind a presence marker.
             */
            @Override
            public void record_solGetCallRecordingTime(ICallRecordTimeInfo timeInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((timeInfo) != null) {
                        _data.writeInt(1);
                        timeInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_record_solGetCallRecordingTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * errorCode then callId.
             */
            @Override
            public void record_unsolOnRecordError(int errorCode, String callId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(callId);
                    mRemote.transact(Stub.TRANSACTION_record_unsolOnRecordError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * ICallRecordTimeInfo goes behind a presence marker under code FIRST_CALL_TRANSACTION
             * + 118.
             */
            @Override
            public void record_unsolOnRecordState(ICallRecordTimeInfo timeInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((timeInfo) != null) {
                        _data.writeInt(1);
                        timeInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_record_unsolOnRecordState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Inside this method, data is the argument while _data is the request Parcel; the
             * argument goes behind a presence marker.
             */
            @Override
            public void ui_currentShowCallChanged(CurrentShowCallChangedData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((data) != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ui_currentShowCallChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * callId String first, then oldMode and newMode as ints.
             */
            @Override
            public void ui_callDisplayedModeChanged(String callId, int oldMode, int newMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callId);
                    _data.writeInt(oldMode);
                    _data.writeInt(newMode);
                    mRemote.transact(Stub.TRANSACTION_ui_callDisplayedModeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Here too data is the argument and _data the request Parcel; CurrentShowCallToMap
             * goes behind a presence marker.
             */
            @Override
            public void ui_currentShowCallToMap(CurrentShowCallToMap data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((data) != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ui_currentShowCallToMap, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * phoneKey String, then the int state.
             */
            @Override
            public void thirdPartPhoneProcessCurrentCall(String phoneKey, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phoneKey);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_thirdPartPhoneProcessCurrentCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * knobKey is sent under code FIRST_CALL_TRANSACTION + 123 = 124.
             */
            @Override
            public void onKnob(int knobKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(knobKey);
                    mRemote.transact(Stub.TRANSACTION_onKnob, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * number is sent as a String under the highest code, FIRST_CALL_TRANSACTION + 124 =
             * 125.
             */
            @Override
            public void hyt_call_onVoipDefaultContact_set(String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_hyt_call_onVoipDefaultContact_set, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
