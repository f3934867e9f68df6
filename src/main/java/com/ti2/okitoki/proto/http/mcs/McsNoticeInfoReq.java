/*
 * Fetches one notice by its sequence number and telecom code.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;

/**
 * Reads one service notice.
 */
public class McsNoticeInfoReq extends McsInvoker {

	public McsNoticeInfoReq(Context context) {
		super(context);
	}

	public int invoke(int id, HttpListener listener, int seq, String telecomCode) {
		// For example, seq 5 with telecomCode 01 gives /mcs/notice/info?seq=5&telecom-code=01.
		return send(id, listener, "GET", "/mcs/notice/info?seq=" + seq + "&telecom-code=" + telecomCode, null, MCS::putHeaderInfo);
	}
}
