package com.ti2.okitoki.proto.session.scf;

import com.google.gson.annotations.SerializedName;
import com.ti2.okitoki.proto.JSNotice;

/**
 * The auth response's "notice-info": the service notice and the company (BSS) notice counters.
 */
public class JSNoticeInfo {

	@SerializedName("notice")
	public JSNotice notice;

	@SerializedName("bss-notice")
	public JSNotice bssNotice;

	public JSNotice getNotice() {
		return notice;
	}

	public JSNotice getBssNotice() {
		return bssNotice;
	}
}
