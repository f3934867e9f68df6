/*
 * Gson target holding the list under the key stt_list, together with content_type.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The speech-to-text results of a room.
 */
public class JSRmsRoomSTTListRes {
	/**
	 * contentType has no getter, so code reads the public field directly.
	 */
	@SerializedName("content_type")
	public String contentType;
	/**
	 * The list is null when stt_list is absent. Its order is the order of the JSON array.
	 */
	@SerializedName("stt_list")
	public List<JSRmsRoomSTTListValue> stt_list;

	/**
	 * Returns the list Gson built, not a copy.
	 */
	public List<JSRmsRoomSTTListValue> getStt_list() {
		return stt_list;
	}

	@Override
	public String toString() {
		return "JSRmsRoomSTTListRes{" +
			"contentType=" + contentType +
			", stt_list=" + stt_list +
			'}';
	}
}
