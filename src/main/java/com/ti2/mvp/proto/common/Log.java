package com.ti2.mvp.proto.common;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The library's log. Lines at or above the level (an android.util.Log priority, set through
 * ApiGlobals.initialize; VERBOSE until then) go to android.util.Log. d and v lines are written
 * only while the debug switch is on. When a log path is set, every written line is also appended
 * to that file.
 */
public class Log {
	private static volatile int sLevel = android.util.Log.VERBOSE;
	private static volatile boolean sDebug = false;
	private static volatile String sLogPath = null;

	public static void setLevel(int level) {
		sLevel = level;
	}

	public static void debug(boolean on) {
		sDebug = on;
	}

	public static void setLogPath(String path) {
		sLogPath = path;
	}

	public static void v(String tag, String msg) {
		if (sDebug) {
			println(android.util.Log.VERBOSE, tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (sDebug) {
			println(android.util.Log.DEBUG, tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		println(android.util.Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		println(android.util.Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		println(android.util.Log.ERROR, tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		StringWriter sw = new StringWriter();
		tr.printStackTrace(new PrintWriter(sw));
		println(android.util.Log.ERROR, tag, msg + "\n" + sw);
	}

	private static void println(int priority, String tag, String msg) {
		if (priority < sLevel) {
			return;
		}
		android.util.Log.println(priority, tag, String.valueOf(msg));

		String path = sLogPath;
		if (path != null) {
			synchronized (Log.class) {
				try (FileWriter fw = new FileWriter(path, true)) {
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
					fw.write(time + " " + "??VDIWEA".charAt(priority) + "/" + tag + ": " + msg + "\n");
				} catch (Exception e) {
					// a log line that cannot be written is dropped
				}
			}
		}
	}
}
