package com.ti2.mvp.proto;

import android.content.Context;
import android.os.Handler;

import com.ti2.mvp.proto.common.Log;

/**
 * The library's globals: the app's settings and the protocol trace.
 * initialize also sets the log level (an android.util.Log priority, 2 = VERBOSE). Protocol
 * messages shown through showIncoming/showOutgoing are logged and, when a trace handler was
 * given, sent to it as a Message (what 0 = incoming, 1 = outgoing, obj = the text).
 */
public class ApiGlobals {
	public static final String LOG_TAG = "ApiGlobals";

	private static ApiGlobals sInstance = null;

	private ApiSettings mSettings = null;
	private Handler mTraceHandler = null;

	public static synchronized void initialize(Context context, ApiSettings settings, Handler traceHandler, int logLevel) {
		ApiGlobals globals = getInstance();
		globals.mSettings = settings;
		globals.mTraceHandler = traceHandler;
		Log.setLevel(logLevel);
	}

	public static synchronized ApiGlobals getInstance() {
		if (sInstance == null) {
			sInstance = new ApiGlobals();
		}
		return sInstance;
	}

	public ApiSettings getSettings() {
		return mSettings;
	}

	public void showIncoming(String mesg) {
		show(0, mesg);
	}

	public void showOutgoing(String mesg) {
		show(1, mesg);
	}

	private void show(int what, String mesg) {
		Log.v(LOG_TAG, (what == 0 ? "[IN] " : "[OUT] ") + mesg);
		Handler handler = mTraceHandler;
		if (handler != null) {
			handler.obtainMessage(what, mesg).sendToTarget();
		}
	}
}
