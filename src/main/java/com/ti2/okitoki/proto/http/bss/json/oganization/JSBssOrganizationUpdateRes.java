/*
 * Gson model of the organization update response. It holds one cp info object, one dp info object,
 * and lists of commander and ROIP gateway entries, each filled from the JSON key named in its
 * @SerializedName.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSBssOrganizationUpdateRes {
	private String TAG = JSBssOrganizationUpdateRes.class.getSimpleName();
	
	@SerializedName("cpInfo")
	public JSBssOganizationCpInfoValue cpInfo;
	@SerializedName("dpInfo")
	public JSBssOganizationDpInfoValue dpInfo;
	/**
	 * When a key is absent from the JSON, Gson leaves its field null, so a missing list reads as
	 * null rather than as an empty list.
	 */
	@SerializedName("commanderInfo")
	public ArrayList<JSBssOganizationCommanderInfoValue> commanderInfo;
	@SerializedName("roipInfo")
	public ArrayList<JSBssOganizationRoipInfoValue> roipInfo;
	
	/**
	 * The getters return the held list itself, so changes the caller makes to it are seen by this
	 * object.
	 */
	public ArrayList<JSBssOganizationCommanderInfoValue> getCommanderInfo() {
		return commanderInfo;
	}
	public JSBssOganizationCpInfoValue getCpInfo() {
		return cpInfo;
	}
	public JSBssOganizationDpInfoValue getDpInfo() {
		return dpInfo;
	}
	public ArrayList<JSBssOganizationRoipInfoValue> getRoipInfo() {
		return roipInfo;
	}
	public void setCommanderInfo(ArrayList<JSBssOganizationCommanderInfoValue> commanderInfo) {
		this.commanderInfo = commanderInfo;
	}
	public void setCpInfo(JSBssOganizationCpInfoValue cpInfo) {
		this.cpInfo = cpInfo;
	}
	public void setDpInfo(JSBssOganizationDpInfoValue dpInfo) {
		this.dpInfo = dpInfo;
	}
	public void setRoipInfo(ArrayList<JSBssOganizationRoipInfoValue> roipInfo) {
		this.roipInfo = roipInfo;
	}
	
	@Override
	public String toString()
	{
		// Nested values print through their own toString, so each roipInfo entry appears in its
		// JSBssOganizationRoipInfoValue {...} form.
		return "JSBssOrganizationUpdateRes{" +
		"TAG='" + TAG + '\'' +
		", cpInfo=" + cpInfo +
		", dpInfo=" + dpInfo +
		", commanderInfo=" + commanderInfo +
		", roipInfo=" + roipInfo +
		'}';
	}
}
