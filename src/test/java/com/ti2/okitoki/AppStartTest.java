package com.ti2.okitoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The app's start as Android runs it: PTTApp from the manifest, the launcher SplashActivity and
 * the screens it opens, with the services it starts, against the replacement server on loopback
 * (the host's part is AppHost).
 */
public class AppStartTest extends AppHost {

    @Test
    public void loginReachesMainScreen() throws Exception {
        Activity main = login("alice", "alice-pw");
        // the session the service opened, and the picked channel joined on the server
        waitFor(() -> server.getData().rooms.get(700003L).joined.contains(10001L), 10000);
        show(main);
        System.out.println("[server] alice bound: " + server.getScf().isBound(10001L)
                + ", joined to 103 Dispatch: " + server.getData().rooms.get(700003L).joined);
        assertTrue(server.getScf().isBound(10001L));
        assertTrue(server.getData().rooms.get(700003L).joined.contains(10001L));
        assertTrue(shows(main, "Dispatch"));
        // the organisation, on the contacts tab a user taps
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> shows(main, "Head Office"), 10000);
        show(main);
        assertTrue(shows(main, "Head Office"));
        png(main, new File("target/app-start.png"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        Activity login = startToLogin();
        type(login, "alice", "not-her-password");
        assertNull(follow(MainActivity.class));
        show(login);
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.popup_error_member_login), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) login.findViewById(R.id.et_profile_my_account_password)).getText().toString());
    }
}
