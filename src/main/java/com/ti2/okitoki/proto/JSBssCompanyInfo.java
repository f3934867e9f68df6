package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

/**
 * Company settings in the login reply; powerPttSid is the channel joined at power on.
 */
public class JSBssCompanyInfo {
	@SerializedName("power-ptt-sid")
	public long powerPttSid;

	public long getPowerPttSid() {
		return powerPttSid;
	}

	@Override
	public String toString() {
		return "JSBssCompanyInfo{" +
			"powerPttSid=" + powerPttSid +
			'}';
	}
}
