/*
 * Sends the company-account password change as a POST of a JSON body through ProtoInvoker, with
 * MCS headers.
 */
package com.ti2.okitoki.proto.http.acs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.acs.json.JSAcsPasswordChange;
import com.ti2.okitoki.proto.http.mcs.MCS;

/**
 * Changes the company account's password (old and new password in the body).
 */
public class AcsPasswordChange extends ProtoInvoker {

	public AcsPasswordChange(Context context) {
		super(context);
	}

	/**
	 * MCS::putHeaderInfo is used as the Headers callback, so it receives the MD5 hex of this
	 * body's JSON as its third argument.
	 */
	public int PasswordChange(int id, HttpListener listener, JSAcsPasswordChange value) {
		return send(id, listener, "POST", "/acs/password/change", value, MCS::putHeaderInfo);
	}
}
