package com.ti2.okitoki.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.ui.join.CertificationAccountActivity;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The splash on the starts after a login: auto login, and a saved login the server no longer knows. */
public class SplashNextStartTest extends AppHost {

    private Activity nextStart() throws Exception {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(splash);
        return splash;
    }

    @Test
    public void autoLoginThenUnknownLoginBackToLoginScreen() throws Exception {
        Activity login = startToLogin();
        login.findViewById(R.id.cb_auto_login_checkbox).performClick();
        type(login, "alice", "alice-pw");
        assertNotNull(follow(MainActivity.class));

        // the next start logs in by itself
        nextStart();
        assertNotNull("no auto login", follow(MainActivity.class));

        // her password changed elsewhere: the saved login is refused
        server.getData().users.get(10001L).src.addProperty("password", "changed-pw");
        Activity splash = nextStart();
        String text = splash.getString(R.string.toast_authinfo_404);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 8000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(text));
        dialog.findViewById(R.id.tv_popup_left).performClick();
        idle(500);

        // the start after that dialog asks for the login again
        nextStart();
        Activity again = follow(CertificationAccountActivity.class);
        assertNotNull("the login screen never comes back", again);
        assertEquals("alice", ((android.widget.TextView) again.findViewById(R.id.et_profile_my_account)).getText().toString());
    }
}
