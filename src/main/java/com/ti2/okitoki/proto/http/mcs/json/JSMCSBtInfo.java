package com.ti2.okitoki.proto.http.mcs.json;

/**
 * A Bluetooth device entry of the login reply, kept as JSON in the settings.
 */
public class JSMCSBtInfo {
}
