package com.ti2.okitoki.proto.http.cs;

import android.content.Context;

import com.ti2.okitoki.proto.http.ProtoInvoker;

/**
 * A transfer with the content server (CS); it can be cancelled while it runs.
 */
public class CsDownload extends ProtoInvoker {
	private volatile boolean cancelled = false;

	public CsDownload(Context context) {
		super(context);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
