package com.ti2.okitoki.proto.http.scs.json;

/**
 * The reply to a profile edit.
 */
public class JSScsProfileEditRes {
}
