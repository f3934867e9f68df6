package com.ti2.okitoki;

/**
 * The app's short logger: the screens that import it write through android.util.Log under their
 * own tag.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
	}
}
