package com.rennotia.blueparrottsdk;

import android.content.Context;

/**
 * Entry point of the SDK: hands out the one headset object of the process.
 */
public class BPSdk {

	private static final String VERSION = "1.0";

	public static String version() {
		return VERSION;
	}

	public static BPHeadset getBPHeadset(Context context) {
		return BPHeadsetImpl.getInstance(context);
	}
}
