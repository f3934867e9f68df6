package com.ti2.okitoki.proto.http.scs.json;

/**
 * A profile list request.
 */
public class JSScsProfileListElement {
}
