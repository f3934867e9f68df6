/*
 * Drives the app's SCF client classes against a StubServer that is started fresh on loopback
 * before each test and stopped after it. Client wraps one SCFSocket with an input FMBuffer and an
 * output FMBuffer, so a test sends framed messages and reads the replies strictly in arrival
 * order. The tests bind with issued auth keys, ping, relay a chat between two bound users, and
 * have a call join answered with a codec. The last test runs a PTT join through SCFManager and
 * CallManager up to started audio, setting process-wide singletons it clears in its finally block.
 */
package com.ti2.okitoki.proto.session.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.okitoki.PTTApp;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.call.VoipArgs;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.message.SCF_BIND_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_RES;
import com.ti2.okitoki.proto.session.scf.message.SCF_MESSAGE;
import com.ti2.okitoki.proto.session.scf.message.SCF_PING_REQ;
import com.ti2.stubserver.StubData;
import com.ti2.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The app's SCF framing and messages against the replacement server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScfSessionTest {
	private StubServer server;

	/** One client connection: the app's socket and frame buffers. */
	static class Client {
		final SCFSocket socket;
		final FMBuffer in = new FMBuffer(24);
		final FMBuffer out = new FMBuffer(24);

		/**
		 * Connects with the same JSServerConnection fields the app's settings hold for SCF (tcp,
		 * the server's host and its SCF port); the last test builds the same connection for
		 * SCFManager.
		 */
		Client(StubServer server) throws Exception {
			JSServerConnection conn = new JSServerConnection();
			conn.setProtocol("tcp");
			conn.setIp(server.getHost());
			conn.setPort(server.getScfPort());
			socket = new SCFSocket(conn);
			socket.open(RuntimeEnvironment.getApplication(), 3000);
		}

		void send(SCF_MESSAGE msg) throws Exception {
			out.write(socket.getOutputStream(), msg);
		}

		/**
		 * FMBuffer.read yields null until it has a whole message, so this spins on it with no
		 * timeout or sleep. A silent server blocks the caller forever, which is why ChatRelayHost
		 * calls it only from a daemon thread.
		 */
		SCF_MESSAGE next() throws Exception {
			SCF_MESSAGE msg;
			while ((msg = in.read(socket.getInputStream())) == null) { }
			return msg;
		}

		/**
		 * Takes the very next message as the bind's reply, so nothing else may be queued for this
		 * connection first. The reply must carry command id 16385, and its header result is
		 * returned; these tests treat 0 as an accepted bind.
		 */
		int bind(long iuid, String key) throws Exception {
			send(new SCF_BIND_REQ(iuid, "", "REALTALK", key, "KR", 2, 0, "test-device"));
			SCF_MESSAGE res = next();
			assertEquals(16385, res.getHeader().getCommandId());
			return res.getHeader().getResult();
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(null, 0, 0, false);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The iuid must be one of the server's users, since users.get looks it up directly.
	 */
	private String keyOf(long iuid) {
		// the auth key a login would have issued
		StubData.User user = server.getData().users.get(iuid);
		return server.getData().issueToken(user);
	}

	@Test
	public void bindPingAndRelayedChat() throws Exception {
		Client bob = new Client(server);
		Client carol = new Client(server);
		// A key that was not issued must be refused with a nonzero result, and the same connection
		// then binds with the issued key, so this test needs a refusal to leave the socket usable.
		assertNotEquals(0, bob.bind(10002, "0000000000000000"));
		assertEquals(0, bob.bind(10002, keyOf(10002)));
		assertEquals(0, carol.bind(10003, keyOf(10003)));

		bob.send(new SCF_PING_REQ());
		SCF_MESSAGE pong = bob.next();
		assertEquals(16386, pong.getHeader().getCommandId());
		assertEquals(0, pong.getHeader().getResult());

		String chat = "{\"content_type\":\"talk/chat/text\",\"message_id\":\"m-1\",\"sid\":700002,\"text\":\"hello\"}";
		// Payload id 41 lets the ack be matched, because the server must echo it as the reply's
		// payload id.
		bob.send(new SCF_DATA_REQ(41, 700002, 700002, 100000, 0, 0, 1, 3, System.currentTimeMillis(), "", "",
				chat.getBytes(StandardCharsets.UTF_8)));
		// Bob's own ack arrives first on his connection, and its data must quote the message id
		// m-1.
		SCF_MESSAGE ack = bob.next();
		assertEquals(16394, ack.getHeader().getCommandId());
		assertEquals(41, ack.getPayloadId());
		assertEquals(0, ack.getHeader().getResult());
		assertTrue(((SCF_DATA_RES) ack).getDataString().contains("m-1"));

		// Carol is bound, so she receives the chat as a data request (command id 10) for the same
		// sid, with the text and bob's iuid 10002 in its data.
		SCF_MESSAGE relayed = carol.next();
		assertEquals(10, relayed.getHeader().getCommandId());
		SCF_DATA_REQ req = (SCF_DATA_REQ) relayed;
		assertEquals(700002, req.getSid());
		String data = req.getDataString();
		assertTrue(data, data.contains("hello") && data.contains("10002"));
	}

	@Test
	public void callJoinComesBackToTheJoinerWithACodecOfItsOffer() throws Exception {
		Client bob = new Client(server);
		assertEquals(0, bob.bind(10002, keyOf(10002)));
		// The offer lists two codecs, and the ack's codec must be pcma, the first of them.
		String join = "{\"content_type\":\"call/join\",\"sid\":700002,\"codec\":\"pcma,pcmu\"}";
		bob.send(new SCF_DATA_REQ(7, 700002, 700002, 400000, 130, 0, 1, 3, System.currentTimeMillis(), "", "",
				join.getBytes(StandardCharsets.UTF_8)));

		// the caller's own join event moves its tel state on (RuntimeServiceHelper.handleCallEventJoin2)
		JSScfDataRcv own = JSUtil.json2Object(((SCF_DATA_REQ) bob.next()).getDataString(), JSScfDataRcv.class);
		assertEquals("call/event/join", own.getContentType());
		assertEquals(10002, own.getFrom().getIuid());
		SCF_MESSAGE ack = bob.next();
		assertEquals(7, ack.getPayloadId());
		assertEquals("pcma", JSUtil.json2Object(((SCF_DATA_RES) ack).getDataString(), JsonObject.class).get("codec").getAsString());
	}

	@Test
	public void pttJoinThroughTheCallGetsMediaSettingsTheCallStartsWith() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PTTSettings settings = PTTSettings.getInstance(context);
		settings.setLocalId(10002);
		settings.setAuthKey(keyOf(10002));
		JSServerConnection conn = new JSServerConnection();
		conn.setProtocol("tcp");
		conn.setIp(server.getHost());
		conn.setPort(server.getScfPort());
		settings.setServerConnection("SCF", conn);
		final BlockingQueue<Integer> status = new ArrayBlockingQueue<Integer>(16);
		// Status changes are queued from the poller's side into a queue that holds 16; add throws
		// if the test falls that far behind.
		SCFManager.getInstance(context).startPoller(new SESSION.Listener() {
			public void onAddressChanged(String addr) { }
			public void onReceive(MESSAGE mesg) { }
			public void onStatusChanged(SESSION session) { status.add(session.getStatus()); }
		});
		try {
			Integer s;
			// Skips earlier states until status 5. If 10 s pass with no change, poll returns null,
			// which ends the loop so the assert fails.
			do {
				s = status.poll(10, TimeUnit.SECONDS);
			} while (s != null && s != 5);
			assertEquals(Integer.valueOf(5), s);

			// Clears the singleton so getInstance builds a manager for this test's context instead
			// of reusing one left by another test.
			CallManager.instance = null;
			CallManager manager = CallManager.getInstance(context);
			ChannelObject channel = new ChannelObject();
			channel.setSid(700002);
			channel.setRoomType(4);
			Call call = manager.getCall(manager.createCall(new CallInfo(0, 0, 4), channel, "test"), "test");
			call.setLocalAddress("127.0.0.1", 40000, "127.0.0.1", 40002, "127.0.0.1", 40004);
			final AtomicReference<CMD_RES> result = new AtomicReference<CMD_RES>();
			call.doJoin(new CMD_JOIN_REQ(), new Call.OnResultListener() {
				public void onResult(Call c, CMD_RES res) { result.set(res); }
			});
			// Idles the main looper on each pass so anything posted there runs. It waits at most
			// 500 passes of about 10 ms, roughly 5 s, for doJoin's result.
			for (int i = 0; i < 500 && result.get() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertNotNull(result.get());
			assertTrue(result.get().isOK());

			// the server's own endpoint for the room
			VoipArgs args = call.getVoipWrapper().getVoipArgs();
			// The remote MBCP endpoint must be the server's host and the room's mediaPort plus 4.
			assertEquals(server.getHost(), args.getRemoteAddress().getMbcpIp());
			assertEquals(server.getData().rooms.get(700002L).mediaPort + 4, args.getRemoteAddress().getMbcpPort());
			// startVoip needs PTTApp.instance set. The finally block clears it and stops the
			// poller even when an assert fails, before tearDown stops the server.
			PTTApp.instance = context;
			assertTrue(manager.startVoip(call.getCallId(), "test"));
			// audio is set up with the codec of the answer and runs
			assertTrue(call.getVoipWrapper().getLocalVoipSession().getAudio().isStarted());
		} finally {
			PTTApp.instance = null;
			SCFManager.getInstance(context).stopPoller();
		}
	}
}
