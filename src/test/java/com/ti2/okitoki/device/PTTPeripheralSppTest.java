/*
 * Builds one PTTPeripheralSpp with a listener that records its callbacks. read appends each chunk
 * to a shared pending buffer, calls decode and idles the main looper so the callbacks have run.
 * The test covers a report split over two reads, repeated presses, a release, and a press after
 * reset.
 */
package com.ti2.okitoki.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the serial-port button's key reports rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PTTPeripheralSppTest {

	private PTTPeripheralSpp peripheral;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() {
		JSPeripheralDevice device = new JSPeripheralDevice();
		device.address = "00:11:22:33:44:55";
		peripheral = new PTTPeripheralSpp(RuntimeEnvironment.getApplication(), device);
		peripheral.setListener(new PTTPeripheral.Listener() {
			public void onPress(JSPeripheralDevice d) { events.add("press"); }
			public void onRelease(JSPeripheralDevice d) { events.add("release"); }
			public void onStateChanged(JSPeripheralDevice d, int state) { events.add("state" + state); }
		});
	}

	/**
	 * The same StringBuilder is passed every time, so whatever decode leaves in it carries over
	 * into the next read.
	 */
	private void read(StringBuilder pending, String chunk) {
		pending.append(chunk);
		peripheral.decode(pending);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportSplitOverReadsIsOnePressRepeatsCollapseUntilReleaseOrReset() {
		StringBuilder pending = new StringBuilder();
		read(pending, "noise+PT");
		// The split "+PTT=P" completes here, and the repeated press that follows adds no event
		// because the button is already down.
		read(pending, "T=P\r\n+PTT=P\r\n");
		assertEquals(List.of("press"), events);

		read(pending, "+PTT=R\r\n");
		// A press without a trailing line end is still reported once the release has come before
		// it.
		read(pending, "+PTT=P");
		assertEquals(List.of("press", "release", "press"), events);

		// the floor ended while the button was held: the next report is a new press
		peripheral.reset("test");
		// After reset the same report is taken as a new press even though no release arrived.
		read(pending, "+PTT=P");
		assertEquals(List.of("press", "release", "press", "press"), events);
	}
}
