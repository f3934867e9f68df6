package com.ti2.okitoki.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Audio routing follows the wired earphone that PTTHeadset hears being plugged in and out.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetManagerTest {

    private static void plug(Application app, int state) {
        Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
        intent.putExtra("state", state);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pluggingTheEarphoneRoutesToItAndUnpluggingBackToTheSpeaker() {
        HeadsetManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        HeadsetManager manager = HeadsetManager.getInstance();
        manager.startHeadset(1, "test");

        plug(app, 1);
        assertTrue(manager.isEarphoneConnected());
        assertEquals(3, manager.getRequestedAudioPath());
        assertEquals(3, manager.getMaySoundPath());

        plug(app, 0);
        assertFalse(manager.isEarphoneConnected());
        assertEquals(1, manager.getRequestedAudioPath());

        manager.stopAudioEvent("test");
        manager.stopHeadset("test");
    }
}
