package com.ti2.okitoki.proto.session.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ti2.mvp.proto.model.json.JSServerConnection;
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

/** The app's SCF framing and messages against the replacement server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScfSessionTest {
	private StubServer server;

	/** One client connection: the app's socket and frame buffers. */
	class Client {
		final SCFSocket socket;
		final FMBuffer in = new FMBuffer(24);
		final FMBuffer out = new FMBuffer(24);

		Client() throws Exception {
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

		SCF_MESSAGE next() throws Exception {
			SCF_MESSAGE msg;
			while ((msg = in.read(socket.getInputStream())) == null) { }
			return msg;
		}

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

	private String keyOf(long iuid) {
		// the auth key a login would have issued
		StubData.User user = server.getData().users.get(iuid);
		return server.getData().issueToken(user);
	}

	@Test
	public void bindPingAndRelayedChat() throws Exception {
		Client bob = new Client();
		Client carol = new Client();
		assertNotEquals(0, bob.bind(10002, "0000000000000000"));
		assertEquals(0, bob.bind(10002, keyOf(10002)));
		assertEquals(0, carol.bind(10003, keyOf(10003)));

		bob.send(new SCF_PING_REQ());
		SCF_MESSAGE pong = bob.next();
		assertEquals(16386, pong.getHeader().getCommandId());
		assertEquals(0, pong.getHeader().getResult());

		String chat = "{\"content_type\":\"talk/chat/text\",\"message_id\":\"m-1\",\"sid\":700002,\"text\":\"hello\"}";
		bob.send(new SCF_DATA_REQ(41, 700002, 700002, 100000, 0, 0, 1, 3, System.currentTimeMillis(), "", "",
				chat.getBytes(StandardCharsets.UTF_8)));
		SCF_MESSAGE ack = bob.next();
		assertEquals(16394, ack.getHeader().getCommandId());
		assertEquals(41, ack.getPayloadId());
		assertEquals(0, ack.getHeader().getResult());
		assertTrue(((SCF_DATA_RES) ack).getDataString().contains("m-1"));

		SCF_MESSAGE relayed = carol.next();
		assertEquals(10, relayed.getHeader().getCommandId());
		SCF_DATA_REQ req = (SCF_DATA_REQ) relayed;
		assertEquals(700002, req.getSid());
		String data = req.getDataString();
		assertTrue(data, data.contains("hello") && data.contains("10002"));
	}
}
