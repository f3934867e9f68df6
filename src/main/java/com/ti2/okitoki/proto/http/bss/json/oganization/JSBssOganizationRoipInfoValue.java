/*
 * Gson data holder for one ROIP gateway entry of an organization response, mapping the JSON keys
 * cpCode, iuid, gwName and gwId to public fields that have getters and setters.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;

public class JSBssOganizationRoipInfoValue {
	private String TAG = JSBssOganizationRoipInfoValue.class.getSimpleName();
	
	@SerializedName("cpCode")
	public String cpCode;
	@SerializedName("iuid")
	public int iuid;
	@SerializedName("gwName")
	public String gwName;
	
	@SerializedName("gwId")
	public int gwId;
	
	public String getCpCode() {
		return cpCode;
	}
	/**
	 * The accessor names are longer than the mapped fields: getGatewayId reads gwId and
	 * getGatewayName reads gwName.
	 */
	public int getGatewayId() {
		return gwId;
	}
	public String getGatewayName() {
		return gwName;
	}
	public int getIuid() {
		return iuid;
	}
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
	public void setGatewayId(int gwId) {
		this.gwId = gwId;
	}
	public void setGatewayName(String gwName) {
		this.gwName = gwName;
	}
	public void setIuid(int uiUid) {
		this.iuid = uiUid;
	}
	
	@Override
	public String toString()
	{
		// gwId is printed inside quotes like the string fields, e.g. gwId='7', even though it is
		// an int.
		return "JSBssOganizationRoipInfoValue {" +
		"TAG='" + TAG + '\'' +
		", cpCode='" + cpCode + '\'' +
		", iuid=" + iuid +
		", gwName='" + gwName + '\'' +
		", gwId='" + gwId + '\'' +
		'}';
	}
}
