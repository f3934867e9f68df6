package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

/**
 * Why a member leaves a channel: a code and its text.
 */
public class JSScfCause {
	@SerializedName("code")
	public int code;
	@SerializedName("message")
	public String message;

	public JSScfCause(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return "JSScfCause{" +
			"code=" + code +
			", message=" + message +
			'}';
	}
}
