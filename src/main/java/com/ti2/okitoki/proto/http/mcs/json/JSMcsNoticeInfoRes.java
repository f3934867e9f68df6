package com.ti2.okitoki.proto.http.mcs.json;

/**
 * One notice.
 */
public class JSMcsNoticeInfoRes {
}
