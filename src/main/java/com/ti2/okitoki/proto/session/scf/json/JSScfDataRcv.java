/*
 * Holds the fields of one received JSON payload, with each field bound to its JSON key by Gson's
 * @SerializedName. The fields fall into groups for messages, calls, invitations, speech-to-text
 * and so on. Most accessors only read or replace a field. getBeepId and getTimeMillis derive a
 * value, and a few getters and setters convert between primitive and boxed types. toString prints
 * every field, including password, so any log that prints this object carries them all.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.okitoki.proto.session.scf.json.imcs.JSImcsData;

import java.util.List;

public class JSScfDataRcv {

	// Root
	@SerializedName("datetime") public String dateTime;
	@SerializedName("message_id") public String messageId;
	@SerializedName("content_type") public String contentType;
	/**
	 * sid is primitive, so a payload without "sid" reads as 0, not null. getSid still returns a
	 * boxed Long.
	 */
	@SerializedName("sid") public long sid;
	@SerializedName("from") public JSUser from;
	@SerializedName("members") public List<JSUser> member;
	/**
	 * status, beepId and parentSid are boxed, so an absent key leaves them null. Callers must test
	 * for null before unboxing them.
	 */
	@SerializedName("status") public Integer status;
	@SerializedName("beep_id") public Integer beepId;
	/**
	 * recordId is primitive, so an absent "record_id" reads as 0, yet getRecordId hands it out as
	 * an Integer.
	 */
	@SerializedName("record_id") public int recordId;
	@SerializedName("result") public JSScfResult result;
	@SerializedName("profile") public JSProfileValue profile;
	@SerializedName("password") public String password;
	@SerializedName("poi") public JSScfPoi poi;
	@SerializedName("remains") public int remains;
	// 메시지
	@SerializedName("text") public String text;
	// 콜
	@SerializedName("call_id") public String callId;
	@SerializedName("cause") public JSScfCause cause;
	@SerializedName("support_video") public boolean supportVideo;
	// 초대
	@SerializedName("room") public JSRmsRoomDetailValue room;
	@SerializedName("room_text") public String roomText;
	@SerializedName("room_no") public String roomNo;
	// 추가정보
	@SerializedName("additional_info") public JSImcsData additionalInfo;
	// 부모 세션 id
	@SerializedName("parent_sid") public Long parentSid;
	// # 긴급콜
	@SerializedName("urgent_call") public String urgentCall;
	// 운용팝
	@SerializedName("ope_info") public JSScfOpeInfo opeInfo;
	// roip gw
	@SerializedName("gw_id") public int roipGatewayId;
	// presence noti
	@SerializedName("presence") public int presence;
	// STT
	@SerializedName("stt_index") public String stt_index;
	@SerializedName("translation") public String translation;
	@SerializedName("retranslation") public String retranslation;
	// 떠남
	@SerializedName("logout_type") public String logout_type;
	
	@SerializedName("video_codec") public String videoCodec;
	/**
	 * The initializer keeps 0 when "force_join" is missing. Gson creates this class through its
	 * implicit no-argument constructor, so the initializer runs before any keys are applied.
	 */
	@SerializedName("force_join") public int force_join = 0; // 값이 없으면 0
	
	public JSImcsData getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * Turns a missing beep id into 0, so callers never get null from this getter even though the
	 * field itself may be null.
	 */
	public Integer getBeepId() {
		return beepId != null ? beepId.intValue() : 0;
	}

	public String getCallId() {
		return callId;
	}

	public JSScfCause getCause() {
		return cause;
	}

	public String getContentType() {
		return contentType;
	}

	public String getDateTime() {
		return dateTime;
	}

	public int getForce_join() {
		return force_join;
	}

	public JSUser getFrom() {
		return from;
	}

	public String getLogout_type() {
		return logout_type;
	}

	public List<JSUser> getMember() {
		return member;
	}

	public String getMessageId() {
		return messageId;
	}

	public JSScfOpeInfo getOpeInfo() {
		return opeInfo;
	}

	public Long getParentSid() {
		return parentSid;
	}

	public String getPassword() {
		return password;
	}

	public JSScfPoi getPoi() {
		return poi;
	}

	public int getPresence() {
		return presence;
	}

	public JSProfileValue getProfile() {
		return profile;
	}

	/**
	 * Boxes the primitive recordId, so the result is never null. An absent key shows up here as 0.
	 */
	public Integer getRecordId() {
		return recordId;
	}

	public int getRemains() {
		return remains;
	}

	public JSScfResult getResult() {
		return result;
	}

	public String getRetranslation() {
		return retranslation;
	}

	public int getRoipGatewayId() {
		return roipGatewayId;
	}

	public JSRmsRoomDetailValue getRoom() {
		return room;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getRoomText() {
		return roomText;
	}

	/**
	 * Boxes the primitive sid, so the result is never null. A missing "sid" returns 0.
	 */
	public Long getSid() {
		return sid;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStt_index() {
		return stt_index;
	}

	public String getText() {
		return text;
	}
	
	/**
	 * Converts the dateTime string to epoch milliseconds through DateUtil. A null dateTime and any
	 * parse failure both end at the 0L below, so 0 means "no usable time", not the epoch itself.
	 */
	public long getTimeMillis() {
		if( dateTime != null ) {
			try {
				// The pattern expects milliseconds and a numeric zone offset such as +0900. A
				// string without the fraction or with a "Z" suffix throws here and is caught.
				return DateUtil.toFormatTimeMillis(dateTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			} catch(Exception e) { e.printStackTrace(); }
		}
		// Returned both for a null dateTime and after a caught parse exception, whose stack trace
		// has already been printed.
		return 0L;
	}

	public String getTranslation() {
		return translation;
	}

	public String getUrgentCall() {
		return urgentCall;
	}

	public String getVideoCodec() {
		return videoCodec;
	}

	public boolean isSupportVideo() {
		return supportVideo;
	}

	public void setAdditionalInfo(JSImcsData additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setBeepId(Integer beepId) {
		this.beepId = beepId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setCause(JSScfCause cause) {
		this.cause = cause;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setFrom(JSUser from) {
		this.from = from;
	}

	public void setMember(List<JSUser> member) {
		this.member = member;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setOpeInfo(JSScfOpeInfo opeInfo) {
		this.opeInfo = opeInfo;
	}

	public void setParentSid(Long parentSid) {
		this.parentSid = parentSid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPoi(JSScfPoi poi) {
		this.poi = poi;
	}

	public void setPresence(int presence) {
		this.presence = presence;
	}

	public void setProfile(JSProfileValue profile) {
		this.profile = profile;
	}

	/**
	 * Unboxes the argument into the primitive field. Passing null throws NullPointerException
	 * here, not a stored null.
	 */
	public void setRecordId(Integer integer) {
		this.recordId = integer;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setRemains(int remains) {
		this.remains = remains;
	}

	public void setResult(JSScfResult result) {
		this.result = result;
	}

	public void setRetranslation(String retranslation) {
		this.retranslation = retranslation;
	}

	public void setRoipGatewayId(int roipGatewayId) {
		this.roipGatewayId = roipGatewayId;
	}

	public void setRoom(JSRmsRoomDetailValue room) {
		this.room = room;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setRoomText(String roomText) {
		this.roomText = roomText;
	}

	/**
	 * Unboxes into the primitive sid, so a null argument throws NullPointerException.
	 */
	public void setSid(Long sid) {
		this.sid = sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStt_index(String stt_index) {
		this.stt_index = stt_index;
	}

	public void setSupportVideo(boolean supportVideo) {
		this.supportVideo = supportVideo;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public void setUrgentCall(String urgentCall) {
		this.urgentCall = urgentCall;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}	
	
	@Override
	public String toString() {
		// Quotes the string fields and prints every field, in roughly declaration order.
		// force_join is also printed in quotes even though it is an int.
		return "JSScfDataRcv{" +
				"dateTime='" + dateTime + '\'' +
				", messageId='" + messageId + '\'' +
				", contentType='" + contentType + '\'' +
				", sid=" + sid +
				", from=" + from +
				", member=" + member +
				", status=" + status +
				", beepId=" + beepId +
				", recordId=" + recordId +
				", result=" + result +
				", profile=" + profile +
				", password='" + password + '\'' +
				", poi=" + poi +
				", remains=" + remains +
				", text='" + text + '\'' +
				", callId='" + callId + '\'' +
				", cause=" + cause +
				", supportVideo=" + supportVideo +
				", room=" + room +
				", roomText='" + roomText + '\'' +
				", roomNo='" + roomNo + '\'' +
				", additionalInfo=" + additionalInfo +
				", parentSid=" + parentSid +
				", urgentCall='" + urgentCall + '\'' +
				", opeInfo=" + opeInfo +
				", roipGatewayId=" + roipGatewayId +
				", presence=" + presence +
				", stt_index='" + stt_index + '\'' +
				", translation='" + translation + '\'' +
				", retranslation='" + retranslation + '\'' +
				", videoCodec='" + videoCodec + '\'' +
				", logout_type='" + logout_type + '\'' +
				", force_join='" + force_join + '\'' +
				'}';
	}
}
