package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** RuntimeService and ForegroundService as the app starts them after login. */
public class RuntimeServiceTest extends AppHost {

    private String text(Service service) {
        return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void touchesRunTheSessionAndReportOfflineUnknownCommandIsIgnored() throws Exception {
        login("alice", "alice-pw");
        // the main screen's touch starts the service in the foreground, and it binds the session
        waitFor(() -> server.getScf().isBound(10001L), 10000);
        assertTrue(server.getScf().isBound(10001L));
        Service service = services.get(RuntimeService.class).get();
        assertEquals(app.getString(R.string.noti_text_power_on), text(service));

        app.startService(new Intent(app, RuntimeService.class).setAction("com.ti2.okitoki.action.RUNTIME_SERVICE")
                .putExtra("com.ti2.okitoki.extra.COMMAND", "no.such.command"));
        idle(500);
        assertSame(service, services.get(RuntimeService.class).get());
        assertTrue(server.getScf().isBound(10001L));

        // the network goes away: the connectivity touch warns the user
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(300);
        assertEquals(app.getString(R.string.warn_to_ptt_network_disconnected), ShadowToast.getTextOfLatestToast());

        // below O the service keeps its notification in the foreground through ForegroundService
        app.startService(new Intent(app, ForegroundService.class));
        idle(100);
        assertEquals(app.getString(R.string.noti_text_power_on), text(services.get(ForegroundService.class).get()));
    }
}
