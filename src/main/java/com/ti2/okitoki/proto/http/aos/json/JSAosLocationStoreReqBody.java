package com.ti2.okitoki.proto.http.aos.json;

/**
 * The body of a location store request.
 */
public class JSAosLocationStoreReqBody {
}
