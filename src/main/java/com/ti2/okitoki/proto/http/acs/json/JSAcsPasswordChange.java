/*
 * Carries the body of a password change, serialized by Gson under hyphenated keys.
 */
package com.ti2.okitoki.proto.http.acs.json;

import com.google.gson.annotations.SerializedName;

/**
 * A password change: the login (company, id, password) and the new password.
 */
public class JSAcsPasswordChange {
	@SerializedName("cp-code")
	public String cpCode;
	@SerializedName("bss-id")
	public String bssId;
	@SerializedName("bss-pwd")
	public String bssPwd;
	@SerializedName("new-pwd")
	public String newPwd;

	/**
	 * Fills all four fields; with no no-arg constructor, callers must give each value here.
	 */
	public JSAcsPasswordChange(String cpCode, String bssId, String bssPwd, String newPwd) {
		this.cpCode = cpCode;
		this.bssId = bssId;
		this.bssPwd = bssPwd;
		this.newPwd = newPwd;
	}

	@Override
	public String toString() {
		return "JSAcsPasswordChange{" +
			"cpCode=" + cpCode +
			", bssId=" + bssId +
			", bssPwd=" + bssPwd +
			", newPwd=" + newPwd +
			'}';
	}
}
