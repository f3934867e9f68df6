package com.ti2.mvp.proto.common;

import java.util.UUID;

/**
 * Unique message ids: the seed (the local user id) and a random UUID, e.g.
 * "1234-0f8fad5b-d9cb-469f-a165-70867728950e".
 */
public class UUIDUtil {
	public static String next(int seed) {
		return seed + "-" + UUID.randomUUID().toString();
	}
}
