/*
 * Logs alice in, then clicks the main screen's power button twice, each time waiting for the stub
 * server and the running services to agree. After the first click presence is 0 and RuntimeService
 * is gone. After the second, presence is 1, RuntimeService runs and her SCF binding is back.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubData;

import org.junit.Test;

/**
 * The main screen's power button: off tells the server alice is away and the service ends; on
 * tells it she is back and the service runs again.
 */
public class MainPowerTest extends AppHost {

    @Test
    public void powerButtonTurnsPresenceAndTheServiceOffAndOn() throws Exception {
        Activity main = login("alice", "alice-pw");
        StubData.User alice = server.getData().users.get(10001L);
        // Login counts as finished only when presence is 1 and alice's id is bound on the SCF
        // side.
        waitFor(() -> alice.presence == 1 && server.getScf().isBound(10001L), 10000);
        View power = main.findViewById(R.id.ll_action_btn_power_on);
        assertTrue(power.isShown());

        // The same view toggles both ways, and this first click turns power off.
        power.performClick();
        waitFor(() -> alice.presence == 0 && !services.containsKey(RuntimeService.class), 10000);
        show(main);
        assertEquals(0, alice.presence);
        assertFalse(services.containsKey(RuntimeService.class));

        power.performClick();
        // The renewed binding shows that the service reconnected, not only that presence was set.
        waitFor(() -> alice.presence == 1 && server.getScf().isBound(10001L), 10000);
        show(main);
        assertEquals(1, alice.presence);
        assertTrue(services.containsKey(RuntimeService.class));
        assertTrue(server.getScf().isBound(10001L));
    }
}
