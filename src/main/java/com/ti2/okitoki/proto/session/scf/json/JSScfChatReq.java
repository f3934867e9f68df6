/*
 * Holds a chat sent over the session. With no declared constructor and setFrom as the only setter,
 * the content type, message id, sid and additional info are assigned through the public fields or
 * by deserialization.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.proto.session.scf.json.imcs.JSImcsData;

/**
 * A chat message sent over the session; additional_info carries the message itself.
 */
public class JSScfChatReq {
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("message_id")
	public String messageId;
	@SerializedName("sid")
	public long sid;
	@SerializedName("from")
	public JSUser from;
	@SerializedName("additional_info")
	public JSImcsData additionalInfo;

	public long getSid() {
		return sid;
	}

	public JSUser getFrom() {
		return from;
	}

	public String getMessageId() {
		return messageId;
	}

	/**
	 * The only setter, so the sender can be replaced after the rest has been filled.
	 */
	public void setFrom(JSUser from) {
		this.from = from;
	}

	@Override
	public String toString() {
		return "JSScfChatReq{" +
			"contentType=" + contentType +
			", messageId=" + messageId +
			", sid=" + sid +
			", from=" + from +
			", additionalInfo=" + additionalInfo +
			'}';
	}
}
