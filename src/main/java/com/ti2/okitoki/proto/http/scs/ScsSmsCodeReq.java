/*
 * Posts a bodyless request with the type and the URL-encoded number in the query, using
 * MCS::putHeaderInfo.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import java.net.URLEncoder;

/**
 * Asks for an SMS code to be sent to the number.
 */
public class ScsSmsCodeReq extends ProtoInvoker {

	public ScsSmsCodeReq(Context context) {
		super(context);
	}

	public int request(int id, HttpListener listener, int type, String localE164) {
		try {
			// Any exception, such as one from a null number, is printed and the call returns -1
			// instead of a send result.
			return send(id, listener, "POST", "/scs/sms/code?type=" + type + "&e164=" + URLEncoder.encode(localE164, "UTF-8"), null, MCS::putHeaderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
