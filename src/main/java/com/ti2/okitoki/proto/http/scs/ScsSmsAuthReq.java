/*
 * Posts the number and the code as URL-encoded query parameters with no body; like the join and
 * SMS code requests, it uses MCS::putHeaderInfo rather than putHeaderAuth.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import java.net.URLEncoder;

/**
 * Checks the SMS code the user typed.
 */
public class ScsSmsAuthReq extends ProtoInvoker {

	public ScsSmsAuthReq(Context context) {
		super(context);
	}

	public int authenticate(int id, HttpListener listener, int type, String localE164, String authKey) {
		try {
			// A number such as +15550100 goes out as e164=%2B15550100; a null number or code gives
			// -1.
			return send(id, listener, "POST", "/scs/sms/auth?type=" + type + "&e164=" + URLEncoder.encode(localE164, "UTF-8")
					+ "&auth-code=" + URLEncoder.encode(authKey, "UTF-8"), null, MCS::putHeaderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
