package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.SplashActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's boot starts the app once a user has logged in on it, not on a fresh install;
 * StartPocReceiver starts it on any broadcast.
 */
public class BootTest extends AppHost {

    /** The screens the app started meanwhile. */
    private List<String> started() throws Exception {
        idle(500);
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void bootStartsTheSplashOnlyWhenLoggedInStartPocAlways() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(started().isEmpty());
        assertTrue(services.isEmpty());

        app.sendBroadcast(new Intent().setClassName(app, StartPocReceiver.class.getName()));
        assertEquals(Collections.singletonList(SplashActivity.class.getName()), started());

        login("alice", "alice-pw");
        started();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(started().contains(SplashActivity.class.getName()));
    }
}
