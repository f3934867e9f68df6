/*
 * Issues a GET for a range of notices, filtered by notice type and telecom code.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;

/**
 * Lists the service notices from startIndex to endIndex.
 */
public class McsNoticeAllListReq extends McsInvoker {

	public McsNoticeAllListReq(Context context) {
		super(context);
	}

	public int invoke(int id, HttpListener listener, int startIndex, int endIndex, int noticeType, String telecomCode) {
		// telecomCode is concatenated as is. For example, 0, 9, 2 and 01 give
		// /mcs/notice/list?start=0&end=9&type=2&telecom-code=01.
		return send(id, listener, "GET", "/mcs/notice/list?start=" + startIndex + "&end=" + endIndex + "&type=" + noticeType
				+ "&telecom-code=" + telecomCode, null, MCS::putHeaderInfo);
	}
}
