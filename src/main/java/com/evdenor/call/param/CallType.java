package com.evdenor.call.param;

/**
 * Call type int codes grouped by name prefix, with each family numbered on its own. Equal values
 * across families, and sometimes within one family, mean a stored type is read against its family,
 * and constants sharing a value cannot both be case labels in one switch.
 */
public class CallType {
    public static final int FRAMEWORK_INDIVIDUAL_CALL = 0;
    public static final int FRAMEWORK_GROUP_CALL = 1;
    public static final int FRAMEWORK_ALL_CALL = 2;

    /**
     * The individual subtypes are spaced 16 apart from 32 to 112. FULL_RUN (96) is declared before
     * SHORT_RUN (80), so declaration order is not numeric order.
     */
    public static final int ROIP_TFTSB_GROUP_CALL = 1;
    public static final int ROIP_TFTSB_INDIVIDUAL_CALL = 0;
    public static final int ROIP_TFTSB_INDIVIDUAL_SNA = 32;
    public static final int ROIP_TFTSB_INDIVIDUAL_PABX = 48;
    public static final int ROIP_TFTSB_INDIVIDUAL_PSTN = 64;
    public static final int ROIP_TFTSB_INDIVIDUAL_FULL_RUN = 96;
    public static final int ROIP_TFTSB_INDIVIDUAL_SHORT_RUN = 80;
    public static final int ROIP_TFTSB_INDIVIDUAL_FSSN = 112;
    public static final int ROIP_TFTSB_BROADCAST_CALL = 2;

    /**
     * These reuse the ROIP_TFTSB values for individual, group and the subtypes, and add TSI at 16.
     * Broadcast is 3 here but 2 in ROIP_TFTSB.
     */
    public static final int TFTSB_T_INDIVIDUAL_CALL = 0;
    public static final int TFTSB_T_GROUP_CALL = 1;
    public static final int TFTSB_T_TSI = 16;
    public static final int TFTSB_T_SNA = 32;
    public static final int TFTSB_T_PABX = 48;
    public static final int TFTSB_T_PSTN = 64;
    public static final int TFTSB_T_FULL_RUN = 96;
    public static final int TFTSB_T_SHORT_RUN = 80;
    public static final int TFTSB_T_FSSN = 112;

    public static final int TFTSB_T_BROADCAST = 3;
    public static final int TFTSB_D_INDIVIDUAL_CALL = 0;
    public static final int TFTSB_D_GROUP_CALL = 1;

    /**
     * ENS_C_ANALOG_CALL and ENS_C_PHONE_INDIVIDUAL_CALL are both 3, ENS_C_ANALOG_EMERGENCY_CALL
     * and ENS_C_PHONE_GROUP_CALL are both 4, and ENS_C_PHONE_ALL_CALL equals
     * ENS_C_PTE_INDIVIDUAL_CALL at 5.
     */
    public static final int ENS_C_INDIVIDUAL_CALL = 0;
    public static final int ENS_C_GROUP_CALL = 1;
    public static final int ENS_C_ALL_CALL = 2;
    public static final int ENS_C_ANALOG_CALL = 3;
    public static final int ENS_C_ANALOG_EMERGENCY_CALL = 4;
    public static final int ENS_C_PHONE_INDIVIDUAL_CALL = 3;
    public static final int ENS_C_PHONE_GROUP_CALL = 4;
    public static final int ENS_C_PHONE_ALL_CALL = 5;
    public static final int ENS_C_PTE_INDIVIDUAL_CALL = 5; // Different with
                                                           // PHONE_INDIVIDUAL_CALL
    public static final int ENS_C_PTE_GROUP_CALL = 6; // Different with
                                                               // PHONE_GROUP_CALL
    public static final int ENS_C_PTE_ALL_CALL = 7; // Different with
                                                         // PHONE_ALL_CALL
    public static final int ENS_C_REMOTE_MONITOR_CALL = 1000;
    /**
     * These codes start at 1000, well above the small family codes. CALL_FORWARD has no family
     * prefix.
     */
    public static final int ENS_C_ALERT_CALL = 1001;
    public static final int CALL_FORWARD = 1002;
    public static final int ENS_T_INDIVIDUAL_CALL = 0;
    public static final int ENS_T_GROUP_CALL = 1;
    public static final int ENS_T_ALL_CALL = 2;
    public static final int ENS_T_BROADCAST_GROUP_CALL = 17; // the broadcast
                                                             // group call
                                                             // number
    public static final int ENS_T_BROADCAST_ALL_CALL = 18; // the broadcast all
                                                           // call number
    public static final int ENS_T_PSTN_CALL = 3;
    public static final int ENS_T_PABX_CALL = 4;
    /**
     * This value is 20, while the POC family's own POC_VIDEO_PULL is 4.
     */
    public static final int ENS_T_POC_VIDEO_PULL = 20;

    /**
     * Group is 0 and individual is 1 here, the reverse of the FRAMEWORK codes where individual is
     * 0.
     */
    public static final int THIRD_PARTY_GROUP_VOICE_CALL = 0;
    public static final int THIRD_PARTY_INDIVIDUAL_VOICE_CALL = 1;
    public static final int THIRD_PARTY_EMERGENCY_VOICE_CALL = 2;
    public static final int THIRD_PARTY_AMBIENCE_VOICE_LISTENING = 3;
    public static final int THIRD_PARTY_BROADCAST_VOICE_CALL = 4;
    public static final int THIRD_PARTY_ALL_VOICE_CALL = 5;

    public static final int POC_GROUP_CALL = 0;
    public static final int POC_INDIVIDUAL_CALL = 1;
    public static final int POC_BROADCAST_CALL = 2;
    public static final int POC_ALL_CALL = 3;
    public static final int POC_VIDEO_PULL = 4;
    /**
     * POC_VIDEO_PUSH and POC_GROUP_CALL_TX share 5, so a POC value of 5 cannot tell them apart.
     */
    public static final int POC_VIDEO_PUSH = 5;
    public static final int POC_GROUP_CALL_TX = 5;
    public static final int POC_GROUP_CALL_RX = 6;
    public static final int POC_CALL_HANGTIME = 7;
    public static final int POC_INDIVIDUAL_CALL_TX = 8;
    public static final int POC_INDIVIDUAL_CALL_RX = 9;
    // MPT call type
    public static final int MPT_INDIVIDUAL_CALL = 0;
    /**
     * The MPT values match the ENS_T codes one for one: 0 to 4, then 17 and 18.
     */
    public static final int MPT_GROUP_CALL = 1;
    public static final int MPT_ALL_CALL = 2;
    public static final int MPT_PSTN_CALL = 3;
    public static final int MPT_PABX_CALL = 4;

    public static final int MPT_BROADCAST_GROUP_CALL = 17;
    public static final int MPT_BROADCAST_ALL_CALL = 18;
}
