/*
 * Sends the favourite-member read as a POST to /bss/favorite/member/info. The caller's body goes
 * out unchanged, and the BSS headers are added by a callback that send invokes.
 */
package com.ti2.okitoki.proto.http.bss.json.favorite.member.request;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.bss.BSS;
import com.ti2.okitoki.proto.http.bss.json.favorite.member.JSBssFavoriteMemberReqBody;

/**
 * Reads the user's favourite members (iuids).
 */
public class JSBssFavoriteMemberInfoReq extends ProtoInvoker {

	public JSBssFavoriteMemberInfoReq(Context context) {
		super(context);
	}

	/**
	 * Hands id and listener straight to send and returns send's result unchanged. Nothing here
	 * checks body, so a null body is passed on as is.
	 */
	public int request(int id, HttpListener listener, JSBssFavoriteMemberReqBody body) {
		// The header lambda receives an md5 argument but ignores it, passing only http and
		// settings to BSS.putHeader.
		return send(id, listener, "POST", "/bss/favorite/member/info", body, (http, settings, md5) -> BSS.putHeader(http, settings));
	}
}
