package com.ti2.okitoki.call;

/**
 * Result of a join (or rejoin, or media change) of a call.
 */
public class CMD_JOIN_RES extends CMD_RES {

    public CMD_JOIN_RES(int resultCode) {
        super(resultCode);
    }

    public CMD_JOIN_RES(int resultCode, long resultTime) {
        super(resultCode, resultTime);
    }
}
