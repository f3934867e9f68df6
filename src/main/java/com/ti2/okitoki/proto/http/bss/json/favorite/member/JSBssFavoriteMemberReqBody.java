/*
 * Serves as the request and reply body for the favourite-member calls, using camelCase JSON keys,
 * with setters for the login and a getter for the reply's member list.
 */
package com.ti2.okitoki.proto.http.bss.json.favorite.member;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The favorite members: the login in the request, the member iuids in the reply.
 */
public class JSBssFavoriteMemberReqBody {
	@SerializedName("cpCode")
	public String cpCode;
	@SerializedName("bssId")
	public String bssId;
	@SerializedName("bssPwd")
	public String bssPwd;
	/**
	 * Declared as ArrayList<Long>, so Gson builds that list; it stays null when the reply omits
	 * it.
	 */
	@SerializedName("memberInfo")
	public ArrayList<Long> memberInfo;

	public JSBssFavoriteMemberReqBody() {
	}

	public ArrayList<Long> getMemberInfo() {
		return memberInfo;
	}

	/**
	 * No setter exists for memberInfo, so a request built through these setters sends no members.
	 */
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setBssId(String bssId) {
		this.bssId = bssId;
	}

	public void setBssPwd(String bssPwd) {
		this.bssPwd = bssPwd;
	}

	@Override
	public String toString() {
		return "JSBssFavoriteMemberReqBody{" +
			"cpCode=" + cpCode +
			", bssId=" + bssId +
			", bssPwd=" + bssPwd +
			", memberInfo=" + memberInfo +
			'}';
	}
}
