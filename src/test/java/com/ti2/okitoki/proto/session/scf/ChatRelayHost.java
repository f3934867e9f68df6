package com.ti2.okitoki.proto.session.scf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_MESSAGE;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Chat through the server between the app, logged in as alice, and bob's session on the server (a JVM per test class). */
public abstract class ChatRelayHost extends AppHost {
	protected final BlockingQueue<SCF_DATA_REQ> bobHears = new LinkedBlockingQueue<SCF_DATA_REQ>();

	/** Bob's session, bound as his app binds it; what the server sends him is kept in bobHears. */
	protected ScfSessionTest.Client bob() throws Exception {
		final ScfSessionTest.Client bob = new ScfSessionTest.Client(server);
		assertEquals(0, bob.bind(10002, server.getData().issueToken(server.getData().users.get(10002L))));
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					SCF_MESSAGE m = bob.next();
					if (m instanceof SCF_DATA_REQ) bobHears.add((SCF_DATA_REQ) m);
				}
			} catch (Exception e) {
				// closed
			}
		});
		reader.setDaemon(true);
		reader.start();
		return bob;
	}

	/** Bob's text, as his app sends it: to the room's sid, or the other member's -iuid in a 1:1 chat. */
	protected static void say(ScfSessionTest.Client bob, long sid, String id, String text) throws Exception {
		String chat = "{\"content_type\":\"talk/chat/text\",\"message_id\":\"" + id + "\",\"sid\":" + sid
				+ ",\"additional_info\":{\"iuid\":10002,\"mime_type\":1,\"text\":\"" + text + "\"}}";
		bob.send(new SCF_DATA_REQ(1, sid, sid, 100000, 0, 0, sid > 0 ? 1 : 0, 3, System.currentTimeMillis(), "", "",
				chat.getBytes(StandardCharsets.UTF_8)));
	}

	protected Activity room(long rid) throws Exception {
		return start(new Intent(app, RoomActivity.class).putExtra("data_rid", rid));
	}
}
