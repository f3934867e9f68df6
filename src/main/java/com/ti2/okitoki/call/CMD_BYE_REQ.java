package com.ti2.okitoki.call;

/**
 * A leave request for a call, passed from the screens to the service as JSON. Types 2 and 3 keep
 * the call (inactive) after leaving, 4 hangs up and 5 denies an incoming call.
 */
public class CMD_BYE_REQ {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CMD_BYE_REQ{type=" + CallDefine.BYE_TYPE.valueOf(type) + "(" + type + ")}";
    }
}
