/*
 * Gson-mapped body of a location event: one position as a JSScfPoi, plus the session id, sender,
 * timestamp and message id, each filled by a setter after the no-argument constructor. contentType
 * has no setter and no constructor argument, so only the public field or deserialization sets it.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

/**
 * The user's location sent to a channel.
 */
public class JSScfLocationEventReq {
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("message_id")
	public String messageId;
	@SerializedName("sid")
	public long sid;
	@SerializedName("from")
	public JSUser from;
	@SerializedName("timestamp")
	public String timeStamp;
	/**
	 * Null until setPoi is called.
	 */
	@SerializedName("poi")
	public JSScfPoi poi;

	public JSScfLocationEventReq() {
	}

	public long getSid() {
		return sid;
	}

	public JSUser getFrom() {
		return from;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setFrom(JSUser from) {
		this.from = from;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setPoi(JSScfPoi poi) {
		this.poi = poi;
	}

	@Override
	public String toString() {
		// poi prints through Object.toString, because JSScfPoi defines no toString, so the log
		// shows a class name and hash rather than the coordinates.
		return "JSScfLocationEventReq{" +
			"contentType=" + contentType +
			", messageId=" + messageId +
			", sid=" + sid +
			", from=" + from +
			", timeStamp=" + timeStamp +
			", poi=" + poi +
			'}';
	}
}
