/*
 * Gson target for the reply, filled from snake_case JSON keys.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to opening a channel from a chat room.
 */
public class JSRmsRoomOpenByChatRes {
	/**
	 * contentType has no getter, so code reads the public field directly.
	 */
	@SerializedName("content_type")
	public String contentType;
	/**
	 * sid is a boxed Long and stays null when its key is absent; getSid returns it unchanged.
	 */
	@SerializedName("sid")
	public Long sid;
	@SerializedName("room_no")
	public String roomNo;
	/**
	 * resultCode is a primitive int with no getter, so code reads the field; it is 0 when the key
	 * is absent.
	 */
	@SerializedName("result_code")
	public int resultCode;

	public Long getSid() {
		return sid;
	}

	public String getRoomNo() {
		return roomNo;
	}

	@Override
	public String toString() {
		return "JSRmsRoomOpenByChatRes{" +
			"contentType=" + contentType +
			", sid=" + sid +
			", roomNo=" + roomNo +
			", resultCode=" + resultCode +
			'}';
	}
}
