package com.ti2.okitoki.proto.http.mcs.json;

/**
 * The reply naming a device number.
 */
public class JSMcsDeviceMdnRes {
}
