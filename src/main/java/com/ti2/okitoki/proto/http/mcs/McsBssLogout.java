package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;

/**
 * Logs the user out of the company (BSS) account through the MCS.
 */
public class McsBssLogout extends McsInvoker {

	public McsBssLogout(Context context) {
		super(context);
	}

	public int logout(HttpListener listener) {
		return send(0, listener, "POST", "/mcs/bss/logout", null, MCS::putHeaderAuth);
	}
}
