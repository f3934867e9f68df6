package com.ti2.okitoki.proto.http.cs;

import android.content.Context;

import com.ti2.okitoki.proto.http.ProtoInvoker;

/**
 * A download from the content server (CS).
 */
public class CsDownload extends ProtoInvoker {

	public CsDownload(Context context) {
		super(context);
	}
}
