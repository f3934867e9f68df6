/*
 * Tests the channel room's attachments in both directions against the stub server. The first test
 * picks an 11 MB file and expects a dialog quoting the 10 MB limit, with nothing of that file in
 * room 700003's stored chats. It then picks a 2048-byte file and expects its name in the room and
 * a talk/chat/file message on the server. The second test has peer 10002 store a green JPEG and
 * post its path as a talk/chat/image message, then waits for the received photo view's centre
 * pixel to turn green.
 */
package com.ti2.okitoki.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.FileProvider;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.call.Peer;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

/** Files sent in the channel's chat room, each picked as Android's document picker hands it back. */
public class ChatAttachmentTest extends AppHost {

    @Test
    public void fileOverTheSizeLimitIsRefusedAndASmallOneSentAndShown() throws Exception {
        Activity room = openChannelRoom();

        // 11 * 1024 * 1024 = 11534336 bytes, one MiB over the limit the dialog states, so this
        // send must be refused.
        pickFile(room, "survey.pdf", 11 * 1024 * 1024);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searches the dialog's whole view tree for the exact limit text; the message argument
        // prints every text found if the check fails.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).contains("You can send files of up to 10 MB."));
        dialog.dismiss();
        // Read after dismissing the dialog: the refused file must leave no trace in the room's
        // chats on the stub server.
        assertFalse(server.getData().rooms.get(700003L).chats.toString().contains("survey.pdf"));

        pickFile(room, "notes.pdf", 2048);
        waitFor(() -> shows(room, "notes.pdf"), 10000);
        show(room);
        assertTrue(shows(room, "notes.pdf"));
        String sent = server.getData().rooms.get(700003L).chats.toString();
        // The file must have gone out as a talk/chat/file message that names it.
        assertTrue(sent, sent.contains("talk/chat/file") && sent.contains("notes.pdf"));
    }

    @Test
    public void bobsPictureIsShownInTheRow() throws Exception {
        Activity room = openChannelRoom();

        // bob's app: the picture stored on the CS, then its path sent to the room
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap green = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        green.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Peer bob = new Peer(server, 10002);
        bob.put("/cs/1/sea.jpg", jpeg.toByteArray());
        // sid 700003 is the same room the first test reads on the server, and the text field
        // carries only the path stored just above.
        bob.send(700003, 100000, 0, "{\"content_type\":\"talk/chat/image\",\"message_id\":\"bp1\",\"sid\":700003,"
                + "\"additional_info\":{\"iuid\":10002,\"mime_type\":4,\"text\":\"/cs/1/sea.jpg\"}}");

        // alice's row shows the picture (green), not its placeholder (grey) or error mark (red)
        waitFor(() -> centre(room.findViewById(R.id.ivRxPhoto)) == Color.GREEN, 10000);
        show(room);
        // Comparing hex strings makes a failure print the colour actually drawn.
        assertEquals(Integer.toHexString(Color.GREEN), Integer.toHexString(centre(room.findViewById(R.id.ivRxPhoto))));
    }

    /** Opens the attach menu, taps File and answers the picker with a file of the given size. */
    private void pickFile(Activity room, String name, long size) throws Exception {
        room.findViewById(R.id.btMenu).performClick();
        // Lets the attach popup show before its content view is looked up.
        idle(500);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.room_share_file_layout).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        File file = new File(app.getExternalCacheDir(), name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing any data, so the 11 MB case
            // costs nothing to build.
            f.setLength(size);
        }
        // The picker's answer is a content URI under the app's FileProvider authority, not a plain
        // file path.
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.ti2.realtalk.fileprovider", file)));
        idle(500);
    }
}
