/*
 * Posts the given list of JSTerms as the body through the inherited send with MCS::putHeaderAuth;
 * exceptions from send are not caught here.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.JSTerms;

import java.util.List;

/**
 * Sends the terms the user agreed to.
 */
public class ScsTerms extends ProtoInvoker {

	public ScsTerms(Context context) {
		super(context);
	}

	public int changeTerms(int id, HttpListener listener, List<JSTerms> terms) {
		return send(id, listener, "POST", "/scs/terms", terms, MCS::putHeaderAuth);
	}
}
