/*
 * Registers a push id by posting both values as query parameters with no body, using
 * MCS::putHeaderAuth as the header step.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import java.net.URLEncoder;

/**
 * Registers the push id (type 1: FCM) of this device for the user.
 */
public class ScsPushInfoReq extends ProtoInvoker {

	public ScsPushInfoReq(Context context) {
		super(context);
	}

	public int register(int id, HttpListener listener, int pushType, String pushId) {
		try {
			// Only pushId is URL-encoded, since pushType is an int; a null pushId throws inside
			// the try and yields -1.
			return send(id, listener, "POST", "/scs/push?push-type=" + pushType + "&push-id=" + URLEncoder.encode(pushId, "UTF-8"), null, MCS::putHeaderAuth);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
