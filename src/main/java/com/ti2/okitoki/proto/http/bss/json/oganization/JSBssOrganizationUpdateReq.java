package com.ti2.okitoki.proto.http.bss.json.oganization;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.bss.BSS;

/**
 * Reads the company's organisation (company, department tree with members, commanders, ROIP
 * gateways); type "all" asks for the whole of it.
 */
public class JSBssOrganizationUpdateReq extends ProtoInvoker {

	public JSBssOrganizationUpdateReq(Context context) {
		super(context);
	}

	public int request(int id, HttpListener listener, JSBssOrganizationBody body, String type) {
		return send(id, listener, "POST", "/bss/organization/update?type=" + type, body, (http, settings, md5) -> BSS.putHeader(http, settings));
	}
}
