package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;

/**
 * The answer to a channel join: the room as it is now.
 */
public class JSScfChannelJoinRes {
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("sid")
	public long sid;
	@SerializedName("room")
	public JSRmsRoomDetailValue room;

	public JSRmsRoomDetailValue getRoom() {
		return room;
	}

	@Override
	public String toString() {
		return "JSScfChannelJoinRes{" +
			"contentType=" + contentType +
			", sid=" + sid +
			", room=" + room +
			'}';
	}
}
