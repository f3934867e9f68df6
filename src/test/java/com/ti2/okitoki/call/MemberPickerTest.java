/*
 * With bob and carol bound as Peers before alice logs in, opens the voice-call member picker. With
 * nobody picked, its call button is shown disabled. The test then picks both members and presses
 * call. Robolectric does not deliver the picker's result by itself, so the test hands it to the
 * main screen. The main screen then opens the call screen, and the server pushes a connect to both
 * peers.
 */
package com.ti2.okitoki.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.runtime.CallRuntimeActivity;
import com.ti2.realtalk.R;

import org.junit.Test;

/** The member picker for a voice call: nobody picked, its call button is disabled; two picked members are both called. */
public class MemberPickerTest extends AppHost {

    @Test
    public void noneDisabledAndTwoMembersCalled() throws Exception {
        // Each Peer binds its SCF session in its constructor, so the server can push the call to
        // it.
        Peer bob = new Peer(server, 10002);
        Peer carol = new Peer(server, 10003);
        Activity main = loginToChannel();
        Activity picker = openCallPicker(main);

        // nobody picked: the call button is shown disabled
        View button = picker.findViewById(R.id.bt_common_call_bottom_btn);
        assertTrue(button.isShown());
        assertFalse(button.isEnabled());

        // row finds the member item showing the name anywhere under the picker's decor view; carol
        // is picked first, then bob.
        VoiceCallOutTest.row(picker.getWindow().getDecorView(), R.id.ll_member_item, "Carol Kim").performClick();
        VoiceCallOutTest.row(picker.getWindow().getDecorView(), R.id.ll_member_item, "Bob Lee").performClick();
        picker.findViewById(R.id.bt_common_call_bottom_btn).performClick();
        // Passes the picker's result code and intent back to the main activity, as Android would
        // on return.
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity call = follow(CallRuntimeActivity.class);
        assertNotNull(call);
        waitFor(() -> bob.got("call/control/connect") != null && carol.got("call/control/connect") != null, 10000);
        show(call);
        assertNotNull(bob.got("call/control/connect"));
        assertNotNull(carol.got("call/control/connect"));
    }
}
