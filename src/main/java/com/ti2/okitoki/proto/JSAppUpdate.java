/*
 * Holds the app-update part of the login reply, filled by Gson from hyphenated JSON keys, with
 * getters and a toString for logs.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

/**
 * An app update offered by the login server: forceUpdate 0 optional, 1 forced.
 */
public class JSAppUpdate {
	@SerializedName("force-update")
	public int forceUpdate;
	@SerializedName("app-version")
	public String appVersion;
	@SerializedName("app-download-url")
	public String appDownloadUrl;

	/**
	 * Stays 0 when the key is absent, which reads as an optional update.
	 */
	public int getForceUpdate() {
		return forceUpdate;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	@Override
	public String toString() {
		return "JSAppUpdate{" +
			"forceUpdate=" + forceUpdate +
			", appVersion=" + appVersion +
			", appDownloadUrl=" + appDownloadUrl +
			'}';
	}
}
