/*
 * Gson target for one department node. Because dpInfo holds this same type, Gson builds a tree of
 * departments recursively, and each node carries its own member list.
 */
package com.ti2.okitoki.proto.http.bss.json.oganization;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A department in the organisation reply, with its members and its child departments.
 */
public class JSBssOganizationDpInfoValue {
	@SerializedName("dpCode")
	public int dpCode;
	@SerializedName("dpName")
	public String dpName;
	/**
	 * parentDpCode refers up to the parent department by its code. It is an int, so an absent key
	 * gives 0.
	 */
	@SerializedName("parentDpCode")
	public int parentDpCode;
	/**
	 * Either list is null when its key is absent from the JSON. Check for null before walking the
	 * member list or the child departments.
	 */
	@SerializedName("memberInfo")
	public List<JSBssOganizationMemberInfoValue> memberInfo;
	@SerializedName("dpInfo")
	public List<JSBssOganizationDpInfoValue> dpInfo;

	public int getDpCode() {
		return dpCode;
	}

	public String getDpName() {
		return dpName;
	}

	public int getParentDpCode() {
		return parentDpCode;
	}

	public List<JSBssOganizationMemberInfoValue> getMemberInfo() {
		return memberInfo;
	}

	public List<JSBssOganizationDpInfoValue> getDpInfo() {
		return dpInfo;
	}

	@Override
	public String toString() {
		// Printing a node prints every member and every nested child department, so the text grows
		// with the size of the whole subtree.
		return "JSBssOganizationDpInfoValue{" +
			"dpCode=" + dpCode +
			", dpName=" + dpName +
			", parentDpCode=" + parentDpCode +
			", memberInfo=" + memberInfo +
			", dpInfo=" + dpInfo +
			'}';
	}
}
