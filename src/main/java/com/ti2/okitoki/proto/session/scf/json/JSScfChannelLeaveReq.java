/*
 * Builds a channel leave for the session: the constructor fixes the content type, setters fill the
 * message id, sid, sender, cause, roaming and call id, and @SerializedName gives each JSON key.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

/**
 * A channel (or call) leave sent over the session.
 */
public class JSScfChannelLeaveReq {
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("message_id")
	public String messageId;
	@SerializedName("sid")
	public long sid;
	@SerializedName("from")
	public JSUser from;
	/**
	 * A nested JSScfCause, written as an object with its own code and message keys; it is null
	 * when setCause is not called.
	 */
	@SerializedName("cause")
	public JSScfCause cause;
	@SerializedName("roaming")
	public String roaming;
	@SerializedName("call_id")
	public String callId;

	/**
	 * Unlike the join request, this records no creation time.
	 */
	public JSScfChannelLeaveReq(String contentType) {
		this.contentType = contentType;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setFrom(JSUser from) {
		this.from = from;
	}

	public void setCause(JSScfCause cause) {
		this.cause = cause;
	}

	public void setRoaming(String roaming) {
		this.roaming = roaming;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	@Override
	public String toString() {
		return "JSScfChannelLeaveReq{" +
			"contentType=" + contentType +
			", messageId=" + messageId +
			", sid=" + sid +
			", from=" + from +
			", cause=" + cause +
			", roaming=" + roaming +
			", callId=" + callId +
			'}';
	}
}
