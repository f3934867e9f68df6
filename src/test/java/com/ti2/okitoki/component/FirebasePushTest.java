/*
 * Logs alice in against the stub server, then starts the app's two Firebase services by hand with
 * the intents Firebase would deliver. A messaging event whose data body is a force-start must make
 * her join room 700001. An instance-id event must register a new token that replaces her stored
 * pushId.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.component.fcm.FirebaseInstanceIDService;
import com.ti2.okitoki.component.fcm.FirebaseMessagingService;
import com.ti2.stubserver.StubData;

import org.junit.Test;

/** Firebase's starts of the app's push services: a force-start push and a token refresh. */
public class FirebasePushTest extends AppHost {

    @Test
    public void forceStartJoinsThePowerPttChannelAndARefreshedTokenIsRegistered() throws Exception {
        login("alice", "alice-pw");
        StubData.User alice = server.getData().users.get(10001L);
        // Login alone joins room 700003; waiting for that first shows that the later join of
        // 700001 comes from the push and not from login.
        waitFor(() -> server.getData().rooms.get(700003L).joined.contains(10001L), 10000);
        String first = alice.pushId;
        // The pushId the server holds after login equals the current Firebase token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), first);

        // a notification-only push (no data body) is passed over, and the next push still starts the join
        app.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, FirebaseMessagingService.class)
                .putExtra("from", "loopback").putExtra("gcm.n.title", "RealTalk").putExtra("gcm.n.body", "news"));
        // The data travels as a JSON string in the "body" extra, where content_type picks the
        // action and sid picks the room.
        app.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, FirebaseMessagingService.class)
                .putExtra("from", "loopback").putExtra("body", "{\"content_type\":\"room/force-start\",\"sid\":700001}"));
        waitFor(() -> server.getData().rooms.get(700001L).joined.contains(10001L), 10000);
        assertTrue(server.getData().rooms.get(700001L).joined.contains(10001L));

        // Starting the instance-id service with no extras acts as a token refresh; first was saved
        // before this so the wait can see the change.
        app.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setClass(app, FirebaseInstanceIDService.class));
        waitFor(() -> !first.equals(alice.pushId), 10000);
        assertNotEquals(first, alice.pushId);
        // The new pushId equals the token Firebase reports now, so the refreshed token is the one
        // that was sent.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), alice.pushId);
    }
}
