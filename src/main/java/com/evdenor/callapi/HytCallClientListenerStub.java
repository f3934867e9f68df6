/*
 * Bridges a call service's binder callbacks to in-process listener objects, and turns
 * Settings.System changes into key and call-state events. Each IHytCallSrvListener method packs
 * its arguments into a Message, using arg1, arg2, obj or a Bundle, and posts it with an integer
 * code to a Handler on the main looper. handleMessage then switches on that code and calls the
 * matching method on every listener in one of the public ArrayLists, which clients fill through
 * add and remove pairs that skip duplicates. The regi methods register ContentObservers that
 * notify the phone-state and key listener lists directly, and each has an unRegister counterpart.
 */
package com.evdenor.callapi;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.evdenor.call.event.CallEventData;
import com.evdenor.call.listener.EvdenorKeyListeners;
import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.evdenor.call.param.Call;
import com.evdenor.call.param.callrecord.CallRecordListener;
import com.evdenor.call.param.callrecord.ICallRecordTimeInfo;
import com.evdenor.call.param.dsp.IAudioModeData;
import com.evdenor.call.param.dsp.IAudioModeListener;
import com.evdenor.call.param.dsp.PhysicalPttListener;
import com.evdenor.call.param.ensc.IEnsCCall;
import com.evdenor.call.param.ensc.IEnsCListener;
import com.evdenor.call.param.enst.IEnsTCall;
import com.evdenor.call.param.enst.IEnsTListener;
import com.evdenor.call.param.enst.IEnsTimerCounter;
import com.evdenor.call.param.gpsdata.GpsData;
import com.evdenor.call.param.gpsdata.GpsDataListener;
import com.evdenor.call.param.mpt.IMptCall;
import com.evdenor.call.param.mpt.IMptListener;
import com.evdenor.call.param.mpt.IMptTimerCounter;
import com.evdenor.call.param.notification.UINotificationListener;
import com.evdenor.call.param.phone.IPhoneCall;
import com.evdenor.call.param.phone.IPhoneCallListener;
import com.evdenor.call.param.poc.CallResponse;
import com.evdenor.call.param.poc.IPocStatusMessage;
import com.evdenor.call.param.poc.IPocTextMessage;
import com.evdenor.call.param.poc.IPocVoiceCall;
import com.evdenor.call.param.poc.SendMessageResponse;
import com.evdenor.call.param.roip.CC_DISCONNECT_CAUSE;
import com.evdenor.call.param.roip.CONNECTION_RESULT;
import com.evdenor.call.param.roip.GROUP_ATTACH_RESULT;
import com.evdenor.call.param.roip.IRoipCall;
import com.evdenor.call.param.roip.IRoipCallListener;
import com.evdenor.call.param.roip.IRoipMsgData;
import com.evdenor.call.param.roip.IRoipMsgListener;
import com.evdenor.call.param.roip.IRoipMsgStatus;
import com.evdenor.call.param.roip.IRoipRegisterListener;
import com.evdenor.call.param.roip.PROTOCOL_RESULT;
import com.evdenor.call.param.roip.SDS_RESULT;
import com.evdenor.call.param.tftsbd.ITftsbDCall;
import com.evdenor.call.param.tftsbd.ITftsbDListener;
import com.evdenor.call.param.tftsbd.bean.TxCeaseData;
import com.evdenor.call.param.tftsbt.ITftsbTCadIndication;
import com.evdenor.call.param.tftsbt.ITftsbTCall;
import com.evdenor.call.param.tftsbt.ITftsbTListener;
import com.evdenor.call.param.uievent.CurrentShowCallChangedData;
import com.evdenor.call.param.uievent.CurrentShowCallToMap;
import com.evdenor.call.param.uievent.UIChangedListener;
import com.evdenor.callapi.poc.PocCallListener;
import com.evdenor.callapi.poc.PocMessageListener;
import com.evdenor.callapi.poc.PocRegisterListener;
import com.evdenor.callapi.poc.PocSupplementaryListener;

import java.util.ArrayList;

public class HytCallClientListenerStub extends IHytCallSrvListener.Stub implements Handler.Callback {
    public boolean interceptPttState = false;
    public boolean appInfo = true;
    /**
     * Holds the class's simple name, used as the tag for the Log calls in handleMessage and in the
     * observers.
     */
    public final String logTag = HytCallClientListenerStub.class.getSimpleName();
    /**
     * Every list below is iterated with for-each during dispatch, so a listener that adds to or
     * removes from its own list inside a callback can make the iterator throw
     * ConcurrentModificationException. In handleMessage that exception is caught and ends delivery
     * of that one message to the rest of the list; in the observers below no catch surrounds the
     * loops.
     */
    public ArrayList<IEnsCListener> ensCListeners = new ArrayList<IEnsCListener>();
    public ArrayList<IEnsTListener> ensTListeners = new ArrayList<IEnsTListener>();
    public ArrayList<IMptListener> mptListeners = new ArrayList<IMptListener>();
    public ArrayList<ITftsbDListener> tftsbDListeners = new ArrayList<ITftsbDListener>();
    public ArrayList<ITftsbTListener> tftsbTListeners = new ArrayList<ITftsbTListener>();
    public ArrayList<IPhoneCallListener> phoneCallListeners = new ArrayList<IPhoneCallListener>();
    public ArrayList<IRoipCallListener> roipCallListeners = new ArrayList<IRoipCallListener>();
    public ArrayList<IRoipRegisterListener> roipRegisterListeners  = new ArrayList<IRoipRegisterListener>();
    public ArrayList<IRoipMsgListener> roipMsgListeners  = new ArrayList<IRoipMsgListener>();
    public ArrayList<PocCallListener> pocCallListeners = new ArrayList<PocCallListener>();
    public ArrayList<PocRegisterListener> pocRegisterListeners = new ArrayList<PocRegisterListener>();
    public ArrayList<PocMessageListener> pocMessageListeners = new ArrayList<PocMessageListener>();
    public ArrayList<PocSupplementaryListener> pocSupplementaryListeners = new ArrayList<PocSupplementaryListener>();
    public ArrayList<UINotificationListener> notificationListeners = new ArrayList<UINotificationListener>();
    public ArrayList<IAudioModeListener> audioModeListeners = new ArrayList<IAudioModeListener>();
    public ArrayList<CallRecordListener> callRecordListeners = new ArrayList<CallRecordListener>();
    public ArrayList<PhysicalPttListener> physicalPttListeners = new ArrayList<PhysicalPttListener>();
    /**
     * Fed from two places: code 7014 messages from dsp_onPhysicalPttforThirdpart, and every press
     * or release the ptt_status observer in regiPtt reports. physicalPttListeners, by contrast,
     * only receives code 7000 messages.
     */
    public ArrayList<PhysicalPttListener> physicalPttListenersForVoip = new ArrayList<PhysicalPttListener>();
    public ArrayList<UIChangedListener> uiChangedListeners = new ArrayList<UIChangedListener>();
    public ArrayList<GpsDataListener> gpsDataListeners = new ArrayList<GpsDataListener>();
    public ArrayList<EvdenorPhoneStateListener> phoneStateListeners = new ArrayList<EvdenorPhoneStateListener>();
    public ArrayList<EvdenorKeyListeners> keyListeners = new ArrayList<EvdenorKeyListeners>();
    /**
     * These key names are public static and not final. The regi methods read them through the
     * getters at registration time, so reassigning one later affects only observers registered
     * after the change.
     */
    public static String CHANNEL_KEY_DOWN = "channel_key_down";
    public static String CHANNEL_KEY_UP = "channel_key_up";
    public static String PTT_STATUS_KEY = "ptt_status";
    public static String TOP_STATUS_KEY = "top_status";
    public static String PHONE_STATUS_INCALL_KEY = "phone_status_incall";
    /**
     * Each observer field stays null until its regi method runs, and its unRegister method sets it
     * back to null. That null makes a second unRegister call a no-op and lets the regi method be
     * used again.
     */
    public ContentObserver pttObserver = null;
    public ContentObserver topKeyObserver = null;
    public ContentObserver phoneCallStateObserver = null;
    public ContentObserver rssiObserver = null;
    public ContentObserver channelKeyUpObserver = null;
    public ContentObserver channelKeyDownObserver = null;
    public ContentObserver pttModeObserver = null;

    /**
     * Target of every post from the binder methods; this object is also the handler's Callback, so
     * each posted message ends up in handleMessage.
     */
    public Handler handler;

    public HytCallClientListenerStub() {
        // Binding to the main looper moves all listener dispatch onto the UI thread, whichever
        // binder pool thread delivered the service call. The binder methods return as soon as the
        // message is queued and never wait for the listeners to run.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Codes 1000 to 1008 all go to ensCListeners in handleMessage. Single status values travel in
     * arg1 and call objects in obj.
     */
    @Override
    public void ensc_onDigitalSetupCallReply(int stateCode) {
        Message msg = handler.obtainMessage(1000);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onDigitalHangupCallReply(int stateCode) {
        Message msg = handler.obtainMessage(1001);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onDigitalCallStatusChanged(IEnsCCall call) {
        Message msg = handler.obtainMessage(1002);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onAnalogStatusNotify(IEnsCCall call) {
        Message msg = handler.obtainMessage(1003);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onAnalogEmergencyStatusNotify(IEnsCCall call) {
        Message msg = handler.obtainMessage(1004);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onEncryptStateChanged(int slotNo, int vEStatus, int eEStatus) {
        // Three ints need more than arg1 and arg2, so eEStatus is autoboxed into obj as an Integer
        // and case 1005 unboxes it with an (Integer) cast. For example, (2, 1, 0) arrives as arg1
        // 2, arg2 1 and obj Integer 0, and listeners get onEncryptStateChanged(2, 1, 0).
        Message msg = handler.obtainMessage(1005);
        msg.arg1 = slotNo;
        msg.arg2 = vEStatus;
        msg.obj = eEStatus;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onPhoneSetupCallReply(int stateCode) {
        Message msg = handler.obtainMessage(1006);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onPhoneAnswerCallReply(int stateCode) {
        Message msg = handler.obtainMessage(1007);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void ensc_onPhoneHangupCallReply(int stateCode) {
        Message msg = handler.obtainMessage(1008);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onSetupCallReply(int stateCode, int cause) {
        // Both values go into an int array rather than arg1 and arg2, and case 2000 reads them
        // back by index after a null check. For example, (3, 17) becomes {3, 17}, then
        // onSetupCallReply(3, 17).
        Message msg = handler.obtainMessage(2000);
        msg.obj = new int[] {stateCode, cause};
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onTxDemandReply(int stateCode, int cause) {
        // The remaining ensTListeners events, codes 2001 to 2007, carry their two ints in arg1 and
        // arg2, or a single object in obj.
        Message msg = handler.obtainMessage(2001);
        msg.arg1 = stateCode;
        msg.arg2 = cause;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onTxCeasedReply(int stateCode, int cause) {
        Message msg = handler.obtainMessage(2002);
        msg.arg1 = stateCode;
        msg.arg2 = cause;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onHangupCallReply(int stateCode, int cause) {
        Message msg = handler.obtainMessage(2003);
        msg.arg1 = stateCode;
        msg.arg2 = cause;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onAnswerCallReply(int stateCode, int cause) {
        Message msg = handler.obtainMessage(2004);
        msg.arg1 = stateCode;
        msg.arg2 = cause;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onCallStatusChanged(IEnsTCall call) {
        Message msg = handler.obtainMessage(2005);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onCallSetupTimeUpdate(IEnsTimerCounter timerCounter) {
        Message msg = handler.obtainMessage(2006);
        msg.obj = timerCounter;
        handler.sendMessage(msg);
    }

    @Override
    public void enst_onEncryptStateChanged(int vEStatus, int eEStatus) {
        Message msg = handler.obtainMessage(2007);
        msg.arg1 = vEStatus;
        msg.arg2 = eEStatus;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onSetupCallReply(int stateCode, byte[] origin) {
        // Codes 2100 to 2107 go to mptListeners. The byte array sits in obj, and the handler
        // passes that same array reference to every listener, so a listener that changes its
        // contents changes them for the listeners after it.
        Message msg = handler.obtainMessage(2100);
        msg.arg1 = stateCode;
        msg.obj = origin;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onTxDemandReply(int stateCode, byte[] origin) {
        Message msg = handler.obtainMessage(2101);
        msg.arg1 = stateCode;
        msg.obj = origin;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onTxCeasedReply(int stateCode, byte[] origin) {
        Message msg = handler.obtainMessage(2102);
        msg.arg1 = stateCode;
        msg.obj = origin;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onHangupCallReply(int stateCode, byte[] origin) {
        Message msg = handler.obtainMessage(2103);
        msg.arg1 = stateCode;
        msg.obj = origin;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onAnswerCallReply(int stateCode, byte[] origin) {
        Message msg = handler.obtainMessage(2104);
        msg.arg1 = stateCode;
        msg.obj = origin;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onCallStatusChanged(IMptCall call) {
        Message msg = handler.obtainMessage(2105);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onCallSetupTimeUpdate(IMptTimerCounter timerCounter) {
        Message msg = handler.obtainMessage(2106);
        msg.obj = timerCounter;
        handler.sendMessage(msg);
    }

    @Override
    public void mpt_onCallSetupFailed(int stateCode) {
        Message msg = handler.obtainMessage(2107);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onSetupCallReply(int stateCode) {
        // Codes 3000 to 3015 go to tftsbTListeners, and they do not follow the method order here:
        // the answer reply uses 3000 while the setup reply uses 3001. Each code is matched by hand
        // to a case in handleMessage, so renumbering one side without the other sends the event to
        // a different listener method.
        Message msg = handler.obtainMessage(3001);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onTxDemandReply(int stateCode) {
        Message msg = handler.obtainMessage(3006);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onTxCeaseReply(int stateCode) {
        Message msg = handler.obtainMessage(3007);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onHangupCallReply(int stateCode) {
        Message msg = handler.obtainMessage(3009);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onCallAnswerReply(int stateCode) {
        Message msg = handler.obtainMessage(3000);
        msg.arg1 = stateCode;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onCallIncoming(ITftsbTCall call) {
        Message msg = handler.obtainMessage(3002);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onCallConnect(ITftsbTCall call) {
        Message msg = handler.obtainMessage(3003);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onOutgoingCallProgressNotificaiton(ITftsbTCall call) {
        Message msg = handler.obtainMessage(3005);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onCallOutNotification(ITftsbTCall call) {
        // Code 3004 is routed in handleMessage to the listener method onCallOutReply.
        Message msg = handler.obtainMessage(3004);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onTxGranted(ITftsbTCall call) {
        Message msg = handler.obtainMessage(3008);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onCallRelease(int cause, int codecAvail, ITftsbTCall call) {
        // Cause and codecAvail fill arg1 and arg2 and the call object fills obj, so all three
        // values fit in the Message without an array.
        Message msg = handler.obtainMessage(3010);
        msg.arg1 = cause;
        msg.arg2 = codecAvail;
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onAIEIndicationAck(int remoteMuteFlag, boolean isOpen, boolean isSuccess) {
        Message msg = handler.obtainMessage(3011);
        // A Message has only two int slots, so the three values go into an int array with booleans
        // encoded as 1 or 0. For example, (4, true, false) becomes {4, 1, 0], and case 3011 turns
        // it back into onAIEIndicationAck(4, true, false) by comparing each flag with 1.
        msg.obj = new int[]{remoteMuteFlag, isOpen?1:0, isSuccess?1:0};
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onEmergencyAlarmStatusChanged(int emergencyAlarm, int emergencyCall) {
        Message msg = handler.obtainMessage(3012);
        msg.arg1 = emergencyAlarm;
        msg.arg2 = emergencyCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onPreSetupCall(ITftsbTCall call) {
        Message msg = handler.obtainMessage(3013);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onE2EEModeChanged(int callId, int state) {
        Message msg = handler.obtainMessage(3014);
        msg.arg1 = callId;
        msg.arg2 = state;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbt_onCadIndicationAck(ITftsbTCadIndication call) {
        Message msg = handler.obtainMessage(3015);
        msg.obj = call;
        handler.sendMessage(msg);
    }


    @Override
    public void tftsbd_onSetupCallReply(int successFlag) {
        // Codes 4000 to 4012 go to tftsbDListeners.
        Message msg = handler.obtainMessage(4000);
        msg.arg1 = successFlag;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onCallIncoming(ITftsbDCall tftsbDCall) {
        Message msg = handler.obtainMessage(4001);
        msg.obj = tftsbDCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onCallConnect(ITftsbDCall tftsbDCall) {
        Message msg = handler.obtainMessage(4002);
        msg.obj = tftsbDCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onCallingPartyNotification(ITftsbDCall tftsbDCall) {

        Message msg = handler.obtainMessage(4003);
        msg.obj = tftsbDCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onTxDemandReply(int status) {
        Message msg = handler.obtainMessage(4004);
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onTxCeaseReply(int status) {
        Message msg = handler.obtainMessage(4005);
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onTxCeasedNotification(int callID, int slotNo, int cuase, ITftsbDCall tftsbDCall) {
        Message msg = handler.obtainMessage(4006);
        // Four values are wrapped in one TxCeaseData object in obj. Case 4006 unpacks it through
        // mInt1, mInt2, mInt3 and mCall, and its instanceof check drops the message if obj is
        // anything else, including null.
        msg.obj = new TxCeaseData(callID, slotNo, cuase, tftsbDCall);
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onChannelStatusUpdate(int channelStatus, int currCallCount, int maxCallCount) {
        Message msg = handler.obtainMessage(4007);
        // Three ints exceed the two arg fields, so they travel as an array. For example, {1, 2, 4}
        // reaches listeners as onChannelStatusUpdate(1, 2, 4).
        msg.obj = new int[]{channelStatus, currCallCount, maxCallCount};
        handler.sendMessage(msg);

    }

    @Override
    public void tftsbd_onHangupReply(int status) {
        Message msg = handler.obtainMessage(4008);
        msg.arg1 = status;
        handler.sendMessage(msg);

    }

    @Override
    public void tftsbd_onCallRelease(ITftsbDCall tftsbDCall) {
        Message msg = handler.obtainMessage(4009);
        msg.obj = tftsbDCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onCallOutNotification(ITftsbDCall tftsbDCall) {
        Message msg = handler.obtainMessage(4010);
        msg.obj = tftsbDCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onTxGranted(ITftsbDCall tftsbDCall) {
        Message msg = handler.obtainMessage(4011);
        msg.obj = tftsbDCall;
        handler.sendMessage(msg);
    }

    @Override
    public void tftsbd_onE2EEModeChanged(int callId, int state) {
        Message msg = handler.obtainMessage(4012);
        msg.arg1 = callId;
        msg.arg2 = state;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onPhoneBind(boolean connected) {
        // Codes 5000 to 5007 go to phoneCallListeners. Booleans are encoded in arg1 as 1 or 0, and
        // the handler restores them with arg1 == 1.
        Message msg = handler.obtainMessage(5000);
        msg.arg1 = connected ? 1 : 0;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onAudioMode(int mode) {
        Message msg = handler.obtainMessage(5001);
        msg.arg1 = mode;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onMute(boolean isMute) {
        Message msg = handler.obtainMessage(5002);
        msg.arg1 = isMute ? 1 : 0;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onSupportedAudioMode(int mode) {
        Message msg = handler.obtainMessage(5003);
        msg.arg1 = mode;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onIncomingCall(IPhoneCall call) {
        Message msg = handler.obtainMessage(5004);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onCallUpdate(IPhoneCall call) {
        Message msg = handler.obtainMessage(5005);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onDisconnect(IPhoneCall call) {
        Message msg = handler.obtainMessage(5006);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void phone_onBringToForeground(boolean showCallScreen) {
        Message msg = handler.obtainMessage(5007);
        msg.arg1 = showCallScreen ? 1 : 0;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onConnected(CONNECTION_RESULT ret, String cause) {
        // Events that carry Parcelable result values and strings use a Bundle with fixed keys. The
        // keys written here ("ret", "cause") must match those read in the corresponding case; a
        // mismatched key makes getParcelable or getString return null to every listener. Code 6000
        // goes to roipRegisterListeners.
        Message msg = handler.obtainMessage(6000);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onDisconnected(CONNECTION_RESULT ret, String cause) {
        Message msg = handler.obtainMessage(6001);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onGroupAttached(String groupSsi, PROTOCOL_RESULT ret, String cause) {
        // Group events add the group identifier under "groupSsi", which the cases 6003 to 6006
        // pass as the first listener argument.
        Message msg = handler.obtainMessage(6003);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        data.putString("groupSsi", groupSsi);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onGroupDetached(String groupSsi, PROTOCOL_RESULT ret, String cause) {
        Message msg = handler.obtainMessage(6004);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        data.putString("groupSsi", groupSsi);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onDynGroupAttached(String groupSsi, PROTOCOL_RESULT ret, String cause) {
        Message msg = handler.obtainMessage(6005);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        data.putString("groupSsi", groupSsi);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onDynGroupDetached(String groupSsi, PROTOCOL_RESULT ret, String cause) {
        Message msg = handler.obtainMessage(6006);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        data.putString("groupSsi", groupSsi);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onReceivedShortData(IRoipMsgData newShortData) {
        // A single message object needs no Bundle and travels in obj to roipMsgListeners.
        Message msg = handler.obtainMessage(6007);
        msg.obj = newShortData;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onReceivedStatus(IRoipMsgStatus msgStatus, String caller) {
        Message msg = handler.obtainMessage(6008);
        Bundle data = new Bundle();
        // The status object is stored under the key "shortData", and case 6008 reads that same key
        // back before calling onReceivedStatus.
        data.putParcelable("shortData", msgStatus);
        data.putString("caller", caller);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onShortDataSent(long tmpId, SDS_RESULT resultCode, String cause) {
        // Codes 6009, 6010, 6012 and 6013 share this layout: a long temporary id, an SDS_RESULT
        // Parcelable and a cause string, each read back by the same key names.
        Message msg = handler.obtainMessage(6009);
        Bundle data = new Bundle();
        data.putLong("tmpId", tmpId);
        data.putParcelable("resultCode", resultCode);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onShortDataFailed(long tmpId, SDS_RESULT resultCode, String cause) {
        Message msg = handler.obtainMessage(6010);
        Bundle data = new Bundle();
        data.putLong("tmpId", tmpId);
        data.putParcelable("resultCode", resultCode);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onShortDataConfirmedByUser(byte resultCode, String cause) {
        Message msg = handler.obtainMessage(6011);
        Bundle data = new Bundle();
        data.putByte("resultCode", resultCode);
        // The cause string is stored under "caller", and case 6011 reads "caller" and passes it as
        // the second argument of onShortDataConfirmedByUser.
        data.putString("caller", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onStatusSent(long tmpId, SDS_RESULT resultCode, String cause) {
        Message msg = handler.obtainMessage(6012);
        Bundle data = new Bundle();
        data.putLong("tmpId", tmpId);
        data.putParcelable("resultCode", resultCode);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onStatusFailed(long tmpId, SDS_RESULT resultCode, String cause) {
        Message msg = handler.obtainMessage(6013);
        Bundle data = new Bundle();
        data.putLong("tmpId", tmpId);
        data.putParcelable("resultCode", resultCode);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onShortDataNotDelivered(byte resultCode) {
        Message msg = handler.obtainMessage(6014);
        // The byte is autoboxed to a Byte in obj, and case 6014 unboxes it with a (Byte) cast.
        msg.obj = resultCode;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallIncoming(IRoipCall roip_call) {
        // Codes 6020 to 6040 with only a call object use obj. Those that also carry a result or
        // cause use a Bundle, with the call stored under "call".
        Message msg = handler.obtainMessage(6020);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallSetup(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6021);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxGranted(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6022);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxDemandQueued(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6023);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxCeased(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6024);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxGranted2Others(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6025);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxNotGranted(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6026);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallResumed(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6027);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallEstablished(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6028);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallCanceled(IRoipCall roip_call, CC_DISCONNECT_CAUSE result) {
        Message msg = handler.obtainMessage(6029);
        Bundle data = new Bundle();
        // Storing the call with putParcelable means IRoipCall is a Parcelable; case 6029 reads it
        // back from the same key.
        data.putParcelable("call", roip_call);
        data.putParcelable("result", result);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallError(IRoipCall roip_call, CC_DISCONNECT_CAUSE result, String cause) {
        Message msg = handler.obtainMessage(6030);
        Bundle data = new Bundle();
        data.putParcelable("call", roip_call);
        data.putParcelable("result", result);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxDemanded(IRoipCall roip_call, PROTOCOL_RESULT result, String cause) {
        Message msg = handler.obtainMessage(6031);
        Bundle data = new Bundle();
        data.putParcelable("call", roip_call);
        data.putParcelable("result", result);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTxInterrupted(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6032);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCalledRinging(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6033);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallQueued(IRoipCall roip_call) {
        Message msg = handler.obtainMessage(6034);
        msg.obj = roip_call;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onCallReleased(IRoipCall roip_call, CC_DISCONNECT_CAUSE result) {
        Message msg = handler.obtainMessage(6035);
        Bundle data = new Bundle();
        data.putParcelable("call", roip_call);
        data.putParcelable("result", result);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onConnectBBIFailed(CONNECTION_RESULT ret, String cause) {
        Message msg = handler.obtainMessage(6036);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onGroupAttachFailed(String groupSsi, GROUP_ATTACH_RESULT ret, String cause) {
        Message msg = handler.obtainMessage(6037);
        Bundle data = new Bundle();
        data.putParcelable("ret", ret);
        data.putString("cause", cause);
        data.putString("groupSsi", groupSsi);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onIncomingConcatenatedSDS(IRoipMsgData roipMsgDataSDS, byte sequenceNumber, byte totalPartsOfNumber) {
        // The sequence number and total part count are stored as bytes and passed unchanged to
        // onIncomingConcatenatedSDS. Reassembly of the parts is left to the listeners.
        Message msg = handler.obtainMessage(6038);
        Bundle data = new Bundle();
        data.putParcelable("shortData", roipMsgDataSDS);
        data.putByte("sequenceNumber", sequenceNumber);
        data.putByte("totalPartsOfNumber", totalPartsOfNumber);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onReceivedEncryptedShortData(IRoipMsgData roipMsgDataSDS) {
        Message msg = handler.obtainMessage(6039);
        msg.obj = roipMsgDataSDS;
        handler.sendMessage(msg);
    }

    @Override
    public void roip_tftsb_onTftsbRoIPPendingCallSetup(IRoipCall roipCall) {
        Message msg = handler.obtainMessage(6040);
        msg.obj = roipCall;
        handler.sendMessage(msg);
    }

    @Override
    public void poc_notifyCallStateChange(IPocVoiceCall call) {
        // PoC events use two-digit codes 71 to 85, which stay clear of the four- and five-digit
        // codes of the other families.
        Message msg = handler.obtainMessage(71);
        msg.obj = call;
        handler.sendMessage(msg);
    }

    @Override
    public void poc_notifySendLocationDataRequest() {
        // Code 82 carries no payload; handleMessage calls onSendLocationDataRequest on
        // pocSupplementaryListeners.
        Message msg = handler.obtainMessage(82);
        handler.sendMessage(msg);
    }

    @Override
    public void poc_notifySendMessageResponse(SendMessageResponse sendMessageResponse) {
        Message msg = handler.obtainMessage(83);
        msg.obj = sendMessageResponse;
        handler.sendMessage(msg);
    }

    @Override
    public void poc_notifyConnectionState(int connectState,int result, String error) {
        // connectState travels in arg1, result in arg2 and the error text in obj, which case 81
        // passes to onConnectStateChanged in that order.
        Message msg = handler.obtainMessage(81);
        msg.arg1 = connectState;
        msg.arg2 = result;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    @Override
    public void poc_notifyStatusMessageReceived(IPocStatusMessage pocStatusMessage) {
        Message msg = handler.obtainMessage(85);
        msg.obj = pocStatusMessage;
        handler.sendMessage(msg);
    }

    @Override
    public void poc_notifyCallResponse(CallResponse callResponse) {
        int event = callResponse.event;

        // only call response events 72..80 are forwarded, using the event as message code
        if (event >= 72 &&
                event <= 80) {
            // The response's own event value becomes the message code, so it must land in the
            // shared 72 to 80 case block. For example, event 75 posts code 75 and reaches
            // onCallResponse, while event 81 is dropped here because the switch would otherwise
            // treat a CallResponse as a connection-state message.
            Message msg = handler.obtainMessage(event);
            msg.obj = callResponse;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void poc_notifyTextMessageReceived(IPocTextMessage pocTextMessage) {
        Message msg = handler.obtainMessage(84);
        msg.obj = pocTextMessage;
        handler.sendMessage(msg);
    }

    @Override
    public void dsp_onPhysicalPtt(boolean isPtt) {
        // Codes 7000 and 7014 both carry the pressed flag as 1 or 0 in arg1. They differ only in
        // the target list: physicalPttListeners for 7000 and physicalPttListenersForVoip for 7014.
        Message msg = handler.obtainMessage(7000);
        msg.arg1 = isPtt ? 1 : 0;
        handler.sendMessage(msg);
    }

    @Override
    public void dsp_onPhysicalPttforThirdpart(boolean isPtt) {
        Message msg = handler.obtainMessage(7014);
        msg.arg1 = isPtt ? 1 : 0;
        handler.sendMessage(msg);
    }

    @Override
    public void dsp_audio_onUnsolModeListChanged(int[] audioModeList) {
        // Codes 15001 to 15003 go to audioModeListeners. The mode list array travels in obj and
        // the handler passes the same array reference on.
        Message msg = handler.obtainMessage(15001);
        msg.obj = audioModeList;
        handler.sendMessage(msg);
    }

    @Override
    public void dsp_audio_onUnsolAudioModeChanged(int audioMode) {
        Message msg = handler.obtainMessage(15002);
        msg.arg1 = audioMode;
        handler.sendMessage(msg);
    }

    @Override
    public void dsp_audio_onSolGetAudioModeData(IAudioModeData audioModeData) {
        Message msg = handler.obtainMessage(15003);
        msg.obj = audioModeData;
        handler.sendMessage(msg);
    }

    @Override
    public void gps_onGpsData(GpsData gpsData) {
        // Code 17000 delivers the GpsData object unchanged to gpsDataListeners.
        Message msg = handler.obtainMessage(17000);
        msg.obj = gpsData;
        handler.sendMessage(msg);
    }

    @Override
    public void hyt_call_sevice_onCallListChangeonAddToCallList() {
        // Code 10022 has no payload. Its case calls onIncomingCall and then hangUp on each
        // phone-state listener, the same pair the phone_status_incall observer sends for a nonzero
        // value.
        Message msg = handler.obtainMessage(10022);
        handler.sendMessage(msg);
    }

    @Override
    public void hyt_call_onNBRssi_change(int rssi) {
        // The RSSI value travels in arg1 and reaches onNBRssiChange, the same listener method the
        // regiRssi observer calls.
        Message msg = handler.obtainMessage(10023);
        msg.arg1 = rssi;
        handler.sendMessage(msg);
    }

    @Override
    public void hyt_call_onVoipCall_setup(String number) {
        Message msg = handler.obtainMessage(10024);
        msg.obj = number;
        handler.sendMessage(msg);
    }

    @Override
    public void notification_onAttemptStartIncallUI(CallEventData eventData) {
        // Code 8000 goes to notificationListeners. The handler does not forward this wrapper
        // itself; it passes its eventData field cast to Call.
        Message msg = handler.obtainMessage(8000);
        msg.obj = eventData;
        handler.sendMessage(msg);
    }

    @Override
    public void record_solGetCallRecordingState(int state, String callId) {
        // Recording codes 11001 to 11003 and 12001 to 12002 go to callRecordListeners. Where a
        // call id is sent, it is in obj, and the listener receives it as the first argument, ahead
        // of the value that travels in arg1.
        Message msg = handler.obtainMessage(11001);
        msg.arg1 = state;
        msg.obj = callId;
        handler.sendMessage(msg);
    }

    @Override
    public void record_solGetIsCallRecorderEnabled(boolean bIsEnabled, String callId) {
        Message msg = handler.obtainMessage(11002);
        msg.arg1 = bIsEnabled ? 1 : 0;
        msg.obj = callId;
        handler.sendMessage(msg);
    }

    @Override
    public void record_solGetCallRecordingTime(ICallRecordTimeInfo timeInfo) {
        Message msg = handler.obtainMessage(11003);
        msg.obj = timeInfo;
        handler.sendMessage(msg);
    }

    @Override
    public void record_unsolOnRecordError(int errorCode, String callId) {
        Message msg = handler.obtainMessage(12001);
        msg.arg1 = errorCode;
        msg.obj = callId;
        handler.sendMessage(msg);
    }

    @Override
    public void record_unsolOnRecordState(ICallRecordTimeInfo timeInfo) {
        Message msg = handler.obtainMessage(12002);
        msg.obj = timeInfo;
        handler.sendMessage(msg);
    }


    @Override
    public void ui_currentShowCallChanged(CurrentShowCallChangedData data) {
        Message msg = handler.obtainMessage(14001);
        msg.obj = data;
        handler.sendMessage(msg);
    }

    @Override
    public void ui_callDisplayedModeChanged(String callId, int oldMode, int newMode) {
        // The old mode goes in arg1, the new mode in arg2 and the call id in obj. Case 14002
        // rebuilds the order as onCallDisplayedModeChanged(callId, oldMode, newMode).
        Message msg = handler.obtainMessage(14002);
        msg.arg1 = oldMode;
        msg.arg2 = newMode;
        msg.obj = callId;
        handler.sendMessage(msg);
    }

    @Override
    public void ui_currentShowCallToMap(CurrentShowCallToMap data) {
        Message msg = handler.obtainMessage(14004);
        // Only the mCall field is posted, not the wrapper, and case 14004 casts it to Call for
        // onCurrentShowCallToMap.
        msg.obj = data.mCall;
        handler.sendMessage(msg);
    }

    @Override
    public void thirdPartPhoneProcessCurrentCall(String phoneKey, int state) {
        // Code 18000 goes to keyListeners, with the key string in obj and the state in arg1.
        Message msg = handler.obtainMessage(18000);
        msg.arg1 = state;
        msg.obj = phoneKey;
        handler.sendMessage(msg);
    }

    @Override
    public void onKnob(int knobKey) {
        // Knob events, code 7015, go to keyListeners rather than to the PTT lists, even though
        // they sit next to the 7000-range PTT codes.
        Message msg = handler.obtainMessage(7015);
        msg.arg1 = knobKey;
        handler.sendMessage(msg);
    }

    @Override
    public void hyt_call_onVoipDefaultContact_set(String number) {
        // Code 10025 reaches onSetDefaultContact on phoneStateListeners, with a verbose log line
        // before the loop and one per listener.
        Message msg = handler.obtainMessage(10025);
        msg.obj = number;
        handler.sendMessage(msg);
    }

    /**
     * The regi methods call these getters rather than reading the static fields directly.
     */
    public static String getPttStatusKey() {
        return PTT_STATUS_KEY;
    }

    public static String getTopStatusKey() {
        return TOP_STATUS_KEY;
    }

    public static String getPhoneStatusInCallKey() {
        return PHONE_STATUS_INCALL_KEY;
    }

    /**
     * Duplicates are found with equals through contains, so adding the same listener twice keeps
     * one entry and it is notified once per event. A null listener can be added once; a dispatch
     * to it then throws, and handleMessage's catch ends that message's delivery to any listener
     * after it.
     */
    public void addNotificationListener(UINotificationListener listener) {
        if (!notificationListeners.contains(listener)) {
            notificationListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops the first entry equal to the listener and does nothing if none is
     * present; the boolean result is not used.
     */
    public void removeNotificationListener(UINotificationListener listener) {
        notificationListeners.remove(listener);
    }

    /**
     * The add and remove pairs below follow the same pattern: add only when absent, remove the
     * first equal entry.
     */
    public void addEnsCListener(IEnsCListener listener) {
        if (!ensCListeners.contains(listener)) {
            ensCListeners.add(listener);
        }
    }

    public void removeEnsCListener(IEnsCListener listener) {
        ensCListeners.remove(listener);
    }

    public void addEnsTListener(IEnsTListener listener) {
        if (!ensTListeners.contains(listener)) {
            ensTListeners.add(listener);
        }
    }

    public void removeEnsTListener(IEnsTListener listener) {
        ensTListeners.remove(listener);
    }

    public void addMptListener(IMptListener listener) {
        if (!mptListeners.contains(listener)) {
            mptListeners.add(listener);
        }
    }

    public void removeMptListener(IMptListener listener) {
        mptListeners.remove(listener);
    }

    public void addTftsbDListener(ITftsbDListener listener) {
        if (!tftsbDListeners.contains(listener)) {
            tftsbDListeners.add(listener);
        }
    }

    public void removeTftsbDListener(ITftsbDListener listener) {
        tftsbDListeners.remove(listener);
    }

    public void addTftsbTListener(ITftsbTListener listener) {
        if (!tftsbTListeners.contains(listener)) {
            tftsbTListeners.add(listener);
        }
    }

    public void removeTftsbTListener(ITftsbTListener listener) {
        tftsbTListeners.remove(listener);
    }

    public void addPhoneCallListener(IPhoneCallListener listener) {
        if (!phoneCallListeners.contains(listener)) {
            phoneCallListeners.add(listener);
        }
    }

    public void removePhoneCallListener(IPhoneCallListener listener) {
        phoneCallListeners.remove(listener);
    }

    public void addAudioModeListener(IAudioModeListener listener) {
        if (!audioModeListeners.contains(listener)) {
            audioModeListeners.add(listener);
        }
    }

    public void removeAudioModeListener(IAudioModeListener listener) {
        audioModeListeners.remove(listener);
    }

    public void addCallRecordListener(CallRecordListener listener) {
        if (!callRecordListeners.contains(listener)) {
            callRecordListeners.add(listener);
        }
    }

    public void removeCallRecordListener(CallRecordListener listener) {
        callRecordListeners.remove(listener);
    }

    public void addRoipCallListener(IRoipCallListener listener) {
        if (!roipCallListeners.contains(listener)) {
            roipCallListeners.add(listener);
        }
    }

    public void removeRoipCallListener(IRoipCallListener listener) {
        roipCallListeners.remove(listener);
    }

    public void addRoipRegisterListener(IRoipRegisterListener listener) {
        if (!roipRegisterListeners.contains(listener)) {
            roipRegisterListeners.add(listener);
        }
    }

    public void removeRoipRegisterListener(IRoipRegisterListener listener) {
        roipRegisterListeners.remove(listener);
    }

    public void addRoipMsgListener(IRoipMsgListener listener) {
        if (!roipMsgListeners.contains(listener)) {
            roipMsgListeners.add(listener);
        }
    }

    public void removeRoipMsgListener(IRoipMsgListener listener) {
        roipMsgListeners.remove(listener);
    }

    public void addPocCallListener(PocCallListener listener) {
        if (!pocCallListeners.contains(listener)) {
            pocCallListeners.add(listener);
        }
    }

    public void removePocCallListener(PocCallListener listener) {
        pocCallListeners.remove(listener);
    }

    public void addPocRegisterListener(PocRegisterListener listener) {
        if (!pocRegisterListeners.contains(listener)) {
            pocRegisterListeners.add(listener);
        }
    }

    public void removePocRegisterListener(PocRegisterListener listener) {
        pocRegisterListeners.remove(listener);
    }

    public void addPhysicalPttListener(PhysicalPttListener listener) {
        if (!physicalPttListeners.contains(listener)) {
            physicalPttListeners.add(listener);
        }
    }

    public void removePhysicalPttListener(PhysicalPttListener listener) {
        physicalPttListeners.remove(listener);
    }

    /**
     * Feeds the separate VoIP PTT list, which both code 7014 and the regiPtt observer notify.
     */
    public void addPhysicalPttListenerforVoip(PhysicalPttListener listener) {
        if (!physicalPttListenersForVoip.contains(listener)) {
            physicalPttListenersForVoip.add(listener);
        }
    }

    public void removePhysicalPttListenerforVoip(PhysicalPttListener listener) {
        physicalPttListenersForVoip.remove(listener);
    }

    public void addEvdenorKeyListeners(EvdenorKeyListeners listeners){
        if(!keyListeners.contains(listeners)){
            keyListeners.add(listeners);
        }
    }

    /**
     * Removes the listener only if contains finds it; the effect matches a plain remove.
     */
    public void removeEvdenorKeyListeners(EvdenorKeyListeners listeners){
        if(keyListeners.contains(listeners)){
            keyListeners.remove(listeners);
        }
    }

    public void addPocMessageListener(PocMessageListener listener) {
        if (!pocMessageListeners.contains(listener)) {
            pocMessageListeners.add(listener);
        }
    }

    public void removePocMessageListener(PocMessageListener listener) {
        pocMessageListeners.remove(listener);
    }

    public void addPocSupplementaryListener(PocSupplementaryListener listener) {
        if (!pocSupplementaryListeners.contains(listener)) {
            pocSupplementaryListeners.add(listener);
        }
    }

    public void removePocSupplementaryListener(PocSupplementaryListener listener) {
        pocSupplementaryListeners.remove(listener);
    }

    public void addUIChangedListener(UIChangedListener listener) {
        if (!uiChangedListeners.contains(listener)) {
            uiChangedListeners.add(listener);
        }
    }

    public void removeUIChangedListener(UIChangedListener listener) {
        uiChangedListeners.remove(listener);
    }

    public void addGpsDataListener(GpsDataListener listener) {
        if (!gpsDataListeners.contains(listener)) {
            gpsDataListeners.add(listener);
        }
    }

    public void removeGpsDataListener(GpsDataListener listener) {
        gpsDataListeners.remove(listener);
    }

    /**
     * Phone-state listeners are notified from handleMessage and from every observer registered by
     * the regi methods below.
     */
    public void addEvdenorPhoneStateListener(EvdenorPhoneStateListener listener) {
        if (!phoneStateListeners.contains(listener)) {
            phoneStateListeners.add(listener);
        }
    }

    public void removeEvdenorPhoneStateListener(EvdenorPhoneStateListener listener) {
        if (phoneStateListeners.contains(listener)) {
            phoneStateListeners.remove(listener);
        }
    }
    public void setInterceptPttState(boolean state) {
        interceptPttState = state;
    }

    public void setAppInfo(boolean info) {
        appInfo = info;
    }

    public boolean getinterceptPttState() {
        return interceptPttState;
    }

    public boolean getAppInfo() {
        return appInfo;
    }


    // Runs on the main looper and dispatches the binder callbacks queued above to the registered listeners.
    @Override
    public boolean handleMessage(Message msg) {
        // Every message is logged before dispatch. obj is printed through its toString, so arrays
        // appear as a type and hash rather than their contents.
        Log.d(logTag, "SDK handleMessage, what=" + msg.what
                + ", arg1=" + msg.arg1
                + ", arg2=" + msg.arg2
                + ", obj=" + msg.obj
        );

        // The try wraps the whole switch. A ClassCastException from a wrong obj type or any
        // exception thrown by a listener is printed and ends this message's delivery, but the
        // handler keeps processing later messages.
        try {
            // Each case picks exactly one listener list by code, and codes with no case fall
            // through to default and are dropped silently.
            switch (msg.what) {

                case 1000:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onDigitalSetupCallReply(msg.arg1);
                    }
                    break;
                case 1001:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onDigitalHangupCallReply(msg.arg1);
                    }
                    break;
                case 1002:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onDigitalCallStatusChanged((IEnsCCall) msg.obj);
                    }
                    break;
                case 1003:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onAnalogStatusNotify((IEnsCCall) msg.obj);
                    }
                    break;
                case 1004:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onAnalogEmergencyStatusNotify((IEnsCCall) msg.obj);
                    }
                    break;
                case 1005:
                    for (IEnsCListener listener : ensCListeners) {
                        // Reverses the autoboxing done in ensc_onEncryptStateChanged; the obj must
                        // hold an Integer or the cast throws.
                        listener.onEncryptStateChanged(msg.arg1, msg.arg2, (Integer) msg.obj);
                    }
                    break;
                case 1006:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onPhoneCallSetupReply(msg.arg1);
                    }
                    break;
                case 1007:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onPhoneCallAnswerReply(msg.arg1);
                    }
                    break;
                case 1008:
                    for (IEnsCListener listener : ensCListeners) {
                        listener.onPhoneCallHangupReply(msg.arg1);
                    }
                    break;


                case 2000:
                    // Guards the array read. A null obj skips the listeners entirely instead of
                    // throwing inside the loop.
                    if (msg.obj != null) {
                        int[] arg = (int[]) msg.obj;

                        for (IEnsTListener listener : ensTListeners) {
                            listener.onSetupCallReply(arg[0], arg[1]);
                        }
                    }
                    break;
                case 2001:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onTxDemandReply(msg.arg1, msg.arg2);
                    }
                    break;
                case 2002:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onTxCeasedReply(msg.arg1, msg.arg2);
                    }
                    break;
                case 2003:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onHangupCallReply(msg.arg1, msg.arg2);
                    }
                    break;
                case 2004:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onAnswerCallReply(msg.arg1, msg.arg2);
                    }
                    break;
                case 2005:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onCallStatusChanged((IEnsTCall) msg.obj);
                    }
                    break;
                case 2006:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onCallSetupTimeUpdate((IEnsTimerCounter) msg.obj);
                    }
                    break;
                case 2007:
                    for (IEnsTListener listener : ensTListeners) {
                        listener.onEncryptStateChanged(msg.arg1, msg.arg2);
                    }
                    break;


                case 2100:
                    for (IMptListener listener : mptListeners) {
                        listener.onSetupCallReply(msg.arg1, (byte[]) msg.obj);
                    }
                    break;
                case 2101:
                    for (IMptListener listener : mptListeners) {
                        listener.onTxDemandReply(msg.arg1, (byte[]) msg.obj);
                    }
                    break;
                case 2102:
                    for (IMptListener listener : mptListeners) {
                        listener.onTxCeasedReply(msg.arg1, (byte[]) msg.obj);
                    }
                    break;
                case 2103:
                    for (IMptListener listener : mptListeners) {
                        listener.onHangupCallReply(msg.arg1, (byte[]) msg.obj);
                    }
                    break;
                case 2104:
                    for (IMptListener listener : mptListeners) {
                        listener.onAnswerCallReply(msg.arg1, (byte[]) msg.obj);
                    }
                    break;
                case 2105:
                    for (IMptListener listener : mptListeners) {
                        listener.onCallStatusChanged((IMptCall) msg.obj);
                    }
                    break;
                case 2106:
                    for (IMptListener listener : mptListeners) {
                        listener.onCallSetupTimeUpdate((IMptTimerCounter) msg.obj);
                    }
                    break;
                case 2107:
                    for (IMptListener listener : mptListeners) {
                        listener.onCallSetupFailed(msg.arg1);
                    }
                    break;


                case 3001:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onSetupCallReply(msg.arg1);
                    }
                    break;
                case 3006:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onTxDemandReply(msg.arg1);
                    }
                    break;
                case 3007:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onTxCeaseReply(msg.arg1);
                    }
                    break;
                case 3009:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onHangupCallReply(msg.arg1);
                    }
                    break;
                case 3000:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onCallAnswerReply(msg.arg1);
                    }
                    break;
                case 3002:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onCallIncoming((ITftsbTCall) msg.obj);
                    }
                    break;
                case 3003:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onCallConnect((ITftsbTCall) msg.obj);
                    }
                    break;
                case 3005:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onOutgoingCallProgressNotificaiton((ITftsbTCall) msg.obj);
                    }
                    break;
                case 3004:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onCallOutReply((ITftsbTCall) msg.obj);
                    }
                    break;
                case 3008:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onTxGranted((ITftsbTCall) msg.obj);
                    }
                    break;
                case 3010:
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onCallRelease(msg.arg1, msg.arg2, (ITftsbTCall) msg.obj);
                    }
                    break;
                case 3011: {
                    int[] listenerParams = (int[]) msg.obj;
                    for (ITftsbTListener listener : tftsbTListeners) {
                        // Turns the 1 or 0 flags back into booleans; any value other than 1
                        // becomes false.
                        listener.onAIEIndicationAck(listenerParams[0], listenerParams[1] == 1, listenerParams[2] == 1);
                    }
                }
                break;
                case 3012: {
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onEmergencyAlarmStatusChanged(msg.arg1, msg.arg2);
                    }
                }
                break;
                case 3013: {
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onPreSetupCall((ITftsbTCall) msg.obj);
                    }
                }
                break;
                case 3014: {
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onE2EEModeChanged(msg.arg1, msg.arg2);
                    }
                }
                break;
                case 3015: {
                    for (ITftsbTListener listener : tftsbTListeners) {
                        listener.onCadIndicationAck((ITftsbTCadIndication) msg.obj);
                    }
                }
                break;


                case 4000:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onSetupCallReply(msg.arg1);
                    }
                    break;
                case 4001:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onCallIncoming((ITftsbDCall) msg.obj);
                    }
                    break;
                case 4002:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onCallConnect((ITftsbDCall) msg.obj);
                    }
                    break;
                case 4003:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onCallingPartyNotification((ITftsbDCall) msg.obj);
                    }
                    break;
                case 4004:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onTxDemandReply(msg.arg1);
                    }
                    break;
                case 4005:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onTxCeaseReply(msg.arg1);
                    }
                    break;
                case 4006:
                    // Also filters out null, since instanceof is false for null.
                    if (msg.obj instanceof TxCeaseData) {
                        TxCeaseData txCeaseData = (TxCeaseData) msg.obj;
                        for (ITftsbDListener listener : tftsbDListeners) {
                            listener.onTxCeasedNotification(txCeaseData.mInt1, txCeaseData.mInt2, txCeaseData.mInt3, txCeaseData.mCall);
                        }
                    }
                    break;
                case 4007:
                    // Indexes 0 to 2 match the order the values were packed in
                    // tftsbd_onChannelStatusUpdate.
                    if (msg.obj != null) {
                        int[] channelStatus = (int[]) msg.obj;
                        for (ITftsbDListener listener : tftsbDListeners) {
                            listener.onChannelStatusUpdate(channelStatus[0], channelStatus[1], channelStatus[2]);
                        }
                    }
                    break;
                case 4008:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onHangupReply(msg.arg1);
                    }
                    break;
                case 4009:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onCallRelease((ITftsbDCall) msg.obj);
                    }
                    break;
                case 4010:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onCallOutNotification((ITftsbDCall) msg.obj);
                    }
                    break;
                case 4011:
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onTxGranted((ITftsbDCall) msg.obj);
                    }
                    break;

                case 4012: {
                    for (ITftsbDListener listener : tftsbDListeners) {
                        listener.onE2EEModeChanged(msg.arg1, msg.arg2);
                    }
                }
                break;


                case 5000:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onPhoneBind(msg.arg1 == 1);
                    }
                    break;
                case 5001:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onAudioMode(msg.arg1);
                    }
                    break;
                case 5002:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onMute(msg.arg1 == 1);
                    }
                    break;
                case 5003:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onSupportedAudioMode(msg.arg1);
                    }
                    break;
                case 5004:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onIncomingCall((IPhoneCall) msg.obj);
                    }
                    break;
                case 5005:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onCallUpdate((IPhoneCall) msg.obj);
                    }
                    break;
                case 5006:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onDisconnect((IPhoneCall) msg.obj);
                    }
                    break;
                case 5007:
                    for (IPhoneCallListener listener : phoneCallListeners) {
                        listener.onBringToForeground(msg.arg1 == 1);
                    }
                    break;


                // The braces give this case its own Bundle local, which goes out of scope before
                // case 6003 declares another one.
                case 6000: {
                    Bundle data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onConnected((CONNECTION_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                }
                break;
                case 6036: {
                    Bundle data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onConnectBBIFailed((CONNECTION_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                }
                break;

                case 6001: {
                    Bundle data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onDisconnected((CONNECTION_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                }
                break;
                case 6003:
                    // Declared without braces, this local's scope runs to the end of the switch.
                    // The later cases therefore assign data instead of declaring it, and moving or
                    // bracing this case requires declarations in those cases.
                    Bundle data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onGroupAttached(data.getString("groupSsi"), (PROTOCOL_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                    break;

                case 6037:
                    // Reuses the data variable declared in case 6003; it is reassigned from this
                    // message before use.
                    data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onGroupAttachFailed(data.getString("groupSsi"), (GROUP_ATTACH_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                    break;

                case 6004:
                    data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onGroupDetached(data.getString("groupSsi"), (PROTOCOL_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                    break;
                case 6005:
                    data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onDynGroupAttached(data.getString("groupSsi"), (PROTOCOL_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                    break;
                case 6006:
                    data = msg.getData();
                    for (IRoipRegisterListener listener : roipRegisterListeners) {
                        listener.onDynGroupDetached(data.getString("groupSsi"), (PROTOCOL_RESULT) data.getParcelable("ret"), data.getString("cause"));
                    }
                    break;
                case 6007:
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onReceivedShortData((IRoipMsgData) msg.obj);
                    }
                    break;
                case 6008:
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        // Reads the status back from "shortData", the key
                        // roip_tftsb_onReceivedStatus wrote.
                        listener.onReceivedStatus((IRoipMsgStatus) data.getParcelable("shortData"), data.getString("caller"));
                    }
                    break;
                case 6009:
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onShortDataSent(data.getLong("tmpId"), (SDS_RESULT) data.getParcelable("resultCode"), data.getString("cause"));
                    }
                    break;
                case 6010:
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onShortDataFailed(data.getLong("tmpId"), (SDS_RESULT) data.getParcelable("resultCode"), data.getString("cause"));
                    }
                    break;
                case 6011:
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        // The "caller" value here is the cause string stored by
                        // roip_tftsb_onShortDataConfirmedByUser.
                        listener.onShortDataConfirmedByUser(data.getByte("resultCode"), data.getString("caller"));
                    }
                    break;
                case 6012:
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onStatusSent(data.getLong("tmpId"), (SDS_RESULT) data.getParcelable("resultCode"), data.getString("cause"));
                    }
                    break;
                case 6013:
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onStatusFailed(data.getLong("tmpId"), (SDS_RESULT) data.getParcelable("resultCode"), data.getString("cause"));
                    }
                    break;
                case 6014:
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        // Unboxing a null obj here would throw, which the surrounding catch would
                        // swallow.
                        listener.onShortDataNotDelivered((Byte) msg.obj);
                    }
                    break;
                case 6020:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallIncoming((IRoipCall) msg.obj);
                    }
                    break;
                case 6021:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallSetup((IRoipCall) msg.obj);
                    }
                    break;
                case 6022:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxGranted((IRoipCall) msg.obj);
                    }
                    break;
                case 6023:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxDemandQueued((IRoipCall) msg.obj);
                    }
                    break;
                case 6024:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxCeased((IRoipCall) msg.obj);
                    }
                    break;
                case 6025:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxGranted2Others((IRoipCall) msg.obj);
                    }
                    break;
                case 6026:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxNotGranted((IRoipCall) msg.obj);
                    }
                    break;
                case 6027:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallResumed((IRoipCall) msg.obj);
                    }
                    break;
                case 6028:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallEstablished((IRoipCall) msg.obj);
                    }
                    break;
                case 6029: {
                    data = msg.getData();
                    for (IRoipCallListener listener : roipCallListeners) {
                        // Both the call and the disconnect cause come from the Bundle, not from
                        // obj, for codes 6029, 6030, 6031 and 6035.
                        listener.onCallCanceled((IRoipCall) data.getParcelable("call"), (CC_DISCONNECT_CAUSE) data.getParcelable("result"));
                    }
                }
                break;
                case 6030: {
                    data = msg.getData();
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallError((IRoipCall) data.getParcelable("call"), (CC_DISCONNECT_CAUSE) data.getParcelable("result"), data.getString("cause"));
                    }
                }
                break;
                case 6031:
                    data = msg.getData();
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxDemanded((IRoipCall) data.getParcelable("call"), (PROTOCOL_RESULT) data.getParcelable("result"), data.getString("cause"));
                    }
                    break;
                case 6032:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTxInterrupted((IRoipCall) msg.obj);
                    }
                    break;
                case 6033:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCalledRinging((IRoipCall) msg.obj);
                    }
                    break;
                case 6034:
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallQueued((IRoipCall) msg.obj);
                    }
                    break;
                case 6035: {
                    data = msg.getData();
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onCallReleased((IRoipCall) data.getParcelable("call"), (CC_DISCONNECT_CAUSE) data.getParcelable("result"));
                    }
                }
                break;
                case 6038: {
                    data = msg.getData();
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        // The sequence number and total count are read back as bytes under the
                        // keys written by roip_tftsb_onIncomingConcatenatedSDS.
                        listener.onIncomingConcatenatedSDS((IRoipMsgData) data.getParcelable("shortData"), data.getByte("sequenceNumber"), data.getByte("totalPartsOfNumber"));
                    }
                }
                break;
                case 6039: {
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onReceivedEncryptedShortData((IRoipMsgData) msg.obj);
                    }
                }
                break;
                case 6040: {
                    for (IRoipCallListener listener : roipCallListeners) {
                        listener.onTftsbRoIPPendingCallSetup((IRoipCall) msg.obj);
                    }
                }
                break;
                case 6041: {
                    for (IRoipMsgListener listener : roipMsgListeners) {
                        listener.onPrepareMessageForEncryption((byte[]) msg.obj);
                    }
                }
                break;
                case 15001: {
                    for (IAudioModeListener listener : audioModeListeners) {
                        listener.onUnsolModeListChanged((int[]) msg.obj);
                    }
                }
                break;
                case 15002: {
                    for (IAudioModeListener listener : audioModeListeners) {
                        listener.onUnsolAudioModeChanged(msg.arg1);
                    }
                }
                break;
                case 15003: {
                    for (IAudioModeListener listener : audioModeListeners) {
                        listener.onSolGetAudioModeData((IAudioModeData) msg.obj);
                    }
                }
                break;
                case 8000: {
                    CallEventData eventData = (CallEventData) msg.obj;
                    for (UINotificationListener listener : notificationListeners) {
                        // The listener receives the inner eventData field cast to Call, not the
                        // CallEventData wrapper.
                        listener.onAttemptStartIncallUI((Call) eventData.eventData);
                    }
                }
                break;

                // Codes 72 to 80 share one block, and poc_notifyCallResponse posts only events in
                // that range, so every CallResponse reaches onCallResponse whatever its event
                // value within the range.
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80: {
                    for (PocCallListener listener : pocCallListeners) {
                        listener.onCallResponse((CallResponse) msg.obj);
                    }
                }
                break;
                // State-change codes 70 and 71 share one block that casts obj to IPocVoiceCall.
                case 70:
                case 71: {
                    for (PocCallListener listener : pocCallListeners) {
                        listener.onCallStateChanged((IPocVoiceCall) msg.obj);
                    }
                }
                break;
                // Passes connectState, result and error in the order poc_notifyConnectionState
                // stored them.
                case 81: {
                    for (PocRegisterListener listener : pocRegisterListeners) {
                        listener.onConnectStateChanged(msg.arg1, msg.arg2, (String) msg.obj);
                    }
                }
                break;
                case 83: {
                    for (PocMessageListener listener : pocMessageListeners) {
                        listener.onSendMessageResponse((SendMessageResponse) msg.obj);
                    }
                }
                break;
                case 84: {
                    for (PocMessageListener listener : pocMessageListeners) {
                        listener.onTextMessageReceived((IPocTextMessage) msg.obj);
                    }
                }
                break;
                case 85: {
                    for (PocMessageListener listener : pocMessageListeners) {
                        listener.onStatusMessageReceived((IPocStatusMessage) msg.obj);
                    }
                }
                break;
                // Has no payload; the listener is only told that a location request arrived.
                case 82: {
                    for (PocSupplementaryListener listener : pocSupplementaryListeners) {
                        listener.onSendLocationDataRequest();
                    }
                }
                break;

                case 7000:
                    // arg1 is 1 for pressed and 0 for released, as encoded in dsp_onPhysicalPtt.
                    for (PhysicalPttListener listener : physicalPttListeners) {
                        listener.onPhysicalPtt(msg.arg1 == 1);
                    }
                    break;
                // The third-party state goes to the listeners a non-system app added.
                case 7014:
                    for (PhysicalPttListener listener : physicalPttListenersForVoip) {
                        listener.onPhysicalPtt(msg.arg1 == 1);
                    }
                    break;

                case 17000:
                    for (GpsDataListener listener : gpsDataListeners) {
                        listener.onGpsData((GpsData) msg.obj);
                    }
                    break;
                case 10022:
                    // Calls both methods on each listener in turn, so one listener sees
                    // onIncomingCall and hangUp before the next listener sees either.
                    for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                        uis.onIncomingCall();
                        uis.hangUp();
                    }
                    break;
                case 10023:
                    for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                        uis.onNBRssiChange(msg.arg1);
                    }
                    break;
                case 18000:
                    for(EvdenorKeyListeners listeners:keyListeners){
                        listeners.thirdPartPhoneProcessCurrentCall((String)msg.obj,msg.arg1);
                    }
                    break;
                case 7015:
                    for(EvdenorKeyListeners uis : keyListeners){
                        uis.onKnob(msg.arg1);
                    }
                    break;
                case 10024:
                    for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                        uis.onNewCallSetup((String) msg.obj);
                    }
                    break;
                case 14001: {
                    // Splits the wrapper into its oldCall and newCall fields for
                    // onCurrentShowCallChanged.
                    CurrentShowCallChangedData showCallData = (CurrentShowCallChangedData) msg.obj;
                    for (UIChangedListener listener : uiChangedListeners) {
                        listener.onCurrentShowCallChanged(showCallData.oldCall, showCallData.newCall);
                    }
                }
                break;
                case 14004: {
                    for (UIChangedListener listener : uiChangedListeners) {
                        listener.onCurrentShowCallToMap((Call) msg.obj);
                    }
                }
                break;
                case 14002: {
                    for (UIChangedListener listener : uiChangedListeners) {
                        listener.onCallDisplayedModeChanged((String) msg.obj, msg.arg1, msg.arg2);
                    }
                }
                break;
                case 10025:
                    Log.v(logTag, "HYT_CALL_SEVICE_onVoipDefaultContactSet " + phoneStateListeners);
                    for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                        Log.v(logTag, "onVoipDefaultContactSet" + (String)msg.obj);
                        uis.onSetDefaultContact((String) msg.obj);
                    }
                    break;
                case 11002: {
                    // Converts the 1 or 0 flag back to a boolean and swaps the argument order, so
                    // the listener receives the call id first.
                    boolean bIsEnabled = msg.arg1 == 1;
                    String callId = (String) msg.obj;
                    for (CallRecordListener listener : callRecordListeners) {
                        listener.onGetIsCallRecorderEnabled(callId, bIsEnabled);
                    }
                }
                break;

                case 11001: {
                    int recordState = msg.arg1;
                    String callId = (String) msg.obj;
                    for (CallRecordListener listener : callRecordListeners) {
                        listener.onGetCallRecordingState(callId, recordState);
                    }
                }
                break;

                case 11003: {
                    ICallRecordTimeInfo timeInfo = (ICallRecordTimeInfo) msg.obj;
                    for (CallRecordListener listener : callRecordListeners) {
                        listener.onGetCallRecordingTime(timeInfo);
                    }
                }
                break;

                case 12001: {
                    int nErrorCode = msg.arg1;
                    String callId = (String) msg.obj;
                    for (CallRecordListener listener : callRecordListeners) {
                        listener.onRecordError(callId, nErrorCode);
                    }
                }
                break;

                case 12002: {
                    ICallRecordTimeInfo timeInfo = (ICallRecordTimeInfo) msg.obj;
                    for (CallRecordListener listener : callRecordListeners) {
                        // Unpacks the time info into its call id, recording time and record state
                        // fields for onRecordState; case 11003 passes the object whole instead.
                        listener.onRecordState(timeInfo.mCallId, timeInfo.mRecordingTime, timeInfo.mRecordState);
                    }
                }
                break;
                default:
                    break;

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returning true tells the Handler the message is handled, so its own handleMessage is not
        // called, even for unknown codes or after a caught exception.
        return true;
    }


    /*=================pttregister====================*/
    public void regiPtt(final Context context) {
        // The no-argument Handler binds to the calling thread's Looper, so regiPtt must run on a
        // thread that has one or the constructor throws, and onChange runs on that thread. Calling
        // regiPtt again without unRegisterPtt overwrites the field while the earlier observer
        // stays registered.
        pttObserver = new ContentObserver(new Handler()) {
            public boolean dualMode = false;
            // These fields live on the observer, so they keep their values between onChange calls.
            // pttStatus starts at -1, which the gate below treats as no valid state.
            public int pttStatus = -1;
            public boolean pttPressed = false;
            @Override
            public void onChange(boolean selfChange) {
                try {
                    // If ptt_status is missing, getInt throws before dualMode is read, so both
                    // fields keep their previous values and the listeners may be told the last
                    // known state again.
                    pttStatus = Settings.System.getInt(
                            context.getContentResolver(), getPttStatusKey());
                    // Dual mode is on only when ptt_for_voip equals 2; a missing setting defaults
                    // to 0, which reads as off.
                    dualMode = Settings.System.getInt(context.getContentResolver(),"ptt_for_voip",0)==2;
                    Log.v("newFeature", "onChange ; dual = " + dualMode);
                } catch (Settings.SettingNotFoundException e) {
                    Log.e(logTag, "ptt_status error");
                }
                // Only values 0 and 1 are accepted, except that any value is let through while the
                // key is held so a release is not lost. For example, 1 reports pressed; a
                // following 5 reports released because 5 is not 1; a further 5 is ignored.
                // Repeated 0 values are not deduplicated and report released each time.
                if (pttStatus != 1 && pttStatus != 0 && !pttPressed) {
                    return;
                }
                pttPressed = (pttStatus == 1);
                for (PhysicalPttListener listener : physicalPttListenersForVoip) {
                    listener.onPhysicalPtt(pttPressed);
                }
                // Each phone-state and key listener gets both onPTT overloads, first without and
                // then with the dual-mode flag.
                for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                    uis.onPTT(pttPressed);
                    uis.onPTT(pttPressed,dualMode);
                }
                for(EvdenorKeyListeners listeners:keyListeners){
                    listeners.onPTT(pttPressed);
                    listeners.onPTT(pttPressed,dualMode);
                }
            }
        };
        // notifyForDescendants is true, so changes to URIs under the ptt_status setting URI also
        // trigger onChange.
        context.getContentResolver()
                .registerContentObserver(
                        Settings.System.getUriFor(getPttStatusKey()), true,
                        pttObserver);
    }

    /*=================topkeyregister====================*/
    public void regiTopKey(final Context context) {
        // Uses the calling thread's Looper like regiPtt and has the same need for a Looper on that
        // thread.
        topKeyObserver = new ContentObserver(new Handler()) {
            public boolean topPressed = false;

            @Override
            public void onChange(boolean selfChange) {
                // Unlike regiPtt, a missing top_status setting returns immediately, so no listener
                // is notified and topPressed is unchanged.
                int topStatus = 0;
                try {
                    topStatus = Settings.System.getInt(
                            context.getContentResolver(), getTopStatusKey());
                } catch (Settings.SettingNotFoundException e) {
                    Log.e(logTag, "top_status error");
                    return;
                }
                // The snapshot keeps the default case consistent across listeners and both loops.
                // Without it, the first listener's release would clear topPressed and every later
                // listener would miss its onTopButton(false).
                final boolean wasPressed = topPressed;
                for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                    switch (topStatus) {
                        // Status 0 reports a short click and a release, 1 a press, 2 a long click
                        // without changing the pressed state, and 3 a release alone.
                        case 0:
                            uis.onTopButtonShortClick();
                            uis.onTopButton(false);
                            topPressed = false;
                            break;
                        case 1:
                            uis.onTopButton(true);
                            topPressed = true;
                            break;
                        case 2:
                            uis.onTopButtonLongClick();
                            break;
                        case 3:
                            uis.onTopButton(false);
                            topPressed = false;
                            break;
                        // Any other value only releases a held key. For example, status 1 then 9
                        // gives each listener onTopButton(true) then onTopButton(false), while 9
                        // with the key already released sends nothing.
                        default:
                            if (wasPressed) {
                                uis.onTopButton(false);
                                topPressed = false;
                            }
                            break;
                    }
                }
                // Key listeners get the same mapping. topPressed is written again with the same
                // values, and it only changes inside these loops, so with no listeners registered
                // in either list the pressed state is not tracked.
                for(EvdenorKeyListeners listeners:keyListeners){
                    switch (topStatus) {
                        case 0:

                            listeners.onTopButtonShortClick();
                            listeners.onTopButton(false);
                            topPressed = false;

                            break;
                        case 1:
                            listeners.onTopButton(true);
                            topPressed = true;
                            break;
                        case 2:
                            listeners.onTopButtonLongClick();
                            break;
                        case 3:
                            listeners.onTopButton(false);
                            topPressed = false;
                            break;
                        default:
                            if (wasPressed) {
                                listeners.onTopButton(false);
                                topPressed = false;
                            }
                            break;
                    }
                }

            }
        };
        context.getContentResolver()
                .registerContentObserver(
                        Settings.System.getUriFor(getTopStatusKey()), true,
                        topKeyObserver);
    }

    public void regiPhoneCallState(final Context context) {
        // Uses the calling thread's Looper like the other regi methods built on new Handler().
        phoneCallStateObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                int phoneCallState = 0;
                try {
                    phoneCallState = Settings.System.getInt(
                            context.getContentResolver(),
                            getPhoneStatusInCallKey());
                } catch (Settings.SettingNotFoundException e) {
                    Log.e(logTag, "phone_status_incall error");
                }
                // A missing phone_status_incall setting leaves the default 0, which reports
                // onCallEnd. Any nonzero value reports onIncomingCall followed by hangUp, like
                // code 10022.
                if (phoneCallState == 0) {
                    for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                        uis.onCallEnd();
                    }
                } else {
                    for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                        uis.onIncomingCall();
                        uis.hangUp();
                    }
                }
            }
        };
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(getPhoneStatusInCallKey()), true,
                phoneCallStateObserver);
    }

    public void regiRssi(final Context context) {
        // Uses the calling thread's Looper like the other regi methods built on new Handler().
        rssiObserver = new ContentObserver((new Handler())) {
            @Override
            public void onChange(boolean selfChange) {
                // The setting is read again for each listener. If it is missing, the exception is
                // printed and that listener is skipped, and the loop goes on to the next one.
                for (EvdenorPhoneStateListener uis : phoneStateListeners) {
                    try {
                        uis.onNBRssiChange(Settings.System.getInt(
                                context.getContentResolver(),
                                "HYT_CALL_SEVICE_onNBRssiChange"));
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("HYT_CALL_SEVICE_onNBRssiChange"),true,rssiObserver);
    }
    /**
     * Both observers ignore the setting values. Any change notification on channel_key_up reports
     * onChannelButtonChanged(true) and any on channel_key_down reports false. Unlike the other
     * regi methods, these run on the main looper whatever thread calls registerChannelKey.
     */
    public void registerChannelKey(final Context context){
        channelKeyUpObserver = new ContentObserver(new Handler(Looper.getMainLooper())){
            @Override
            public void onChange(boolean selfChange) {
                for(EvdenorPhoneStateListener uis:phoneStateListeners){
                    uis.onChannelButtonChanged(true);
                }
            }
        };
        channelKeyDownObserver = new ContentObserver(new Handler(Looper.getMainLooper())){
            @Override
            public void onChange(boolean selfChange) {
                for(EvdenorPhoneStateListener uis:phoneStateListeners){
                    uis.onChannelButtonChanged(false);
                }
            }
        };
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(CHANNEL_KEY_UP),true,channelKeyUpObserver);
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(CHANNEL_KEY_DOWN),true,channelKeyDownObserver);
    }

    public void regiPttMode(final Context context){
        // Uses the calling thread's Looper like the other regi methods built on new Handler().
        pttModeObserver = new ContentObserver(new Handler()){
            @Override
            public void onChange(boolean selfchange) {
                // A missing ptt_for_voip setting is reported as -1, while regiPtt reads the same
                // key with a default of 0.
                int pttMode = Settings.System.getInt(context.getContentResolver(), "ptt_for_voip", -1);
                for(EvdenorPhoneStateListener uis:phoneStateListeners){
                    uis.onPttModeChange(pttMode);
                }
                for(EvdenorKeyListeners uis:keyListeners){
                    uis.onPttModeChange(pttMode);
                }
            }
        };
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("ptt_for_voip"),true,pttModeObserver);
    }

    /**
     * Each unRegister method unregisters only the observer currently held in its field and then
     * clears the field, so calling it twice or before registering does nothing.
     */
    public void unRegisterPtt(Context context) {
        if (pttObserver != null) {
            context.getContentResolver().unregisterContentObserver(pttObserver);
            pttObserver = null;
        }
    }

    public void unRegisterTopKey(Context context) {
        if (topKeyObserver != null) {
            context.getContentResolver().unregisterContentObserver(
                    topKeyObserver);
            topKeyObserver = null;
        }
    }

    public void unRegisterPhoneCallState(Context context) {
        if (phoneCallStateObserver != null) {
            context.getContentResolver().unregisterContentObserver(
                    phoneCallStateObserver);
            phoneCallStateObserver = null;
        }
    }

    public void unRegisterRssi(Context context) {
        if (rssiObserver != null) {
            context.getContentResolver().unregisterContentObserver(rssiObserver);
            rssiObserver = null;
        }
    }
    /**
     * Clears the up and down observers independently, so it also works if only one of them was
     * ever set.
     */
    public void unRegisterChannelKey(Context context){
        if(channelKeyUpObserver!=null){
            context.getContentResolver().unregisterContentObserver(channelKeyUpObserver);
            channelKeyUpObserver = null;
        }
        if(channelKeyDownObserver!=null){
            context.getContentResolver().unregisterContentObserver(channelKeyDownObserver);
            channelKeyDownObserver = null;
        }
    }
    public void unRegisterPttMode(Context context){
        if(pttModeObserver!=null){
            context.getContentResolver().unregisterContentObserver(pttModeObserver);
            pttModeObserver = null;
        }
    }
}
