/*
 * Serves as both the request and the reply body for the favourite-channel calls, using camelCase
 * JSON keys rather than the hyphenated ones elsewhere.
 */
package com.ti2.okitoki.proto.http.bss.json.favorite.channel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The favorite channels: the login in the request, the channel sids in the reply.
 */
public class JSBssFavoriteReqBody {
	/**
	 * The login fields have setters only, since callers fill them for a request.
	 */
	@SerializedName("cpCode")
	public String cpCode;
	@SerializedName("bssId")
	public String bssId;
	@SerializedName("bssPwd")
	public String bssPwd;
	/**
	 * Has only a getter, since Gson fills it from the reply; it stays null when the reply has no
	 * sidInfo.
	 */
	@SerializedName("sidInfo")
	public List<Integer> sidInfo;

	public JSBssFavoriteReqBody() {
	}

	public List<Integer> getSidInfo() {
		return sidInfo;
	}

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
		return "JSBssFavoriteReqBody{" +
			"cpCode=" + cpCode +
			", bssId=" + bssId +
			", bssPwd=" + bssPwd +
			", sidInfo=" + sidInfo +
			'}';
	}
}
