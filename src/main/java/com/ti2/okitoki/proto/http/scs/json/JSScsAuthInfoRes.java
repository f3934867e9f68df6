package com.ti2.okitoki.proto.http.scs.json;

/**
 * The reply to a join or SMS request.
 */
public class JSScsAuthInfoRes {
}
