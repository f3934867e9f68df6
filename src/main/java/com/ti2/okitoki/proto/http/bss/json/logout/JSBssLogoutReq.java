package com.ti2.okitoki.proto.http.bss.json.logout;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.bss.BSS;

/**
 * Logs the user out of the company account; the server drops the auth key and the SCF session.
 */
public class JSBssLogoutReq extends ProtoInvoker {

	public JSBssLogoutReq(Context context) {
		super(context);
	}

	public int logout(HttpListener listener) {
		return send(0, listener, "POST", "/bss/logout", null, (http, settings, md5) -> BSS.putHeader(http, settings));
	}
}
