package com.ti2.mvp.proto.model.http;

/**
 * Results of an HttpInvoker request, called on the invoker's worker thread.
 */
public interface HttpListener {
	/** id: the id given to invoke; reason: EReason code (0 = the exchange took place). */
	void onResponse(int id, int reason, HttpResponse response);

	/** While the response body arrives: bytes received, bytes in all (-1 if unknown), percent. */
	void onProgress(int received, int total, int percent);
}
