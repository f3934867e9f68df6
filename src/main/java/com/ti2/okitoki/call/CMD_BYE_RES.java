/*
 * Wraps a leave request's result code and optional answer time, which CMD_RES keeps and formats.
 */
package com.ti2.okitoki.call;

/**
 * Result of leaving a call.
 */
public class CMD_BYE_RES extends CMD_RES {

    public CMD_BYE_RES(int resultCode) {
        super(resultCode);
    }

    public CMD_BYE_RES(int resultCode, long resultTime) {
        super(resultCode, resultTime);
    }
}
