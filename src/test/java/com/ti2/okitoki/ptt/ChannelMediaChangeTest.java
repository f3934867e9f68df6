package com.ti2.okitoki.ptt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.call.Peer;
import com.ti2.okitoki.ui.popup.ChannelMediaChangeActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The channel's media changed on the main screen (audio to video), and bob's change back asked of alice in a popup. */
public class ChannelMediaChangeTest extends AppHost {

    @Test
    public void mediaChangeOnScreenAndFromBob() throws Exception {
        Peer bob = new Peer(server, 10002);
        Activity main = loginToChannel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        bob.send(700003, 300000, 120, "{\"content_type\":\"room/channel/join\",\"sid\":700003,\"codec\":\"pcma\"}");
        waitFor(() -> server.getData().rooms.get(700003L).joined.contains(10002L), 5000);

        // alice switches the channel to video and confirms: bob is told, her screen has the video controls
        main.findViewById(R.id.ll_audio_video_toggle).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_right).performClick();
        waitFor(() -> bob.got("\"support_video\": true") != null && shows(main, "My screen"), 10000);
        show(main);
        assertNotNull(bob.got("\"support_video\": true"));
        assertTrue(shows(main, "My screen"));

        // bob changes it back to audio: alice is asked, says yes, and is back on audio
        bob.received.clear();
        bob.send(700003, 300000, 133, "{\"content_type\":\"room/control/media-change\",\"sid\":700003,\"codec\":\"pcma\",\"support_video\":false}");
        Activity popup = follow(ChannelMediaChangeActivity.class);
        assertNotNull("no media change popup", popup);
        show(popup);
        assertTrue(shows(popup, "Bob Lee"));
        popup.findViewById(R.id.tv_popup_right).performClick();
        waitFor(() -> bob.got("\"support_video\": false") != null && !shows(main, "My screen"), 10000);
        show(main);
        assertNotNull(bob.got("\"support_video\": false"));
        assertTrue(!shows(main, "My screen"));
    }
}
