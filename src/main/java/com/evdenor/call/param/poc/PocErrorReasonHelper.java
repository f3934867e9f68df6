/*
 * Maps SIP-style failure status codes from a POC call to Android string resource ids for the error
 * to show. getCallErrorReasonRes picks the individual or group table from the call type. Each
 * table method logs the code it got, then switches over the ERROR_STATUS_CODE_* constants. Codes
 * with no message, such as 455, 488 and 501, and any code not listed, give 0. Android never
 * assigns 0 as a resource id, so a caller can use 0 to mean there is no text.
 */
package com.evdenor.call.param.poc;

import com.evdenor.call.Log;
import com.evdenor.calljar.R;

public class PocErrorReasonHelper {
    /**
     * Log tag shared by both lookup methods. It is public and not final, so any class can reassign
     * it.
     */
    public static String logTag = "PocErrorReasonHelper";
    public static final int ERROR_STATUS_CODE_401 = 401;
    public static final int ERROR_STATUS_CODE_402 = 402;
    public static final int ERROR_STATUS_CODE_403 = 403;
    public static final int ERROR_STATUS_CODE_404 = 404;
    public static final int ERROR_STATUS_CODE_405= 405;
    public static final int ERROR_STATUS_CODE_406 = 406;
    public static final int ERROR_STATUS_CODE_407 = 407;
    public static final int ERROR_STATUS_CODE_408= 408;
    public static final int ERROR_STATUS_CODE_409= 409;
    public static final int ERROR_STATUS_CODE_415 = 415;
    public static final int ERROR_STATUS_CODE_455 = 455;
    public static final int ERROR_STATUS_CODE_466 = 466;
    public static final int ERROR_STATUS_CODE_480 = 480;
    public static final int ERROR_STATUS_CODE_481 = 481;
    public static final int ERROR_STATUS_CODE_486 = 486;
    public static final int ERROR_STATUS_CODE_487 = 487;
    public static final int ERROR_STATUS_CODE_488 = 488;
    public static final int ERROR_STATUS_CODE_500 = 500;
    public static final int ERROR_STATUS_CODE_501 = 501;
    public static final int ERROR_STATUS_CODE_503 = 503;
    public static final int ERROR_STATUS_CODE_505 = 505;
    public static final int ERROR_STATUS_CODE_603 = 603;
    /**
     * Holds 19, unlike the three-digit status codes above it. Neither lookup table uses it as a
     * case.
     */
    public static final int ERROR_STATUS_INCORPORATED_INTTO_THE_FAILURE = 19;


    /**
     * Any callType other than 1 goes to the group table. For example, callType 1 with error 404
     * gives poc_initiate_no_called_party, while callType 2 with error 404 gives
     * poc_initiate_the_group_not_exist.
     */
    public static int getCallErrorReasonRes(int callType,int error){
        // call type 1 is an individual call, anything else is treated as a group call
        if(callType == 1) {
            return getIndividualCallErrorReason(error);
        }else {
            return getGroupCallErrorReason(error);
        }
    }

    /**
     * Group table. It differs from the individual table in three ways: 404 reports that the group
     * does not exist, 415 has its own group-merge message, and 487 and 603 are not listed, so they
     * give 0.
     */
    public static int getGroupCallErrorReason(int scode) {
        Log.i(logTag, "getGroupCallErrorReason is "+scode);
        switch (scode) {
            case ERROR_STATUS_CODE_401:
                return R.string.poc_initiate_call_reply_unregister;
            case ERROR_STATUS_CODE_402:
                return R.string.poc_initiate_service_busy;
            case ERROR_STATUS_CODE_403:
                return R.string.poc_initiate_no_authority_to_make_call;
            case ERROR_STATUS_CODE_404:
                return R.string.poc_initiate_the_group_not_exist;
            case ERROR_STATUS_CODE_405:
                return R.string.poc_initiate_call_reply_server_not_support;
            case ERROR_STATUS_CODE_406:
                return R.string.poc_initiate_vocoder_not_match;
            case ERROR_STATUS_CODE_407:
                return R.string.poc_initiate_service_reject;
            case ERROR_STATUS_CODE_408:
                return R.string.poc_initiate_service_timeout;
            case ERROR_STATUS_CODE_409:
                return R.string.poc_initiate_connect_failed;
            case ERROR_STATUS_CODE_415:
                return R.string.poc_initiate_group_merge_failed;
            // 455, 488 and 501 have cases that return 0 explicitly, the same result as an unlisted
            // code.
            case ERROR_STATUS_CODE_455:
                return 0;
            case ERROR_STATUS_CODE_466:
                return R.string.poc_initiate_called_party_not_supported;
            case ERROR_STATUS_CODE_480:
                return R.string.poc_initiate_no_called_party;
            case ERROR_STATUS_CODE_486:
                return R.string.poc_initiate_called_party_busy;
            // Case order does not matter in a switch. 407, 500 and 503 all share
            // poc_initiate_service_reject.
            case ERROR_STATUS_CODE_503:
                return R.string.poc_initiate_service_reject;
            case ERROR_STATUS_CODE_488:
                return 0;
            case ERROR_STATUS_CODE_500:
                return R.string.poc_initiate_service_reject;
            case ERROR_STATUS_CODE_501:
                return 0;
            case ERROR_STATUS_CODE_505:
                return R.string.poc_initiate_call_reply_noauthority;
            // Unlisted codes, including 481, 487 and 603 here, break out and reach the final
            // return of 0.
            default:
                break;
        }
        return 0;
    }
    /**
     * Individual table. It maps 404 and 480 both to poc_initiate_no_called_party. It adds 487 for
     * a shut-down called party and 603 for a rejected call. It has no case for 415, so that code
     * gives 0 here.
     */
    public static int getIndividualCallErrorReason(int scode) {
        Log.i(logTag, "getIndividualCallErrorReason is "+scode);
        switch (scode) {
            case ERROR_STATUS_CODE_401:
                return R.string.poc_initiate_call_reply_unregister;
            case ERROR_STATUS_CODE_402:
                return R.string.poc_initiate_service_busy;
            case ERROR_STATUS_CODE_403:
                return R.string.poc_initiate_no_authority_to_make_call;
            case ERROR_STATUS_CODE_404:
                return R.string.poc_initiate_no_called_party;
            case ERROR_STATUS_CODE_405:
                return R.string.poc_initiate_call_reply_server_not_support;
            case ERROR_STATUS_CODE_406:
                return R.string.poc_initiate_vocoder_not_match;
            case ERROR_STATUS_CODE_407:
                return R.string.poc_initiate_service_reject;
            case ERROR_STATUS_CODE_408:
                return R.string.poc_initiate_service_timeout;
            case ERROR_STATUS_CODE_409:
                return R.string.poc_initiate_connect_failed;
            case ERROR_STATUS_CODE_455:
                return 0;
            case ERROR_STATUS_CODE_466:
                return R.string.poc_initiate_called_party_not_supported;
            case ERROR_STATUS_CODE_480:
                return R.string.poc_initiate_no_called_party;
            case ERROR_STATUS_CODE_486:
                return R.string.poc_initiate_called_party_busy;
            case ERROR_STATUS_CODE_487:
                return R.string.poc_initiate_called_part_shutdown;
            case ERROR_STATUS_CODE_488:
                return 0;
            case ERROR_STATUS_CODE_500:
                return R.string.poc_initiate_service_reject;
            case ERROR_STATUS_CODE_501:
                return 0;
            case ERROR_STATUS_CODE_503:
                return R.string.poc_initiate_service_reject;
            case ERROR_STATUS_CODE_505:
                return R.string.poc_initiate_call_reply_noauthority;
            case ERROR_STATUS_CODE_603:
                return R.string.poc_initiate_called_party_rejected;
            // Unlisted codes, for example 415 or 481, fall through to return 0.
            default:
                break;
        }
        return 0;
    }
}
