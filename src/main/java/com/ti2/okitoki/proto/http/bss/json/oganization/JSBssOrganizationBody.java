/*
 * Request body built through the empty constructor and then the setters, one field at a time. When
 * the body is serialized, Gson writes each field under its @SerializedName key.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the company server for the organisation: the login and the department tag the client holds.
 */
public class JSBssOrganizationBody {
	@SerializedName("cpCode")
	public String cpCode;
	@SerializedName("bssId")
	public String bssId;
	@SerializedName("bssPwd")
	public String bssPwd;
	/**
	 * dpTag travels in the same body as the three login fields.
	 */
	@SerializedName("dpTag")
	public String dpTag;

	/**
	 * After construction all four fields are null until the matching setters are called.
	 */
	public JSBssOrganizationBody() {
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setBssId(String bssId) {
		this.bssId = bssId;
	}

	public void setBssPwd(String bssPwd) {
		this.bssPwd = bssPwd;
	}

	/**
	 * Each setter assigns its value as given, with no validation.
	 */
	public void setDpTag(String dpTag) {
		this.dpTag = dpTag;
	}

	@Override
	public String toString() {
		// Prints all four fields in declaration order; any field never set shows as null.
		return "JSBssOrganizationBody{" +
			"cpCode=" + cpCode +
			", bssId=" + bssId +
			", bssPwd=" + bssPwd +
			", dpTag=" + dpTag +
			'}';
	}
}
