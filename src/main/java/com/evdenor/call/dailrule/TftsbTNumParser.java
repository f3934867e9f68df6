/*
 * Builds a TftsbTCallId from a dial string, using callType shifted right by four to choose how the
 * number is stored. getTftsbTCallId is the entry point: it handles empty input and one special
 * number, stores types 2 to 6 unchanged, and sends types 0, 1 and 7 to parseCallId. parseCallId
 * splits off the MCC and MNC digits and keeps the rest as an SSI string. The public fields supply
 * the default MCC and MNC and the MNC digit count.
 */
package com.evdenor.call.dailrule;

import android.text.TextUtils;

import com.evdenor.call.Log;
import com.evdenor.call.param.tftsbt.TftsbTCallId;

public class TftsbTNumParser {

    public static final String LOG_TAG = "TftsbTNumParser";

    public int mcc;
    public int mnc;
    public int mccLength;
    public int mncLength;
    public String dialNumber;

    public static int MAX_LENGTH = 8;

    public TftsbTNumParser(int mcc, int mnc, int mccLength, int mncLength, String dialNumber) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.mccLength = mccLength;
        this.mncLength = mncLength;
        this.dialNumber = dialNumber;
    }


    /**
     * dialNumber must be non-null. The MCC and MNC go through Integer.parseInt, so a non-digit
     * there throws NumberFormatException to the caller, while the SSI stays an unchecked string.
     * With MAX_LENGTH 8 and mncLength 2, "0912345678" gives MNC 9 and SSI "12345678", and an
     * 8-digit number keeps the default MCC and MNC.
     */
    public final TftsbTCallId parseCallId(int    callType) {
        final int mDialNumLen = dialNumber.length();
        // For example, callType 0x12 (18) gives type 1.
        int calledIdType = callType >> 4;

        int mcc_dial = 0;
        int mnc_dial = 0;
        String str_ssi = null;
        TftsbTCallId callID = new TftsbTCallId();

        if (calledIdType == 6) {
            MAX_LENGTH = 6;
        }
        Log.d(LOG_TAG, "MAX_LENGTH is " + MAX_LENGTH);

        if (mDialNumLen <= MAX_LENGTH) {
            Log.d(LOG_TAG, "mDialNumLen <= MAX_LENGTH");
            mcc_dial = mcc;
            mnc_dial = mnc;
            str_ssi = dialNumber;
        } else if (mDialNumLen <= (MAX_LENGTH + mncLength)) {
            Log.d(LOG_TAG, "mDialNumLen <= (MAX_LENGTH + mCpsMncLen)");
            mcc_dial = mcc;
            mnc_dial = Integer.parseInt(dialNumber.substring(0, mDialNumLen - MAX_LENGTH));
            str_ssi = dialNumber.substring(mDialNumLen - MAX_LENGTH);
        } else {
            Log.d(LOG_TAG, "mDialNumLen > (MAX_LENGTH + mCpsMncLen)");
            mcc_dial = Integer.parseInt(dialNumber.substring(0,
                    mDialNumLen - MAX_LENGTH - mncLength));
            mnc_dial = Integer.parseInt(dialNumber.substring(
                    mDialNumLen - MAX_LENGTH - mncLength, mDialNumLen - MAX_LENGTH));
            str_ssi = dialNumber.substring(mDialNumLen - MAX_LENGTH);
        }
        Log.d(LOG_TAG, "Mcc = " + mcc_dial + "  --- Mnc = " + mnc_dial);
        callID.setMcc(mcc_dial);
        callID.setMnc(mnc_dial);
        callID.setCallIdInfo(calledIdType, str_ssi);
        return callID;
    }


    /**
     * Types 2 to 6 carry the whole number unchanged, and types 0, 1 and 7 are split. Any other
     * type returns an empty TftsbTCallId rather than null. Null is returned for empty input, or
     * when a split part of the number cannot be parsed as an int.
     */
    public TftsbTCallId getTftsbTCallId(int callType) {
        Log.d(LOG_TAG, "callType : " + callType);

        if (TextUtils.isEmpty(dialNumber)) {
            return null;
        }

        //MCC、MNC、SSI均取最大值的特殊号码
        if (dialNumber.equals("10231638316777215")) {
            TftsbTCallId callID = new TftsbTCallId();
            callID.setCallIdInfo(1, "16777215");
            callID.setMcc(1023);
            callID.setMnc(16383);
            return callID;
        }

        // Same shift as in parseCallId: callType 0x25 gives type 2, which stores the whole number
        // unchanged.
        int calledIdType = callType >> 4;
        Log.d(LOG_TAG, "calledIdType : " + calledIdType);
        TftsbTCallId callID = new TftsbTCallId();
        switch (calledIdType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                callID.setCallIdInfo(calledIdType, dialNumber);
                break;
            case 0:
            case 1:
            case 7:
                try {
                    // parseCallId builds and returns its own object, replacing the one created
                    // above.
                    callID = parseCallId(callType);
                } catch (NumberFormatException e) {
                    Log.d(LOG_TAG, "invalid dial number for calledIdType " + calledIdType);
                    return null;
                }
                break;
            default:
                break;
        }
        Log.d(LOG_TAG, "after set calledIdType is " + calledIdType);
        return callID;
    }


}
