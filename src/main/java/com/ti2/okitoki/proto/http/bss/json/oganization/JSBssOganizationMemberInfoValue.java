/*
 * Gson target for one department member, filled from the JSON keys named in each @SerializedName
 * and read through plain getters. It has the eight commander fields plus three more: subsType,
 * isLogin and imageType.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;

/**
 * A department member in the organisation reply.
 */
public class JSBssOganizationMemberInfoValue {
	/**
	 * iuid is a primitive long, so a missing key leaves it 0 rather than null.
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
	 * presence is a primitive int; an absent key reads as 0.
	 */
	@SerializedName("presence")
	public int presence;
	/**
	 * subsType, isLogin and imageType are plain ints with no named values in this class, and each
	 * one reads 0 when its key is absent.
	 */
	@SerializedName("subsType")
	public int subsType;
	/**
	 * isLogin is an int, not a boolean, so callers must compare it with a number rather than test
	 * it as a flag.
	 */
	@SerializedName("isLogin")
	public int isLogin;
	@SerializedName("image")
	public String image;
	@SerializedName("thumbnail")
	public String thumbnail;
	@SerializedName("imageType")
	public int imageType;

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

	public int getSubsType() {
		return subsType;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public String getImage() {
		return image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getImageType() {
		return imageType;
	}

	@Override
	public String toString() {
		// Null string fields print as the text null; all eleven fields are listed in declaration
		// order.
		return "JSBssOganizationMemberInfoValue{" +
			"iuid=" + iuid +
			", empName=" + empName +
			", empMdn=" + empMdn +
			", callNumber=" + callNumber +
			", positionName=" + positionName +
			", presence=" + presence +
			", subsType=" + subsType +
			", isLogin=" + isLogin +
			", image=" + image +
			", thumbnail=" + thumbnail +
			", imageType=" + imageType +
			'}';
	}
}
