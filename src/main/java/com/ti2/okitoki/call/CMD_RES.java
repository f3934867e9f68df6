package com.ti2.okitoki.call;

/**
 * Result of a call command. Code 0 is success; any other code names the failure (see
 * CallDefine.CMD_RES_CODE). The result time is the server's time of the answer, 0 when none came.
 */
public class CMD_RES {
    private int resultCode;
    private long resultTime;

    public CMD_RES(int resultCode) {
        this.resultCode = resultCode;
    }

    public CMD_RES(int resultCode, long resultTime) {
        this.resultCode = resultCode;
        this.resultTime = resultTime;
    }

    public boolean isOK() {
        return resultCode == 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getResultTime() {
        return resultTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{resultCode=" + CallDefine.CMD_RES_CODE.valueOf(resultCode) + "(" + resultCode + "), resultTime=" + resultTime + "}";
    }
}
