/*
 * Holds one member's details from a JSON response, with each public field tied to a snake_case key
 * by Gson's @SerializedName. Getters for acceptStep, banned, beepId, blocked, invited, iuid,
 * status and subsType turn a null field into 0, and every other getter returns the stored value,
 * which may be null. Setters store values unchanged. hasImage tests the two URL fields together,
 * and toString prints the raw fields rather than the defaulted getter values.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.okitoki.proto.JSPictureValue;

public class JSRmsMemberDetail {

	/**
	 * A null field reads as 0, whether the key was missing from the JSON or setAcceptStep(null)
	 * was called, so a caller cannot tell "absent" from "zero" through this getter.
	 */
	public Integer getAcceptStep() {
		return acceptStep == null ? Integer.valueOf(0) : acceptStep;
	}
	public Integer getBanned() {
		return banned == null ? Integer.valueOf(0) : banned;
	}
	public Integer getBeepId() {
		return beepId == null ? Integer.valueOf(0) : beepId;
	}
	public Integer getBlocked() {
		return blocked == null ? Integer.valueOf(0) : blocked;
	}
	/**
	 * No default here: this getter, like getDialing, getJoined, getPresence,
	 * getNoSpeakingBy/Type/Time, getMainPicture and every String getter, can return null when the
	 * key was absent.
	 */
	public Integer getDefaultColorNum() {
		return defaultColorNum;
	}
	public Integer getDefaultImgNum() {
		return defaultImgNum;
	}
	public Integer getDialing() {
		return dialing;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public Integer getInvited() {
		// Written as a conditional with an int literal rather than Integer.valueOf, but the effect
		// is the same as the other defaulted getters: a null field gives 0, and a stored value is
		// returned as is.
		return invited != null ? invited : 0;
	}
	public Long getIuid() {
		// Defaults to 0L, so a member with no iuid looks the same as one whose iuid is 0 unless
		// the public field is read directly.
		return iuid == null ? Long.valueOf(0) : iuid;
	}
	public String getJoinTime() {
		return joinTime;
	}
	public Integer getJoined() {
		return joined;
	}
	public JSPictureValue getMainPicture() {
		return mainPicture;
	}
	public String getMdn() {
		return mdn;
	}
	public String getName() {
		return name;
	}
	public Integer getNoSpeakingBy() {
		return noSpeakingBy;
	}
	public Long getNoSpeakingTime() {
		return noSpeakingTime;
	}
	public Integer getNoSpeakingType() {
		return noSpeakingType;
	}
	public String getOwnerFlag() {
		return ownerFlag;
	}
	public String getPositionName() {
		return positionName;
	}
	public Integer getPresence() {
		return presence;
	}
	public String getProfileTag() {
		return profileTag;
	}
	public Integer getStatus() {
		return status == null ? Integer.valueOf(0) : status;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public Integer getSubsType() {
		return subsType == null ? Integer.valueOf(0) : subsType;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	/**
	 * True only when both the image and thumbnail URLs are non-null; an empty string still counts
	 * as present, and mainPicture is not consulted.
	 */
	public boolean hasImage() {
        return imageUrl != null && thumbUrl != null;
	}
	/**
	 * Setters store the argument unchanged, including null, which the defaulted getters then
	 * report as 0.
	 */
	public void setAcceptStep(Integer acceptStep) {
		this.acceptStep = acceptStep;
	}
	public void setBanned(Integer banned) {
		this.banned = banned;
	}
	public void setBeepId(Integer beepId) {
		this.beepId = beepId;
	}
	public void setBlocked(Integer blocked) {
		this.blocked = blocked;
	}
	public void setDefaultColorNum(Integer defaultColorNum) {
		this.defaultColorNum = defaultColorNum;
	}
	public void setDefaultImgNum(Integer defaultImgNum) {
		this.defaultImgNum = defaultImgNum;
	}
	public void setDialing(Integer dialing) {
		this.dialing = dialing;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setInvited(Integer invited) {
		this.invited = invited;
	}
	public void setIuid(Long iuid) {
		this.iuid = iuid;
	}
	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}
	public void setJoined(Integer joined) {
		this.joined = joined;
	}
	public void setMainPicture(JSPictureValue mainPicture) {
		this.mainPicture = mainPicture;
	}
	public void setMdn(String mdn) {
		this.mdn = mdn;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNoSpeakingBy(Integer noSpeakingBy) {
		this.noSpeakingBy = noSpeakingBy;
	}
	public void setNoSpeakingTime(Long noSpeakingTime) {
		this.noSpeakingTime = noSpeakingTime;
	}
	public void setNoSpeakingType(Integer noSpeakingType) {
		this.noSpeakingType = noSpeakingType;
	}
	public void setOwnerFlag(String ownerFlag) {
		this.ownerFlag = ownerFlag;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public void setPresence(Integer presence) {
		this.presence = presence;
	}
	public void setProfileTag(String profileTag) {
		this.profileTag = profileTag;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public void setSubsType(Integer subsType) {
		this.subsType = subsType;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
    public String getVideoCodec() {
        return this.videoCodec;
    }
    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing value shows as null here even where its getter
        // returns 0; mainPicture appears through its own toString, or as null.
        return "JSRmsMemberDetail{" +
                "mdn='" + mdn + '\'' +
                ", iuid=" + iuid +
                ", name='" + name + '\'' +
                ", dialing=" + dialing +
                ", ownerFlag='" + ownerFlag + '\'' +
                ", joinTime='" + joinTime + '\'' +
                ", blocked=" + blocked +
                ", banned=" + banned +
                ", status=" + status +
                ", acceptStep=" + acceptStep +
                ", profileTag='" + profileTag + '\'' +
                ", mainPicture=" + mainPicture +
                ", defaultImgNum=" + defaultImgNum +
                ", defaultColorNum=" + defaultColorNum +
                ", statusMessage='" + statusMessage + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", invited=" + invited +
                ", noSpeakingBy=" + noSpeakingBy +
                ", noSpeakingType=" + noSpeakingType +
                ", noSpeakingTime=" + noSpeakingTime +
                ", beepId=" + beepId +
                ", subsType=" + subsType +
                ", presence=" + presence +
                ", joined=" + joined +
                ", positionName='" + positionName + '\'' +
                ", videoCodec='" + videoCodec + '\'' +
                '}';
    }

    /**
     * Fields are public, so code can read or write them directly and bypass the getters' null-to-0
     * defaults.
     */
    @SerializedName("mdn")
	public String mdn;
	
	@SerializedName("iuid")
	public Long   iuid;

	@SerializedName("name")
	public String name;

	@SerializedName("dialing")
	public Integer dialing;
	
	@SerializedName("owner_flag")
	public String  ownerFlag;
	
	@SerializedName("join_time")
	public String  joinTime;
	
	@SerializedName("blocked")
	public Integer blocked;

	@SerializedName("banned")
	public Integer banned;
	
	@SerializedName("status")
	public Integer status;

	@SerializedName("accept_step")
	public Integer acceptStep;

	@SerializedName("profile_tag")
	public String profileTag;
	
	@SerializedName("main_picture")
	public JSPictureValue mainPicture;

	@SerializedName("status_message")
	public String statusMessage;

	@SerializedName("default_img_num")
	public Integer defaultImgNum;

	@SerializedName("default_color_num")
	public Integer defaultColorNum;

	/**
	 * The JSON key is image, not an image_url style name; hasImage pairs this field with
	 * thumbnail.
	 */
	@SerializedName("image")
	public String imageUrl;
	
	@SerializedName("thumbnail")
	public String thumbUrl;

	@SerializedName("invited")
	public Integer invited;

	/**
	 * The three no_speaking fields have plain getters, so each may come back null.
	 */
	@SerializedName("no_speaking_by")
	public Integer noSpeakingBy;
	@SerializedName("no_speaking_type")
	public Integer noSpeakingType;
	@SerializedName("no_speaking_time")
	public Long noSpeakingTime;
	@SerializedName("beep_id")
	public Integer beepId;
	@SerializedName("subs_type")
	public Integer subsType;
	@SerializedName("presence")
	public Integer presence;
	@SerializedName("joined")
	public Integer joined;
	@SerializedName("position_name")
	public String positionName;
	/**
	 * Its accessors sit next to toString rather than with the others, and getVideoCodec returns
	 * null when video_codec is absent.
	 */
	@SerializedName("video_codec")
    public String videoCodec;

}
