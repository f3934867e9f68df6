/*
 * Posts a JSBssFavoriteReqBody to the favourite info path; the reply carries the sids.
 */
package com.ti2.okitoki.proto.http.bss.json.favorite.channel.request;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.bss.BSS;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.JSBssFavoriteReqBody;

/**
 * Reads the user's favourite channels (sids).
 */
public class JSBssFavoriteInfoReq extends ProtoInvoker {

	public JSBssFavoriteInfoReq(Context context) {
		super(context);
	}

	public int request(int id, HttpListener listener, JSBssFavoriteReqBody body) {
		// Sent as POST even though it only reads, with BSS headers and no use of the body MD5.
		return send(id, listener, "POST", "/bss/favorite/info", body, (http, settings, md5) -> BSS.putHeader(http, settings));
	}
}
