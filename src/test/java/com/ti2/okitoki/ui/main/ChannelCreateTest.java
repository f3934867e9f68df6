/*
 * Creates a channel from the main menu as alice. A confirm with an empty title must raise the
 * name-required toast. A confirm with a title must then finish the screen and leave a room with
 * that title on the server, owned by alice's id 10001.
 */
package com.ti2.okitoki.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.ti2.okitoki.ui.channel.ChannelCreateActivity;
import com.ti2.stubserver.StubData;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new channel from the main menu, as alice against the replacement server. */
public class ChannelCreateTest extends MainHost {

    @Test
    public void channelCreate() throws Exception {
        loginAlice();
        main.findViewById(R.id.ll_main_menu_newchannel).performClick();
        Activity create = follow(ChannelCreateActivity.class);
        assertNotNull(create);
        create.findViewById(R.id.tv_channel_create_confirm).performClick();
        idle(100);
        // String.valueOf turns a missing toast (null) into "null", so the assertion fails instead
        // of throwing.
        assertEquals(create.getString(R.string.channel_input_name_toast), String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((TextView) create.findViewById(R.id.et_channel_create_title)).setText("Night Shift");
        create.findViewById(R.id.tv_channel_create_confirm).performClick();
        // Finishing is the sign that the create went through, so the server's rooms are read only
        // after it.
        waitFor(create::isFinishing, 10000);
        StubData.Room made = null;
        // The server gives the room its id, so the room is found by its title; if two rooms share
        // the title, the last one seen is kept.
        for (StubData.Room r : server.getData().rooms.values()) {
            if (r.title.equals("Night Shift")) {
                made = r;
            }
        }
        assertNotNull("no channel made on the server", made);
        assertEquals(10001L, made.owner);
    }

}
