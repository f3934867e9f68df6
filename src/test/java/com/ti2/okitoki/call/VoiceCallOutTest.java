package com.ti2.okitoki.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.runtime.CallRuntimeActivity;
import com.ti2.realtalk.R;

import org.junit.Test;

import java.util.List;

/** A 1:1 voice call out from the member picker: bob answers through the server, alice hangs up. */
public class VoiceCallOutTest extends AppHost {

    @Test
    public void callFromThePickerIsAnsweredAndHungUp() throws Exception {
        Peer bob = new Peer(server, 10002);
        Activity main = loginToChannel();
        Activity picker = openCallPicker(main);
        row(picker.getWindow().getDecorView(), R.id.ll_member_item, "Bob Lee").performClick();
        picker.findViewById(R.id.bt_common_call_bottom_btn).performClick();
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity call = follow(CallRuntimeActivity.class);
        assertNotNull(call);
        assertTrue(shows(call, "Bob Lee"));

        // bob's phone rings and he answers
        waitFor(() -> bob.got("call/control/connect") != null, 10000);
        long sid = JsonParser.parseString(bob.got("call/control/connect")).getAsJsonObject().get("sid").getAsLong();
        bob.send(sid, 400000, 130, "{\"content_type\":\"call/join\",\"sid\":" + sid + ",\"codec\":\"pcma\"}");
        waitFor(() -> shows(call, "00:0"), 10000);
        assertTrue(server.getData().rooms.get(sid).joined.contains(10001L));

        call.findViewById(R.id.iv_call_end).performClick();
        waitFor(() -> bob.got("call/event/close") != null && shows(call, call.getString(R.string.main_call_end)), 10000);
        show(call);
        assertTrue(shows(call, call.getString(R.string.main_call_end)));
        assertFalse(server.getData().rooms.get(sid).joined.contains(10001L));
        // the call is on the History list, under bob's name
        tab(main, 0);
        show(main);
        List<String> history = texts(((ViewGroup) main.findViewById(R.id.fl_sheet_list_wrapper)).getChildAt(0));
        assertTrue(history.toString(), history.contains(main.getString(R.string.chatting_room_call_message)) && history.contains("Bob Lee"));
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
