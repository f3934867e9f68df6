package com.ti2.okitoki.proto.http.mcs.json;

/**
 * One help entry.
 */
public class JSMcsHelpInfoRes {
}
