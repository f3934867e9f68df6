/*
 * Posts a crash report object as the request body to /mcs/crash.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsCrashReport;

/**
 * Posts a crash report (e-mail and log).
 */
public class McsCrashLog extends McsInvoker {

	public McsCrashLog(Context context) {
		super(context);
	}

	/**
	 * Returns send's result; id and listener are passed through unchanged.
	 */
	public int postCrash(int id, HttpListener listener, JSMcsCrashReport report) {
		// The header lambda ignores md5 and adds the crash headers from settings, rather than the
		// info or auth headers.
		return send(id, listener, "POST", "/mcs/crash", report, (http, settings, md5) -> MCS.putHeaderCrash(http, settings));
	}
}
