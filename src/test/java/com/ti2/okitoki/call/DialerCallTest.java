package com.ti2.okitoki.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.runtime.CallRuntimeActivity;
import com.ti2.okitoki.ui.runtime.DialerActivity;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The dialer, reached from the main screen's dialer button on the contacts list (PBX auth on). */
public class DialerCallTest extends AppHost {

    @Test
    public void dialerRefusesEmptyAndOwnNumbersAndCallsAMember() throws Exception {
        server.getData().config().addProperty("pbxAuth", 1);
        Activity main = loginToChannel();
        // a few seconds on the main screen, as a user takes: the service's first phone-state answer (idle) has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tab(main, 2);
        View button = main.findViewById(R.id.dialog_floating);
        assertTrue("no dialer button on the contacts list", button != null && button.isShown());
        button.performClick();
        Activity dialer = follow(DialerActivity.class);
        assertNotNull("no dialer", dialer);

        dial(dialer);
        assertEquals(dialer.getString(R.string.make_call_empty_number), ShadowToast.getTextOfLatestToast());
        dial(dialer, R.id.tv_num_1, R.id.tv_num_0, R.id.tv_num_0, R.id.tv_num_1);
        assertEquals(dialer.getString(R.string.make_call_my_number), ShadowToast.getTextOfLatestToast());
        dialer.findViewById(R.id.ll_num_del).performClick();
        dial(dialer, R.id.tv_num_2);
        // 1002 is bob's: the call screen opens and the server has alice in a call room with him
        Activity call = follow(CallRuntimeActivity.class);
        assertNotNull("no call screen", call);
        assertTrue(shows(call, "Bob Lee"));
        waitFor(() -> callWithBob() != null, 10000);
        assertNotNull(callWithBob());
    }

    private StubData.Room callWithBob() {
        for (StubData.Room r : server.getData().rooms.values()) {
            if (r.members.contains(10002L) && r.joined.contains(10001L) && r.roomType == 11) return r;
        }
        return null;
    }

    private void dial(Activity dialer, int... keys) throws Exception {
        for (int key : keys) dialer.findViewById(key).performClick();
        idle(300);
        dialer.findViewById(R.id.ll_btn_dialing).performClick();
        idle(300);
    }
}
