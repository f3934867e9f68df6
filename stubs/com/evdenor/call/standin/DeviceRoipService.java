// Stand-in for the radio device's RoIP (TFTSB radio over IP) service, handed out by the call
// module's API. A device, so a plain stand-in: it keeps the server link, groups, calls and sent
// messages, answers from that and reports events to the call module's client listeners.
package com.evdenor.call.standin;

import android.os.RemoteException;

import com.evdenor.call.param.roip.CC_DISCONNECT_CAUSE;
import com.evdenor.call.param.roip.CONNECTION_RESULT;
import com.evdenor.call.param.roip.DATA_TYPE;
import com.evdenor.call.param.roip.IRoipCall;
import com.evdenor.call.param.roip.IRoipLocation;
import com.evdenor.call.param.roip.PROTOCOL_RESULT;
import com.evdenor.call.param.roip.RoipToBeEncryptShortData;
import com.evdenor.call.param.roip.SDS_REPORT_TYPE;
import com.evdenor.call.param.roip.SDS_RESULT;
import com.evdenor.call.param.roip.SDS_TYPE;
import com.evdenor.call.param.roip.ENCODING_TYPE;
import com.evdenor.call.param.roip.ENCRYPTION_TYPE;
import com.evdenor.call.param.roip.TftsbRoipEncryptMmsInfo;
import com.evdenor.callapi.IHytCallSrvListener;
import com.evdenor.callapi.roip.IRoipSrvApi;
import com.evdenor.callapi.roip.IRoipSrvCallback;
import com.evdenor.callapi.roip.ITftsbRoIPServiceConnectionStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceRoipService extends IRoipSrvApi.Stub {
    private final DeviceCallService device;
    public String server;
    public String myNumber;
    public boolean connected;
    public boolean mute;
    public final Set<String> groups = new LinkedHashSet<>();
    public final Map<Integer, IRoipCall> calls = new LinkedHashMap<>();
    public final List<String> sentData = new ArrayList<>();
    public final List<String> sentStatus = new ArrayList<>();
    public IRoipSrvCallback callback;
    public boolean physicPtt;
    public boolean uiPtt;
    private int nextCallId = 1;
    private byte nextReference = 1;

    DeviceRoipService(DeviceCallService device) {
        this.device = device;
    }

    private List<IHytCallSrvListener> listeners() {
        return device.api.listeners();
    }

    private IRoipCall call(int callId) {
        return calls.get(callId);
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
        calls.clear();
    }

    @Override
    public void setCallback(IRoipSrvCallback callback) {
        this.callback = callback;
    }

    @Override
    public void connect(String serverAddress, String serverPort, String userNumber, String password, String localAddress, String localPort, int connectType, int timeout) throws RemoteException {
        CONNECTION_RESULT result = connected ? CONNECTION_RESULT.ALREADY_CONNECTED : CONNECTION_RESULT.SUCCESS;
        connected = true;
        server = serverAddress + ":" + serverPort;
        myNumber = userNumber;
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onConnected(result, server);
        }
        for (ITftsbRoIPServiceConnectionStateListener l : new ArrayList<>(device.api.roipStateListeners)) {
            l.onTftsbRoIPServiceConnected();
        }
    }

    @Override
    public void disconnect() throws RemoteException {
        connected = false;
        groups.clear();
        calls.clear();
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onDisconnected(CONNECTION_RESULT.SUCCESS, server);
        }
        for (ITftsbRoIPServiceConnectionStateListener l : new ArrayList<>(device.api.roipStateListeners)) {
            l.onTftsbRoIPServiceDisconnected();
        }
    }

    @Override
    public String getMyNumber() {
        return myNumber;
    }

    @Override
    public boolean isRoipServerConnected() {
        return connected;
    }

    @Override
    public void attachGroup(String groupNumber, int groupType) throws RemoteException {
        PROTOCOL_RESULT result = connected ? PROTOCOL_RESULT.SUCCESS : PROTOCOL_RESULT.FAILED;
        if (connected) {
            groups.add(groupNumber);
        }
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onGroupAttached(groupNumber, result, null);
        }
    }

    @Override
    public void detachGroup(String groupNumber, int groupType) throws RemoteException {
        PROTOCOL_RESULT result = groups.remove(groupNumber) ? PROTOCOL_RESULT.SUCCESS : PROTOCOL_RESULT.FAILED;
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onGroupDetached(groupNumber, result, null);
        }
    }

    @Override
    public String[] getAttachedGroups() {
        return groups.toArray(new String[0]);
    }

    @Override
    public void sendDynGroupAssighAck(String groupNumber, int groupType, int result) {
        if (result == 0) {
            groups.add(groupNumber);
        }
    }

    @Override
    public void sendDynGroupDeassignAck(String groupNumber, int result) {
        if (result == 0) {
            groups.remove(groupNumber);
        }
    }

    @Override
    public void setupCall(String number, int callType, boolean groupCall, int priority, int timeout, boolean emergency, ENCODING_TYPE encodingType, ENCRYPTION_TYPE encryptionType, boolean duplex) throws RemoteException {
        IRoipCall call = new IRoipCall(myNumber);
        call.callId = String.valueOf(nextCallId);
        call.contactNumber = number;
        call.callType = callType;
        call.callPriority = priority;
        call.moCall = true;
        calls.put(nextCallId++, call);
        for (IHytCallSrvListener l : listeners()) {
            if (connected) {
                l.roip_tftsb_onCallSetup(call);
            } else {
                l.roip_tftsb_onCallError(call, CC_DISCONNECT_CAUSE.CURRENTLY_NOT_AVAILABLE, null);
            }
        }
        if (!connected) {
            calls.remove(nextCallId - 1);
        }
    }

    @Override
    public void answerCall(int callId) throws RemoteException {
        IRoipCall call = call(callId);
        if (call == null) {
            return;
        }
        call.callAnswered = true;
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onCallEstablished(call);
        }
    }

    @Override
    public void hangupCall(int callId, CC_DISCONNECT_CAUSE cause) throws RemoteException {
        IRoipCall call = calls.remove(callId);
        if (call == null) {
            return;
        }
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onCallReleased(call, cause);
        }
    }

    @Override
    public void hangupCallForTkButtonLongPressed(int callId, CC_DISCONNECT_CAUSE cause) throws RemoteException {
        hangupCall(callId, cause);
    }

    @Override
    public void hold(int callId) {
        IRoipCall call = call(callId);
        if (call != null) {
            call.hold = true;
        }
    }

    @Override
    public void unhold(int callId) throws RemoteException {
        IRoipCall call = call(callId);
        if (call == null) {
            return;
        }
        call.hold = false;
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onCallResumed(call);
        }
    }

    @Override
    public void txDemand(int callId) throws RemoteException {
        IRoipCall call = call(callId);
        if (call == null) {
            return;
        }
        // The floor is free unless another party transmits in this call.
        boolean granted = !call.isRx();
        if (granted) {
            call.transmitState = 0;
        }
        for (IHytCallSrvListener l : listeners()) {
            if (granted) {
                l.roip_tftsb_onTxGranted(call);
            } else {
                l.roip_tftsb_onTxNotGranted(call);
            }
        }
    }

    @Override
    public void txCease(int callId) throws RemoteException {
        IRoipCall call = call(callId);
        if (call == null || !call.isTx()) {
            return;
        }
        call.transmitState = -1;
        for (IHytCallSrvListener l : listeners()) {
            l.roip_tftsb_onTxCeased(call);
        }
    }

    @Override
    public IRoipCall getActiveCall() {
        for (IRoipCall call : calls.values()) {
            if (!call.hold) {
                return call;
            }
        }
        return null;
    }

    @Override
    public IRoipCall getCurrentCall() {
        IRoipCall current = null;
        for (IRoipCall call : calls.values()) {
            current = call;
        }
        return current;
    }

    @Override
    public List<IRoipCall> getCallList() {
        return new ArrayList<>(calls.values());
    }

    @Override
    public boolean isActiveCall() {
        return getActiveCall() != null;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public byte getNextMessageReference() {
        return nextReference++;
    }

    private int sendData(String destination, String text, boolean status) throws RemoteException {
        int reference = getNextMessageReference();
        SDS_RESULT result = connected ? SDS_RESULT.SUCCESS : SDS_RESULT.TRANSMISSION_FAILURE;
        if (connected) {
            (status ? sentStatus : sentData).add(destination + ":" + text);
        }
        for (IHytCallSrvListener l : listeners()) {
            if (status) {
                if (connected) {
                    l.roip_tftsb_onStatusSent(reference, result, null);
                } else {
                    l.roip_tftsb_onStatusFailed(reference, result, null);
                }
            } else if (connected) {
                l.roip_tftsb_onShortDataSent(reference, result, null);
            } else {
                l.roip_tftsb_onShortDataFailed(reference, result, null);
            }
        }
        return reference;
    }

    @Override
    public int sendShortData(String destination, int destinationType, byte[] payload, DATA_TYPE dataType, SDS_TYPE sdsType) throws RemoteException {
        return sendData(destination, payload == null ? "" : new String(payload), false);
    }

    @Override
    public int sendStatus(String destination, int destinationType, int status) throws RemoteException {
        return sendData(destination, String.valueOf(status), true);
    }

    @Override
    public int sendEncryptedMessage(String destination, byte[] payload, DATA_TYPE dataType) throws RemoteException {
        return sendData(destination, payload == null ? "" : new String(payload), false);
    }

    @Override
    public int sendEncryptShortData(RoipToBeEncryptShortData shortData) throws RemoteException {
        return sendData(null, shortData == null || shortData.data == null ? "" : new String(shortData.data), false);
    }

    @Override
    public RoipToBeEncryptShortData createDataMessage(TftsbRoipEncryptMmsInfo mmsInfo) {
        return null;
    }

    @Override
    public byte[] createDataMessageForEncryption(byte[] payload, DATA_TYPE dataType) {
        return payload;
    }

    @Override
    public void prepareMessageForEncryption(byte[] payload, DATA_TYPE dataType) {
    }

    @Override
    public void parseDecryptedSds(byte[] payload, String source, String destination, byte reference, boolean flag) {
    }

    @Override
    public void sendShortReport(SDS_REPORT_TYPE reportType, byte reference, String destination) {
        sentStatus.add(destination + ":" + reportType);
    }

    @Override
    public void sendLipInformantion2Dispatcher(int type, String destination) {
    }

    @Override
    public void sendLipQueryFromUI(String destination) {
    }

    @Override
    public void sendLocationInfo(double latitude, double longitude, float speed, float bearing, long time, float accuracy) {
    }

    @Override
    public int sendLocationReport(IRoipLocation location) {
        return connected ? getNextMessageReference() : -1;
    }

    @Override
    public void notifyBbiRadioIsDisable(boolean disabled, int reason) {
    }

    @Override
    public void setCurrentCallBeSetupFromTkButton(boolean fromTkButton) {
    }

    @Override
    public void setCurrentEmergencyCallBusinessReqAddress(int address) {
    }

    @Override
    public void setCurrentPhysicPttStatus(boolean pressed) {
        physicPtt = pressed;
    }

    @Override
    public void setCurrentUIPttStatus(boolean pressed) {
        uiPtt = pressed;
    }

    @Override
    public void setIsCurrentCallBeSetupFromPendingSetupCallFlag(String number, boolean flag) {
    }
}
