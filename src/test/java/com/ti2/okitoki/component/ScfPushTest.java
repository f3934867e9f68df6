/*
 * Logs alice into a channel through AppHost, then plays a second client for bob by opening a raw
 * SCF socket to the stub server and writing a bind request and two data requests for room 700003.
 * The first data request carries a chat text and the second a channel join. The test polls the
 * app's notifications, chat table and channel history until each push has been handled. It then
 * has the stub server push a logout marked duplicate onto alice's own session. It checks the
 * popup, the cleared BSS id and the server-side unbind.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.gson.JsonObject;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.proto.session.scf.FMBuffer;
import com.ti2.okitoki.proto.session.scf.SCFSocket;
import com.ti2.okitoki.proto.session.scf.message.SCF_BIND_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.ui.popup.CommonPopupActivity;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubData;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** What the server pushes over alice's session: bob's chat, bob entering the channel, a logout for a login elsewhere. */
public class ScfPushTest extends AppHost {

    /**
     * Walks every notification the shadow NotificationManager holds and compares its EXTRA_TEXT;
     * String.valueOf turns a notification without text into "null", so such a notification simply
     * fails to match instead of throwing.
     */
    private boolean notified(String text) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chatMemberEnterAndDuplicateLoginLogout() throws Exception {
        loginToChannel();

        // bob, on a device of his own, binds his session and writes in 103 Dispatch, then joins its talk
        StubData.User bob = server.getData().users.get(10002L);
        // Points bob's socket at the stub server's SCF port over tcp, with the host taken from the
        // running stub.
        JSServerConnection conn = new JSServerConnection();
        conn.setProtocol("tcp");
        conn.setIp(server.getHost());
        conn.setPort(server.getScfPort());
        SCFSocket socket = new SCFSocket(conn);
        socket.open(app, 3000);
        // One FMBuffer writes the bind request and both data requests onto bob's output stream.
        FMBuffer out = new FMBuffer(24);
        out.write(socket.getOutputStream(), new SCF_BIND_REQ(10002, "", "REALTALK", server.getData().issueToken(bob), "KR", 2, 0, "bob-device"));
        // The data requests are written only after the server reports 10002 bound, so they never
        // reach the server ahead of bob's bind.
        waitFor(() -> server.getScf().isBound(10002L), 5000);
        // The payload's sid is 700003 and its sender iuid is bob's 10002; its message_id bob-1 is
        // the key the chat-table lookup below reads the text back by.
        String chat = "{\"content_type\":\"talk/chat/text\",\"message_id\":\"bob-1\",\"sid\":700003,"
                + "\"additional_info\":{\"iuid\":10002,\"mime_type\":1,\"text\":\"hello alice\"}}";
        out.write(socket.getOutputStream(), new SCF_DATA_REQ(1, 700003, 700003, 100000, 0, 0, 1, 3, System.currentTimeMillis(), "", "",
                chat.getBytes(StandardCharsets.UTF_8)));
        waitFor(() -> notified(app.getString(R.string.noti_text_receive_message)), 10000);
        assertTrue(notified(app.getString(R.string.noti_text_receive_message)));
        // The received chat text is stored in data2 of the row keyed by the message_id.
        assertEquals("hello alice", new TBL_CHAT_DATA(true).getChatData("bob-1").data2);

        String join = "{\"content_type\":\"room/channel/join\",\"sid\":700003,\"codec\":\"pcmu\"}";
        out.write(socket.getOutputStream(), new SCF_DATA_REQ(2, 700003, 700003, 300000, 120, 0, 1, 0, System.currentTimeMillis(), "", "",
                join.getBytes(StandardCharsets.UTF_8)));
        String[] bobIn700003 = {"700003", "10002"};
        // Polls the channel history for a row matching both placeholders, bound in order as sid
        // 700003 and iuid 10002; the first such row's message must be the enter text.
        waitFor(() -> !DatabaseManager.getInstance(app).getChannelHistory().select(null, "sid=? AND iuid=?", bobIn700003, null, null).isEmpty(), 10000);
        assertEquals(app.getString(R.string.channel_history_enter_msg), DatabaseManager.getInstance(app).getChannelHistory()
                .select(null, "sid=? AND iuid=?", bobIn700003, null, null).get(0).getAsString("message"));

        // alice logs in on another device: the server tells this one to log out
        JsonObject logout = server.getScf().event("control/logout/request", 0, server.getData().users.get(10001L));
        logout.addProperty("logout_type", "duplicate");
        server.getScf().push(10001L, 0, 0, 500000, 0, logout);
        Activity popup = follow(CommonPopupActivity.class);
        assertNotNull(popup);
        assertTrue(shows(popup, app.getString(R.string.ui_popup_logout)));
        // The BSS id is already empty while the popup is showing, so clearing it does not wait for
        // the user to close the popup.
        assertEquals("", PTTSettings.getInstance(app).getBssId());
        // Alice's unbind is seen only on the server side, so it is awaited separately from the
        // popup.
        waitFor(() -> !server.getScf().isBound(10001L), 5000);
        assertFalse(server.getScf().isBound(10001L));
        socket.close();
    }
}
