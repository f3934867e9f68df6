/*
 * Sends a typed line in the channel room and checks that it reaches room 700003 on the stub
 * server. It then works the message's long-press menu twice: Copy must put the exact text on the
 * clipboard, and Delete must remove the row from the room. The menu helper finds the row by its
 * visible text and calls the list's long-click listener itself. It then follows the menu activity
 * that starts, clicks the item whose text matches, and passes that activity's result code and
 * intent back to the room through receiveResult.
 */
package com.ti2.okitoki.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.chatting.ui.RoomPopupMenuActivity;
import com.ti2.realtalk.R;

import org.junit.Test;


/** A message sent in the channel's chat room, copied and deleted from its long-press menu. */
public class RoomMessageMenuTest extends AppHost {

    @Test
    public void messageCopiedAndDeleted() throws Exception {
        Activity room = openChannelRoom();
        ((TextView) room.findViewById(R.id.etInput)).setText("meet at gate 4");
        room.findViewById(R.id.btSend).performClick();
        waitFor(() -> shows(room, "meet at gate 4"), 10000);
        assertTrue(server.getData().rooms.get(700003L).chats.toString().contains("meet at gate 4"));

        // Menu labels come from the app's string resources, so the match follows whatever locale
        // the resources resolve to.
        menu(room, "meet at gate 4", room.getString(R.string.chatting_menu_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("meet at gate 4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(room, "meet at gate 4", room.getString(R.string.chatting_menu_delete));
        waitFor(() -> !shows(room, "meet at gate 4"), 5000);
        show(room);
        assertFalse(shows(room, "meet at gate 4"));
    }

    /** Long-presses the message that shows the text and picks the item from its menu. */
    private void menu(Activity room, String text, String item) throws Exception {
        ListView list = room.findViewById(R.id.list);
        int position = -1;
        for (int i = 0; i < list.getChildCount() && position < 0; i++) {
            // Child indexes count from the first visible row, while the listener takes an adapter
            // position, so the first visible position is added here and taken off again below.
            if (texts(list.getChildAt(i)).toString().contains(text)) position = list.getFirstVisiblePosition() + i;
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        Activity menu = follow(RoomPopupMenuActivity.class);
        assertNotNull("no message menu", menu);
        show(menu);
        ListView items = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every item whose texts contain the label is clicked, not just the first one.
            if (texts(items.getChildAt(i)).contains(item)) items.performItemClick(items.getChildAt(i), i, i);
        }
        // The room gets back the intent that started the menu, together with the code and data the
        // menu set before finishing.
        shadowOf(room).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle(500);
    }
}
