/*
 * Drives KeyAccessibilityService with key events on the main looper. A short press of key 131 with
 * no P1 channel shows the invalid-channel toast, and holding key 132 for 1.6 s turns the main
 * power lock on. Once the lock is on, pressing key 131 shows no toast.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.ti2.okitoki.PTTSettings;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The P1 and P2 keys, from the accessibility service through AccessibilityHelper (the PTT key: KeysTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyAccessibilityServiceTest {

    /**
     * Sends the down event, moves the main looper's clock forward by holdMillis so hold timers can
     * fire, then sends the up event and runs whatever is still queued.
     */
    private static void press(KeyAccessibilityService service, int keyCode, long holdMillis) {
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void p1WarnsWithoutAChannelLongP2LocksLockedP1IsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        PTTSettings settings = PTTSettings.getInstance(app);
        // The lock starts off so that the first P1 press is not ignored.
        settings.setMainPowerLock(false);
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);

        // no channel is set for P1, so the short press ends at the invalid-channel toast
        press(service, 131, 100);
        assertEquals(app.getString(R.string.toast_invalid_p1_channel), ShadowToast.getTextOfLatestToast());

        // A 1600 ms hold on key 132 is enough to set the lock.
        press(service, 132, 1600);
        assertTrue(settings.getMainPowerLock());

        // The toast record is reset so that the first press's toast cannot fail the null check
        // below.
        ShadowToast.reset();
        press(service, 131, 100);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
