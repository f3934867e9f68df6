package com.ti2.okitoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.ui.join.CertificationAccountActivity;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as Android runs it: PTTApp from the manifest, the launcher SplashActivity and
 * the screens it opens, against the replacement server on loopback. The host's part: the server,
 * the engineer's direct-input port and protocol, the device's battery and overlay exemptions, the
 * answers to the system's permission dialog and what a user types and taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // a fresh install: Robolectric gives each test new storage, but the app's singletons of an
        // earlier test in this process would still hold that test's settings and database
        for (Class<?> c : new Class<?>[]{PTTSettings.class, PTTOptions.class, PTTEngineer.class, DatabaseManager.class,
                ChannelManager.class, ChannelPicker.class, CallManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    ReflectionHelpers.setStaticField(c, f.getName(), null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(null, 0, 0, false);
        // the engineer settings of the device: direct-input port and protocol
        PTTEngineer.getInstance(app).setDirectInputServerPort(server.getHttpPort());
        PTTEngineer.getInstance(app).setDirectInputServerProtocol("http");
        // the device leaves the app out of battery optimisation and lets it draw over other apps
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        SCFManager.getInstance(app).stopPoller();
        server.stop();
    }

    @Test
    public void loginReachesMainScreen() throws Exception {
        Activity login = startToLogin();
        type(login, "alice", "alice-pw");
        Activity main = follow(MainActivity.class);
        assertNotNull("no main screen", main);
        // the server's channels
        waitFor(() -> shows(main, "All Hands"), 10000);
        show(main);
        assertTrue(shows(main, "All Hands"));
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

    /** Launches the app from its manifest, answers the splash's gates and returns the login screen. */
    private Activity startToLogin() throws Exception {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(500);
        show(splash);
        // the app's permission popup, confirmed; then the system dialog, allowed
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull("no permission popup", popup);
        popup.findViewById(R.id.tv_popup_right).performClick();
        idle(500);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        for (int i = 0; i < granted.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Activity login = follow(CertificationAccountActivity.class);
        assertNotNull("no login screen", login);
        show(login);
        return login;
    }

    /** Types the server host, ID and password as a user would and taps login. */
    private void type(Activity login, String id, String password) {
        login.findViewById(R.id.tv_change_connection_host).performClick();
        ((TextView) login.findViewById(R.id.et_connection_site)).setText(server.getHost());
        ((TextView) login.findViewById(R.id.et_profile_my_account)).setText(id);
        ((TextView) login.findViewById(R.id.et_profile_my_account_password)).setText(password);
        login.findViewById(R.id.bt_confirm).performClick();
    }

    /** Starts each screen the app opens until one of the given class comes up (null after 15 s). */
    private Activity follow(Class<? extends Activity> until) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            Activity screen = start(next);
            idle(100);
            if (screen.getClass() == until) {
                return screen;
            }
            show(screen);
        }
        return null;
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for the given time, letting the HTTP threads answer meanwhile. */
    private void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            idle(100);
        }
    }

    /** Prints the screen's class and the visible texts of its view tree, and of a dialog over it. */
    private void show(Activity screen) {
        System.out.println("[screen] " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        System.out.println("    " + texts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("    [dialog] " + texts(dialog.getWindow().getDecorView()));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("    [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void png(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[picture] " + file.getAbsolutePath());
    }
}
