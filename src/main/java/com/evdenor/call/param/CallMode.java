package com.evdenor.call.param;

/**
 * Int codes for call duplex mode; Call.isFullDuplex compares against FULL_DUPLEX.
 */
public class CallMode {
    public static final int READ_FROM_RCDB = -1;
    public static final int HALF_DUPLEX = 0;
    public static final int FULL_DUPLEX = 1;
}
