package com.ti2.okitoki.proto.http.scs.json;

/**
 * A list of profiles.
 */
public class JSScsProfileListRes {
}
