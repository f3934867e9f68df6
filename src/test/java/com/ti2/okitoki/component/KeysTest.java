package com.ti2.okitoki.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.ti2.okitoki.AppHost;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The device's PTT and SOS keys, as its vendors broadcast them to PTTReceiver and as the
 * accessibility service hears them, talk in the channel alice has joined.
 */
public class KeysTest extends AppHost {

    private Activity main;

    /** A press and a release, half a second after the last press as a hand does. */
    private void press(String down, String up, int talk) throws Exception {
        idle(500);
        app.sendBroadcast(new Intent(down).setPackage(app.getPackageName()));
        talking(talk, true);
        app.sendBroadcast(new Intent(up).setPackage(app.getPackageName()));
        talking(talk, false);
    }

    private void talking(int talk, boolean talking) throws Exception {
        String text = app.getString(talk);
        waitFor(() -> shows(main, text) == talking, 5000);
        show(main);
        assertTrue(shows(main, text) == talking);
    }

    @Test
    public void vendorKeysSosAndTheAccessibilityKeyTalkInTheJoinedChannel() throws Exception {
        main = loginToChannel();

        // an action no vendor sends is ignored
        app.sendBroadcast(new Intent("com.example.NOT_A_KEY").setClassName(app, PTTReceiver.class.getName()));
        idle(500);
        assertFalse(shows(main, app.getString(R.string.ptt_info_granted)));

        press("android.intent.action.PTT.down", "android.intent.action.PTT.up", R.string.ptt_info_granted);
        press("com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN", "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP", R.string.ptt_info_granted);
        // SOS asks with the urgent priority: the talk pre-empts, as a command
        press("android.intent.action.sos.down", "android.intent.action.sos.up", R.string.ptt_command_granted);

        idle(500);
        KeyAccessibilityService service = Robolectric.buildService(KeyAccessibilityService.class).create().get();
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 142));
        talking(R.string.ptt_info_granted, true);
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 142));
        talking(R.string.ptt_info_granted, false);
    }
}
