package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

/**
 * The notices known to the login server: how many are new, and the last one.
 */
public class JSNotice {
	@SerializedName("new-notice-cnt")
	public int newNoticeCnt;
	@SerializedName("last-notice-time")
	public String lastNoticeTime;
	@SerializedName("last-notice-id")
	public long lastNoticeId;

	public int getNewNoticeCnt() {
		return newNoticeCnt;
	}

	public String getLastNoticeTime() {
		return lastNoticeTime;
	}

	public long getLastNoticeId() {
		return lastNoticeId;
	}

	@Override
	public String toString() {
		return "JSNotice{" +
			"newNoticeCnt=" + newNoticeCnt +
			", lastNoticeTime=" + lastNoticeTime +
			", lastNoticeId=" + lastNoticeId +
			'}';
	}
}
