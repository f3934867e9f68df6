package com.ti2.okitoki.proto.session.scf.json;

/**
 * A place sent with a location event.
 */
public class JSScfPoi {
}
