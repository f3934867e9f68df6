package com.ti2.okitoki.proto.http.aos.json;

/**
 * The body of a location history request.
 */
public class JSAosLocationSearchHistoryReqBody {
}
