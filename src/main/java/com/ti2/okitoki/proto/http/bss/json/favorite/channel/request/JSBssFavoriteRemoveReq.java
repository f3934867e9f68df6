/*
 * Posts a JSBssFavoriteReqBody to the favourite remove path, with the BSS headers.
 */
package com.ti2.okitoki.proto.http.bss.json.favorite.channel.request;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.bss.BSS;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.JSBssFavoriteReqBody;

/**
 * Removes the body's channels (sids) from the user's favourites.
 */
public class JSBssFavoriteRemoveReq extends ProtoInvoker {

	public JSBssFavoriteRemoveReq(Context context) {
		super(context);
	}

	public int request(int id, HttpListener listener, JSBssFavoriteReqBody body) {
		// Same header handling as the add request; only the path differs.
		return send(id, listener, "POST", "/bss/favorite/remove", body, (http, settings, md5) -> BSS.putHeader(http, settings));
	}
}
