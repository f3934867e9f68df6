/*
 * Posts the URL-encoded number as the only query parameter, with no body and MCS::putHeaderInfo as
 * the header step.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import java.net.URLEncoder;

/**
 * Asks for a temporary password to be sent to the number by SMS.
 */
public class ScsTemporaryPasswordReq extends ProtoInvoker {

	public ScsTemporaryPasswordReq(Context context) {
		super(context);
	}

	public int TemporaryPassword(int id, HttpListener listener, String localE164) {
		try {
			// With +15550100 the path ends in e164=%2B15550100; any exception is printed and
			// turned into -1.
			return send(id, listener, "POST", "/scs/password/temporary?e164=" + URLEncoder.encode(localE164, "UTF-8"), null, MCS::putHeaderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
