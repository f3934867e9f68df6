package com.evdenor.call.utils;

/**
 * Description: [处理特殊号码]
 */
public class SpecialNumberUtils {
    public static boolean ensCIsAllNumber(String groupId) {
        // Same number as JudgeCallTypeUtil.TFTSB_ALL_CALL_NUM; a null groupId returns false.
        if ("16777215".equals(groupId)) {
            return true;
        }
        return false;
    }

    /**
     * Description: [是否属于紧急呼叫号码]
     */
    public static boolean ensTIsEmergencyCall(String callNum) {
        // callNum must not be null, because calling contains on it throws NullPointerException for a
        // null receiver.
        if (callNum.contains("*1952") || callNum.contains("*1962") || callNum.contains("*1972") ||
                callNum.contains("*1979") || callNum.contains("*1982")) {
            return true;
        }
        return false;
    }

    /**
     * Description: [是否属于抢占呼叫号码]
     */
    public static boolean ensTIsPre_EmptiveCall(String callNum) {
        if (callNum.contains("*1951") || callNum.contains("*1961") || callNum.contains("*1971") ||
                callNum.contains("*1978") || callNum.contains("*1981")) {
            return true;
        }
        return false;
    }

}
