package com.evdenor.call.param;

/**
 * Priority int codes grouped by name prefix. Families reuse the small values 0, 1 and 2, so a
 * stored priority only has meaning when its family is known from the call it belongs to.
 */
public class CallPriority {
    public static final int ENS_C_NORMAL = 0;
    public static final int ENS_C_EMERGENCY_CALL = 1;
    public static final int ENS_C_EMERGENCY_ALARM = 2;
    public static final int ENS_C_REMOTE_MONITOR = 3;
    public static final int ENS_T_NORMAL = 0;
    public static final int ENS_T_PRE_EMPTIVE = 1;
    public static final int ENS_T_EMERGENCY = 2;
    public static final int TFTSB_D_NORMAL = 0;
    public static final int TFTSB_D_HIGHT = 1;
    public static final int TFTSB_D_PRE_EMPTIVE = 2;
    public static final int TFTSB_D_EMERGENCY = 3;
    /**
     * LOWEST and HIGHEST bound the range 1 to 14. TFTSB_T_PRE_EMPTIVE has the same value, 14, so
     * the two cannot both be case labels in one switch.
     */
    public static final int TFTSB_T_NORMAL_LOWEST = 1;
    public static final int TFTSB_T_NORMAL_HIGHEST = 14;
    public static final int TFTSB_T_PRE_EMPTIVE = 14;
    public static final int TFTSB_T_EMERGENCY = 15;
    public static final int CALL_LEVEL_NORMAL = 0;
    public static final int CALL_LEVEL_PRE_EMPTIVE = 1;
    public static final int CALL_LEVEL_EMERGENCY = 2;
    public static final int POC_NORMAL = 0;
    public static final int POC_PRE_EMPTIVE = 1;
    public static final int POC_EMERGENCY = 2;

    // MPT call priority
    public static final int MPT_NORMAL = 0;
    public static final int MPT_PRIOR = 1;
    public static final int MPT_EMERGENCY = 2;

    // ROIP call priority
    public static final int ROIP_PRIORITY_NOT_DEFINED = 0;
    /**
     * Plain priorities run from 1 to 11, with pre-emptive values following from 12.
     * ROIP_PRE_EMPTIVE_3 and ROIP_PRE_EMPTIVE_EMERGENCY are both 14, so a value of 14 cannot tell
     * them apart.
     */
    public static final int ROIP_PRIORITY_1 = 1;
    public static final int ROIP_PRIORITY_2 = 2;
    public static final int ROIP_PRIORITY_3 = 3;
    public static final int ROIP_PRIORITY_4 = 4;
    public static final int ROIP_PRIORITY_5 = 5;
    public static final int ROIP_PRIORITY_6 = 6;
    public static final int ROIP_PRIORITY_7 = 7;
    public static final int ROIP_PRIORITY_8 = 8;
    public static final int ROIP_PRIORITY_9 = 9;
    public static final int ROIP_PRIORITY_10 = 10;
    public static final int ROIP_PRIORITY_11 = 11;
    public static final int ROIP_PRE_EMPTIVE_1 = 12;
    public static final int ROIP_PRE_EMPTIVE_2 = 13;
    public static final int ROIP_PRE_EMPTIVE_3 = 14;
    public static final int ROIP_PRE_EMPTIVE_EMERGENCY = 14;
}
