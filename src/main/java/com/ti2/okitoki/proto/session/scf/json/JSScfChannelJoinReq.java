/*
 * Builds a channel join for the session. The constructor fixes the content type and stamps the
 * creation time, and callers then fill the other fields with setters before the object is
 * serialized under the @SerializedName keys. Numeric fields left unset stay 0, and supportVideo
 * stays false.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

/**
 * A channel (or call) join sent over the session, with the media the client offers. timeInMillis is when it was made and is not sent.
 */
public class JSScfChannelJoinReq {
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("message_id")
	public String messageId;
	@SerializedName("sid")
	public long sid;
	@SerializedName("from")
	public JSUser from;
	@SerializedName("telecom_code")
	public String telecomCode;
	@SerializedName("timestamp")
	public String timeStamp;
	@SerializedName("password")
	public String password;
	@SerializedName("codec")
	public String codec;
	@SerializedName("video_codec")
	public String videoCodec;
	/**
	 * A primitive, so an unset value is false, not absent.
	 */
	@SerializedName("support_video")
	public boolean supportVideo;
	@SerializedName("src_ip")
	public String srcIp;
	/**
	 * src_port, src_tbcp_port and src_video_port are plain ints with no range check here; a caller
	 * that skips a setter leaves 0.
	 */
	@SerializedName("src_port")
	public int srcPort;
	@SerializedName("src_tbcp_port")
	public int srcTbcpPort;
	@SerializedName("src_video_port")
	public int srcVideoPort;
	@SerializedName("roaming")
	public String roaming;
	@SerializedName("urgent_call")
	public String urgentCall;
	@SerializedName("beep_id")
	public int beepId;
	@SerializedName("media_change_call_id")
	public String mediaChangeCallId;

	/**
	 * Marked transient, which Gson skips by default; the constructor sets it once, and it has no
	 * setter.
	 */
	private transient long timeInMillis;

	/**
	 * This is the only constructor. contentType has no setter, so it is fixed here, and the time
	 * is taken from System.currentTimeMillis at this moment.
	 */
	public JSScfChannelJoinReq(String contentType) {
		this.contentType = contentType;
		this.timeInMillis = System.currentTimeMillis();
	}

	/**
	 * Milliseconds since the epoch at construction; no setter changes it.
	 */
	public long getTimeInMillis() {
		return timeInMillis;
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

	public void setTelecomCode(String telecomCode) {
		this.telecomCode = telecomCode;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}

	public void setSupportVideo(boolean supportVideo) {
		this.supportVideo = supportVideo;
	}

	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}

	public void setSrcPort(int srcPort) {
		this.srcPort = srcPort;
	}

	public void setSrcTbcpPort(int srcTbcpPort) {
		this.srcTbcpPort = srcTbcpPort;
	}

	public void setSrcVideoPort(int srcVideoPort) {
		this.srcVideoPort = srcVideoPort;
	}

	public void setRoaming(String roaming) {
		this.roaming = roaming;
	}

	public void setUrgentCall(String urgentCall) {
		this.urgentCall = urgentCall;
	}

	public void setBeepId(int beepId) {
		this.beepId = beepId;
	}

	public void setMediaChangeCallId(String mediaChangeCallId) {
		this.mediaChangeCallId = mediaChangeCallId;
	}

	/**
	 * Lists every field that is sent, but not timeInMillis.
	 */
	@Override
	public String toString() {
		return "JSScfChannelJoinReq{" +
			"contentType=" + contentType +
			", messageId=" + messageId +
			", sid=" + sid +
			", from=" + from +
			", telecomCode=" + telecomCode +
			", timeStamp=" + timeStamp +
			", password=" + password +
			", codec=" + codec +
			", videoCodec=" + videoCodec +
			", supportVideo=" + supportVideo +
			", srcIp=" + srcIp +
			", srcPort=" + srcPort +
			", srcTbcpPort=" + srcTbcpPort +
			", srcVideoPort=" + srcVideoPort +
			", roaming=" + roaming +
			", urgentCall=" + urgentCall +
			", beepId=" + beepId +
			", mediaChangeCallId=" + mediaChangeCallId +
			'}';
	}
}
