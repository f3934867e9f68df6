package com.ti2.mvp.proto.common;

import com.google.gson.Gson;
import com.ti2.mvp.proto.model.http.HttpResponse;

/**
 * JSON to and from objects with Gson, which follows the beans' @SerializedName keys. Parse errors
 * are thrown to the caller (JsonSyntaxException).
 */
public class JSUtil {
	private static final Gson sGson = new Gson();

	public static <T> T json2Object(String json, Class<T> cls) {
		return sGson.fromJson(json, cls);
	}

	/** Parses the response's contents. */
	public static <T> T json2Object(HttpResponse response, Class<T> cls) {
		return json2Object(response.getContents(), cls);
	}

	public static String json2String(Object object) {
		return sGson.toJson(object);
	}
}
