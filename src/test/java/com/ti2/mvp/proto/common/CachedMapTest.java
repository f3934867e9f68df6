/*
 * Checks CachedMap's bound: with size 2, putting a, b and c evicts the earliest key a, keeps b and
 * c, and leaves size 2.
 */
package com.ti2.mvp.proto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CachedMapTest {

	@Test
	public void keepsAtMostItsSizeDroppingTheOldest() {
		CachedMap<String, String> cache = new CachedMap<>(2);
		cache.put("a", "");
		cache.put("b", "");
		cache.put("c", "");
		assertEquals(2, cache.size());
		assertFalse(cache.containsKey("a"));
		assertTrue(cache.containsKey("b"));
		assertTrue(cache.containsKey("c"));
	}
}
