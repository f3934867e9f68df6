/*
 * Holds a call identifier as a type code, MCC, MNC and a number string, and moves it between
 * components as an Android Parcelable. The setCallIdInfo overloads fill the number: the byte and
 * int array versions filter raw codes through decodeNumber, and the string version stores its
 * argument unchanged. The getters then read that one string in two ways: getSsi, getFssn and
 * getSna parse it as an integer, while getEsn and getRun turn it back into character codes.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.evdenor.call.param.tftsbt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

/**
 * The CallId param for T.
 */
public class TftsbTCallId implements Parcelable, Cloneable {

    public static final String TAG = TftsbTCallId.class.getSimpleName();

    public static final int ID_TYPE_SSI = 0;

    public static final int ID_TYPE_MCC_MNC_SSI = 1;

    public static final int ID_TYPE_SNA = 2;

    public static final int ID_TYPE_PABX = 3;

    public static final int ID_TYPE_PSTN = 4;

    public static final int ID_TYPE_SHORT_RUN = 5;

    public static final int ID_TYPE_FULL_RUN = 6;

    public static final int ID_TYPE_FSSN = 7;

    public int callIdType;

    public int mcc;

    public int mnc;

    public String number;

    /**
     * Type 0 matches ID_TYPE_SSI; mcc and mnc stay 0 and number stays null until a setter runs.
     */
    public TftsbTCallId() {
        callIdType = 0;
    }

    /**
     * Fields are read in the order writeToParcel writes them (type, MCC, MNC, number); any other
     * order would put values in the wrong fields.
     */
    public TftsbTCallId(Parcel in) {
        callIdType = in.readInt();
        mcc = in.readInt();
        mnc = in.readInt();
        number = in.readString();
    }

    /**
     * Decodes digits and '+', '*', '#' up to the first other character.
     */
    public static final String decodeNumber(int[] ns) {
        // A null or empty array gives the empty string. Codes 48 to 57 are ASCII digits, so {49,
        // 50, 42, 65, 51} yields "12*": the 65 ends the scan before the 51 is reached.
        String result = "";
        if (ns != null) {
            for (int i = 0; i < ns.length; i++) {

                int a = ns[i];
                if ((a >= 48) && (a <= 57)) {
                    a -= 48;
                    result = result + a;
                } else if ((a == '+') || (a == '*') || (a == '#')) {
                    result += (char) a;
                } else
                    break;
            }
        }
        return result;
    }

    public final int[] toIntArray() {

        try {
            if (TextUtils.isEmpty(number))
                return null;

            byte[] ti = number.getBytes();
            // There are always 24 slots, and unused slots stay 0, so "123" gives {49, 50, 51, 0,
            // ...}. A number longer than 24 characters overruns the array, and the catch below
            // turns that into null.
            int[] ins = new int[24];

            for (int i = 0; i < number.length(); i++) {
                ins[i] = ti[i];
            }
            return ins;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object clone() {
        TftsbTCallId copy;
        try {
            // Object.clone copies each field, so the copy refers to the same number String.
            copy = (TftsbTCallId) super.clone();
        } catch (Throwable e) {
            throw new AssertionError();
        }
        return copy;
    }

    public final int getCallIdType() {
        return callIdType;
    }

    public String getDisplayNumber() {
        return number;
    }

    /**
     * Gets ESN.
     *
     * @return the ESN.
     */
    public final int[] getEsn() {
        return toIntArray();
    }

    /**
     * Gets FSSN.
     *
     * @return the FSSN.
     */
    public final int getFssn() {
        return getSsi();
    }

    public final int getMcc() {
        return mcc;
    }

    public final int getMnc() {
        return mnc;
    }

    /**
     * Gets RUN.
     *
     * @return the RUN.
     */
    public final int[] getRun() {
        return toIntArray();
    }

    /**
     * Gets SNA.
     *
     * @return the SNA.
     */
    public final int getSna() {
        return getSsi();
    }

    /**
     * Gets SSI.
     *
     * @return SSI.
     */
    public final int getSsi() {
        try {
            // Any parse failure gives 0. That covers a null or empty number, a non-digit such as
            // "12*", and a value beyond int range.
            return Integer.parseInt(number);
        } catch (Throwable e) {
            return 0;
        }
    }

    public final void setCallIdInfo(int type, byte[] array) {

        this.callIdType = type;
        // The number is cleared first, so a null or empty array leaves an empty number rather than
        // the previous one.
        number = "";
        if ((array != null) && (array.length != 0)) {
            int[] ns = new int[array.length];

            for (int i = 0; i < array.length; i++)
                ns[i] = array[i];

            number = decodeNumber(ns);

            Log.d(TAG, "setCallIdInfo array: mNumber:" + number);
        }
    }

    public final void setCallIdInfo(int type, int[] array) {

        callIdType = type;
        // A null array also gives an empty number, through decodeNumber.
        number = decodeNumber(array);
        Log.d(TAG, "setCallIdInfo array: mNumber:" + number);
    }

    public final void setCallIdInfo(int type, String number) {

        Log.d(TAG, "setCallIdInfo number:" + number);

        callIdType = type;
        // The number is stored as given, without the filtering the array overloads apply, so
        // getSsi may return 0 for it.
        this.number = number;
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final void setMnc(int mnc) {
        this.mnc = mnc;
    }

    @Override
    public String toString() {
        return " mCallIdType:" + callIdType + " mMcc:" + mcc + " mMnc:" + mnc + " mNumber:" + number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(callIdType);
        out.writeInt(mcc);
        out.writeInt(mnc);
        out.writeString(number);
    }

    public static final Parcelable.Creator<TftsbTCallId> CREATOR = new Parcelable.Creator<TftsbTCallId>() {

        @Override
        public TftsbTCallId createFromParcel(Parcel source) {
            return new TftsbTCallId(source);
        }

        @Override
        public TftsbTCallId[] newArray(int size) {
            return new TftsbTCallId[size];
        }
    };
}
