/*
 * Gson target for one commander entry. Gson fills eight public fields from the keys named in each
 * @SerializedName; getters read them back and toString prints them all.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;

/**
 * A commander in the organisation reply; commanders belong to no department.
 */
public class JSBssOganizationCommanderInfoValue {
	/**
	 * iuid is a primitive long, so a reply without this key leaves it 0 rather than null.
	 */
	@SerializedName("iuid")
	public long iuid;
	@SerializedName("empName")
	public String empName;
	@SerializedName("empMdn")
	public String empMdn;
	@SerializedName("callNumber")
	public String callNumber;
	@SerializedName("positionName")
	public String positionName;
	/**
	 * presence is a primitive int; an absent key reads as 0, which cannot be told apart from a
	 * real 0.
	 */
	@SerializedName("presence")
	public int presence;
	/**
	 * image and thumbnail hold the raw strings the server sends; nothing here loads, checks or
	 * resolves them.
	 */
	@SerializedName("image")
	public String image;
	@SerializedName("thumbnail")
	public String thumbnail;

	public long getIuid() {
		return iuid;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpMdn() {
		return empMdn;
	}

	public String getCallNumber() {
		return callNumber;
	}

	public String getPositionName() {
		return positionName;
	}

	public int getPresence() {
		return presence;
	}

	public String getImage() {
		return image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	@Override
	public String toString() {
		// Null string fields print as the text null; the numeric fields always print a number.
		return "JSBssOganizationCommanderInfoValue{" +
			"iuid=" + iuid +
			", empName=" + empName +
			", empMdn=" + empMdn +
			", callNumber=" + callNumber +
			", positionName=" + positionName +
			", presence=" + presence +
			", image=" + image +
			", thumbnail=" + thumbnail +
			'}';
	}
}
