/*
 * Starts the app to its login screen through AppHost and checks the screen's other paths against
 * the server's HTTP and SCF ports. These cover a temporary password by phone number, an optional
 * update's download and skip, the partner web page, QR code login, and engineer settings that
 * point the app at the server. toastAfter and dialogShowing wait for the feedback a tap produces,
 * and scanned feeds a decoded code to the scanner view without a camera. Logins are confirmed by
 * the following MainActivity and, where checked, by the server listing the user's SCF bind.
 */
package com.ti2.okitoki.ui.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.ui.engineer.EngineerActivity;
import com.ti2.okitoki.ui.join.qr.QrScanCertificationActivity;
import com.ti2.okitoki.ui.join.qr.QrScanResultActivity;
import com.ti2.okitoki.ui.login.WebForNesicActivity;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.popup.ApkDownloadActivity;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The login screen's other ways in and out, from the launch intent against the replacement server. */
public class LoginScreenTest extends AppHost {

    /**
     * Resets the recorded toasts first so a toast from an earlier step cannot satisfy the wait,
     * then returns the newest toast's text after the tap.
     */
    private String toastAfter(Runnable tap) throws Exception {
        ShadowToast.reset();
        tap.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits up to 5 s for the newest dialog to be showing with the text among its views' texts,
     * asserts the same, and returns the dialog so the caller can press a button.
     */
    private Dialog dialogShowing(String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog \"" + text + "\"", dialog != null && dialog.isShowing()
                && texts(dialog.getWindow().getDecorView()).contains(text));
        return dialog;
    }

    @Test
    public void findMyAccountSendsTemporaryPassword() throws Exception {
        Activity login = startToLogin();
        // a user who has forgotten the password tries it, then asks for a temporary one
        assertEquals(login.getString(R.string.popup_error_member_login), toastAfter(() -> type(login, "boblee", "not-his-password")));
        login.findViewById(R.id.tv_find_my_account).performClick();
        Activity find = follow(FindPasswordActivity.class);
        assertNotNull("find my account opens nothing", find);
        TextView number = find.findViewById(R.id.et_find_password_number);
        Runnable send = () -> find.findViewById(R.id.tv_find_password_send).performClick();

        // Three sends go through the same screen: an empty number, a number the server does not
        // know (unknown_error formatted with 0), and then a known one, after which the screen must
        // be finishing.
        number.setText("");
        assertEquals(find.getString(R.string.make_call_empty_number), toastAfter(send));
        number.setText("+821055599999");
        assertEquals(find.getString(R.string.unknown_error, 0), toastAfter(send));
        number.setText("+821055500002");
        assertEquals(find.getString(R.string.ui_find_password_sent), toastAfter(send));
        assertTrue(find.isFinishing());
    }

    @Test
    public void optionalUpdateOkDownloadsAndLaterGoesOn() throws Exception {
        // The server's app data advertises a latest version with a download URL on its own HTTP
        // port, and the file is registered so that URL serves its bytes.
        server.getData().app().addProperty("latestVersion", "1.1.0");
        server.getData().app().addProperty("downloadUrl", "http://" + server.getHost() + ":" + server.getHttpPort() + "/cs/update.apk");
        server.getData().files.put("update.apk", new byte[]{'P', 'K', 3, 4});
        Activity login = startToLogin();

        type(login, "alice", "alice-pw");
        // The update dialog's right button must start ApkDownloadActivity.
        dialogShowing(login.getString(R.string.ui_popup_update)).findViewById(R.id.tv_popup_right).performClick();
        assertNotNull("OK downloads nothing", follow(ApkDownloadActivity.class));
        Intent install = null;
        // Polls started activities for up to 5 s of wall time, idling 100 ms per pass, until an
        // intent with the package-archive MIME type appears.
        for (long end = System.currentTimeMillis() + 5000; install == null && System.currentTimeMillis() < end; idle(100)) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the downloaded app is not installed", install);
        assertEquals("application/vnd.android.package-archive", install.getType());

        type(login, "alice", "alice-pw");
        // The second login answers the same dialog with the left button and must still go on to
        // MainActivity.
        dialogShowing(login.getString(R.string.ui_popup_update)).findViewById(R.id.tv_popup_left).performClick();
        assertNotNull("Later stays on the login screen", follow(MainActivity.class));
    }

    @Test
    public void partnerWebPage() throws Exception {
        Activity login = startToLogin();
        // The link opens WebForNesicActivity, whose WebView must have loaded the partner URL last;
        // its action-bar back button then finishes it.
        login.findViewById(R.id.tv_web_skytc_link).performClick();
        Activity web = follow(WebForNesicActivity.class);
        assertNotNull(web);
        assertEquals("https://partner.example/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.actionbar_a_back_btn).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * resultHandler is a private field read by reflection, so a rename in the library breaks this
     * helper. The message carries a QR BarcodeResult with no raw bytes and no result points.
     */
    private static void scanned(Activity scanner, String text) {
        // the scanner library's decoder thread hands a decoded code to the view's result handler
        Object view = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView();
        android.os.Handler handler = ReflectionHelpers.getField(view, "resultHandler");
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
    }

    @Test
    public void qrLogin() throws Exception {
        // Camera permission is granted first so the scanner screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity login = startToLogin();
        login.findViewById(R.id.ll_btn_qr_login).performClick();
        Activity scanner = follow(QrScanCertificationActivity.class);
        assertNotNull(scanner);
        idle(300);

        // Text that is not a login code brings up the invalid-QR dialog, which is dismissed with
        // its left button.
        scanned(scanner, "not a login code");
        dialogShowing(scanner.getString(R.string.popup_error_invalid_qr_code)).findViewById(R.id.tv_popup_left).performClick();

        // The password goes into the code as its SHA-256 digest in lowercase hex, two digits per
        // byte. The JSON is Base64-encoded with NO_WRAP, so no line breaks enter it.
        StringBuilder pwd = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest("boblee-pw".getBytes(StandardCharsets.UTF_8))) {
            pwd.append(String.format("%02x", b));
        }
        String json = "{\"bss_id\":\"boblee\",\"bss_pwd\":\"" + pwd + "\",\"login_url\":\"http://" + server.getHost() + ":" + server.getHttpPort() + "\"}";
        scanned(scanner, Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        Activity result = follow(QrScanResultActivity.class);
        assertNotNull("a login code opens nothing", result);
        result.findViewById(R.id.login_btn).performClick();
        assertNotNull(follow(MainActivity.class));
        // The login is confirmed on the server, where iuid 10002 becomes bound on its SCF side.
        waitFor(() -> server.getScf().isBound(10002L), 10000);
        assertTrue(server.getScf().isBound(10002L));
    }

    @Test
    public void engineerSettingsReachTheServer() throws Exception {
        // a device as it comes: the engineer settings at their defaults
        PTTEngineer.getInstance(app).setDirectInputServerPort(8443);
        // Starts from port 8443 and https, both replaced below with the server's plain http host
        // and port.
        PTTEngineer.getInstance(app).setDirectInputServerProtocol("https");
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Seven ACTION_DOWN touches on the engineer view, with no ACTION_UP, must open
        // EngineerActivity.
        for (int i = 0; i < 7; i++) {
            long t = SystemClock.uptimeMillis();
            splash.findViewById(R.id.vw_engineer).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        Activity engineer = follow(EngineerActivity.class);
        assertNotNull("seven taps open no engineer mode", engineer);
        ViewGroup rows = engineer.findViewById(R.id.ll_engineer_items);
        String[][] values = {{"directInputServerHost", server.getHost()}, {"directInputServerPort", "" + server.getHttpPort()},
                {"directInputServerProtocol", "http"}};
        for (String[] v : values) {
            // Each label row is followed by its value field, so a matching label's next child gets
            // the value. The bound stops one short of the end so that i + 1 stays in range.
            for (int i = 0; i < rows.getChildCount() - 1; i++) {
                if (v[0].equals(String.valueOf(((TextView) rows.getChildAt(i)).getText()))) {
                    ((TextView) rows.getChildAt(i + 1)).setText(v[1]);
                }
            }
        }
        engineer.findViewById(R.id.tv_engineer_save).performClick();
        // Saving restarts the app at the splash, which is compared by class name.
        assertEquals(SplashActivityName, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the app starts over; on the login screen only the ID and password are typed
        Activity login = startToLogin();
        // The login screen already shows the saved host in its site field, so only the ID and
        // password are typed.
        assertEquals(server.getHost(), ((TextView) login.findViewById(R.id.et_connection_site)).getText().toString());
        ((TextView) login.findViewById(R.id.et_profile_my_account)).setText("carol");
        ((TextView) login.findViewById(R.id.et_profile_my_account_password)).setText("carol-pw");
        login.findViewById(R.id.bt_confirm).performClick();
        assertNotNull(follow(MainActivity.class));
        // Carol (10003) being bound on the server's SCF side shows the new settings reached it.
        waitFor(() -> server.getScf().isBound(10003L), 10000);
        assertTrue(server.getScf().isBound(10003L));
    }

    /**
     * Only a class name, compared with the component of the intent that the save button starts.
     */
    private static final String SplashActivityName = "com.ti2.okitoki.ui.SplashActivity";
}
