package com.ti2.mvp.proto.model.http;

import com.ti2.mvp.proto.define.EReason;

/**
 * The outcome of an HTTP request: the reason (EReason; 0 = EOK, the exchange took place), the
 * HTTP status code, the body as text and an object parsed from it by the caller.
 * isSUCC: EOK with a 2xx code. isFAIL: anything else (a failed exchange or an error code).
 */
public class HttpResponse {
	private int mHttpReason;
	private int mCode;
	private String mContents;
	private Object mObject;

	public HttpResponse(int reason) {
		this(reason, 0, null);
	}

	public HttpResponse(int reason, int code, String contents) {
		mHttpReason = reason;
		mCode = code;
		mContents = contents;
	}

	public int getCode() {
		return mCode;
	}

	public int getHttpReason() {
		return mHttpReason;
	}

	public void setHttpReason(int reason) {
		mHttpReason = reason;
	}

	public String getContents() {
		return mContents;
	}

	public Object getObject() {
		return mObject;
	}

	public void setObject(Object object) {
		mObject = object;
	}

	public boolean isEOK() {
		return mHttpReason == EReason.EOK;
	}

	public boolean isSUCC() {
		return isEOK() && mCode >= 200 && mCode < 300;
	}

	public boolean isFAIL() {
		return !isSUCC();
	}

	public boolean isHTTP_200() {
		return mCode == 200;
	}

	public boolean isHTTP_400() {
		return mCode == 400;
	}

	public boolean isHTTP_404() {
		return mCode == 404;
	}

	public boolean isHTTP_406() {
		return mCode == 406;
	}

	public boolean isHTTP_503() {
		return mCode == 503;
	}

	/** Short form for messages, e.g. "EOK/404". */
	public String toDisplay() {
		return EReason.valueOf(mHttpReason) + "/" + mCode;
	}

	@Override
	public String toString() {
		return "HttpResponse [reason=" + EReason.valueOf(mHttpReason) + ", code=" + mCode + ", contents=" + mContents
				+ ", object=" + mObject + "]";
	}
}
