// Stand-in for the radio device's call module (package com.evdenor.call): the call manager service
// that HytCallApi binds, with its call service API. A device, so a plain stand-in: it keeps what it
// is told, answers from that, and calls back the listeners the clients register with it.
package com.evdenor.call.standin;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import com.evdenor.call.listener.IHytKeyEvent;
import com.evdenor.call.listener.IPhysicalPttCallback;
import com.evdenor.call.param.NetType;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.callrecord.ICallRecordTimeInfo;
import com.evdenor.call.param.dsp.IAudioModeData;
import com.evdenor.call.param.phone.IPhoneCall;
import com.evdenor.call.param.poc.IPocTextMessage;
import com.evdenor.call.service.IHytCallManagerService;
import com.evdenor.call.service.IHytCallToGoogleMapManager;
import com.evdenor.callapi.IHytCallSrvApi;
import com.evdenor.callapi.IHytCallSrvListener;
import com.evdenor.callapi.ThirdPartCall;
import com.evdenor.callapi.poc.IPocNetModeChangedManager;
import com.evdenor.callapi.poc.IPocProviderService;
import com.evdenor.callapi.roip.IRoipSrvApi;
import com.evdenor.callapi.roip.ITftsbRoIPServiceConnectionStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceCallService extends IHytCallManagerService.Stub {
    public static final int[] AUDIO_MODES = {0, 1, 2};

    public final Context context;
    public final CallSrvApi api = new CallSrvApi();
    public final DevicePocService poc;
    public final DeviceRoipService roip;

    public DeviceCallService(Context context) {
        this.context = context;
        this.poc = new DevicePocService();
        this.roip = new DeviceRoipService(this);
    }

    @Override
    public IHytCallSrvApi getEvdenorCallApi() {
        return api;
    }

    // ---- the device's side: what a person or the network does to it

    /** The PTT key: the device writes its state to the "ptt_status" setting and tells its observers. */
    public void pressPtt(boolean down) {
        putSetting("ptt_status", down ? 1 : 0);
    }

    /** The PTT mode chosen on the device ("ptt_for_voip"). */
    public void setPttMode(int mode) {
        putSetting("ptt_for_voip", mode);
    }

    /** The physical PTT key as the call module reports it to a client that requested it. */
    public void physicalPtt(boolean down) throws RemoteException {
        for (IHytCallSrvListener l : api.listeners()) {
            l.dsp_onPhysicalPtt(down);
        }
    }

    /** The called party answers an outgoing phone call. */
    public void remoteAnswer(String callId) throws RemoteException {
        api.update(callId, IPhoneCall.State.ACTIVE);
    }

    /** A PoC text message arrives from the network. */
    public void pocTextMessage(IPocTextMessage message) throws RemoteException {
        for (IHytCallSrvListener l : api.listeners()) {
            l.poc_notifyTextMessageReceived(message);
        }
    }

    private void putSetting(String key, int value) {
        // The settings provider tells the key's observers.
        Settings.System.putInt(context.getContentResolver(), key, value);
    }

    /** What a listener receives: a copy of the call as it is now, as a parcel over the binder gives it. */
    static IPhoneCall copy(IPhoneCall call) {
        Parcel parcel = Parcel.obtain();
        try {
            call.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return IPhoneCall.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public class CallSrvApi extends IHytCallSrvApi.Stub {
        private final List<IHytCallSrvListener> listeners = new ArrayList<>();
        public final Map<String, IPhoneCall> calls = new LinkedHashMap<>();
        private int nextCallId = 1;
        public boolean voipState;
        public boolean holdAudio;
        public int voipPriority;
        public boolean registerStatus;
        public boolean pttIntercepted;
        public int audioMode;
        public final Map<String, Integer> recordStates = new HashMap<>();
        public final Map<String, Long> recordStarts = new HashMap<>();
        public final Set<String> starred = new HashSet<>();
        public String defaultContactId = "-1";
        public String pocContactName;
        public boolean nbOpen = true;
        public int nbRssi = -70;
        public int selectedNetwork = NetType.NETWORK_PUBLIC;
        public final Map<String, Integer> displayedModes = new HashMap<>();
        public ThirdPartCall thirdPartCall;
        public int thirdPhoneType;
        public final List<IPhysicalPttCallback> pttRequests = new ArrayList<>();
        public final Map<IHytKeyEvent, int[]> keyEvents = new HashMap<>();
        public final List<ITftsbRoIPServiceConnectionStateListener> roipStateListeners = new ArrayList<>();
        public String lastDtmf = "";
        private final IPocNetModeChangedManager netModeManager = new IPocNetModeChangedManager.Stub() {
        };
        private final IHytCallToGoogleMapManager mapManager = new IHytCallToGoogleMapManager.Stub() {
        };

        synchronized List<IHytCallSrvListener> listeners() {
            return new ArrayList<>(listeners);
        }

        IPhoneCall newCall(String number, int state, boolean outgoing) {
            IPhoneCall call = new IPhoneCall();
            call.callId = String.valueOf(nextCallId++);
            call.contactNumber = number;
            call.callState = state;
            call.moCall = outgoing;
            call.comming = !outgoing;
            calls.put(call.callId, call);
            return call;
        }

        void update(String callId, int state) throws RemoteException {
            IPhoneCall call = calls.get(callId);
            if (call == null) {
                return;
            }
            call.previousCallState = call.callState;
            call.callState = state;
            for (IHytCallSrvListener l : listeners()) {
                l.phone_onCallUpdate(copy(call));
            }
        }

        void end(String callId) throws RemoteException {
            IPhoneCall call = calls.remove(callId);
            if (call == null) {
                return;
            }
            call.previousCallState = call.callState;
            call.callState = IPhoneCall.State.DISCONNECTED;
            for (IHytCallSrvListener l : listeners()) {
                l.phone_onDisconnect(copy(call));
            }
        }

        private boolean inCall() {
            return !calls.isEmpty();
        }

        @Override
        public synchronized void addHytCallSrvListener(IHytCallSrvListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public synchronized void removeHytCallSrvListener(IHytCallSrvListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void setupCall(OutgoingCallParam param) throws RemoteException {
            // This stand-in places phone calls; the radio nets (ENS, TFTSB, MPT) go through the
            // device managers instead.
            if (param == null || param.mNetType != NetType.NET_TYPE_PHONE) {
                return;
            }
            IPhoneCall call = newCall(param.mContactNumber, IPhoneCall.State.DIALING, true);
            for (IHytCallSrvListener l : listeners()) {
                l.phone_onCallUpdate(copy(call));
            }
        }

        @Override
        public void answer(int callType, String str) throws RemoteException {
            update(str, IPhoneCall.State.ACTIVE);
        }

        @Override
        public void reject(int callType, String str, boolean block, String content) throws RemoteException {
            end(str);
        }

        @Override
        public void hangUp(int callType, String str) throws RemoteException {
            end(str);
        }

        @Override
        public void hangUpVolteCall() throws RemoteException {
            for (String callId : new ArrayList<>(calls.keySet())) {
                end(callId);
            }
        }

        @Override
        public void hold(int callType, String str) throws RemoteException {
            update(str, IPhoneCall.State.ONHOLD);
        }

        @Override
        public void unhold(int callType, String str) throws RemoteException {
            update(str, IPhoneCall.State.ACTIVE);
        }

        @Override
        public void setMute(int callType, String str, boolean mute) throws RemoteException {
            for (IHytCallSrvListener l : listeners()) {
                l.phone_onMute(mute);
            }
        }

        private void recordState(String callId, int state) throws RemoteException {
            recordStates.put(callId, state);
            if (state == 1) {
                recordStarts.put(callId, System.currentTimeMillis());
            }
            for (IHytCallSrvListener l : listeners()) {
                l.record_unsolOnRecordState(recordTime(callId));
            }
        }

        private ICallRecordTimeInfo recordTime(String callId) {
            Long start = recordStarts.get(callId);
            long time = start == null ? 0 : System.currentTimeMillis() - start;
            return new ICallRecordTimeInfo(callId, recordStates.containsKey(callId) ? recordStates.get(callId) : 0, time);
        }

        @Override
        public void record(int callType, String str) throws RemoteException {
            recordState(str, 1);
        }

        @Override
        public void stopRecord(int callType, String str) throws RemoteException {
            recordState(str, 0);
        }

        @Override
        public void pauseRecord(int callType, String str) throws RemoteException {
            recordState(str, 2);
        }

        @Override
        public void getCallRecordingTime(int callType, String str) throws RemoteException {
            for (IHytCallSrvListener l : listeners()) {
                l.record_solGetCallRecordingTime(recordTime(str));
            }
        }

        @Override
        public void getCallRecordingState(int callType, String str) throws RemoteException {
            int state = recordStates.containsKey(str) ? recordStates.get(str) : 0;
            for (IHytCallSrvListener l : listeners()) {
                l.record_solGetCallRecordingState(state, str);
            }
        }

        @Override
        public void getIsCallRecorderEnabled(int callType, String str) throws RemoteException {
            boolean enabled = calls.containsKey(str);
            for (IHytCallSrvListener l : listeners()) {
                l.record_solGetIsCallRecorderEnabled(enabled, str);
            }
        }

        @Override
        public void processDtmf(int callType, String str, char dtmf) {
            lastDtmf += dtmf;
        }

        @Override
        public void stopDtmf(int callType, String str, char dtmf) {
        }

        @Override
        public void ptt(int callType, String str, boolean enable) throws RemoteException {
            physicalPtt(enable);
        }

        @Override
        public void getAudioModeData(int callType, String str, int mode) throws RemoteException {
            for (IHytCallSrvListener l : listeners()) {
                l.dsp_audio_onSolGetAudioModeData(new IAudioModeData(str, AUDIO_MODES, audioMode));
            }
        }

        @Override
        public void setAudioMode(int mode) throws RemoteException {
            audioMode = mode;
            for (IHytCallSrvListener l : listeners()) {
                l.phone_onAudioMode(mode);
                l.dsp_audio_onUnsolAudioModeChanged(mode);
            }
        }

        @Override
        public void setVoipState(boolean inCall, boolean isHoldAudio) {
            voipState = inCall;
            holdAudio = isHoldAudio;
        }

        @Override
        public void setVoipStateWithPriority(boolean inCall, int msgId) {
            voipState = inCall;
            voipPriority = msgId;
        }

        @Override
        public boolean getVoipState() {
            return voipState;
        }

        @Override
        public boolean isAllowedAcceptCall() {
            return !inCall();
        }

        @Override
        public boolean isAllowedAcceptCallWithPriority(int msg) {
            // A VoIP call of the same or a higher priority keeps a new one out.
            return !inCall() && (!voipState || msg > voipPriority);
        }

        @Override
        public boolean isAllowedAcceptCallBaseonNetworkPriority(boolean inputVoipState) {
            return !inCall() && !(inputVoipState && voipState);
        }

        @Override
        public boolean isAllowedInitiateCall() {
            return !inCall();
        }

        @Override
        public boolean isAllowedInitiateCallWithPriority(int msg) {
            return isAllowedAcceptCallWithPriority(msg);
        }

        @Override
        public void setSpecialStatusForPhoneCall(int callType, boolean inCall, boolean isIncoming) {
            voipState = inCall;
        }

        @Override
        public void updateCallDisplayedMode(String number, int status) throws RemoteException {
            Integer old = displayedModes.put(number, status);
            for (IHytCallSrvListener l : listeners()) {
                l.ui_callDisplayedModeChanged(number, old == null ? 0 : old, status);
            }
        }

        @Override
        public void setThirdPhoneState(ThirdPartCall call) {
            thirdPartCall = call;
        }

        @Override
        public void setThirdDefaultContactID(String defaultContactID) throws RemoteException {
            defaultContactId = defaultContactID;
            for (IHytCallSrvListener l : listeners()) {
                l.hyt_call_onVoipDefaultContact_set(defaultContactID);
            }
        }

        @Override
        public void setThirdPhoneConnectetState(int phoneType) {
            thirdPhoneType = phoneType;
        }

        @Override
        public void setRegisterStatus(boolean status) {
            registerStatus = status;
        }

        @Override
        public boolean isContactStarred(int callType, int intConNum, String strConNum) {
            return starred.contains(callType + ":" + intConNum + ":" + strConNum);
        }

        @Override
        public boolean isContactUsable(int callType, int conNumShort, String conNumLong) {
            return conNumShort > 0 || (conNumLong != null && !conNumLong.isEmpty());
        }

        @Override
        public void operContactStarred(int callType, int intConNum, String strConNum, boolean bflag) {
            String key = callType + ":" + intConNum + ":" + strConNum;
            if (bflag) {
                starred.add(key);
            } else {
                starred.remove(key);
            }
        }

        @Override
        public boolean isCallExist(String phone) {
            for (IPhoneCall call : calls.values()) {
                if (phone != null && phone.equals(call.contactNumber)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getDefaultContactID() {
            return defaultContactId;
        }

        @Override
        public void setPocContactName(String name) {
            pocContactName = name;
        }

        @Override
        public int getCurrentSelectedNetwork() {
            return selectedNetwork;
        }

        @Override
        public int getNBRssi() {
            return nbOpen ? nbRssi : -1;
        }

        @Override
        public void openNBNetwork() {
            nbOpen = true;
        }

        @Override
        public void closeNBNetwork() {
            nbOpen = false;
        }

        @Override
        public void interceptPtt() {
            pttIntercepted = true;
        }

        @Override
        public void cancelInterceptPtt() {
            pttIntercepted = false;
        }

        @Override
        public void requestPhysicalPtt(IPhysicalPttCallback callback) {
            if (!pttRequests.contains(callback)) {
                pttRequests.add(callback);
            }
        }

        @Override
        public void releasePhysicalPtt(IPhysicalPttCallback callback) {
            pttRequests.remove(callback);
        }

        @Override
        public boolean registerHytKeyListener(int[] keys, IHytKeyEvent event) {
            if (event == null || keys == null) {
                return false;
            }
            keyEvents.put(event, keys);
            return true;
        }

        @Override
        public boolean unregisterHytKeyListener(IHytKeyEvent event) {
            return keyEvents.remove(event) != null;
        }

        @Override
        public IPocProviderService getPocProviderService() {
            return poc;
        }

        @Override
        public IPocNetModeChangedManager getPocNetModeChangedManager() {
            return netModeManager;
        }

        @Override
        public IHytCallToGoogleMapManager getHytCallToGoogleMapManager() {
            return mapManager;
        }

        @Override
        public IRoipSrvApi getRoipApi() {
            return roip;
        }

        @Override
        public void registerTftsbRoIPServiceConnectionStateListener(ITftsbRoIPServiceConnectionStateListener listener) {
            if (listener != null && !roipStateListeners.contains(listener)) {
                roipStateListeners.add(listener);
            }
        }
    }
}
