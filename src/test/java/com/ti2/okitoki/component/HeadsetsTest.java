/*
 * Puts alice in a channel and follows where the sound goes as headsets come and go. route waits
 * until the LCD audio label, the speakerphone flag and the Bluetooth SCO flag all match, then
 * asserts them, and talking waits for the granted-talk text. Robolectric's shadow adapter and
 * headset proxy act as the devices, and the test sends the broadcasts Android would send, in the
 * order a connection produces them.
 */
package com.ti2.okitoki.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.device.PTTPeripheralSpp;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

import java.io.OutputStream;

/**
 * The sound goes where the user's headsets are: a wired earphone plugged in and out, a Bluetooth
 * speaker-mic connecting; the speaker-mic's PTT button (serial port) talks in the joined channel.
 * Robolectric's Bluetooth shadows are the device; its events come as the broadcasts Android sends.
 */
public class HeadsetsTest extends AppHost {

    /**
     * Both fields are set at the start of the test, before either helper runs.
     */
    private Activity main;
    private AudioManager audio;

    /**
     * lcd is the expected label text, and speaker and bluetooth are the expected AudioManager
     * flags; all three must hold together within 10 s before the asserts run.
     */
    private void route(String lcd, boolean speaker, boolean bluetooth) throws Exception {
        TextView state = main.findViewById(R.id.tv_lcd_audio_state);
        waitFor(() -> state.getText().toString().equals(lcd) && audio.isSpeakerphoneOn() == speaker
                && audio.isBluetoothScoOn() == bluetooth, 10000);
        show(main);
        assertEquals(lcd, state.getText().toString());
        assertEquals(speaker, audio.isSpeakerphoneOn());
        assertEquals(bluetooth, audio.isBluetoothScoOn());
    }

    private void talking(boolean talking) throws Exception {
        String text = app.getString(R.string.ptt_info_granted);
        // Waits for the granted text to appear when talking is true and to disappear when it is
        // false.
        waitFor(() -> shows(main, text) == talking, 5000);
        assertEquals(talking, shows(main, text));
    }

    @Test
    public void earphoneAndBluetoothSpeakerMicTakeTheSoundAndItsButtonTalks() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A shadow-made BluetoothHeadset is set as the adapter's HEADSET profile proxy, so the
        // app's profile lookup gets one whose connected devices the test controls.
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        audio = app.getSystemService(AudioManager.class);

        main = loginToChannel();
        // With nothing plugged in, the speaker label shows and the speakerphone is on.
        route(app.getString(R.string.ui_hook_spk), true, false);

        // The state extra 1 means the plug went in; the label is then expected to be empty and
        // both speakerphone and SCO off.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        route("", false, false);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // State 0 unplugs it, and the sound returns to the speaker.
        route(app.getString(R.string.ui_hook_spk), true, false);

        // a speaker-mic with a PTT button connects: its link, its headset profile, then its voice link
        BluetoothDevice mic = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(mic).setName("SHM-612");
        // The mic is listed on the proxy and the profile state is set before the broadcasts go
        // out, so any query the app makes on receipt already finds it connected.
        shadowOf(headset).addConnectedDevice(mic);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mic));
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mic));
        // The test waits for the app to turn SCO on before it reports the audio link as connected,
        // which keeps the order given in the comment above.
        waitFor(audio::isBluetoothScoOn, 5000);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mic));
        // Now the Bluetooth label shows, with the speakerphone off and SCO on.
        route(app.getString(R.string.ui_hook_bt), false, true);

        // The input feeder of the shadow RFCOMM socket on the SPP UUID hands the app bytes as if
        // the mic's button had sent them.
        OutputStream button = shadowOf(mic.createRfcommSocketToServiceRecord(PTTPeripheralSpp.SPP_UUID)).getInputStreamFeeder();
        // +PTT=P starts talking in the joined channel, and +PTT=R below ends it.
        button.write("+PTT=P\r\n".getBytes());
        button.flush();
        talking(true);
        button.write("+PTT=R\r\n".getBytes());
        button.flush();
        talking(false);

        // another headset going away leaves the sound on the speaker-mic
        BluetoothDevice buds = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(buds).setName("Buds");
        // Buds never connected, so its disconnect event must not take the sound away from the mic.
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, buds));
        // Idles 1.5 s before checking, so that a delayed reroute would already have happened.
        idle(1500);
        route(app.getString(R.string.ui_hook_bt), false, true);
    }
}
