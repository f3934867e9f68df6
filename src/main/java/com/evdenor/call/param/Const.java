/*
 * Final holder of int codes and one string key, grouped by prefix. Numbering restarts at 0 or 1 in
 * each group, so a value only has meaning with its group known.
 */
package com.evdenor.call.param;

public final class Const {
    public static final int PTT_FOR_NB_ONLY = 0;
    public static final int PTT_FOR_VPIP_ONLY = 1;
    public static final int PTT_FOR_DUALITY = 2;
    /**
     * A string key, unlike the PTT_FOR_ int codes above it.
     */
    public static final String PTT_FOR_VOIP = "ptt_for_voip";

    public static final int FIRST_NORMAL = 0;
    public static final int FIRST_VOIP = 1;
    public static final int FIRST_NB = 2;

    public static final int KNOB_TURN_LEFT = 1;
    public static final int KNOB_TURN_RIGHT = 2;

    public static final int MCPTT_NETWORK_DISCONNECTED = 0;
    public static final int MCPTT_NETWORK_CONNECTED = 1;

    public static final int MCPTT_PHONE_DISCONNECTED = 0;
    public static final int MCPTT_PHONE_CONNECTTING = 1;
    public static final int MCPTT_PHONE_CONNECTED = 2;

    public static final int CALL_APPROVED = 0;
    public static final int CALL_REJECTED = 1;
}
