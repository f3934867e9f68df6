package com.ti2.okitoki.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.channel.ChannelCreateActivity;
import com.ti2.stubserver.StubData;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new channel from the main menu, as alice against the replacement server. */
public class ChannelCreateTest extends AppHost {

    private Activity main;

    private void loginAlice() throws Exception {
        main = login("alice", "alice-pw");
        waitFor(() -> server.getData().rooms.get(700003L).joined.contains(10001L), 10000);
    }

    /** The list the bottom sheet shows now. */
    private View sheetList() {
        return ((ViewGroup) main.findViewById(R.id.fl_sheet_list_wrapper)).getChildAt(0);
    }

    private void tab(int index) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index).performClick();
        idle(300);
    }

    @Test
    public void channelCreate() throws Exception {
        loginAlice();
        main.findViewById(R.id.ll_main_menu_newchannel).performClick();
        Activity create = follow(ChannelCreateActivity.class);
        assertNotNull(create);
        create.findViewById(R.id.tv_channel_create_confirm).performClick();
        idle(100);
        assertEquals(create.getString(R.string.channel_input_name_toast), String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((TextView) create.findViewById(R.id.et_channel_create_title)).setText("Night Shift");
        create.findViewById(R.id.tv_channel_create_confirm).performClick();
        waitFor(create::isFinishing, 10000);
        StubData.Room made = null;
        for (StubData.Room r : server.getData().rooms.values()) {
            if (r.title.equals("Night Shift")) {
                made = r;
            }
        }
        assertNotNull("no channel made on the server", made);
        assertEquals(10001L, made.owner);
    }

}
