package com.ti2.okitoki.chatting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** Files sent in the channel's chat room, each picked as Android's document picker hands it back. */
public class ChatAttachmentTest extends AppHost {

    @Test
    public void fileOverTheSizeLimitIsRefusedAndASmallOneSentAndShown() throws Exception {
        Activity room = openChannelRoom();

        pickFile(room, "survey.pdf", 11 * 1024 * 1024);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).contains("You can send files of up to 10 MB."));
        dialog.dismiss();
        assertFalse(server.getData().rooms.get(700003L).chats.toString().contains("survey.pdf"));

        pickFile(room, "notes.pdf", 2048);
        waitFor(() -> shows(room, "notes.pdf"), 10000);
        show(room);
        assertTrue(shows(room, "notes.pdf"));
        String sent = server.getData().rooms.get(700003L).chats.toString();
        assertTrue(sent, sent.contains("talk/chat/file") && sent.contains("notes.pdf"));
    }

    /** Opens the attach menu, taps File and answers the picker with a file of the given size. */
    private void pickFile(Activity room, String name, long size) throws Exception {
        room.findViewById(R.id.btMenu).performClick();
        idle(500);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.room_share_file_layout).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        File file = new File(app.getExternalCacheDir(), name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(size);
        }
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.ti2.realtalk.fileprovider", file)));
        idle(500);
    }
}
