/*
 * Formats bytes as upper-case hex pairs, each followed by a space.
 */
package com.evdenor.call.utils;

public class PrintUtils {
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String printByte(byte[] data) {
        // Null and empty arrays both give the text "null".
        if (data == null || data.length == 0) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF keeps negative bytes in 0..255, so both indexes stay within the
            // table; byte -1 becomes 255 and prints "FF ".
            int v = data[i] & 0xFF;
            builder.append(HEX_DIGITS[v >>> 4]);
            builder.append(HEX_DIGITS[v & 0x0F]);
            builder.append(" ");
        }
        return builder.toString();
    }
}
