package com.ti2.okitoki.proto.http.mcs.json;

/**
 * The list of help entries.
 */
public class JSMcsHelpAllListRes {
}
