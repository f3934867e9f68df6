package com.evdenor.call.param;

/**
 * String key constants for call parameters, in a final class holding only constants. Sender and
 * receiver must agree on the literal string values, not the constant names, so changing a value
 * breaks any code that stores or reads that key.
 */
public final class CallParam {
    public static final String NET_TYPE = "net_type";
    public static final String SLOT_ID = "slot_id";
    public static final String AUTO_COMPLETE_FULL_NUMBER = "auto_complete_full_number";
    public static final String CALL_TYPE = "call_type";
    public static final String CALL_MODE = "call_mode";
    public static final String PRIORITY = "priority";
    /**
     * The constant name and its value differ; lookups use the value "is_group_conference".
     */
    public static final String IS_GROUP_Conference_DIALING = "is_group_conference";
    public static final String IS_VIDEO_CALL = "is_video_call";
    public static final String NUMBER = "number";
    public static final String HOOK = "hook";
    public static final String FORCE_BRINGUP_ACTIVITY = "force_bringup_activity";
    public static final String CONTACT_ID = "contact_id";
    public static final String TX_DEMAND = "tx_demand";
    public static final String E2EE = "e2ee";
    /**
     * This value mixes upper and lower case, and the lookups are case-sensitive.
     */
    public static final String START_CALL_WITH_STATE = "start_Call_With_State";
    public static final String ADD_PARTICIPANT = "add_participant";
    public static final String EXTRA_OUTGOING_CALL_EXTRAS = "extra_outgoing_call_extras";
    public static final String EXTRA_PHONE_ACCOUNT_HANDLE = "extra_phone_account_handle";
}
