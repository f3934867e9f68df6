/*
 * Gson-mapped request body of three strings, each written under a JSON key spelled exactly like
 * its field.
 */
package com.ti2.okitoki.proto.http.bss.json.notice;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the enterprise notice list request.
 */
public class JSBssEnterpriseNoticeListReq {
	@SerializedName("cpCode")
	public String cpCode;
	@SerializedName("bssId")
	public String bssId;
	@SerializedName("bssPwd")
	public String bssPwd;

	@Override
	public String toString() {
		// Concatenation prints a null field as the text null, so all three fields are shown
		// whether or not they were set.
		return "JSBssEnterpriseNoticeListReq{" +
			"cpCode=" + cpCode +
			", bssId=" + bssId +
			", bssPwd=" + bssPwd +
			'}';
	}
}
