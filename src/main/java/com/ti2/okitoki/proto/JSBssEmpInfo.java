/*
 * Carries the employee and company block that Gson decodes from the "bss-emp-info" object of the
 * auth response, binding each public field to a hyphenated JSON key. Every getter but one returns
 * its field unchanged, so absent keys surface as null. The exception is getInterruptValue, which
 * turns a missing interrupt value into 0. toString lists all fields for logging.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

public class JSBssEmpInfo {
	/**
	 * Nullable and with no setter; read it through getInterruptValue, which supplies 0 when the
	 * key is absent.
	 */
	@SerializedName("interrupt")
	public Integer interrupt;

	@SerializedName("cp-code")
	public String cpCode;

	@SerializedName("cp-name")
	public String cpName;

	@SerializedName("cp-eng-name")
	public String cpEngName;

	/**
	 * Bound to "name-type", not a "cp-" key, although the field and its accessors carry the cp
	 * prefix.
	 */
	@SerializedName("name-type")
    public Integer cpNameType;
	
	
	@SerializedName("bss-id")
	public String bssId;

	@SerializedName("auth-key")
	public String authKey;

	@SerializedName("cp-tel")
	public String cpTel;

	@SerializedName("dp-tag")
	public String dpTag;

	@SerializedName("agent-code")
	public String agentCode;

	/**
	 * The field name drops the "is-" part of its key "is-default-invite", and the accessors follow
	 * the field name.
	 */
	@SerializedName("is-default-invite")
	public Integer defaultInvite;

	/**
	 * Typed as String while the neighbouring flag-like fields are Integer, so comparisons on it
	 * work on text.
	 */
	@SerializedName("first-login")
	public String firstLogin;
	

	@SerializedName("cp-org-manage-flag")
	public Integer cpOrgManageFlag;

	@SerializedName("active-admin")
	public Integer activeAdmin;

	/**
	 * The three "lc-" keys map to location-named fields. All three are nullable Integers with no
	 * default, so callers must handle null before unboxing them.
	 */
	@SerializedName("lc-use-yn")
	public Integer locationUseYn;

	@SerializedName("lc-collect-cycle")
	public Integer locationCollectCycle;

	@SerializedName("lc-report-cycle")
	public Integer locationReportCycle;

	/**
	 * Bound to "emp-mdn", while the field and its accessors use the shorter name mdn.
	 */
	@SerializedName("emp-mdn")
	public String mdn;

	@SerializedName("emp-grade")
	public Integer empGrade;

	@SerializedName("company-logo-url")
	public String companyLogoUrl;

	
	/**
	 * Getters are ordered alphabetically rather than by field, and each returns the raw field
	 * except getInterruptValue.
	 */
	public Integer getActiveAdmin() {
		return activeAdmin;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getBssId() {
		return bssId;
	}

	public String getCompanyLogoUrl() {
		return companyLogoUrl;
	}

	public String getCpCode() {
		return cpCode;
	}
	
	public String getCpEngName() {
		return cpEngName;
	}

	public String getCpName() {
		return cpName;
	}
	
	public Integer getCpNameType() {
		return cpNameType;
	}

	public Integer getCpOrgManageFlag() {
		return cpOrgManageFlag;
	}

	public String getCpTel() {
		return cpTel;
	}

	public Integer getDefaultInvite() {
		return defaultInvite;
	}

	public String getDpTag() {
		return dpTag;
	}

	public Integer getEmpGrade() {
		return empGrade;
	}

	public String getFirstLogin() {
		return firstLogin;
	}

	/**
	 * Unboxes interrupt with a null fallback: a response without "interrupt" gives 0, and one
	 * carrying 3 gives 3. The return type is int, so callers never see null here.
	 */
	public int getInterruptValue() {
		return interrupt!=null?interrupt:0;
	}

	public Integer getLocationCollectCycle() {
		return locationCollectCycle;
	}

	public Integer getLocationReportCycle() {
		return locationReportCycle;
	}

	public Integer getLocationUseYn() {
		return locationUseYn;
	}

	public String getMdn() {
		return mdn;
	}

	/**
	 * Setters assign directly with no checks, and every field accepts null.
	 */
	public void setActiveAdmin(Integer activeAdmin) {
		this.activeAdmin = activeAdmin;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setBssId(String bssId) {
		this.bssId = bssId;
	}

	public void setCompanyLogoUrl(String companyLogoUrl) {
		this.companyLogoUrl = companyLogoUrl;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
	
	public void setCpEngName(String cpEngName) {
		this.cpEngName = cpEngName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}
	public void setCpNameType(Integer cpNameType) {
		this.cpNameType = cpNameType;
	}

	public void setCpOrgManageFlag(Integer cpOrgManageFlag) {
		this.cpOrgManageFlag = cpOrgManageFlag;
	}

	public void setCpTel(String cpTel) {
		this.cpTel = cpTel;
	}

	public void setDefaultInvite(Integer defaultInvite) {
		this.defaultInvite = defaultInvite;
	}

	public void setDpTag(String dpTag) {
		this.dpTag = dpTag;
	}

	public void setEmpGrade(Integer empGrade) {
		this.empGrade = empGrade;
	}

	public void setFirstLogin(String firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setLocationCollectCycle(Integer locationCollectCycle) {
		this.locationCollectCycle = locationCollectCycle;
	}

	public void setLocationReportCycle(Integer locationReportCycle) {
		this.locationReportCycle = locationReportCycle;
	}

	public void setLocationUseYn(Integer locationUseYn) {
		this.locationUseYn = locationUseYn;
	}

	public void setMdn(String mdn) {
		this.mdn = mdn;
	}
	
	@Override
	public String toString() {
		// Produces a one-line dump of all twenty fields in declaration order, with most String
		// values single-quoted. interrupt prints its raw value, so a missing key shows "null"
		// here, unlike getInterruptValue.
		return "JSBssEmpInfo{" + 
		"interrupt=" + interrupt +  
		", cpCode='" + cpCode + '\'' +
		", cpName='" + cpName + '\'' +
		", cpEngName='" + cpEngName + '\'' +
		", cpNameType=" + cpNameType +
		", bssId='" + bssId + '\'' +
		", authKey='" + authKey + '\'' +
		", cpTel='" + cpTel + '\'' +
		", dpTag='" + dpTag + '\'' +
		", agentCode='" + agentCode + '\'' +
		", defaultInvite=" + defaultInvite + 
		", firstLogin='" + firstLogin + '\'' +
		", cpOrgManageFlag=" + cpOrgManageFlag +
		", activeAdmin=" + activeAdmin +
		", locationUseYn=" + locationUseYn +
		", locationCollectCycle=" + locationCollectCycle +
		", locationReportCycle=" + locationReportCycle +
		", mdn='" + mdn + '\'' +
		", empGrade='" + empGrade + '\'' +
		", companyLogoUrl='" + companyLogoUrl + '\'' +
		"}";
		
	}

	
}
