/*
 * Logs alice into her channel, has a server push turn location tracking on, and then drives alarms
 * and GPS fixes by hand: fire triggers the app's scheduled alarms by action, and at sets the
 * simulated GPS fix. Two collect alarms and one report must store both positions on the server. A
 * location request from bob, a Peer on the stub server, is then answered with her last position
 * after she confirms the popup. Once the never-ask preference is set, the answer carries no
 * position.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Peer;
import com.ti2.okitoki.common.LocationTrackingManager;
import com.ti2.okitoki.ui.popup.CommonPopupActivity;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The server turns alice's location tracking on; her positions reach it; a member asks where she is and is answered. */
public class LocationTrackingTest extends AppHost {

    /** The device's alarm manager fires the app's alarm with the given action. */
    private void fire(String action) throws Exception {
        // Fires every scheduled alarm whose PendingIntent carries the action and leaves the others
        // alone, then idles 200 ms so the work they start can run.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        idle(200);
    }

    /**
     * Longitude is fixed at 127.0; only the latitude and the fix time vary, and those are what the
     * assertions read.
     */
    private void at(double latitude, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(127.0);
        l.setTime(time);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
    }

    @Test
    public void serverTurnsTrackingOnPositionsAreStoredAMemberRequestIsAnswered() throws Exception {
        // Location and GPS are enabled before login, so the tracker can get fixes once it is
        // turned on.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loginToChannel();

        // lc_use_yn 1 turns tracking on; lc_collect_cycle 10 and lc_report_cycle 60 set its two
        // cycles.
        JsonObject control = server.getScf().event("ope/control/location", 0, null);
        JsonObject ope = new JsonObject();
        ope.addProperty("lc_use_yn", 1);
        ope.addProperty("lc_collect_cycle", 10);
        ope.addProperty("lc_report_cycle", 60);
        control.add("ope_info", ope);
        // The stub's SCF pushes the control event to alice (10001); waiting for isRunning makes
        // sure the alarms exist before fire looks for them.
        server.getScf().push(10001L, 0, 0, 500000, 0, control);
        waitFor(() -> LocationTrackingManager.getInstance(app).isRunning(), 10000);

        // Each fix is set before its collect alarm fires, so the collected points are latitude
        // 37.5 at time 1000 and 37.6 at time 2000.
        at(37.5, 1000);
        fire(LocationTrackingManager.ACTION_COLLECT);
        at(37.6, 2000);
        fire(LocationTrackingManager.ACTION_COLLECT);
        // One report carries both points; the second one is checked to be 37.6, so their order is
        // kept.
        fire(LocationTrackingManager.ACTION_REPORT);
        StubData.User alice = server.getData().users.get(10001L);
        waitFor(() -> alice.locations.size() == 2, 10000);
        assertEquals(2, alice.locations.size());
        assertEquals(37.6, alice.locations.get(1).getAsJsonObject().get("latitude").getAsDouble(), 0.0001);

        // bob asks where alice is, in their channel: her OK answers him with her position
        Peer bob = new Peer(server, 10002);
        // bob sends a location/event/request to room 700003 with only alice's id in target_list,
        // and on her side this opens the confirm popup.
        ask(bob);
        Activity popup = follow(CommonPopupActivity.class);
        assertNotNull(popup);
        assertTrue(shows(popup, app.getString(R.string.ui_popup_location_request)));
        // The right button confirms, and bob should then receive location/event/info with poi
        // holding 37.6 and from holding her id 10001.
        popup.findViewById(R.id.tv_popup_right).performClick();
        waitFor(() -> bob.got("location/event/info") != null, 10000);
        JsonObject answer = JsonParser.parseString(bob.got("location/event/info")).getAsJsonObject();
        assertEquals(37.6, answer.getAsJsonObject("poi").get("latitude").getAsDouble(), 0.0001);
        assertEquals(10001L, answer.getAsJsonObject("from").get("iuid").getAsLong());

        // she chose never to be asked: the request is answered with no position
        app.getSharedPreferences(PTTSettings.NAME, 0).edit().putBoolean("noAskLocationRequest", true).commit();
        // bob's received messages are cleared so the wait below sees only the second answer.
        bob.received.clear();
        ask(bob);
        waitFor(() -> bob.got("location/event/info") != null, 10000);
        // An answer still arrives, but it has no poi object; no popup is followed this time.
        assertFalse(bob.got("location/event/info"), JsonParser.parseString(bob.got("location/event/info")).getAsJsonObject().has("poi"));
    }

    private static void ask(Peer bob) throws Exception {
        bob.send(700003, 600000, 100, "{\"content_type\":\"location/event/request\",\"sid\":700003,\"target_list\":[10001]}");
    }
}
