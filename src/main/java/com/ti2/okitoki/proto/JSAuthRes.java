/*
 * Holds the client auth reply as Gson maps its hyphenated JSON keys onto nested reply types, which
 * callers read through getters. Object fields the reply leaves out stay null, and subsType stays
 * 0.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.proto.http.mcs.json.JSMCSBtInfo;
import java.util.List;

/**
 * The reply to the client auth request.
 */
public class JSAuthRes {
	@SerializedName("auth-key")
	public String authKey;
	@SerializedName("subs-type")
	public int subsType;
	@SerializedName("user-info")
	public JSUser userInfo;
	@SerializedName("servers")
	public List<JSServerInfo> serverList;
	@SerializedName("profile")
	public JSProfileValue profile;
	@SerializedName("notice")
	public JSNotice notice;
	@SerializedName("help")
	public JSHelp help;
	@SerializedName("app-update")
	public JSAppUpdate appUpdate;
	/**
	 * Declared as List<Object>, so Gson fills it with generic maps, lists, strings, numbers and
	 * booleans rather than a typed class.
	 */
	@SerializedName("bsp-info")
	public List<Object> bspInfo;
	/**
	 * Element type comes from the MCS json package rather than this one.
	 */
	@SerializedName("bt-info")
	public List<JSMCSBtInfo> btInfo;
	@SerializedName("url-info")
	public JSUrlInfo urlInfo;
	@SerializedName("recommend-url")
	public String recommendUrl;

	public String getAuthKey() {
		return authKey;
	}

	public int getSubsType() {
		return subsType;
	}

	public JSUser getUserInfo() {
		return userInfo;
	}

	public List<JSServerInfo> getServerList() {
		return serverList;
	}

	public JSProfileValue getProfile() {
		return profile;
	}

	public JSNotice getNotice() {
		return notice;
	}

	public JSHelp getHelp() {
		return help;
	}

	public JSAppUpdate getAppUpdate() {
		return appUpdate;
	}

	public List<Object> getBspInfo() {
		return bspInfo;
	}

	public List<JSMCSBtInfo> getBtInfo() {
		return btInfo;
	}

	public JSUrlInfo getUrlInfo() {
		return urlInfo;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	/**
	 * Nested values print through their own toString; absent ones print as null.
	 */
	@Override
	public String toString() {
		return "JSAuthRes{" +
			"authKey=" + authKey +
			", subsType=" + subsType +
			", userInfo=" + userInfo +
			", serverList=" + serverList +
			", profile=" + profile +
			", notice=" + notice +
			", help=" + help +
			", appUpdate=" + appUpdate +
			", bspInfo=" + bspInfo +
			", btInfo=" + btInfo +
			", urlInfo=" + urlInfo +
			", recommendUrl=" + recommendUrl +
			'}';
	}
}
