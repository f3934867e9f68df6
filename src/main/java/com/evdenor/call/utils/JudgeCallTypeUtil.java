/*
 * Classifies a call as individual, group, broadcast, all-call or analog from its network type and
 * call type codes, and for network types 4 and 5 also from the called number. The predicates are
 * independent static checks and are not exclusive. For example, netType 3 with callType 18 counts
 * as broadcast, group and all call at once, so callers decide precedence by the order in which
 * they test them.
 */
package com.evdenor.call.utils;

/**
 * 判断呼叫类型【单呼，组呼，广播，全呼】
 */
public class JudgeCallTypeUtil {
    public static final String TFTSB_ALL_CALL_NUM = "16777215";

    /**
     * This is the shared instance returned by getmInstance; every check is static, so it holds no
     * state.
     */
    public static JudgeCallTypeUtil instance = new JudgeCallTypeUtil();

    public static JudgeCallTypeUtil getmInstance() {
        return instance;
    }

    /**
     * Description: [是否是POC网络广播呼叫]
     */
    public static boolean isPocBroadcastCall(int netType) {
        // Depends only on the network type: netType 2 or 3 gives true whatever the call type.
        if (netType == 2
                || netType == 3) {
            return true;
        }
        return false;
    }

    /**
     * Description:  [is broadcast call]
     */
    public static boolean isBroadcastCall(int netType, int callType) {
        // Network types 3 and 11 share the broadcast codes 17 and 18; types 6 and 7 use 2, and
        // type 5 uses 3.
        if (netType == 3) {
            if (callType == 17 ||
                    callType == 18) {
                return true;
            }
        } else if (netType == 11) {
            if (callType == 17 ||
                    callType == 18) {
                return true;
            }
        } else if (netType == 5) {
            if (callType == 3) {
                return true;
            }
        } else if (netType == 7) {
            if (callType == 2) {
                return true;
            }
        } else if (netType == 6) {
            if (callType == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Description:  [is group call]
     */
    public static boolean isGroupCall(int netType, int callType) {
        if (netType == 2) {
            if (callType == 1
                    || callType == 6) {
                return true;
            }
        } else if (netType == 3) {
            if (callType == 17
                    || callType == 1
                    || callType == 2
                    || callType == 18) {
                return true;
            }
        } else if (netType == 11) {
            if (callType == 17
                    || callType == 1
                    || callType == 2
                    || callType == 18) {
                return true;
            }
        } else if (netType == 4) {
            if (callType == 1) {
                return true;
            }
        } else if (netType == 5) {
            if (callType == 1
                    || callType == 3) {
                return true;
            }
        } else if (netType == 7) {
            if (callType == 0
                    || callType == 2
                    || callType == 3) {
                return true;
            }
        } else if (netType == 6) {
            // For netType 6, every non-zero call type counts as group, the exact complement of its
            // individual check.
            if (callType != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Description:  [is indivdul call ]
     */
    public static boolean isIndividulCall(int netType, int callType) {
        switch (netType) {
            // netType 1 is individual whatever the call type; netType 2 is individual only for 0
            // or 5, and anything else breaks out to false.
            case 1:
                return true;
            case 2:
                if (callType == 0 ||
                        callType == 5) {
                    return true;
                }
                break;
            case 3:
                return callType == 0 ||
                        callType == 4 ||
                        callType == 3;
            case 4:
                return callType == 0;
            case 5:
                // netType 5 treats call type 0 and every value above 16 as individual.
                return callType == 0
                        || callType > 16;
            case 6:
                return callType == 0;
            case 7:
                return callType == 1;
            case 11:
                return callType == 0;
        }
        return false;
    }

    /**
     * Description: [is all call ]
     */
    public static boolean isAllCall(int netType, int callType, String callId) {
        switch (netType) {
            case 2:
                return callType == 2
                        || callType == 7;

            case 3:
            case 11:
                return callType == 2
                        || callType == 18;

            case 4:
            case 5:
                // For network types 4 and 5 the call type is ignored and only the called number is
                // compared with TFTSB_ALL_CALL_NUM; a null callId gives false.
                return TFTSB_ALL_CALL_NUM.equals(callId);

            case 7:
                return callType == 3;
            default:
                return false;
        }
    }

    /**
     * Description:  [判断是否是模拟呼叫]
     */
    public static boolean isAnalogCall(int netType, int callType) {
        // Accepts call types 3 and 4 under netType 2, while isEnsAnalogCall below accepts only 3.
        return (netType == 2 &&
                (callType == 3
                        || callType == 4));
    }

    /**
     * Description: [判断是否是模拟呼叫]
     */
    public static boolean isEnsAnalogCall(int netType, int callType) {
        return (netType == 2 &&
                callType == 3);
    }

}
