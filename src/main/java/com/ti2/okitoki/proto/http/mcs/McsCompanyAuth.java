/*
 * Sends a GET that carries the company code as the cp-code query parameter, along with the MCS
 * info headers.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import java.net.URLEncoder;

/**
 * Checks a company code; the answer is a JSMcsCompanyAuthRes.
 */
public class McsCompanyAuth extends McsInvoker {

	public McsCompanyAuth(Context context) {
		super(context);
	}

	public int companyAuth(int id, HttpListener listener, String companyCode) {
		try {
			// The code is URL-encoded as UTF-8, so spaces and symbols survive in the query string.
			return send(id, listener, "GET", "/acs/company/auth?cp-code=" + URLEncoder.encode(companyCode, "UTF-8"), null, MCS::putHeaderInfo);
		} catch (Exception e) {
			// A null code throws inside encode; the exception is printed and -1 is returned
			// instead of send's result.
			e.printStackTrace();
			return -1;
		}
	}
}
