/*
 * Classifies dial strings as all-call types and decodes called-party address bytes. The rule-set
 * codes and the AllCallType values are plain int constants. getP3AllCallDesc maps a P3 code to
 * display text, the two classifiers map a call type and a number to an AllCallType value, and
 * getEnsTAirAdress turns raw bytes into a decimal string. Every method is static and keeps no
 * state.
 */
package com.evdenor.call.dailrule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdenor.calljar.R;

public class DialRules {
    public static final String LOG_TAG = "DialRules";

    public static final int CPS_P3_RULES = 0;
    public static final int FLAT_RULES = 1;
    public static final int ENST_ZHE_JIANG_RULES = 2;
    public static final int ENSC_ZHE_JIANG_RULES = 2;

    /**
     * INVALID covers a call type that is not accepted, an empty number and an unrecognized number.
     */
    public interface AllCallType {
        int INVALID = -1;
        int STATION_CALL = 1;
        int AREA_CALL = 2;
        int SYSTEM_CALL = 3;
        int REGION_CALL = 4;
        int PERFIX_ALLCALL = 5;
    }


    /**
     * Same mapping as CPS_P3.getAllCallDesc. An untrimmed or unlisted number gives "", and a null
     * number throws from the switch.
     */
    public static final String getP3AllCallDesc(Context context, String dialNum) {
        switch (dialNum) {
            case "*1951":
            case "*1952":
            case "*1957":
                return context.getString(R.string.cps_p3_enst_station_allcall);
            case "*1961":
            case "*1962":
            case "*1967":
                return context.getString(R.string.cps_p3_enst_region_allcall);
            case "*1971":
            case "*1972":
            case "*1977":
                return context.getString(R.string.cps_p3_enst_Area_allcall);
            case "*1981":
            case "*1982":
            case "*1987":
                return context.getString(R.string.cps_p3_enst_system_allcall);
        }
        return "";
    }

    public static String getEnsTAirAdress(int channelNumber, int calledIdLen, byte[] calledId) {
        String ret = "";
        if (null == calledId || calledId.length == 0) {
            Log.d(LOG_TAG, "getEnsTAirAdress ret:" + ret);
            return ret;
        }
        // For a length of 3 or 4, each byte is appended as its unsigned decimal value with no
        // padding, stopping at the first 0xff and reading past calledIdLen if no 0xff appears. For
        // example, {0x01, 0x0A, 0xC8, 0xFF} gives "1" + "10" + "200" = "110200".
        if (calledIdLen == 4 || calledIdLen == 3) {//逐字节拼接数值，遇到0xff结束
            for (byte id : calledId) {
                if (id != (byte) 0xff) {
                    ret += (id & 0xff);
                } else {
                    break;
                }
            }
        } else {
            //其他长度：将前4个字节按高位在前合并为一个整数
            int iTemp = ((calledId[0] & 0xff) << 24) | ((calledId[1] & 0xff) << 16) | ((calledId[2] & 0xff) << 8) | (calledId[3] & 0xff);
            // For any other length, the first four bytes are packed big-endian into a signed int,
            // so calledId must hold at least four bytes. {0x00, 0x00, 0x01, 0x02} gives "258", and
            // a first byte of 0x80 or more gives a negative number.
            ret += iTemp;
        }
        Log.d(LOG_TAG, "getEnsTAirAdress ret:" + ret);
        return ret;
    }

    /**
     * Only callType 2, 18 or 3 with a non-empty number is accepted. The trimmed number must equal
     * a listed star code, or one of the digits "1" to "4" used as shorthand. For example, " *1987
     * " gives SYSTEM_CALL, "*1978" and "*1979" are extra REGION_CALL codes, and anything else
     * gives INVALID.
     */
    public static int getP3AllCallType(int callType, String dialNumber) {
        String dialNum;
        if (!((callType == 2 || callType == 18)
                || callType == 3)
                || TextUtils.isEmpty(dialNumber)) {
            return AllCallType.INVALID;
        }
        dialNum = dialNumber.trim();
        if ("*1981".equals(dialNum)
                || "*1982".equals(dialNum)
                || "*1987".equals(dialNum)
                || "3".equals(dialNum)) {
            return AllCallType.SYSTEM_CALL;
        } else if ("*1971".equals(dialNum)
                || "*1972".equals(dialNum)
                || "*1977".equals(dialNum)
                || "*1978".equals(dialNum)
                || "*1979".equals(dialNum)
                || "4".equals(dialNum)) {
            return AllCallType.REGION_CALL;
        } else if ("*1961".equals(dialNum)
                || "*1962".equals(dialNum)
                || "*1967".equals(dialNum)
                || "2".equals(dialNum)) {
            return AllCallType.AREA_CALL;
        } else if ("*1951".equals(dialNum)
                || "*1952".equals(dialNum)
                || "*1957".equals(dialNum)
                || "1".equals(dialNum)) {
            return AllCallType.STATION_CALL;
        }
        return AllCallType.INVALID;
    }


    /**
     * Only callType 2 or 18 is accepted. Every test is exact string equality, so the asterisks in
     * patterns such as "1******" are literal characters: "1234567" matches nothing and returns
     * INVALID.
     */
    public static int getFlatAllCallType(int callType, String dialNumber) {
        String dialNum;
        if (!(callType == 2 || callType == 18)
                || TextUtils.isEmpty(dialNumber)) {
            return AllCallType.INVALID;
        }
        dialNum = dialNumber.trim();

        // A digit followed by six asterisks, or a number from 5 to 14, gives PERFIX_ALLCALL. None
        // of these overlap the later groups, so the order of the checks does not change the
        // result.
        if ("0******".equals(dialNum)
                || "1******".equals(dialNum)
                || "2******".equals(dialNum)
                || "3******".equals(dialNum)
                || "4******".equals(dialNum)
                || "5******".equals(dialNum)
                || "6******".equals(dialNum)
                || "7******".equals(dialNum)
                || "8******".equals(dialNum)
                || "9******".equals(dialNum)
                || "5".equals(dialNum)
                || "6".equals(dialNum)
                || "7".equals(dialNum)
                || "8".equals(dialNum)
                || "9".equals(dialNum)
                || "10".equals(dialNum)
                || "11".equals(dialNum)
                || "12".equals(dialNum)
                || "13".equals(dialNum)
                || "14".equals(dialNum)) {
            return AllCallType.PERFIX_ALLCALL;
        } else if ("#8********".equals(dialNum)
                || "#9********".equals(dialNum)
                || "*******".equals(dialNum)
                || "3".equals(dialNum)) {
            return AllCallType.SYSTEM_CALL;
        } else if ("4".equals(dialNum)) {
            return AllCallType.REGION_CALL;
        } else if ("2".equals(dialNum)) {
            return AllCallType.AREA_CALL;
        } else if ("1".equals(dialNum)) {
            return AllCallType.STATION_CALL;
        }
        return AllCallType.INVALID;
    }


}
