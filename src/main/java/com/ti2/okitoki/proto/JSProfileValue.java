/*
 * Represents a user profile, either decoded by Gson from keys such as "nickname" and
 * "status-message" or built by callers through overloaded constructors. Each constructor fills a
 * different subset of fields and leaves the rest null. Three getters substitute fallbacks for
 * null: defaultImg and defaultColor read as 1 and picType as 0, while toString prints the raw
 * fields. The string constants repeat JSON key names for use by other code.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

public class JSProfileValue {

	@SerializedName("type")
	public Integer type;
	@SerializedName("iuid")
	public Long iuid;
	@SerializedName("phone-number")
	public String phoneNo;
	@SerializedName("e164")
	public String e164;
	@SerializedName("nickname")
	public String nickName;
	@SerializedName("status-message")
	public String statusMessage;
	@SerializedName("e-mail")
	public String eMail;
	@SerializedName("default-img-num")
	public Integer defaultImg;
	@SerializedName("default-color-num")
	public Integer defaultColor;
	@SerializedName("pic-type")
	public Integer picType;
	@SerializedName("image")
	public String imageUrl;
	@SerializedName("thumbnail")
	public String thumbUrl;
	@SerializedName("active")
	public Integer active;
	@SerializedName("call-number")
    public Integer callNumber;

	/**
	 * IUID through DEFAULT_IMAGE match keys bound to fields above, while DEFAULT_BG, SNSINFOS,
	 * PICTURES and MAIN_PICTURE_PICNO have no field in this class.
	 */
	public static final String IUID = "iuid", PHONE_NUMBER = "phone-number", E164 = "e164",
											NICK_NAME = "nickname", STATUS_MESSAGE = "status-message" ,
											EMAIL = "e-mail", DEFAULT_IMAGE = "default-img-num",
											DEFAULT_BG = "default-bg-num",SNSINFOS = "snsinfos",
											PICTURES = "pictures", MAIN_PICTURE_PICNO = "main_root-picture-picno";

	
	
	/**
	 * When decoding, Gson uses this explicit no-arg constructor, so every field starts null before
	 * JSON values are applied.
	 */
	public JSProfileValue() {
	}

	/**
	 * Sets the nickname, status and both default numbers. The overload with the same shape but an
	 * Integer first argument sets type instead and leaves nickName null, so the first argument's
	 * static type picks which field is filled.
	 */
	public JSProfileValue(String nickName, String statusMessage, 
			Integer defaultImg, Integer defaultColor){

		this.nickName = nickName;
		this.statusMessage = statusMessage;
		this.defaultImg = defaultImg;
		this.defaultColor = defaultColor;
	}


	/**
	 * Nulls both default numbers explicitly, so getDefaultImg and getDefaultColor report 1 for a
	 * profile built this way.
	 */
	public JSProfileValue(String nickName, String statusMessage, 
            Integer picType){

        this.nickName = nickName;
        this.statusMessage = statusMessage;
        this.defaultImg = null;
        this.defaultColor = null;
        this.picType = picType;
    }

	public JSProfileValue(Integer type, String nickName){

	    this.type = type;
	    this.nickName = nickName;
	}

	public JSProfileValue(Integer type, String statusMessage, 
            Integer defaultImg, Integer defaultColor){

        this.type = type;
        this.statusMessage = statusMessage;
        this.defaultImg = defaultImg;
        this.defaultColor = defaultColor;
    }

	public JSProfileValue(String nickName, String phoneNo, String statusMessage) {
		this.nickName = nickName;
		this.statusMessage = statusMessage;
		this.phoneNo = phoneNo;
	}

	/**
	 * Takes a Long first, which separates it from the (Integer, String) overload that sets type
	 * and nickName: passing 5L fills iuid, while passing 5 fills type.
	 */
	public JSProfileValue(Long iuid, String phoneNo) {
		this.iuid = iuid;
		this.phoneNo = phoneNo;
	}	
	
	/**
	 * Has the same four-value shape as the name-first overload, but takes picType first and forces
	 * defaultColor to null.
	 */
	public JSProfileValue(Integer picType, String nickName, String statusMessage, 
			Integer defaultImg) {
		this.picType = picType;
        this.nickName = nickName;
        this.statusMessage = statusMessage;
        this.defaultImg = defaultImg;
        this.defaultColor = null;
    }

	

    /**
     * Sets only active; every other field, including nickName, stays null.
     */
    public JSProfileValue(Integer active) {
		this.active = active;
	}
	
	
	
    public Integer getActive() {
		return active;
	}

    public Integer getCallNumber() {
        return callNumber;
    }

    /**
     * Returns 1 when defaultColor is null and the stored value otherwise, so a profile decoded
     * without "default-color-num" still reports colour 1. Each fallback is a freshly boxed
     * Integer, so compare results with equals rather than ==.
     */
    public Integer getDefaultColor() {
		return defaultColor == null ? new Integer(1) : defaultColor;
	}

	public Integer getDefaultImg() {
		return defaultImg == null ? new Integer(1) : defaultImg;
	}
	
	public String getE164() {
		return e164;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Long getIuid() {
		return iuid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * Falls back to 0 rather than 1, so a null picType reads as 0 while a sent value of 2 reads as
	 * 2.
	 */
	public Integer getPicType() {
		return picType == null ? new Integer(0) : picType;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public Integer getType() {
        return type;
    }

	public String geteMail() {
		return eMail;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

    public void setCallNumber(Integer callNumber) {
        this.callNumber = callNumber;
    }

    
	public void setDefaultColor(Integer defaultColor) {
		this.defaultColor = defaultColor;
	}

	
	public void setDefaultImg(Integer defaultImg) {
		this.defaultImg = defaultImg;
	}
	
	public void setE164(String e164) {
		this.e164 = e164;
	}


	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIuid(Long iuid) {
		this.iuid = iuid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPicType(Integer picType) {
		this.picType = picType;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	
	public void setType(Integer type) {
        this.type = type;
    }
	
	public void seteMail(String eMail) {
		this.eMail = eMail;
	}

	@Override
	public String toString() {
		// Prints the stored fields, not the getter fallbacks, so an unset defaultImg shows as null
		// here even though getDefaultImg returns 1.
		return "JSProfileValue{" +
				"type=" + type +
				", iuid=" + iuid +
				", phoneNo='" + phoneNo + '\'' +
				", e164='" + e164 + '\'' +
				", nickName='" + nickName + '\'' +
				", statusMessage='" + statusMessage + '\'' +
				", eMail='" + eMail + '\'' +
				", defaultImg=" + defaultImg +
				", defaultColor=" + defaultColor +
				", picType=" + picType +
				", imageUrl='" + imageUrl + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				", active=" + active +
				", callNumber=" + callNumber +
				'}';
	}
    
}
