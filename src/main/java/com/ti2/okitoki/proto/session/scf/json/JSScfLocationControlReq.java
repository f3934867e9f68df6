/*
 * Gson-mapped body of a location control request, sent with the JSON names in the annotations. The
 * constructor fixes the content type, which has no setter, and setters fill the session id,
 * sender, timestamp, message id and target list before serialization. toString lists every field
 * for logs.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;
import java.util.List;

/**
 * Asks channel members for their location (or stops asking).
 */
public class JSScfLocationControlReq {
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
	 * Null until setTargetList is called. The list is stored as given, so later changes the caller
	 * makes to it show up in this request.
	 */
	@SerializedName("target_list")
	public List<Long> targetList;

	/**
	 * This is the only constructor, so every instance built in code carries a content type from
	 * the start.
	 */
	public JSScfLocationControlReq(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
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

	public void setTargetList(List<Long> targetList) {
		this.targetList = targetList;
	}

	@Override
	public String toString() {
		return "JSScfLocationControlReq{" +
			"contentType=" + contentType +
			", messageId=" + messageId +
			", sid=" + sid +
			", from=" + from +
			", timeStamp=" + timeStamp +
			", targetList=" + targetList +
			'}';
	}
}
