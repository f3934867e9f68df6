/*
 * Splits a digits-only dial string into MCC, MNC and SSI values and packs them into a TftsbCallID.
 * The public fields hold the default MCC and MNC, which fill whatever the number leaves out, and
 * the expected MCC and MNC digit counts. getTftsbCallID reads these fields each time it is called.
 */
package com.evdenor.call.dailrule;

import android.text.TextUtils;

import com.evdenor.call.Log;
import com.evdenor.call.param.tftsbd.TftsbCallID;

public class TftsbNumParser {
    public static final String LOG_TAG = "TftsbNumParser";

    public int mcc;
    public int mnc;
    public int mccLength;
    public int mncLength;
    public String dialNumber;

    public static final int MAX_SSI_LENGTH = 8;

    public TftsbNumParser(int mcc, int mnc, int mccLength, int mncLength, String dialNumber) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.mccLength = mccLength;
        this.mncLength = mncLength;
        this.dialNumber = dialNumber;
    }



    /**
     * Returns null for empty or non-digit input, a negative length, or a number longer than
     * mccLength + 8 + mncLength. With mccLength 3 and mncLength 2, "12345678" keeps the default
     * MCC and MNC, "0912345678" gives MNC 9 and SSI 12345678, and "1230912345678" gives MCC 123,
     * MNC 9 and SSI 12345678.
     */
    public TftsbCallID getTftsbCallID(int callType) {
        //解析mDialNumber
        if (TextUtils.isEmpty(dialNumber) || !TextUtils.isDigitsOnly(dialNumber)) {
            return null;
        }

        //MCC、MNC、SSI均取最大值的特殊号码
        if (dialNumber.equals("10231638316777215")) {
            TftsbCallID callID = new TftsbCallID();
            if (callType == 4) {
                callID.setCallIdType(0);
            } else {
                callID.setCallIdType(1);
            }
            callID.setMcc(1023);
            callID.setMnc(16383);
            callID.setSsi(16777215);
            return callID;
        }

        final int mDialNumLen = dialNumber.length();
        if (mccLength < 0 || mncLength < 0) {
            Log.e(LOG_TAG, "cpsMccLength or cpsMncLength < 0");
            return null;
        } else if (mDialNumLen > (mccLength + MAX_SSI_LENGTH + mncLength)) {
            Log.e(LOG_TAG, "mDialNumLen = " + mDialNumLen);
            return null;
        } else {
            int mcc_dial = 0;
            int mnc_dial = 0;
            int ssi_dial = 0;

            TftsbCallID callID = new TftsbCallID();
            int callIdType = 1;
            // Type 0 marks a bare SSI and type 1 marks a number carrying its own MNC. Only split
            // numbers record the original dial string.
            if (mDialNumLen <= MAX_SSI_LENGTH) {
                mcc_dial = mcc;
                mnc_dial = mnc;
                ssi_dial = Integer.parseInt(dialNumber);
                callIdType = 0;
            } else if (mDialNumLen <= (MAX_SSI_LENGTH + mncLength)) {
                int mncBegin = mDialNumLen - MAX_SSI_LENGTH;
                mcc_dial = mcc;
                mnc_dial = Integer.parseInt(dialNumber.substring(0, mncBegin));
                callID.setmOriginalDialNum(dialNumber);
                ssi_dial = Integer.parseInt(dialNumber.substring(mncBegin));
            } else {
                int mncBegin = mDialNumLen - MAX_SSI_LENGTH;
                // The MCC is whatever precedes the MNC, so it can be shorter than mccLength. For
                // example, 11 digits with mncLength 2 leave a one-digit MCC.
                mcc_dial = Integer.parseInt(dialNumber.substring(0, mncBegin - mncLength));
                mnc_dial = Integer.parseInt(dialNumber.substring(mncBegin - mncLength, mncBegin));
                callID.setmOriginalDialNum(dialNumber);
                ssi_dial = Integer.parseInt(dialNumber.substring(mncBegin));
            }
            // callType 4 forces type 0, even when the number supplied its own MCC or MNC.
            if (callType == 4) {
                callIdType = 0;
            }
            callID.setCallIdType(callIdType);
            callID.setMcc(mcc_dial);
            callID.setMnc(mnc_dial);
            callID.setSsi(ssi_dial);
            return callID;
        }
    }

}
