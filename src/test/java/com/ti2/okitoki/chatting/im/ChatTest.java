/*
 * Unit tests of the chat room's data path under Robolectric, run with a plain Application. setUp
 * sets local id 1001, initialises ApiGlobals, clears and rebuilds the DatabaseManager singleton,
 * creates room 77 and builds an uncreated RoomActivity bound to that room. Most tests write rows
 * through ImcsSender or TBL_CHAT_DATA and read them back through the table, the room record, or
 * views and items from a RoomCursorAdapter over room 77's rows. Two tests start a StubServer to
 * check the content server's upload and download, and a text sent over a live session.
 */
package com.ti2.okitoki.chatting.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSUserDevice;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.McsAuthInfoReq;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.RoomPopupMenuActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.data.ChatRcv;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The chat room: a message sent through the room's sender and one received from the session, as
 * the room's list shows them; the row rules mended in the merge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatTest {
    /**
     * The room every test works in; rows inserted by the tests carry this id so the adapter's
     * cursor over it sees them.
     */
    private static final long RID = 77;

    private Context context;
    private RoomActivity room;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PTTSettings settings = PTTSettings.getInstance(context);
        settings.setLocalId(1001);
        ApiGlobals.initialize(context, settings, null, 2);
        // Clearing the singleton before getInstance stops a manager built for an earlier test's
        // application from being reused here.
        DatabaseManager.instance = null;
        DatabaseManager.getInstance(context);
        ChattingStorage.getInstance().setContext(context);
        ChattingStorage.getInstance().setNowRoomID(0);
        RoomDBAPI.createRoom(context, RID, 0L, "Room", "N", null, 2, 32, "test");
        // Only constructed, with no lifecycle run; the tests use it as a context and for its
        // fields and listeners.
        room = Robolectric.buildActivity(RoomActivity.class).get();
        // Set by hand because the activity was never created.
        room.room = RoomDBAPI.getRoom(RID);
    }

    private RoomCursorAdapter adapter() {
        // Each call builds a new adapter over a new cursor, so it sees the rows inserted before
        // the call.
        return new RoomCursorAdapter(new ListView(room), RID, room, new TBL_CHAT_DATA(true, RID).cursor());
    }

    @Test
    public void roomOpensWithItsMessagesAndSendsTheTypedText() {
        // Stored before the screen is built, so the list holds this one row when the room opens.
        ImcsSender.sendPlainText(0L, RID, "o1", "first", "");
        PTTSettings.getInstance(context).setMainPower(true);
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("data_rid", RID);
        RoomActivity screen = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        // Drains the main looper so the work the activity posted runs before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.messageList.getAdapter().getCount());

        screen.inputText.setText("typed");
        screen.findViewById(R.id.btSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The earlier row plus the typed one makes two.
        assertEquals(2, screen.messageList.getAdapter().getCount());
    }

    @Test
    public void deleteFromTheMessageMenuRemovesTheRow() {
        ImcsSender.sendPlainText(0L, RID, "d1", "gone soon", "");
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("data_rid", RID);
        RoomActivity screen = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        Intent pick = new Intent(context, RoomPopupMenuActivity.class);
        pick.putExtra("id", "d1");
        // Built straight from an intent carrying the message id, with no long press involved.
        RoomPopupMenuActivity menu = Robolectric.buildActivity(RoomPopupMenuActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // send again (the send failed), copy, delete
        assertEquals(3, list.getCount());
        // Clicking position 2 sets the menu's result intent, which the room handles next.
        list.performItemClick(null, 2, 2);

        // The menu's result is handed to the room directly under request code 116, with no real
        // activity round trip.
        screen.onActivityResult(116, Activity.RESULT_OK, shadowOf(menu).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // An empty adapter shows that the row left the database and the list was refreshed.
        assertEquals(0, screen.messageList.getAdapter().getCount());
    }

    @Test
    public void sentTextIsStoredAndShownAsOwnRow() {
        // The third argument is the message id that the row is read back by below.
        ImcsSender.sendPlainText(0L, RID, "m1", "hello", "");

        TBL_CHAT_DATA d = new TBL_CHAT_DATA(true).getChatData("m1");
        assertEquals("hello", d.data2);
        // No session is running, so the send fails and the row says so.
        assertEquals("SF", d.send_yn);
        // The room record's last message follows the sent text, not only the chat row.
        assertEquals("hello", RoomDBAPI.getRoom(RID).last_msg);

        RoomCursorAdapter adapter = adapter();
        // The row is built as an own message, so its text sits in the tvTxText view.
        View row = adapter.getView(0, null, new ListView(room));
        assertEquals("hello", ((TextView) row.findViewById(R.id.tvTxText)).getText().toString());
    }

    @Test
    public void receivedTextIsStoredUnreadInItsRoom() {
        // sid points the message at room 77, and the sender iuid 1002 differs from local id 1001.
        ChatRcv rcv = JSUtil.json2Object("{\"group\":1,\"dataRcv\":{\"sid\":" + RID + ",\"message_id\":\"r1\","
                + "\"from\":{\"iuid\":1002,\"name\":\"Lee\"},\"additional_info\":{\"iuid\":1002,\"mime_type\":1,\"text\":\"hi\"}}}", ChatRcv.class);

        // Passed straight to ChatManager, skipping the session layer.
        ChatManager.getInstance(context).onReceive(rcv);

        TBL_CHAT_DATA d = new TBL_CHAT_DATA(true).getChatData("r1");
        assertEquals("hi", d.data2);
        assertEquals(1002, d.iuid);
        // The received message raises the room's unread count to one.
        assertEquals(1, RoomDBAPI.getNewMsgCount(RID));
    }

    @Test
    public void contentGoesToTheCsAndComesBack() throws Exception {
        // The stub server is stopped in finally, so a failed assertion does not leave it running.
        StubServer server = StubServer.start(null, 0, 0, false);
        try {
            // the HTTP server as the login stores it
            JSServerConnection ws = new JSServerConnection();
            ws.setProtocol(server.getProtocol());
            ws.setIp(server.getHost());
            ws.setPort(server.getHttpPort());
            PTTSettings.getInstance(context).setServerConnection("WS", ws);
            File file = new File(context.getCacheDir(), "photo.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("picture".getBytes("UTF-8"));
            }
            // Capacity 2 fits the two answers, upload and then download; add would throw an
            // IllegalStateException once the queue is full.
            final BlockingQueue<HttpResponse> answers = new ArrayBlockingQueue<HttpResponse>(2);
            CSManager.Listener listener = new CSManager.Listener() {
                @Override
                public void onProgress(int done, int total) {
                }

                @Override
                public void onResponse(HttpResponse response) {
                    // Answers go through a blocking queue so the test can wait for each one with a
                    // timeout.
                    answers.add(response);
                }
            };

            CSManager.getInstance(context).upload(file, listener);
            // poll returns null if no answer comes within ten seconds.
            HttpResponse up = answers.poll(10, TimeUnit.SECONDS);
            assertTrue(up.isSUCC());
            File back = new File(context.getCacheDir(), "back.jpg");
            // The upload answer's object, cast to String, names the stored file that the download
            // fetches into back.jpg.
            CSManager.getInstance(context).download((String) up.getObject(), back, listener);

            assertTrue(answers.poll(10, TimeUnit.SECONDS).isSUCC());
            // A byte-for-byte round trip: the seven UTF-8 bytes written above must come back
            // unchanged.
            assertEquals("picture", new String(Files.readAllBytes(back.toPath()), "UTF-8"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void textGoesOutOverTheSession() throws Exception {
        StubServer server = StubServer.start(null, 0, 0, false);
        try {
            PTTEngineer engineer = PTTEngineer.getInstance(context);
            // The stub server's host, port and protocol go into the engineer's direct-input
            // settings before the auth request is made.
            engineer.setDirectInputServerHost(server.getHost());
            engineer.setDirectInputServerPort(server.getHttpPort());
            engineer.setDirectInputServerProtocol(server.getProtocol());
            engineer.setWhichServer(3);
            final BlockingQueue<HttpResponse> answers = new ArrayBlockingQueue<HttpResponse>(2);
            JSLoginInfo info = new JSLoginInfo();
            info.setBssId("boblee");
            info.setBssPwd(PTTUtil.encrypt("boblee-pw"));
            new McsAuthInfoReq(context).authInfo(0, new HttpListener() {
                @Override
                public void onResponse(int tag, int reason, HttpResponse response) {
                    answers.add(response);
                }

                @Override
                public void onProgress(int rcvd, int tot, int percent) {
                }
            }, new JSUserDevice(context), info, 1, 0, 0);
            // buildSettingsAuth writes the auth answer into the settings before the session poller
            // starts.
            MCS.buildSettingsAuth(PTTSettings.getInstance(context), JSUtil.json2Object(answers.poll(10, TimeUnit.SECONDS), JSAuthInfoRes.class));
            // Room for 16 status changes; each one the session reports is queued for the loop
            // below.
            final BlockingQueue<Integer> status = new ArrayBlockingQueue<Integer>(16);
            SCFManager.getInstance(context).startPoller(new SESSION.Listener() {
                @Override
                public void onAddressChanged(String addr) {
                }

                @Override
                public void onReceive(MESSAGE mesg) {
                }

                @Override
                public void onStatusChanged(SESSION session) {
                    status.add(session.getStatus());
                }
            });
            Integer s;
            // Reads statuses until 5 arrives or ten seconds pass with none, and the assertion
            // below tells the two outcomes apart.
            do {
                s = status.poll(10, TimeUnit.SECONDS);
            } while (s != null && s != 5);
            assertEquals(Integer.valueOf(5), s);

            // The local room takes id 700002, the room whose record on the stub server is read
            // below.
            RoomDBAPI.createRoom(context, 700002L, 0L, "Field Team", "N", null, 2, 4, "test");
            ImcsSender.sendPlainText(0L, 700002L, "e1", "over the air", "");

            long end = System.currentTimeMillis() + 10000;
            // send_yn is polled every 100 ms for up to ten seconds until it reads S.
            while (!"S".equals(new TBL_CHAT_DATA(true).getChatData("e1").send_yn) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals("S", new TBL_CHAT_DATA(true).getChatData("e1").send_yn);
            // The stub server keeps the message JSON, and its additional_info.text holds the plain
            // text that was sent.
            assertEquals("over the air", server.getData().rooms.get(700002L).chats.get(0)
                    .getAsJsonObject("additional_info").get("text").getAsString());
        } finally {
            // The poller and the server are shut down even when an assertion fails.
            SCFManager.getInstance(context).stopPoller();
            server.stop();
        }
    }

    @Test
    public void longTextAndGroupInviteRowsGetAView() {
        // Each of the two mime types gets one row, with send_yn N and no text.
        for (int mime : new int[]{4096, 262144}) {
            TBL_CHAT_DATA d = new TBL_CHAT_DATA(true);
            d._id = "n" + mime;
            d.rid = RID;
            d.mime_type = mime;
            d.send_yn = "N";
            d.insert();
        }
        RoomCursorAdapter adapter = adapter();
        Cursor c = adapter.getCursor();
        while (c.moveToNext()) {
            // Only newView is checked, for every row in the cursor: each must give a non-null view
            // tagged with a ViewHolder.
            View v = adapter.newView(room, c, new ListView(room));
            assertNotNull(v);
            assertTrue(v.getTag() instanceof RoomCursorAdapter.ViewHolder);
        }
    }

    @Test
    public void hereMarkerFollowsTheRoomsFlag() {
        for (int i = 0; i < 2; i++) {
            // Two rows in the room, so position 1 exists.
            ImcsSender.sendPlainText(0L, RID, "h" + i, "t" + i, "");
        }
        RoomCursorAdapter adapter = adapter();
        // With the read position at 1 and the flag on, the item built from position 1 must carry
        // the here marker.
        adapter.setReadPosition(1);
        adapter.setHereMessageOn(true);
        Cursor c = adapter.getCursor();
        c.moveToPosition(1);
        // ChatItem is an inner class, so it is created through this adapter and reads the cursor's
        // current row.
        assertTrue(adapter.new ChatItem(c).hereMessage);
    }

    @Test
    public void avatarTapReadsTheRowItem() {
        // The item comes from a row whose iuid 1999 is not the local id 1001.
        RoomCursorAdapter.ChatItem item = adapter().new ChatItem(cursorOf("x1"));
        View thumb = new View(room);
        thumb.setId(R.id.ivRxThumb);
        // The listener is handed only this view, so the avatar id and the item tag are all it can
        // read.
        thumb.setTag(item);

        room.clickListenerD.onClick(thumb);

        // An iuid outside the organisation gets the toast, not a crash.
        assertEquals(context.getString(R.string.not_organization_member), ShadowToast.getTextOfLatestToast());
    }

    private Cursor cursorOf(String id) {
        TBL_CHAT_DATA d = new TBL_CHAT_DATA(true);
        d._id = id;
        d.rid = RID;
        d.iuid = 1999;
        d.mime_type = 1;
        d.send_yn = "N";
        d.insert();
        Cursor c = new TBL_CHAT_DATA(true, RID).cursor();
        // moveToFirst leaves the cursor on a row, because ChatItem reads the current row when it
        // is built.
        c.moveToFirst();
        return c;
    }
}
