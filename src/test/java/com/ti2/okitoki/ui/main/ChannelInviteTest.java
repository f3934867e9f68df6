package com.ti2.okitoki.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ti2.okitoki.ui.popup.ChannelInvitePopupActivity;
import com.ti2.stubserver.StubData;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.util.Arrays;

/** A channel invite the server sends to alice: the popup, and OK joins. */
public class ChannelInviteTest extends MainHost {

    @Test
    public void channelInviteJoins() throws Exception {
        loginAlice();
        // bob opens a channel and the server asks alice to join it
        StubData.Room room = server.getData().createRoom("Night Shift", 4, 10002L, "", Arrays.asList(10001L));
        server.getScf().push(10001L, 10002L, room.sid, 300000, 0,
                server.getScf().event("room/control/invite", room.sid, server.getData().users.get(10002L)));
        Activity popup = follow(ChannelInvitePopupActivity.class);
        assertNotNull("no invite popup", popup);
        assertTrue(shows(popup, "Night Shift"));
        popup.findViewById(R.id.tv_popup_right).performClick();
        waitFor(() -> room.joined.contains(10001L), 10000);
        assertTrue(room.joined.contains(10001L));
    }
}
