/*
 * Maps a profile reply onto fields through @SerializedName, several of them under hyphenated keys
 * such as default-img-num and pic-type; the getters only return the fields.
 */
package com.ti2.okitoki.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

/**
 * A user profile from the profile server.
 */
public class JSScsProfileRes {
	/**
	 * A boxed Long, so it stays null when the key is missing, while the int fields fall back to 0.
	 */
	@SerializedName("iuid")
	public Long iuid;
	@SerializedName("e164")
	public String e164;
	@SerializedName("nickname")
	public String nickName;
	@SerializedName("default-img-num")
	public int defaultImg;
	@SerializedName("pic-type")
	public int picType;
	@SerializedName("image")
	public String imageUrl;
	@SerializedName("thumbnail")
	public String thumbUrl;

	public Long getIuid() {
		return iuid;
	}

	public String getE164() {
		return e164;
	}

	public String getNickName() {
		return nickName;
	}

	public int getDefaultImg() {
		return defaultImg;
	}

	public int getPicType() {
		return picType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	@Override
	public String toString() {
		return "JSScsProfileRes{" +
			"iuid=" + iuid +
			", e164=" + e164 +
			", nickName=" + nickName +
			", defaultImg=" + defaultImg +
			", picType=" + picType +
			", imageUrl=" + imageUrl +
			", thumbUrl=" + thumbUrl +
			'}';
	}
}
