/*
 * Resets four singletons, then uses Robolectric shadows to fake an enabled adapter whose headset
 * profile is connected to one device named C300-XT. It starts PeripheralManager, registers a
 * listener that records each callback, connects to the device and checks that a PTTBlueparrot was
 * chosen. Vendor-specific headset broadcasts then stand in for the headset's messages. The
 * listener must have seen state 2, a press and a release, with the press before the release.
 */
package com.ti2.okitoki.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.rennotia.blueparrottsdk.BPHeadsetImpl;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PeripheralManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BlueParrott headset's button through the SDK, BlueparrotWrapper and PTTBlueparrot to
 * PeripheralManager's listener. Robolectric's Bluetooth shadows are the headset; its vendor events
 * arrive as the broadcasts Android delivers for them.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueparrotButtonTest {

	/**
	 * Records callbacks in arrival order; the copy-on-write list takes adds from any thread while
	 * the test reads it.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();

	/**
	 * Sends the args as a vendor-specific headset event broadcast, then idles the main looper so
	 * receivers registered there have run before the call returns.
	 */
	private void headsetSays(Application app, Object... args) {
		Intent intent = new Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
		intent.putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS, args);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buttonDownAndUpReachThePeripheralListener() {
		// singletons of an earlier test hold that test's application
		ReflectionHelpers.setStaticField(BPHeadsetImpl.class, "INSTANCE", null);
		ReflectionHelpers.setStaticField(BlueparrotWrapper.class, "sInstance", null);
		ReflectionHelpers.setStaticField(PeripheralManager.class, "instance", null);
		HeadsetManager.instance = null;

		Application app = RuntimeEnvironment.getApplication();
		// Grants BLUETOOTH_CONNECT so Bluetooth calls in the app are not refused for lack of it.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		// Any data source gets empty media info, so a MediaPlayer used on the way does not fail
		// for lack of it.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
		BluetoothDevice device = adapter.getRemoteDevice("3C:68:16:00:00:01");
		shadowOf(device).setName("C300-XT");
		// A shadow-backed headset proxy holding the device as connected; the adapter hands it out
		// for the HEADSET profile.
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(device);
		shadowOf(headset).setAllowsSendVendorSpecificResultCode(true);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);

		PeripheralManager manager = PeripheralManager.getInstance(app);
		manager.start("test");
		manager.addListener(new PTTPeripheral.Listener() {
			public void onPress(JSPeripheralDevice d) { events.add("press"); }
			public void onRelease(JSPeripheralDevice d) { events.add("release"); }
			public void onStateChanged(JSPeripheralDevice d, int state) { events.add("state" + state); }
		}, "test");
		manager.connect(new JSPeripheralDevice(device), 0, "test");
		// Runs main-looper work due within 100 ms so the connect steps posted there have finished
		// before the peripheral is checked.
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(manager.getCurrentPeripheral() instanceof PTTBlueparrot);

		headsetSays(app, "BP", "ENDINIT");
		headsetSays(app, "BP", "PTT", "P");
		headsetSays(app, "BP", "PTT", "R");
		// containsAll allows other events in between; the order of press and release is checked on
		// its own below.
		assertTrue(events.toString(), events.containsAll(List.of("state2", "press", "release")));
		assertTrue(events.toString(), events.indexOf("press") < events.indexOf("release"));
	}
}
