/*
 * Issues a GET for a range of help entries, sent with the MCS info headers.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;

/**
 * Lists the help entries from startIndex to endIndex.
 */
public class McsHelpAllListReq extends McsInvoker {

	public McsHelpAllListReq(Context context) {
		super(context);
	}

	/**
	 * The three int parameters are placed into the query without encoding; ints need no encoding.
	 */
	public int invoke(int id, HttpListener listener, int startIndex, int endIndex, int helpType) {
		// For example, startIndex 0, endIndex 19 and helpType 1 give the path
		// /mcs/help/list?start=0&end=19&type=1.
		return send(id, listener, "GET", "/mcs/help/list?start=" + startIndex + "&end=" + endIndex + "&type=" + helpType, null, MCS::putHeaderInfo);
	}
}
