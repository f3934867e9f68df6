package com.ti2.okitoki.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.time.Duration;

/** The main screen's SOS button takes the floor in the picked channel; a second tap gives it back. */
public class SosTest extends AppHost {

    @Test
    public void sosTakesAndReleasesTheFloor() throws Exception {
        Activity main = loginToChannel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TextView state = main.findViewById(R.id.tv_hook_state);
        main.findViewById(R.id.ll_action_sos).performClick();
        waitFor(() -> shows(main, main.getString(R.string.ptt_command_granted)), 5000);
        show(main);
        // an emergency talk: the screen says alice gives a command
        assertTrue(shows(main, main.getString(R.string.ptt_command_granted)));
        assertEquals("Talking", state.getText().toString());
        // a second tap a moment later (the button ignores taps within 500 ms)
        idle(600);
        main.findViewById(R.id.ll_action_sos).performClick();
        waitFor(() -> state.getText().toString().equals("Ready"), 5000);
        assertEquals("Ready", state.getText().toString());
        assertFalse(shows(main, main.getString(R.string.ptt_command_granted)));
    }
}
