/*
 * Carries one contact's name, type and iuid under the JSON keys given by @SerializedName; the
 * constructor sets all three and the getters read them back.
 */
package com.ti2.okitoki.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

/**
 * A contact in a contact sync request.
 */
public class JSScsContactValue {
	@SerializedName("name")
	public String name;
	@SerializedName("type")
	public int type;
	@SerializedName("iuid")
	public long iuid;

	/**
	 * This is the only declared constructor, so code must supply all three values.
	 */
	public JSScsContactValue(String name, int type, long iuid) {
		this.name = name;
		this.type = type;
		this.iuid = iuid;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public long getIuid() {
		return iuid;
	}

	@Override
	public String toString() {
		return "JSScsContactValue{" +
			"name=" + name +
			", type=" + type +
			", iuid=" + iuid +
			'}';
	}
}
