package com.ti2.okitoki.proto;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.okitoki.common.PTTUtil;

/**
 * This device as the login and join requests describe it: OS, device id, operator and network
 * type, and the push id when one is given.
 */
public class JSUserDevice {
	@SerializedName("os-type")
	public String osType;
	@SerializedName("os-version")
	public String osVersion;
	@SerializedName("device-id")
	public String deviceID;
	@SerializedName("telecom-code")
	public String telecomCode;
	@SerializedName("telecom-str")
	public String telecomStr;
	@SerializedName("net-type")
	public int netType;
	@SerializedName("gcm-id")
	public String gcmId;

	public JSUserDevice(Context context) {
		this.osType = "android";
		this.osVersion = Build.VERSION.RELEASE;
		this.deviceID = PTTUtil.getDeviceId(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String code = (tm != null) ? tm.getNetworkOperator() : null;
		String name = (tm != null) ? tm.getNetworkOperatorName() : null;
		// Both go into the request URL, so a missing operator is sent as an empty value.
		this.telecomCode = (code != null) ? code : "";
		this.telecomStr = (name != null) ? name : "";
		this.netType = PhoneUtil.getNetworkType(context);
	}

	public JSUserDevice(Context context, String gcmId) {
		this(context);
		this.gcmId = gcmId;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getTelecomCode() {
		return telecomCode;
	}

	public String getTelecomStr() {
		return telecomStr;
	}

	public int getNetType() {
		return netType;
	}

	@Override
	public String toString() {
		return "JSUserDevice{osType=" + osType + ", osVersion=" + osVersion + ", deviceID=" + deviceID
				+ ", telecomCode=" + telecomCode + ", telecomStr=" + telecomStr + ", netType=" + netType
				+ ", gcmId=" + gcmId + '}';
	}
}
