package com.ti2.okitoki.proto.http.aos.listener;

import com.ti2.mvp.proto.model.http.HttpResponse;

/**
 * The answer of a AOSManager request: the response, and the parsed data or null.
 */
public interface ResponseListener {
	void onResponse(HttpResponse httpResponse, Object data);
}
