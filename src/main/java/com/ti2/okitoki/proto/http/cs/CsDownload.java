package com.ti2.okitoki.proto.http.cs;

import android.content.Context;

import com.ti2.okitoki.proto.http.ProtoInvoker;

/**
 * A download from the content server (CS).
 */
public class CsDownload extends ProtoInvoker {

	private volatile boolean cancelled = false;

	public CsDownload(Context context) {
		super(context);
	}

	/** Stops the transfer (CSManager checks it between blocks). */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
