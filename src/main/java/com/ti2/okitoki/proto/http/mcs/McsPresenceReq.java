/*
 * Posts a request with no body; the presence value travels only in the headers.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.ApiGlobals;

/**
 * Reports the user's presence (1 on, 0 off) to the MCS.
 */
public class McsPresenceReq extends McsInvoker {

	public McsPresenceReq(Context context) {
		super(context);
	}

	public int invoke(int id, HttpListener listener, final int presence) {
		// The lambda ignores both the settings and the md5 that send supplies. It reads the global
		// ApiGlobals settings instead and passes the captured presence argument to
		// MCS.putHeaderPrecense.
		return send(id, listener, "POST", "/mcs/presence", null,
				(http, settings, md5) -> MCS.putHeaderPrecense(http, ApiGlobals.getInstance().getSettings(), presence));
	}
}
