package com.ti2.okitoki.proto.http.bss.json.login;

import com.google.gson.annotations.SerializedName;

/**
 * The login state the company server reports: deviceChgF 1 when the device changed.
 */
public class JSBssLoginInfo {
	@SerializedName("device-chg-f")
	public int deviceChgF;
	@SerializedName("login-status")
	public int loginStatus;

	public int getDeviceChgF() {
		return deviceChgF;
	}

	public int getLoginStatus() {
		return loginStatus;
	}

	@Override
	public String toString() {
		return "JSBssLoginInfo{" +
			"deviceChgF=" + deviceChgF +
			", loginStatus=" + loginStatus +
			'}';
	}
}
