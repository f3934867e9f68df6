/*
 * Gson target for one speech-to-text result. Its field and getter names keep the snake_case
 * spelling of the JSON keys.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * One speech-to-text result of a talk.
 */
public class JSRmsRoomSTTListValue {
	/**
	 * stt_index is a string, so sorting by it compares text: "10" sorts before "9".
	 */
	@SerializedName("stt_index")
	public String stt_index;
	/**
	 * stt_result_code is a primitive int; an absent key reads as 0.
	 */
	@SerializedName("stt_result_code")
	public int stt_result_code;
	/**
	 * stt_result_text is null when its key is absent.
	 */
	@SerializedName("stt_result_text")
	public String stt_result_text;

	public String getStt_index() {
		return stt_index;
	}

	public int getStt_result_code() {
		return stt_result_code;
	}

	public String getStt_result_text() {
		return stt_result_text;
	}

	@Override
	public String toString() {
		return "JSRmsRoomSTTListValue{" +
			"stt_index=" + stt_index +
			", stt_result_code=" + stt_result_code +
			", stt_result_text=" + stt_result_text +
			'}';
	}
}
