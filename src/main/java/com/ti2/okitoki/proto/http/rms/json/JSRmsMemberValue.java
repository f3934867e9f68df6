/*
 * Gson target for the result of one member, read from snake_case JSON keys.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * The result for one member of a room request.
 */
public class JSRmsMemberValue {
	/**
	 * iuid has no getter, so code that needs it reads the public field directly.
	 */
	@SerializedName("iuid")
	public Long iuid;
	/**
	 * resultCode is a boxed Integer and stays null when its key is absent, so unboxing it to int
	 * without a null check throws.
	 */
	@SerializedName("result_code")
	public Integer resultCode;
	@SerializedName("result_desc")
	public String resultDesc;

	/**
	 * Returns the boxed value as is, which may be null.
	 */
	public Integer getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	@Override
	public String toString() {
		return "JSRmsMemberValue{" +
			"iuid=" + iuid +
			", resultCode=" + resultCode +
			", resultDesc=" + resultDesc +
			'}';
	}
}
