/*
 * Logs alice in, waits for notification 1001 to show the joined channel's name as its text, then
 * clicks the power button and waits for that notification to be cancelled.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

/** The running notification (id 1001) from power-on to power-off. */
public class RunningNotificationTest extends AppHost {

    @Test
    public void showsTheJoinedChannelAndGoesOnPowerOff() throws Exception {
        Activity main = login("alice", "alice-pw");
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The text is compared, not just checked for presence, so the wait ends only once the
        // channel name is shown.
        waitFor(() -> "CH 103 Dispatch".equals(text(notifications.getNotification(1001))), 10000);
        assertEquals("CH 103 Dispatch", text(notifications.getNotification(1001)));

        // Turning power off is what should take the notification away.
        main.findViewById(R.id.ll_action_btn_power_on).performClick();
        waitFor(() -> notifications.getNotification(1001) == null, 5000);
        assertNull(notifications.getNotification(1001));
    }

    /**
     * Reads EXTRA_TEXT from the extras; a missing notification gives null, and a missing text
     * becomes "null" through String.valueOf, so neither can match the channel name.
     */
    private static String text(Notification n) {
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
