package com.ti2.okitoki.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;

import com.ti2.okitoki.chatting.im.RoomActivity;

import org.junit.Test;

/** The History list of the main screen: the chat rooms alice has, a tap opens one. */
public class HistoryListTest extends MainHost {

    @Test
    public void historyListOpensRoom() throws Exception {
        loginAlice();
        // the channel's chat, from the Chat tab, then back
        tab(3);
        Activity room = follow(RoomActivity.class);
        assertNotNull(room);
        room.finish();
        tab(0);
        ListView list = (ListView) sheetList();
        waitFor(() -> list.getCount() > 0, 5000);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity again = follow(RoomActivity.class);
        assertNotNull("the History row opens nothing", again);
        assertEquals(700003L, again.getIntent().getLongExtra("data_rid", 0));
    }
}
