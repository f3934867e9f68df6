/*
 * Posts a location history query to the AOS path, using RMS headers.
 */
package com.ti2.okitoki.proto.http.aos.json;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.rms.RMS;

/**
 * Reads a user's location history.
 */
public class JSAosLocationSearchHistoryReq extends ProtoInvoker {

	public JSAosLocationSearchHistoryReq(Context context) {
		super(context);
	}

	/**
	 * The request id is always 0, and the lambda drops the body MD5 that ProtoInvoker passes, so
	 * RMS.putHeader gets only the http and settings.
	 */
	public int locationSearchHistory(HttpListener listener, JSAosLocationSearchHistoryReqBody body) {
		return send(0, listener, "POST", "/aos/location/history", body, (http, settings, md5) -> RMS.putHeader(http, settings));
	}
}
