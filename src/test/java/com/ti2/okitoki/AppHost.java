package com.ti2.okitoki;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.ui.common.CommonCallListActivity;
import com.ti2.okitoki.ui.join.CertificationAccountActivity;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.realtalk.R;
import com.ti2.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of an app start under Robolectric, for every test that starts the app from its
 * launch intent: the replacement server on loopback, the device's engineer settings pointed at it,
 * the device's exemptions, Google Play services present, the services the app starts run as Android
 * runs them (one instance per class, each later intent to its onStartCommand, until stopped), and
 * what a user types and taps. Each test class that extends it (its category) runs in a JVM of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHost.PlayServicesPresent.class)
@Category(AppHost.class)
public abstract class AppHost {
    protected StubServer server;
    protected Application app;
    /** The running services, by class, as Android keeps them. */
    protected final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** A phone with Google Play services: the availability check answers SUCCESS. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Before
    public void setUpHost() throws Exception {
        // a fresh install: Robolectric gives each test new storage, but the app's singletons of an
        // earlier test in this process would still hold that test's settings and database, and
        // the local broadcasts its screens still listen to
        for (Class<?> c : new Class<?>[]{PTTSettings.class, PTTOptions.class, PTTEngineer.class, DatabaseManager.class,
                ChannelManager.class, ChannelPicker.class, CallManager.class, LocalBroadcastManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    ReflectionHelpers.setStaticField(c, f.getName(), null);
                }
            }
        }
        if (System.getProperty("applog") != null) { org.robolectric.shadows.ShadowLog.stream = System.out; }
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
    public void tearDownHost() {
        for (ServiceController<? extends Service> running : services.values()) {
            running.destroy();
        }
        services.clear();
        SCFManager.getInstance(app).stopPoller();
        server.stop();
    }

    /** Launches the app from its manifest, answers the splash's gates and returns the login screen. */
    protected Activity startToLogin() throws Exception {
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

    /** Starts the app, logs in as the given user and returns the main screen. */
    protected Activity login(String id, String password) throws Exception {
        type(startToLogin(), id, password);
        Activity main = follow(MainActivity.class);
        assertNotNull("no main screen", main);
        return main;
    }

    /** Starts the app, logs alice in and waits until her picked channel (103 Dispatch) is joined on the server. */
    protected Activity loginToChannel() throws Exception {
        Activity main = login("alice", "alice-pw");
        waitFor(() -> server.getData().rooms.get(700003L).joined.contains(10001L), 10000);
        return main;
    }

    /**
     * alice in her channel, a few seconds on the main screen as a user takes (the service's first
     * phone-state answer has run), then on the channel's chat room from the Chat tab.
     */
    protected Activity openChannelRoom() throws Exception {
        return openChannelRoom(loginToChannel());
    }

    protected Activity openChannelRoom(Activity main) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tab(main, 3);
        Activity room = follow(RoomActivity.class);
        assertNotNull("no chat room", room);
        return room;
    }

    /**
     * alice's main screen, a few seconds on it as a user takes (the service's first phone-state
     * answer, idle, has run), then the member picker for a voice call: Contacts, more, Voice call.
     */
    protected Activity openCallPicker(Activity main) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tab(main, 2);
        main.findViewById(R.id.iv_sheet_more_btn).performClick();
        idle(300);
        shadowOf(app).getLatestListPopupWindow().performItemClick(0);
        Activity picker = follow(CommonCallListActivity.class);
        assertNotNull("no member picker", picker);
        return picker;
    }

    /** Taps the main screen's tab: 0 History, 1 Channel, 2 Contacts, 3 Chat. */
    protected void tab(Activity main, int index) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index).performClick();
        idle(300);
    }

    /** The list the main screen's bottom sheet shows now. */
    protected static View sheetList(Activity main) {
        return ((ViewGroup) main.findViewById(R.id.fl_sheet_list_wrapper)).getChildAt(0);
    }

    /** Types the server host, ID and password as a user would and taps login. */
    protected void type(Activity login, String id, String password) {
        login.findViewById(R.id.tv_change_connection_host).performClick();
        ((TextView) login.findViewById(R.id.et_connection_site)).setText(server.getHost());
        ((TextView) login.findViewById(R.id.et_profile_my_account)).setText(id);
        ((TextView) login.findViewById(R.id.et_profile_my_account_password)).setText(password);
        login.findViewById(R.id.bt_confirm).performClick();
    }

    /** Starts each screen the app opens until one of the given class comes up (null after 15 s). */
    protected Activity follow(Class<? extends Activity> until) throws Exception {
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
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Does what Android does with the services the app starts and stops: the first intent for a
     * class creates it, each intent goes to its onStartCommand; a stop or stopSelf destroys it.
     */
    protected void runServices() throws Exception {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> running = services.get(cls);
            if (running == null) {
                running = Robolectric.buildService(cls, intent).create();
                services.put(cls, running);
                changed = true;
            }
            running.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(Class.forName(intent.getComponent().getClassName()));
            if (running != null) {
                running.destroy();
                changed = true;
            }
        }
        for (Class<?> cls : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(cls).get()).isStoppedBySelf()) {
                services.remove(cls).destroy();
                changed = true;
            }
        }
        if (changed) {
            List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
            for (Class<?> cls : services.keySet()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, cls);
                info.pid = android.os.Process.myPid();
                list.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
        }
    }

    /** Runs the main looper and the started services for the given time, letting the other threads answer meanwhile. */
    protected void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runServices();
        }
    }

    protected void waitFor(java.util.function.BooleanSupplier done, long ms) throws Exception {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            idle(100);
        }
    }

    /** Prints the screen's class and the visible texts of its view tree, and of a dialog over it. */
    protected void show(Activity screen) {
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

    protected static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static List<String> texts(View view) {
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

    protected static void png(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[picture] " + file.getAbsolutePath());
    }

    /** The colour at the middle of the view as drawn, rounded to full channels (a picture may be a JPEG). */
    protected static int centre(View view) {
        if (view == null || view.getWidth() == 0) return 0;
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.rgb(Color.red(c) / 128 * 255, Color.green(c) / 128 * 255, Color.blue(c) / 128 * 255);
    }
}
