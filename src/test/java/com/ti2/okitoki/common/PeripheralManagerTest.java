/*
 * Drives PeripheralManager against Robolectric's Bluetooth shadows. One test connects a named
 * device over the serial port and feeds it button lines through the shadow socket. It then checks
 * that the listener hears the state changes, the press and the release, and that PTTSettings keeps
 * the connected address. The other test checks which device names count as supported.
 */
package com.ti2.okitoki.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.device.JSPeripheralDevice;
import com.ti2.okitoki.device.PTTPeripheral;
import com.ti2.okitoki.device.PTTPeripheralSpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.PipedOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bluetooth PTT buttons through PeripheralManager; Robolectric's Bluetooth shadows are the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeripheralManagerTest {

    /**
     * The list is thread-safe because await reads it while the manager's callbacks add to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Records each callback as a string, and a state change as "state" followed by its number, so
     * that await can match it exactly.
     */
    private final PTTPeripheral.Listener listener = new PTTPeripheral.Listener() {
        public void onPress(JSPeripheralDevice device) { events.add("press"); }
        public void onRelease(JSPeripheralDevice device) { events.add("release"); }
        public void onStateChanged(JSPeripheralDevice device, int state) { events.add("state" + state); }
    };

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), and runs the main looper's pending tasks on
     * each pass so that callbacks posted there get delivered; on timeout the message lists the
     * events seen.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void serialPortButtonPressAndReleaseReachTheListenerAndTheConnectedButtonIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the manager makes any Bluetooth call.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("SHM-612");

        // start and addListener run before connect, so the listener is in place when the first
        // state change arrives.
        PeripheralManager manager = PeripheralManager.getInstance(app);
        manager.start("test");
        manager.addListener(listener, "test");
        manager.connect(new JSPeripheralDevice(device), 0, "test");
        // Only after state 3 reaches the listener does the test read the saved device.
        await("state3");
        assertEquals("00:11:22:33:44:55", PTTSettings.getInstance(app).getPeripheralDevice().getAddress());

        // Asking the device for an RFCOMM socket on the SPP UUID gives the shadow socket the
        // manager reads from; bytes written to its input feeder reach the manager as if the button
        // sent them.
        PipedOutputStream button = shadowOf(device.createRfcommSocketToServiceRecord(PTTPeripheralSpp.SPP_UUID)).getInputStreamFeeder();
        // Each line ends in CR LF; P is expected to bring a press and R below a release.
        button.write("+PTT=P\r\n".getBytes());
        button.flush();
        await("press");
        button.write("+PTT=R\r\n".getBytes());
        button.flush();
        await("release");

        // Closing the feeder ends the stream the manager reads, which should bring state 5 and
        // leave the manager disconnected.
        button.close();
        await("state5");
        assertFalse(manager.isConnected());
        manager.stop("test");
    }

    @Test
    public void namesWithAnAddressSuffixNeedIt() {
        // Built with the constructor rather than getInstance, because the name check needs neither
        // the shared instance nor a start.
        PeripheralManager manager = new PeripheralManager(RuntimeEnvironment.getApplication());
        // "SHM912" on its own is rejected but "SHM912 1A2B" is accepted, so this name needs a
        // suffix after a space; the other two names pass without one, and "Headset" matches
        // nothing.
        assertFalse(manager.isSupportedPeriperalName("SHM912", "test"));
        assertTrue(manager.isSupportedPeriperalName("SHM912 1A2B", "test"));
        assertTrue(manager.isSupportedPeriperalName("Jabra Perform 75 XT", "test"));
        assertTrue(manager.isSupportedPeriperalName("My CODA S", "test"));
        assertFalse(manager.isSupportedPeriperalName("Headset", "test"));
    }
}
