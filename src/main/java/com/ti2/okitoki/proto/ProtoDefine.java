package com.ti2.okitoki.proto;

/**
 * Base of the server definitions (MCS, RMS).
 */
public class ProtoDefine {
}
