package com.ti2.okitoki.common.data;

/**
 * One member of a call history entry (a row of the my-history member table), usable wherever a
 * contact is.
 */
public class MyHistoryMemberObject extends ContactObject {
    private long historyId;

    public MyHistoryMemberObject() {
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }
}
