package com.ti2.okitoki.proto.http.mcs.json;

/**
 * The list of notices.
 */
public class JSMcsNoticeAllListRes {
}
