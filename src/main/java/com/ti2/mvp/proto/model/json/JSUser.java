/*
 * Plain data holder for a user record that Gson maps to and from JSON, with @SerializedName
 * binding the keys iuid, name and mdn to the public fields of the same names; the getters and
 * setters only read and write those fields.
 */
package com.ti2.mvp.proto.model.json;

import com.google.gson.annotations.SerializedName;

public class JSUser {
	@SerializedName("iuid") public long iuid;
	@SerializedName("name") public String name;
	@SerializedName("mdn") public String mdn;
	
	/**
	 * Gson can build an instance through this no-argument constructor and then fill the fields
	 * from the JSON keys.
	 */
	public JSUser() {
		
	}
	public JSUser(long iuid, String name, String mdn) {
		super();
		this.iuid = iuid;
		this.name = name;
		this.mdn = mdn;
	}
	public long getIuid() {
		return iuid;
	}
	public String getMdn() {
		return mdn;
	}
	public String getName() {
		return name;
	}
	public void setIuid(long iuid) {
		this.iuid = iuid;
	}
	public void setMdn(String mdn) {
		this.mdn = mdn;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return "User [iuid=" + iuid + ", name=" + name + ", mdn=" + mdn + "]";
	}
}
