package com.ti2.okitoki.proto.session.scf.json;

/**
 * The result carried by a session message.
 */
public class JSScfResult {
}
