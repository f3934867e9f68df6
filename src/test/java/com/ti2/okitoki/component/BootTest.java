package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.SplashActivity;

import org.junit.Test;

/**
 * The device's boot starts the app once a user has logged in on it, not on a fresh install;
 * StartPocReceiver starts it on any broadcast.
 */
public class BootTest extends AppHost {

    private String started() throws Exception {
        idle(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bootStartsTheSplashOnlyWhenLoggedInStartPocAlways() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(started());
        assertTrue(services.isEmpty());

        app.sendBroadcast(new Intent().setClassName(app, StartPocReceiver.class.getName()));
        assertEquals(SplashActivity.class.getName(), started());

        login("alice", "alice-pw");
        while (shadowOf(app).getNextStartedActivity() != null) { }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(SplashActivity.class.getName(), started());
    }
}
