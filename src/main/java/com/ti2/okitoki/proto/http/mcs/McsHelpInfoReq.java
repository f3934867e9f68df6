/*
 * Fetches one help entry by its sequence number, using the MCS info headers.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;

/**
 * Reads one help entry.
 */
public class McsHelpInfoReq extends McsInvoker {

	public McsHelpInfoReq(Context context) {
		super(context);
	}

	public int invoke(int id, HttpListener listener, int seq) {
		// seq is appended directly, so seq 7 becomes /mcs/help/info?seq=7.
		return send(id, listener, "GET", "/mcs/help/info?seq=" + seq, null, MCS::putHeaderInfo);
	}
}
