/*
 * Posts the collected location reports to the AOS store path, using RMS headers.
 */
package com.ti2.okitoki.proto.http.aos.json;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.rms.RMS;

/**
 * Stores the user's location reports.
 */
public class JSAosLocationStoreReq extends ProtoInvoker {

	public JSAosLocationStoreReq(Context context) {
		super(context);
	}

	/**
	 * Uses request id 0 and discards the body MD5, adding only the RMS headers.
	 */
	public int locationStore(HttpListener listener, JSAosLocationStoreReqBody body) {
		return send(0, listener, "POST", "/aos/location/store", body, (http, settings, md5) -> RMS.putHeader(http, settings));
	}
}
