package com.ti2.okitoki.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.call.Peer;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A file bob sends to the channel's room, shown in alice's room, downloaded from the server and opened in the device's viewer. */
public class ChatReceivedFileTest extends AppHost {

    @Test
    public void bobsFileIsShownDownloadedAndOpened() throws Exception {
        Activity room = openChannelRoom();

        // bob's app: the file stored on the CS, then its path and name sent to the room
        byte[] report = "bob's report".getBytes(StandardCharsets.UTF_8);
        Peer bob = new Peer(server, 10002);
        bob.put("/cs/1/report.pdf", report);
        bob.send(700003, 100000, 0, "{\"content_type\":\"talk/chat/file\",\"message_id\":\"bf1\",\"sid\":700003,"
                + "\"additional_info\":{\"iuid\":10002,\"mime_type\":33,\"text\":\"/cs/1/report.pdf\\nreport.pdf\"}}");
        waitFor(() -> shows(room, "report.pdf"), 10000);
        show(room);
        assertTrue(shows(room, "report.pdf"));

        // alice taps it: downloaded from the server, then opened
        room.findViewById(R.id.rlRxFileTextArea).performClick();
        Intent open = null;
        Activity loading = null;
        for (long end = System.currentTimeMillis() + 10000; open == null && System.currentTimeMillis() < end; idle(100)) {
            // the screens the app starts: its download popup, then the viewer for the file (in either order, as the download runs)
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) open = next;
                if (ContentsLoadingPopupActivity.ACTION_ANI_SHOW.equals(next.getAction())) loading = start(next);
            }
        }
        assertNotNull("nothing opened", open);
        assertTrue("no download popup, or it stays", loading != null && loading.isFinishing());
        assertEquals("application/pdf", open.getType());
        try (InputStream in = app.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(report, in.readAllBytes());
        }
    }
}
