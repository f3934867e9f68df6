package com.ti2.okitoki.proto;

/**
 * An event popup in the login reply.
 */
public class JSEventPopup {
}
