/*
 * Drives one PTT channel call (sid 7001, room type 4) through CallManager and MVPCall without the
 * app's screens. setUp clears the CallManager singleton so each test builds a fresh manager,
 * stores the local id and address, creates the call and sets its local ports. startJoined feeds a
 * canned join answer and starts VoIP. The tests then send floor requests through the VoipWrapper,
 * or drive the manager and MakeCallListener directly. await polls for their results while running
 * the main looper.
 */
package com.ti2.okitoki.call.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.MakeCallListener;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.TalkInfo;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The call path of CallManager, MVPCall and VoipWrapper/VoipSession against the media engine
 * stand-in: the floor is granted and released, a request on a stopped floor endpoint makes the
 * call inactive, a start without an SCF session is parked for one retry, and a room-open answer
 * becomes the outgoing call (MakeCallListener through the manager's context).
 */
@RunWith(RobolectricTestRunner.class)
public class MVPCallFloorTest {
    /**
     * Its sid matches the channel set up in setUp, and its call_id "c-1" becomes the call's bye
     * id.
     */
    private static final String JOIN_ANSWER = "{\"content_type\":\"room/channel/join\",\"sid\":7001,\"call_id\":\"c-1\","
            + "\"dst_ip\":\"127.0.0.1\",\"dst_port\":50000,\"dst_tbcp_port\":50004,\"dst_video_port\":50002,"
            + "\"codec\":\"amr-wb\",\"payload_type\":97,\"ptime\":20}";

    private CallManager manager;
    private Call call;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PTTSettings.getInstance(context).setLocalId(1001);
        PTTSettings.getInstance(context).setLastLocalAddress("127.0.0.1");
        // Without this, getInstance would return the manager and calls left by an earlier test.
        CallManager.instance = null;
        manager = CallManager.getInstance(context);

        ChannelObject channel = new ChannelObject();
        channel.setSid(7001);
        channel.setRoomType(4);
        int callId = manager.createCall(new CallInfo(0, 0, 4), channel, "test");
        call = manager.getCall(callId, "test");
        call.setLocalAddress("127.0.0.1", 40000, "127.0.0.1", 40002, "127.0.0.1", 40004);
    }

    private void startJoined() {
        // applyJoinAck gives 0 when the answer is accepted. startVoip must then succeed and leave
        // the call in state 6, which the floor tests start from.
        assertEquals(0, ((MVPCall) call).applyJoinAck(JOIN_ANSWER, false));
        assertEquals("c-1", call.getCallInfo().getByeId());
        assertTrue(manager.startVoip(call.getCallId(), "test"));
        assertEquals(6, call.getCallState());
    }

    /**
     * Tries up to 300 rounds, each running queued main-looper work and sleeping 10 ms, so results
     * posted to the main thread get handled. A condition true after 5 rounds returns after about
     * 50 ms. If it never becomes true, the final assert fails.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void talkRequestIsGrantedOpensTheMicAndReleaseFreesTheFloor() throws Exception {
        startJoined();

        call.getVoipWrapper().talkReq(new TalkInfo(0, 1, 5, false), "test");
        await(call::isMbcpGranted);
        // the mic opens after the engineer's mic delay, while the floor is held
        await(() -> call.getVoipWrapper().isAudioInputActive());

        // Releasing the floor returns it to idle and closes the mic, but the call stays in state
        // 6.
        call.getVoipWrapper().talkRel("test");
        await(call::isMbcpIdle);
        assertFalse(call.getVoipWrapper().isAudioInputActive());
        assertEquals(6, call.getCallState());
    }

    @Test
    public void talkRequestOnAStoppedFloorEndpointTimesOutAndMakesTheCallInactive() throws Exception {
        startJoined();
        // The floor endpoint is stopped before the request, so nothing answers it. The call drops
        // to state 7, VoIP stops, and the call can still be activated again.
        call.getVoipWrapper().getLocalVoipSession().stopMbcp();

        call.getVoipWrapper().talkReq(new TalkInfo(0, 1, 5, false), "test");
        await(() -> call.getCallState() == 7);
        assertFalse(call.getVoipWrapper().isVoipRunning());
        assertTrue(call.canActivate(true));
    }

    @Test
    public void startWithoutAnScfSessionFailsAsNoNetworkAndIsParkedForOneRetry() {
        CMD_JOIN_REQ request = new CMD_JOIN_REQ();
        // No SCF session exists in this setup, so the start fails. The call is left in state 2,
        // the request counts one try, and the manager keeps it as its pending join request.
        manager.startCall(call.getCallId(), request, true, null, "test", false);

        assertEquals(2, call.getCallState());
        assertEquals(1, request.getTries());
        assertNotNull(manager.getJoinRequest());
    }

    @Test
    public void roomOpenAnswerBecomesTheOutgoingCallOnTheOpenedRoom() {
        ChannelObject channel = new ChannelObject();
        CallInfo info = new CallInfo(1, 0);
        JSRmsMember callee = new JSRmsMember("01012345678", 2002L, "B");
        // The listener gets a 200 room-open answer with sid 8001 and turns it into a call, whose
        // id it records in info.
        new MakeCallListener(manager, null, null, channel, info, 11, Collections.singletonList(callee), true)
                .onResponse(opened("{\"sid\":8001}"));

        Call tel = manager.getCall(info.getCallId(), "test");
        // The call takes the opened room's sid. It is not a PTT call, is urgent (the true
        // argument), and has callee 2002 as a channel member.
        assertEquals(8001L, tel.getSid());
        assertFalse(tel.isPTTCall());
        assertTrue(tel.isUrgentCall());
        assertNotNull(tel.getChannelWrapper().getMember(2002L));
    }

    /**
     * Sets the parsed JSRmsRoomOpenRes on the response next to its raw JSON body.
     */
    private static HttpResponse opened(String json) {
        HttpResponse response = new HttpResponse(0, 200, json);
        response.setObject(JSUtil.json2Object(json, JSRmsRoomOpenRes.class));
        return response;
    }
}
