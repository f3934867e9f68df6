package com.ti2.okitoki.proto.http.scs.json;

/**
 * An error reply of the profile server.
 */
public class JSScsErrorRes {
}
