/*
 * Crash report body. The constructor sets both fields, and Gson writes them under the keys email
 * and log.
 */
package com.ti2.okitoki.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

/**
 * A crash report sent to the server.
 */
public class JSMcsCrashReport {
	@SerializedName("email")
	public String email;
	@SerializedName("log")
	public String log;

	/**
	 * There is no no-argument constructor, so a report can only be built with both values supplied
	 * up front.
	 */
	public JSMcsCrashReport(String email, String log) {
		this.email = email;
		this.log = log;
	}

	@Override
	public String toString() {
		// The whole log is included when the report is printed.
		return "JSMcsCrashReport{" +
			"email=" + email +
			", log=" + log +
			'}';
	}
}
