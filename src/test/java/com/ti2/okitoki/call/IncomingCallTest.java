package com.ti2.okitoki.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.ui.runtime.CallRuntimeActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** Bob calls alice through the server: she slides to accept one call and to deny the next, then opens the accepted one from History. */
public class IncomingCallTest extends AppHost {

    @Test
    public void incomingCallAcceptedAndAnotherDenied() throws Exception {
        // the device's ring tone, which the app plays for an incoming call
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo());
        Peer bob = new Peer(server, 10002);
        Activity main = loginToChannel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        long sid = call(bob);
        Activity ringing = follow(CallRuntimeActivity.class);
        assertNotNull("no ringing screen", ringing);
        assertTrue(shows(ringing, "Bob Lee"));
        slide(ringing, R.id.accept_back);
        waitFor(() -> shows(ringing, "00:0"), 10000);
        show(ringing);
        assertTrue(server.getData().rooms.get(sid).joined.contains(10001L));
        idle(1200);
        ringing.findViewById(R.id.iv_call_end).performClick();
        waitFor(() -> bob.got("call/event/close") != null, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        long next = call(bob);
        Activity again = follow(CallRuntimeActivity.class);
        assertNotNull("no ringing screen for the second call", again);
        slide(again, R.id.reject_back);
        waitFor(() -> bob.got("call/event/denial") != null && again.isFinishing(), 10000);
        show(again);
        assertNotNull(bob.got("call/event/denial"));
        assertTrue(again.isFinishing());
        assertTrue(!server.getData().rooms.get(next).joined.contains(10001L));

        // the History row of the accepted call (below the denied one's) opens a room whose call row tells its length
        tab(main, 0);
        show(main);
        ListView list = (ListView) sheetList(main);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Activity room = follow(RoomActivity.class);
        assertNotNull(room);
        idle(1000);
        show(room);
        List<String> shown = texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("00:01") || shown.contains("00:02"));
    }

    /** Slides the ringing screen's button as the user does: a finger down on it, moved away until the button fills its ring, then lifted. */
    private void slide(Activity screen, int id) throws Exception {
        View button = screen.findViewById(id);
        assertTrue(button.isShown());
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            idle(50);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 400, 0));
        idle(100);
    }

    /** Bob opens a 1:1 call room with alice and joins it, as his phone does when he calls her. */
    private long call(Peer bob) throws Exception {
        String open = bob.post("/rms/room/open", "{\"content_type\":\"room/open\",\"room_type\":11,\"members\":[{\"iuid\":10001}]}");
        long sid = JsonParser.parseString(open).getAsJsonObject().get("sid").getAsLong();
        bob.send(sid, 400000, 130, "{\"content_type\":\"call/join\",\"sid\":" + sid + ",\"codec\":\"pcma\"}");
        return sid;
    }
}
