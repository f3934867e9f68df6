package com.ti2.mvp.proto.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries: putting one more drops the oldest entry.
 */
public class CachedMap<K, V> extends LinkedHashMap<K, V> {
	private final int mMaxSize;

	public CachedMap(int maxSize) {
		super();
		mMaxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > mMaxSize;
	}
}
