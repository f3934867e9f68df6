package com.evdenor.callapi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evdenor.api.SDKManager;
import com.evdenor.api.base.common.CallManager;
import com.evdenor.call.param.NetType;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.phone.IPhoneCall;
import com.evdenor.call.param.phone.IPhoneCallListener;
import com.evdenor.call.standin.DeviceCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The radio SDK's call clients used as a library, against the stand-in call service (README: "Example").
 * Run: mvn -B test -Dtest=CallApiExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallApiExample {

    @Test
    public void run() throws Exception {
        // The host's part: the device's call module answers the SDK's bind.
        Application app = RuntimeEnvironment.getApplication();
        // Plays the device side; its api.calls holds the placed calls, keyed by id.
        DeviceCallService device = new DeviceCallService(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.evdenor.service.3RD_PARTY_CALL_MANAGER_SERVICE").setPackage("com.evdenor.call"),
                new ComponentName("com.evdenor.call", "CallManagerService"), device);

        // The SDK, as an app uses it: connect, listen, place a call, end it.
        CallManager calls = SDKManager.getCommonManager(app).getCallManager(new CallManager.CallManagerConnectStateListener() {
            @Override
            public void onApiConnectResult(int result) {
                System.out.println("connected: result " + result);
            }

            @Override
            public void onApiDisconnected(int reason) {
                System.out.println("disconnected: reason " + reason);
            }
        });
        // Completes the bind and onApiConnectResult, so the listener and the call below go to a
        // connected manager.
        shadowOf(Looper.getMainLooper()).idle();
        calls.addPhoneCallListener(new IPhoneCallListener() {
            public void onMute(boolean mute) { System.out.println("mute " + mute); }
            public void onPhoneBind(boolean connected) { }
            // Prints the state name through IPhoneCall.State.toString, e.g. "call <id> to 5551234:
            // DIALING".
            public void onCallUpdate(IPhoneCall call) { System.out.println("call " + call.callId + " to " + call.contactNumber + ": " + IPhoneCall.State.toString(call.callState)); }
            public void onDisconnect(IPhoneCall call) { System.out.println("call " + call.callId + " ended"); }
            public void onIncomingCall(IPhoneCall call) { System.out.println("call from " + call.contactNumber); }
            public void onAudioMode(int mode) { System.out.println("audio mode " + mode); }
            public void onSupportedAudioMode(int mode) { }
            public void onBringToForeground(boolean showDialpad) { }
            public void onSetupCallReply(int result, OutgoingCallParam param) { }
        });

        OutgoingCallParam param = new OutgoingCallParam();
        param.mNetType = NetType.NET_TYPE_PHONE;
        param.mContactNumber = "5551234";
        calls.setupCall(param);
        String callId = device.api.calls.keySet().iterator().next();
        device.remoteAnswer(callId);             // the called party answers
        calls.setAudioMode(1);
        calls.hangUp(NetType.NET_TYPE_PHONE, callId);
        // Without this idle the queued call callbacks would not run, and nothing about the call
        // would print.
        shadowOf(Looper.getMainLooper()).idle(); // deliver the service's callbacks
    }
}
