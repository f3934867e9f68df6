/*
 * Logs alice in through AppHost and works the main screen's PTT controls. The tests check the talk
 * button's Talking and Ready states in the joined channel and again after switching channels, the
 * controls that appear when the LCD splash ends, and volume steps against the device's voice-call
 * stream. Channel membership is read from the server's data, and screen state from view texts.
 */
package com.ti2.okitoki.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.time.Duration;

/** Talk on the main screen's PTT button, in the picked channel and then in another one. */
public class PttTalkTest extends AppHost {

    @Test
    public void talkInTwoChannels() throws Exception {
        Activity main = loginToChannel();
        // Runs 4 s of queued main-looper work in Robolectric's virtual time before the first talk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        talk(main);

        // another channel, picked from the Channel tab's list
        tab(main, 1);
        // The row is found by its exact text, two spaces included, and its parent is taken as the
        // ListView.
        ListView list = (ListView) item(main.getWindow().getDecorView(), "104  Operations").getParent();
        View row = item(list, "104  Operations");
        // Uses the row's child index as the item position, which equals the adapter position only
        // while the list shows its first item at the top.
        list.performItemClick(row, list.indexOfChild(row), 0);
        waitFor(() -> server.getData().rooms.get(700004L).joined.contains(10001L) && shows(main, "Operations"), 10000);
        assertTrue(server.getData().rooms.get(700004L).joined.contains(10001L));
        // Picking the new channel must also take alice (10001) out of the old one, 700003.
        assertFalse(server.getData().rooms.get(700003L).joined.contains(10001L));
        talk(main);
    }

    /** The talk button, its state and the volume show the moment the main screen's LCD splash ends. */
    @Test
    public void talkButtonShownWhenTheSplashEnds() throws Exception {
        Activity main = login("alice", "alice-pw");
        View splash = main.findViewById(R.id.tv_lcd_splash);
        View ptt = main.findViewById(R.id.iv_hook_ptt);
        waitFor(splash::isShown, 5000);
        // Idles in 50 ms steps, at most 100 of them, until the splash hides.
        for (int t = 0; t < 5000 && splash.isShown(); t += 50) idle(50);
        assertFalse(splash.isShown());
        assertTrue(ptt.isShown() && main.findViewById(R.id.tv_hook_state).isShown() && main.findViewById(R.id.tv_audio_volume).isShown());
    }

    /** A fresh install shows the device's call volume as the PTT volume; "-" to 0 mutes PTT (MUTE shown), "+" unmutes. */
    @Test
    public void volumeShownAndStepped() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Sets the stream to 1 before login so the label's starting value is known; the last
        // checks read the stream back to see that the plus step reached the device.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0);
        Activity main = loginToChannel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TextView volume = main.findViewById(R.id.tv_audio_volume);
        View mute = main.findViewById(R.id.tv_lcd_mute);
        assertEquals("1", volume.getText().toString());
        View minus = main.findViewById(R.id.rl_audio_volume_minus);
        View plus = main.findViewById(R.id.rl_audio_volume_plus);
        assertTrue(minus.isShown() && minus.isEnabled() && plus.isShown() && plus.isEnabled());
        minus.performClick();
        idle(300);
        assertEquals("0", volume.getText().toString());
        assertTrue(mute.isShown());
        plus.performClick();
        idle(300);
        assertEquals("1", volume.getText().toString());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertFalse(mute.isShown());
    }

    /** Holds the PTT button: the screen says alice talks; lets go: it is ready again. */
    private void talk(Activity main) throws Exception {
        View ptt = main.findViewById(R.id.iv_hook_ptt);
        TextView state = main.findViewById(R.id.tv_hook_state);
        // Press and release are separate touch events, so Talking holds between them, which
        // performClick could not produce.
        touch(ptt, MotionEvent.ACTION_DOWN);
        waitFor(() -> state.getText().toString().equals("Talking"), 5000);
        show(main);
        assertEquals("Talking", state.getText().toString());
        touch(ptt, MotionEvent.ACTION_UP);
        waitFor(() -> state.getText().toString().equals("Ready"), 5000);
        assertEquals("Ready", state.getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly; returns
     * null when nothing matches.
     */
    private static View item(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, the point is the view's centre and meta
        // state is 0; dispatchTouchEvent lets the view's touch handling see it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }
}
