package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a room show request: the room detail.
 */
public class JSRmsRoomShowRes extends JSRmsRoomDetailValue {
	@SerializedName("content_type")
	public String contentType;

	@Override
	public String toString() {
		return "JSRmsRoomShowRes{" +
			"contentType=" + contentType +
			'}';
	}
}
