package com.ti2.okitoki.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.ui.runtime.CallRuntimeActivity;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** 1:1 voice calls out from the member picker: bob, then carol, answer through the server, alice hangs up. */
public class VoiceCallOutTest extends AppHost {

    @Test
    public void callFromThePickerIsAnsweredAndHungUp() throws Exception {
        Peer bob = new Peer(server, 10002);
        Peer carol = new Peer(server, 10003);
        Activity main = loginToChannel();
        call(main, bob, "Bob Lee");
        call(main, carol, "Carol Kim");
        // each call has its History row under its member's name, with no unread count
        tab(main, 0);
        show(main);
        ListView list = (ListView) sheetList(main);
        String call = main.getString(R.string.chatting_room_call_message);
        assertEquals(Arrays.asList("Carol Kim", call, "Bob Lee", call), texts(list));
        // bob's row opens his room, whose call row tells the call's length
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Activity room = follow(RoomActivity.class);
        assertNotNull(room);
        show(room);
        List<String> shown = texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("00:01") || shown.contains("00:02"));
    }

    /** Calls the member from the picker; he answers through the server, alice hangs up after a second. */
    private void call(Activity main, Peer peer, String name) throws Exception {
        Activity picker = openCallPicker(main);
        row(picker.getWindow().getDecorView(), R.id.ll_member_item, name).performClick();
        picker.findViewById(R.id.bt_common_call_bottom_btn).performClick();
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity call = follow(CallRuntimeActivity.class);
        assertNotNull(call);
        assertTrue(shows(call, name));

        // the member's phone rings and he answers
        waitFor(() -> peer.got("call/control/connect") != null, 10000);
        long sid = JsonParser.parseString(peer.got("call/control/connect")).getAsJsonObject().get("sid").getAsLong();
        peer.send(sid, 400000, 130, "{\"content_type\":\"call/join\",\"sid\":" + sid + ",\"codec\":\"pcma\"}");
        waitFor(() -> shows(call, "00:0"), 10000);
        assertTrue(server.getData().rooms.get(sid).joined.contains(10001L));
        idle(1200);

        call.findViewById(R.id.iv_call_end).performClick();
        waitFor(() -> peer.got("call/event/close") != null && shows(call, call.getString(R.string.main_call_end)), 10000);
        assertTrue(shows(call, call.getString(R.string.main_call_end)));
        assertFalse(server.getData().rooms.get(sid).joined.contains(10001L));
    }

    /** The view of the given id under root that shows the text. */
    static View row(View root, int id, String text) {
        if (root.getId() == id && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
