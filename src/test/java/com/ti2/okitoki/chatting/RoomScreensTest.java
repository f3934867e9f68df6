/*
 * Walks the History tab's room screens after login. Tab 3 opens the chat room, where a 2048-byte
 * notes.pdf is sent through the attach menu as a FileProvider URI. Back on tab 0, the sheet's more
 * button opens a list popup. Its item 0 leads to the contents list, which must show notes.pdf and
 * open it with an ACTION_VIEW intent of type application/pdf. Its item 1 leads to the room edit
 * screen, where ticking the first room, pressing the edit button and confirming the dialog deletes
 * the Dispatch room and leaves the empty-list text.
 */
package com.ti2.okitoki.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.chatting.im.RoomEditActivity;
import com.ti2.okitoki.chatting.ui.ContentsAllViewActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/** The History tab's screens of the chat rooms: the contents list with a file sent, and the room deleted in the edit screen. */
public class RoomScreensTest extends AppHost {

    @Test
    public void contentsListAndRoomDelete() throws Exception {
        Activity main = loginToChannel();
        // Moves the main looper's clock four seconds ahead, running everything posted for that
        // span before the tabs are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tab(main, 3);
        Activity room = follow(RoomActivity.class);
        assertNotNull("no chat room", room);
        room.findViewById(R.id.btMenu).performClick();
        idle(500);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.room_share_file_layout).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        File file = new File(app.getExternalCacheDir(), "notes.pdf");
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(2048);
        }
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.ti2.realtalk.fileprovider", file)));
        waitFor(() -> shows(room, "notes.pdf"), 10000);
        room.onBackPressed();
        idle(500);

        tab(main, 0);
        show(main);
        main.findViewById(R.id.iv_sheet_more_btn).performClick();
        idle(300);
        // In the more menu, position 0 opens the contents list; position 1, used further down,
        // opens the room edit screen.
        shadowOf(app).getLatestListPopupWindow().performItemClick(0);
        Activity contents = follow(ContentsAllViewActivity.class);
        assertNotNull("no contents list", contents);
        show(contents);
        assertTrue(shows(contents, "notes.pdf"));
        // a tap opens the file in the device's viewer
        tap(contents.getWindow().getDecorView(), "notes.pdf");
        // The viewer must be the next activity started after the tap; anything started in between
        // would be read here instead.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        contents.onBackPressed();

        main.findViewById(R.id.iv_sheet_more_btn).performClick();
        idle(300);
        shadowOf(app).getLatestListPopupWindow().performItemClick(1);
        Activity edit = follow(RoomEditActivity.class);
        assertNotNull("no room edit screen", edit);
        assertTrue(shows(edit, "Dispatch"));
        ViewGroup list = edit.findViewById(R.id.li_room_edit_list);
        // Only the first row of the edit list is ticked, and the Dispatch check above expects that
        // row to be the room being deleted.
        list.getChildAt(0).findViewById(R.id.cb_history_check).performClick();
        edit.findViewById(R.id.tv_room_edit_btn).performClick();
        idle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The right button of the confirmation dialog accepts the deletion, after which the list
        // must show the empty-content string.
        confirm.findViewById(R.id.tv_popup_right).performClick();
        idle(500);
        show(edit);
        assertFalse(shows(edit, "Dispatch"));
        assertTrue(shows(edit, edit.getString(R.string.empty_content_2)));
    }

    /** Taps the nearest clickable view around the text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View root, String text) {
        // Only a TextView whose whole text equals the argument matches, unlike the contains checks
        // used elsewhere.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The walk is depth-first over children in index order, so the first match wins;
                // null means no view under root shows the text.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
