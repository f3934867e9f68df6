package com.ti2.okitoki.proto.http.aos.json;

/**
 * The reply to a location history request.
 */
public class JSAosLocationSearchHistoryRes {
}
