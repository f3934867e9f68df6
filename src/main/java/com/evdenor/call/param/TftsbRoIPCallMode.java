/*
 * Int codes for the TFTSB RoIP call mode: full duplex, half duplex, or READ_FROM_RCDB (-1).
 */
package com.evdenor.call.param;

public class TftsbRoIPCallMode {
    public static final int READ_FROM_RCDB = -1;
    public static final int FULL_DUPLEX = 0;
    public static final int HALF_DUPLEX = 1;
}
