package com.ti2.okitoki.proto.session.scf.json.imcs;

import com.google.gson.annotations.SerializedName;

/**
 * The chat message carried by a session message: sender, kind (mime and media type) and text.
 */
public class JSImcsData {
	@SerializedName("iuid")
	public long iuid;
	@SerializedName("mime_type")
	public int mimeType;
	@SerializedName("media_type")
	public int mediaType;
	@SerializedName("text")
	public String text;

	public long getIuid() {
		return iuid;
	}

	public int getMimeType() {
		return mimeType;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "JSImcsData{" +
			"iuid=" + iuid +
			", mimeType=" + mimeType +
			", mediaType=" + mediaType +
			", text=" + text +
			'}';
	}
}
