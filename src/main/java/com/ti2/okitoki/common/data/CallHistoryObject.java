package com.ti2.okitoki.common.data;

/**
 * The call history held by the call screen while a call runs.
 */
public class CallHistoryObject {
    public CallHistoryObject() {
    }
}
