package com.evdenor.callapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evdenor.api.SDKManager;
import com.evdenor.api.base.common.CallManager;
import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.evdenor.call.param.NetType;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.dsp.PhysicalPttListener;
import com.evdenor.call.param.phone.IPhoneCall;
import com.evdenor.call.param.phone.IPhoneCallListener;
import com.evdenor.call.param.poc.IPocTextMessage;
import com.evdenor.call.param.roip.CC_DISCONNECT_CAUSE;
import com.evdenor.call.param.roip.DATA_TYPE;
import com.evdenor.call.param.roip.IRoipCall;
import com.evdenor.call.param.roip.IRoipCallListener;
import com.evdenor.call.param.roip.SDS_TYPE;
import com.evdenor.call.standin.DeviceCallService;
import com.evdenor.call.standin.DeviceEmgCallService;
import com.evdenor.callapi.emgcall.EmgCallApi;
import com.evdenor.callapi.poc.PocMessageListener;
import com.evdenor.callapi.poc.PocProxy;
import com.evdenor.callapi.poc.PocRegisterListener;
import com.evdenor.callapi.roip.ITftsbRoIPServiceConnectionStateListener;
import com.evdenor.callapi.roip.RoipProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The device SDK's call clients against the stand-in call services, as an app uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HytCallApiTest {
    private Application app;
    private DeviceCallService device;
    /**
     * One line per callback, in arrival order, from every recorder in the test; tests that check
     * only later events clear it first to drop the connect result.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void bindDevice() {
        // The host's part: the device's call module answers the SDK's bind.
        app = RuntimeEnvironment.getApplication();
        // Plays the device's call module; its api, poc and roip parts let a test act as the other
        // side and inspect what the SDK sent.
        device = new DeviceCallService(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.evdenor.service.3RD_PARTY_CALL_MANAGER_SERVICE").setPackage("com.evdenor.call"),
                new ComponentName("com.evdenor.call", "CallManagerService"), device);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener of type t that notes each callback and its arguments in events. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> t) {
        // Proxy handler: Object methods keep identity semantics so the SDK can store and remove
        // the listener, and every other call becomes a line of the method name followed by its
        // arguments, returning null.
        return (T) Proxy.newProxyInstance(t.getClassLoader(), new Class[]{t}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals compares identity with the argument, hashCode is the identity hash, and
                // toString gives the interface's simple name.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : t.getSimpleName();
            }
            StringBuilder s = new StringBuilder(m.getName());
            // a is null for methods without arguments, so the line is just the bare name, e.g.
            // onTftsbRoIPServiceConnected.
            for (Object o : a == null ? new Object[0] : a) {
                // Calls are reduced to one stable field (a phone call to its state name such as
                // DIALING, a RoIP call to its contact number); anything else is appended as is, so
                // a null prints as null, as in "onConnectStateChanged 1 0 null".
                s.append(' ').append(o instanceof IPhoneCall ? IPhoneCall.State.toString(((IPhoneCall) o).callState)
                        : o instanceof IRoipCall ? ((IRoipCall) o).contactNumber : o);
            }
            events.add(s.toString());
            return null;
        });
    }

    private HytCallApi connect() {
        // The constructor starts the bind; its recorded onApiConnectResult arrives only on the
        // idle below and becomes the first event, "onApiConnectResult 0".
        HytCallApi api = new HytCallApi(app, recorder(HytCallApi.HytCallApiConnectStateListener.class));
        idle();
        return api;
    }

    @Test
    public void phoneCallIsPlacedAnsweredAndEnded() throws Exception {
        HytCallApi api = connect();
        api.addPhoneCallListener(recorder(IPhoneCallListener.class));
        OutgoingCallParam param = new OutgoingCallParam();
        param.mNetType = NetType.NET_TYPE_PHONE;
        param.mContactNumber = "1234";
        api.setupCall(param);
        String callId = device.api.calls.keySet().iterator().next();
        // While this call exists no new call may be started; after the hang-up and idle it is
        // allowed again.
        assertFalse(api.isAllowedInitiateCall());
        assertTrue(api.isCallExist("1234"));
        device.remoteAnswer(callId);
        api.setMute(NetType.NET_TYPE_PHONE, callId, true);
        api.hangUp(NetType.NET_TYPE_PHONE, callId);
        // Delivers the callbacks queued by the setup, remote answer, mute and hang-up, in the
        // order asserted next.
        idle();
        assertEquals("[onApiConnectResult 0, onCallUpdate DIALING, onCallUpdate ACTIVE, onMute true, onDisconnect DISCONNECTED]", events.toString());
        assertTrue(api.isAllowedInitiateCall());
    }

    @Test
    public void pocLinkSendsAndReceivesMessages() throws Exception {
        HytCallApi api = connect();
        PocProxy poc = api.getPocProxy(0);
        poc.addPocRegisterListener(recorder(PocRegisterListener.class));
        poc.addPocSDSListener(recorder(PocMessageListener.class));
        api.addPocMessageListener(recorder(PocMessageListener.class));
        // Drops the connect result so the indexes below count only PoC events.
        events.clear();
        device.poc.connect(0, "PoC net", true);
        assertTrue(poc.isConnected());
        assertEquals("PoC net", poc.getNetworkName());
        // The returned message id is echoed back in onSendMessageResponse, which the assertion
        // finds by its text.
        long id = poc.sendImMessage("200", "hello", 0);
        device.pocTextMessage(new IPocTextMessage("200", "100", 0, "hi".getBytes(), 0, false, 7, 0));
        idle();
        // Events 0 and 1 are the connect change and the send response, so the count of three means
        // the received text is recorded once, even though two message listeners are registered.
        assertEquals(3, events.size());
        assertEquals("onConnectStateChanged 1 0 null", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("onSendMessageResponse") && events.get(1).contains("" + id));
        // the text message event (84) now reaches the message listeners added through HytCallApi
        assertTrue(events.get(2), events.get(2).startsWith("onTextMessageReceived"));
    }

    @Test
    public void roipProxyFollowsTheServiceAndSendsShortData() throws Exception {
        HytCallApi api = connect();
        // Takes the service-connection listener that records onTftsbRoIPServiceConnected.
        RoipProxy roip = api.getRoipProxy(recorder(ITftsbRoIPServiceConnectionStateListener.class));
        api.addRoipCallListener(recorder(IRoipCallListener.class));
        assertFalse(roip.isConnected());
        // Sent while the proxy is not connected; its result is not checked, and its data does not
        // appear in sentData, which holds only [300:x].
        roip.sendRoipMsg("300", 0, "lost".getBytes(), DATA_TYPE.US_ASCII, SDS_TYPE.NULL);
        device.roip.connect("127.0.0.1", "5060", "100", "pw", null, null, 0, 1000);
        assertTrue(roip.isConnected());
        assertTrue(roip.sendRoipMsg("300", 0, "x".getBytes(), DATA_TYPE.US_ASCII, SDS_TYPE.NULL) > 0);
        assertEquals("[300:x]", device.roip.sentData.toString());
        device.roip.setupCall("400", 0, true, 1, 10, false, null, null, false);
        device.roip.txDemand(1);
        device.roip.hangupCall(1, CC_DISCONNECT_CAUSE.USER_REQUESTED_DISCONNECT);
        idle();
        // Uses contains rather than equality, so other RoIP callbacks may fall between these; the
        // full list is printed on failure.
        assertTrue(events.toString(), events.contains("onTftsbRoIPServiceConnected") && events.contains("onCallSetup 400") && events.contains("onTxGranted 400")
                && events.contains("onCallReleased 400 USER_REQUESTED_DISCONNECT"));
    }

    @Test
    public void emergencyCallReachesTheEmergencyService() throws Exception {
        DeviceEmgCallService emergency = new DeviceEmgCallService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.evdenor.service.EVDENOR_EMERGENCY_CALL_SERVICE").setPackage("com.evdenor.callemergency"),
                new ComponentName("com.evdenor.callemergency", "EmergencyCallService"), emergency);
        // Binds on construction; the idle completes the bind before setupEmgCall.
        EmgCallApi api = new EmgCallApi(app);
        idle();
        OutgoingCallParam param = new OutgoingCallParam();
        param.mContactNumber = "112";
        api.setupEmgCall(param);
        assertEquals("112", emergency.calls.get(0).mContactNumber);
    }

    @Test
    public void pttKeyReachesPhoneStateAndPhysicalPttListeners() throws Exception {
        HytCallApi api = connect();
        api.addEvdenorPhoneStateListener(recorder(EvdenorPhoneStateListener.class));
        api.addPhysicalPttListener(recorder(PhysicalPttListener.class));
        // Clears the connect event so the list holds only key callbacks.
        events.clear();
        device.pressPtt(true);
        // Idles after each key change so that state's callbacks are delivered before the next one.
        idle();
        device.pressPtt(false);
        idle();
        // A non-system app hears the key through the settings observer: its physical PTT
        // listeners first, then the phone state listeners with both onPTT forms.
        assertEquals("[onPhysicalPtt true, onPTT true, onPTT true false, onPhysicalPtt false, onPTT false, onPTT false false]", events.toString());
    }

    @Test
    public void callManagerInterceptsPttOnceConnected() {
        // as RuntimeService uses it
        final CallManager[] manager = new CallManager[1];
        // The one-element array lets the anonymous listener reach the manager; the callback runs
        // only on idle, after the assignment, so manager[0] is set by then.
        manager[0] = SDKManager.getCommonManager(app).getCallManager(new CallManager.CallManagerConnectStateListener() {
            @Override
            public void onApiConnectResult(int result) {
                events.add("connect " + result);
                // 0 is the success result, as in every connect event asserted here; PTT
                // interception is requested only then.
                if (result == 0) {
                    manager[0].interceptPtt();
                }
            }

            @Override
            public void onApiDisconnected(int reason) {
                events.add("disconnect " + reason);
            }
        });
        device.setPttMode(2);
        idle();
        assertEquals("[connect 0]", events.toString());
        assertTrue(device.api.pttIntercepted);
        assertEquals(2, manager[0].getPttMode());
    }
}
