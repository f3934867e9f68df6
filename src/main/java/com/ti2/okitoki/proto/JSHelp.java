/*
 * Holds the help part of the login reply, filled by Gson from hyphenated keys, with getters and a
 * toString for logs.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

/**
 * The help entries known to the login server.
 */
public class JSHelp {
	@SerializedName("help-cnt")
	public int helpCnt;
	@SerializedName("help-url")
	public String helpUrl;
	/**
	 * Kept as long to match the id range the server may send.
	 */
	@SerializedName("last-help-id")
	public long lastHelpId;

	public int getHelpCnt() {
		return helpCnt;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public long getLastHelpId() {
		return lastHelpId;
	}

	@Override
	public String toString() {
		return "JSHelp{" +
			"helpCnt=" + helpCnt +
			", helpUrl=" + helpUrl +
			", lastHelpId=" + lastHelpId +
			'}';
	}
}
