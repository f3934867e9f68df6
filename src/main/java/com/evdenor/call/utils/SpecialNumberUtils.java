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
        // callNum must not be null, because String.contains throws NullPointerException for a null
        // argument.
        if ("*1952".contains(callNum) || "*1962".contains(callNum) || "*1972".contains(callNum) ||
                "*1979".contains(callNum) || "*1982".contains(callNum)) {
            return true;
        }
        return false;
    }

    /**
     * Description: [是否属于抢占呼叫号码]
     */
    public static boolean ensTIsPre_EmptiveCall(String callNum) {
        if ("*1951".contains(callNum) || "*1961".contains(callNum) || "*1971".contains(callNum) ||
                "*1978".contains(callNum) || "*1981".contains(callNum)) {
            return true;
        }
        return false;
    }

}
