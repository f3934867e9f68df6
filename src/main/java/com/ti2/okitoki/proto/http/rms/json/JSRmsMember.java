/*
 * Room member entry built through its constructor and read through getters. Gson writes the fields
 * under the keys mdn, iuid and name.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * A member named when a room is opened or a member invited.
 */
public class JSRmsMember {
	@SerializedName("mdn")
	public String mdn;
	/**
	 * iuid is a boxed Long, so it can be null. This differs from the primitive iuid in the
	 * organisation types.
	 */
	@SerializedName("iuid")
	public Long iuid;
	@SerializedName("name")
	public String name;

	/**
	 * The constructor performs no checks. A member can carry just an mdn, just an iuid, or both,
	 * depending on what the caller passes.
	 */
	public JSRmsMember(String mdn, Long iuid, String name) {
		this.mdn = mdn;
		this.iuid = iuid;
		this.name = name;
	}

	public String getMdn() {
		return mdn;
	}

	public Long getIuid() {
		return iuid;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Null fields print as the text null.
		return "JSRmsMember{" +
			"mdn=" + mdn +
			", iuid=" + iuid +
			", name=" + name +
			'}';
	}
}
