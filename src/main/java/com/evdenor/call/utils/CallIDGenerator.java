package com.evdenor.call.utils;

public class CallIDGenerator {
    public static final String INVALID_CALL_ID = "EvdenorCall_INVALID_CALL_ID";

    public static int callIdCounter = 1000000;

    /**
     * Synchronized so concurrent callers get distinct IDs; the first call returns
     * EvdenorCall_1000000.
     */
    public static synchronized String generateCallID() {
        return "EvdenorCall_" + callIdCounter++;
    }
}
