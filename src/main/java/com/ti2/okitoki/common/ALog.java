package com.ti2.okitoki.common;

/**
 * Formatting logger. The first argument is either the tag itself or the object whose class name
 * becomes the tag; the message is a String.format pattern over the remaining arguments.
 * Nothing is written until __SET__(true) turns it on (PTTApp.onCreate does).
 */
public class ALog {

	private static volatile boolean enabled = false;

	public static void __SET__(boolean enable) {
		enabled = enable;
	}

	public static void debug(Object who, String format, Object... args) {
		if (enabled) {
			android.util.Log.d(tagOf(who), format(format, args));
		}
	}

	public static void warning(Object who, String format, Object... args) {
		if (enabled) {
			android.util.Log.w(tagOf(who), format(format, args));
		}
	}

	public static void error(Object who, String format, Object... args) {
		if (enabled) {
			android.util.Log.e(tagOf(who), format(format, args));
		}
	}

	private static String tagOf(Object who) {
		if (who == null) {
			return "ALog";
		}
		if (who instanceof String) {
			return (String) who;
		}
		return who.getClass().getSimpleName();
	}

	private static String format(String format, Object... args) {
		if (format == null) {
			return "null";
		}
		if (args == null || args.length == 0) {
			return format;
		}
		try {
			return String.format(format, args);
		} catch (Exception e) {
			// a pattern that does not fit its arguments is written as it is
			return format;
		}
	}
}
