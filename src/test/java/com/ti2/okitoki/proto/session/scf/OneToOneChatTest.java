package com.ti2.okitoki.proto.session.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.util.function.Supplier;

/** A 1:1 chat between alice's app and bob. */
public class OneToOneChatTest extends ChatRelayHost {
	@Test
	public void oneToOneTextReachesBobAndShowsHisName() throws Exception {
		login("alice", "alice-pw");
		ScfSessionTest.Client bob = bob();
		say(bob, -10001, "b1", "hi alice");
		// alice's app files bob's 1:1 text in the room -10002 and opens it from there
		waitFor(() -> RoomDBAPI.getRoom(-10002L) != null, 10000);
		final Activity room = room(-10002);
		// the received row names its sender
		Supplier<String> sender = () -> String.valueOf(((TextView) room.findViewById(R.id.tvRxName)).getText());
		waitFor(() -> "Bob Lee".equals(sender.get()), 5000);
		assertEquals("Bob Lee", sender.get());
		assertTrue(shows(room, "hi alice"));

		((TextView) room.findViewById(R.id.etInput)).setText("hi bob");
		room.findViewById(R.id.btSend).performClick();
		waitFor(() -> !bobHears.isEmpty(), 10000);

		SCF_DATA_REQ heard = bobHears.peek();
		assertTrue(String.valueOf(heard), heard != null && heard.getDataString().contains("hi bob"));
		// bob's app files it under alice's 1:1 room, -10001
		assertEquals(0, heard.getGroupFlag());
		assertEquals(-10001, heard.getSid());
	}
}
