/*
 * Picks "104  Operations" from the Channel tab's list and checks on the server that alice joins
 * room 700004 and leaves room 700003, the channel she started in. Then it checks that a search for
 * "zzz" shows the empty-list text.
 */
package com.ti2.okitoki.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ti2.realtalk.R;

import org.junit.Test;

/** Channels from the main screen's list, as alice against the replacement server: pick, join and switch; a search that finds none. */
public class ChannelTest extends MainHost {

    /**
     * Gives the index of the first row whose item, as a string, equals text exactly (the channel
     * rows hold two spaces), or -1 when no row does.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void channelPickJoinAndSwitch() throws Exception {
        loginAlice();
        tab(1);
        ListView list = (ListView) sheetList();
        // The rows fill in later, so this polls for up to 10 s, and the index is looked up again
        // once the row is there.
        waitFor(() -> position(list, "104  Operations") >= 0, 10000);
        int operations = position(list, "104  Operations");
        assertTrue("104 Operations is not in the list", operations >= 0);
        list.performItemClick(null, operations, operations);
        // Picking a channel is a switch, so the wait ends only when both sides are true on the
        // server: joined to the new room and gone from the old one.
        waitFor(() -> server.getData().rooms.get(700004L).joined.contains(10001L)
                && !server.getData().rooms.get(700003L).joined.contains(10001L), 10000);
        show(main);
        assertTrue("the picked channel is not joined", server.getData().rooms.get(700004L).joined.contains(10001L));
        assertFalse("the first channel is not left", server.getData().rooms.get(700003L).joined.contains(10001L));

        // a search that matches no channel
        tab(1);
        ((TextView) main.findViewById(R.id.et_input_c)).setText("zzz");
        idle(200);
        show(main);
        assertTrue(shows(main, main.getString(R.string.empty_content_2)));
    }

}
