/*
 * Holds one int code for a call failure reason.
 */
package com.evdenor.call.param;

public class CallEndReason {
    // 标识用户输入的号码格式错误
    public static final int CALL_FAIL_REASON_NUMBER_FORMAT_ERROR = 100;
}
