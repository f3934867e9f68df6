package com.ti2.mvp.proto.model.http;

import android.content.Context;

/**
 * One request of an HttpInvoker. onRequest runs on the invoker's worker thread: it puts the
 * headers, the path pieces and the body into mHttp and returns mHttp.post() or mHttp.get().
 * Then onResponse gets the outcome and passes it on with the invoker's onComplete.
 */
public abstract class HttpRequest {
	public Context mContext;
	public HttpUtil mHttp;

	public HttpRequest(Context context) {
		mContext = context;
		mHttp = new HttpUtil();
	}

	public Context getContext() {
		return mContext;
	}

	/** Builds and sends the request; returns the EReason of the exchange. */
	public abstract int onRequest() throws Exception;

	public abstract void onResponse(int id, int reason, HttpResponse response);
}
