/*
 * Null-tolerant string helpers for emptiness and equality checks.
 */
package com.evdenor.call.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Two nulls are equal, and a null is never equal to a non-null, not even to an empty string;
     * otherwise plain equals decides.
     */
    public static boolean stringCompare(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 == null || str2 == null) {
            return false;
        } else if (str1.length() == 0 && str2.length() == 0) {
            return true;
        } else {
            return str1.equals(str2);
        }
    }

}
