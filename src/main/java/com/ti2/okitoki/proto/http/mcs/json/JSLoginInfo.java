package com.ti2.okitoki.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

/**
 * The login a user types (bss id and password), sent as the body of the auth request.
 */
public class JSLoginInfo {
	@SerializedName("bss-id")
	public String bssId;
	@SerializedName("bss-pwd")
	public String bssPwd;
	@SerializedName("iuid")
	public Integer iuid;
	@SerializedName("bss-thumbnail")
	public String bssThumbnail;

	public JSLoginInfo() {
	}

	public String getBssId() {
		return bssId;
	}

	public String getBssThumbnail() {
		return bssThumbnail;
	}

	public void setBssId(String bssId) {
		this.bssId = bssId;
	}

	public void setBssPwd(String bssPwd) {
		this.bssPwd = bssPwd;
	}

	public void setIuid(int iuid) {
		this.iuid = iuid;
	}

	@Override
	public String toString() {
		return "JSLoginInfo{" +
			"bssId=" + bssId +
			", bssPwd=" + bssPwd +
			", iuid=" + iuid +
			", bssThumbnail=" + bssThumbnail +
			'}';
	}
}
