/*
 * Holds the company record from the organisation reply, filled by Gson from the JSON keys in each
 * @SerializedName. The public no-argument constructor lets other code build an empty record and
 * fill it through the setters. Getters cover all seventeen fields, but setters cover only fifteen
 * of them. cpOrgManageFlag and activeAdmin can be set only by Gson or through their public fields.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;

/**
 * The company in the organisation reply; also a row of tbl_company.
 */
public class JSBssOganizationCpInfoValue {
	@SerializedName("cpCode")
	public String cpCode;
	@SerializedName("cpName")
	public String cpName;
	/**
	 * cpStatus and cpActive are plain ints with no named values here. Code that tests them must
	 * use the server's own numbers, and an absent key reads as 0.
	 */
	@SerializedName("cpStatus")
	public int cpStatus;
	@SerializedName("cpActive")
	public int cpActive;
	/**
	 * maxEmpCnt and maxChannelCnt are limits exactly as reported; nothing in this class enforces
	 * or compares them.
	 */
	@SerializedName("maxEmpCnt")
	public int maxEmpCnt;
	@SerializedName("maxChannelCnt")
	public int maxChannelCnt;
	/**
	 * licenseStart and licenseEnd are longs stored as the server sends them. There is no unit
	 * conversion and no check that the start is before the end.
	 */
	@SerializedName("licenseStart")
	public long licenseStart;
	@SerializedName("licenseEnd")
	public long licenseEnd;
	/**
	 * dpTag is an opaque string here; nothing in this class parses or compares it.
	 */
	@SerializedName("dpTag")
	public String dpTag;
	/**
	 * updateDate and createDate are primitive longs, so either one reads 0 when its key is missing
	 * from the reply.
	 */
	@SerializedName("updateDate")
	public long updateDate;
	@SerializedName("createDate")
	public long createDate;
	@SerializedName("image")
	public String image;
	@SerializedName("thumbnail")
	public String thumbnail;
	@SerializedName("cpRegNumber")
	public String cpRegNumber;
	@SerializedName("cpTel")
	public String cpTel;
	/**
	 * cpOrgManageFlag and activeAdmin have getters but no setters. Apart from Gson, they change
	 * only through the public fields.
	 */
	@SerializedName("cpOrgManageFlag")
	public int cpOrgManageFlag;
	@SerializedName("activeAdmin")
	public int activeAdmin;

	/**
	 * The explicit empty constructor leaves every field at its default: null for strings, 0 for
	 * numbers.
	 */
	public JSBssOganizationCpInfoValue() {
	}

	public String getCpCode() {
		return cpCode;
	}

	public String getCpName() {
		return cpName;
	}

	public int getCpStatus() {
		return cpStatus;
	}

	public int getCpActive() {
		return cpActive;
	}

	public int getMaxEmpCnt() {
		return maxEmpCnt;
	}

	public int getMaxChannelCnt() {
		return maxChannelCnt;
	}

	public long getLicenseStart() {
		return licenseStart;
	}

	public long getLicenseEnd() {
		return licenseEnd;
	}

	public String getDpTag() {
		return dpTag;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getImage() {
		return image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getCpRegNumber() {
		return cpRegNumber;
	}

	public String getCpTel() {
		return cpTel;
	}

	public int getCpOrgManageFlag() {
		return cpOrgManageFlag;
	}

	public int getActiveAdmin() {
		return activeAdmin;
	}

	/**
	 * Every setter only assigns its argument. None of them validates, trims or rejects null.
	 */
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public void setCpStatus(int cpStatus) {
		this.cpStatus = cpStatus;
	}

	public void setCpActive(int cpActive) {
		this.cpActive = cpActive;
	}

	public void setMaxEmpCnt(int maxEmpCnt) {
		this.maxEmpCnt = maxEmpCnt;
	}

	public void setMaxChannelCnt(int maxChannelCnt) {
		this.maxChannelCnt = maxChannelCnt;
	}

	public void setLicenseStart(long licenseStart) {
		this.licenseStart = licenseStart;
	}

	public void setLicenseEnd(long licenseEnd) {
		this.licenseEnd = licenseEnd;
	}

	public void setDpTag(String dpTag) {
		this.dpTag = dpTag;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setCpRegNumber(String cpRegNumber) {
		this.cpRegNumber = cpRegNumber;
	}

	public void setCpTel(String cpTel) {
		this.cpTel = cpTel;
	}

	@Override
	public String toString() {
		// Lists all seventeen fields in declaration order, including the two that have no setter.
		return "JSBssOganizationCpInfoValue{" +
			"cpCode=" + cpCode +
			", cpName=" + cpName +
			", cpStatus=" + cpStatus +
			", cpActive=" + cpActive +
			", maxEmpCnt=" + maxEmpCnt +
			", maxChannelCnt=" + maxChannelCnt +
			", licenseStart=" + licenseStart +
			", licenseEnd=" + licenseEnd +
			", dpTag=" + dpTag +
			", updateDate=" + updateDate +
			", createDate=" + createDate +
			", image=" + image +
			", thumbnail=" + thumbnail +
			", cpRegNumber=" + cpRegNumber +
			", cpTel=" + cpTel +
			", cpOrgManageFlag=" + cpOrgManageFlag +
			", activeAdmin=" + activeAdmin +
			'}';
	}
}
