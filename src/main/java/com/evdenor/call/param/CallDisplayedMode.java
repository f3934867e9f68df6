/*
 * Int codes for how a call is shown, with getString turning a code into its constant name and
 * hasUI picking out the codes that include the UI. It also holds one static flag, isUiStarting,
 * shared process-wide.
 */
package com.evdenor.call.param;

public class CallDisplayedMode {

    public static final int INVALID = -1;
    public static final int UI = 0;
    public static final int NORMAL_NOTIFICATION = 1;
    public static final int HEADUP_NOTIFICATION = 2;
    public static final int TOUCH_TO_RETURN_NOTIFICATION = 3;
    public static final int PHONE_HOLD_NOTIFICATION = 4;
    public static final int UI_AND_HEADUP_NOTIFICATION = 5;
    public static final int UI_AND_NORMAL_NOTIFICATION = 6;

    /**
     * Public and static, so callers can write it directly as well as through setIsUIStarting, and
     * every caller sees the same value.
     */
    public static boolean isUiStarting = false;

    public static boolean isUIStarting() {
        return isUiStarting;
    }

    public static void setIsUIStarting(boolean isUIStarting) {
        isUiStarting = isUIStarting;
    }


    public static String getString(int mode) {
        // Any code not listed, such as -1 or 7, falls through and returns "INVALID".
        String result = "INVALID";
        switch (mode) {
            case UI:
                result = "UI";
                break;
            case NORMAL_NOTIFICATION:
                result = "NORMAL_NOTIFICATION";
                break;
            case HEADUP_NOTIFICATION:
                result = "HEADUP_NOTIFICATION";
                break;
            case TOUCH_TO_RETURN_NOTIFICATION:
                result = "TOUCH_TO_RETURN_NOTIFICATION";
                break;
            case PHONE_HOLD_NOTIFICATION:
                result = "PHONE_HOLD_NOTIFICATION";
                break;
            case UI_AND_HEADUP_NOTIFICATION:
                result = "UI_AND_HEADUP_NOTIFICATION";
                break;
            case UI_AND_NORMAL_NOTIFICATION:
                result = "UI_AND_NORMAL_NOTIFICATION";
                break;
        }
        return result;
    }

    public static boolean hasUI(int mode) {
        // True for 0, 5 and 6 only.
        return mode == UI || mode == UI_AND_HEADUP_NOTIFICATION || mode == UI_AND_NORMAL_NOTIFICATION;
    }

}
