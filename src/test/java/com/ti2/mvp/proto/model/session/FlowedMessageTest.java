/*
 * Checks FlowedMessage's expiry and response handling: expiry follows the time given at
 * construction, 8000, whatever the pending and sending times, and each onResponse, with or without
 * ack data and time, stores the result and calls the listener when one was given.
 */
package com.ti2.mvp.proto.model.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FlowedMessageTest {

	@Test
	public void expiresAtTheTimeItWasGivenWhetherSentOrNot() {
		FlowedMessage fm = new FlowedMessage(1, "m1", null, null, 8000L);
		fm.setPendingTime(1000L);
		fm.updateSending(2000L);
		assertFalse(fm.isResultExpired(7999L));
		// 7999 is not yet expired and 8000 is, so the given time itself already counts as expired.
		assertTrue(fm.isResultExpired(8000L));
	}

	@Test
	public void eachResponseKeepsItsResultAndCallsTheListener() {
		final List<FlowedMessage> heard = new ArrayList<FlowedMessage>();
		FlowedMessage fm = new FlowedMessage(2, "m2", null, heard::add, 0L);

		fm.onResponse(0, "{\"sid\":5}", 1234L);
		assertSame(fm, heard.get(0));
		assertEquals(0, fm.getResult());
		assertEquals("{\"sid\":5}", fm.getAck_data());
		assertEquals(1234L, fm.getIncomingTime());

		fm.onResponse(5002);
		assertEquals(2, heard.size());
		assertEquals(5002, fm.getResult());

		new FlowedMessage(3, "m3", null, null, 0L).onResponse(5002); // no listener: nothing to call
	}
}
