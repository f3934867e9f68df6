/*
 * Posts a bodyless request to /scs/withdraw with MCS::putHeaderAuth and returns what send returns;
 * no exception is caught.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;

/**
 * Withdraws the user from the service.
 */
public class ScsWithdraw extends ProtoInvoker {

	public ScsWithdraw(Context context) {
		super(context);
	}

	public int withdraw(int id, HttpListener listener) {
		return send(id, listener, "POST", "/scs/withdraw", null, MCS::putHeaderAuth);
	}
}
