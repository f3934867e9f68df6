package com.ti2.okitoki.call;

import java.util.List;

/**
 * Members (iuids) to ban from a running call.
 */
public class CMD_BAN_REQ {
    private List<Long> banList;

    public List<Long> getBanList() {
        return banList;
    }

    @Override
    public String toString() {
        return "CMD_BAN_REQ{banList=" + banList + "}";
    }
}
