package com.ti2.okitoki.proto.session.scf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ti2.okitoki.database.RoomDBAPI;

import org.junit.Test;

/** Bob's text to a channel's room, in alice's app. */
public class GroupChatTest extends ChatRelayHost {
	@Test
	public void bobsGroupTextLandsInThatRoom() throws Exception {
		login("alice", "alice-pw");
		say(bob(), 700003, "b2", "to dispatch");
		// filed in a room of alice's app: Dispatch, not bob's 1:1 room
		waitFor(() -> RoomDBAPI.getRoom(700003L) != null || RoomDBAPI.getRoom(-10002L) != null, 10000);
		final Activity room = room(700003);
		waitFor(() -> shows(room, "to dispatch"), 5000);
		assertTrue(texts(room.getWindow().getDecorView()).toString(), shows(room, "to dispatch"));
	}
}
