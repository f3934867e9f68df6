package com.ti2.okitoki.proto.http.bss;

import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.okitoki.PTTSettings;

/**
 * BSS (company account) server requests.
 */
public class BSS {

	/**
	 * The headers every BSS request carries: the user, the auth key and the company code.
	 */
	public static void putHeader(HttpUtil http, PTTSettings settings) {
		http.putHeader("tn-iuid", "" + settings.getLocalId());
		http.putHeader("tn-auth-key", settings.getAuthKey());
		http.putHeader("tn-cp-code", settings.getCpCode());
		http.putHeader("tn-version", settings.getAppVersion());
	}
}
