package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import java.net.URLEncoder;

/**
 * Finds the company of a phone number; the answer is a JSMcsCompanyAuthRes.
 */
public class McsCompanyFind extends McsInvoker {

	public McsCompanyFind(Context context) {
		super(context);
	}

	public int companyFind(int id, HttpListener listener, String localE164) {
		try {
			return send(id, listener, "GET", "/acs/company/find?e164=" + URLEncoder.encode(localE164, "UTF-8"), null, MCS::putHeaderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
