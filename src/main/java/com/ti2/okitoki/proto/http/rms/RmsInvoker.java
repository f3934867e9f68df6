package com.ti2.okitoki.proto.http.rms;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;

import java.util.Map;

/**
 * The RMS (room) requests: POST {server}/rms/{content type} with the RMS headers and a JSON body
 * that repeats the content type.
 */
public class RmsInvoker extends ProtoInvoker {

	public RmsInvoker(Context context) {
		super(context);
	}

	public int request(int id, HttpListener listener, String ctype, Map<String, Object> body) {
		body.put("content_type", ctype);
		return send(id, listener, "POST", "/rms/" + ctype, body, (http, settings, md5) -> RMS.putHeader(http, settings));
	}
}
