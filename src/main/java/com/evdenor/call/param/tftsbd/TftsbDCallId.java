/*
 * Holds one call identifier (an id type that is SSI by default or ESN, an MCC, an MNC and a
 * display number string) and moves it between processes as a Parcelable. The number can be set
 * from a String, raw bytes or Unicode code points. It is read back either as a parsed integer
 * (getSsi, getSna) or as a fixed 24-byte buffer (getEsn). writeToParcel and the Parcel constructor
 * share one order: type, mcc, mnc, number.
 */
package com.evdenor.call.param.tftsbd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class TftsbDCallId implements Parcelable, Cloneable {
    public static final int ID_TYPE_ESN = 1;            // 呼叫标识类型为ESN
    public static final int ID_TYPE_SSI = 0;            // 呼叫标识类型为SSI

    public static final String TAG = TftsbDCallId.class.getSimpleName();
    public static final Creator<TftsbDCallId> CREATOR = new Creator<TftsbDCallId>() {
        public TftsbDCallId createFromParcel(Parcel parcel) {
            return new TftsbDCallId(parcel);
        }

        public TftsbDCallId[] newArray(int size) {
            return new TftsbDCallId[size];
        }
    };
    /**
     * Defaults to ID_TYPE_SSI (0); among the methods, only the setCallIdInfo overloads change it.
     */
    public int callIdType = ID_TYPE_SSI;           // 呼叫标识类型
    public int mcc;
    public int mnc;
    /**
     * Null on a new instance; the byte and code-point setters turn a null array into an empty
     * string, but the String setter stores whatever it is given, null included.
     */
    public String displayNumber;       // 显示号码

    public TftsbDCallId() {
    }

    public TftsbDCallId(Parcel parcel) {
        this.callIdType = parcel.readInt();              // 呼叫标识类型
        this.mcc = parcel.readInt();
        this.mnc = parcel.readInt();
        this.displayNumber = parcel.readString();        // 显示号码
    }

    /**
     * Bytes are decoded with the platform default charset, so non-ASCII bytes depend on the device
     * setting; for the ASCII bytes of "123" the number becomes "123".
     */
    public final void setCallIdInfo(int idType, byte[] numberBytes) {
        this.callIdType = idType;
        if (numberBytes != null) {
            this.displayNumber = new String(numberBytes, 0, numberBytes.length);
        } else {
            this.displayNumber = "";
        }
        Log.d(TAG, "setCallIdInfo array: mNumber:" + this.displayNumber);
    }

    /**
     * Each int is taken as a Unicode code point, so {49, 50, 51} gives "123"; the String
     * constructor throws IllegalArgumentException for an invalid code point.
     */
    public final void setCallIdInfo(int idType, int[] numberCodePoints) {
        Log.d(TAG, "setCallIdInfo array number:" + numberCodePoints);
        this.callIdType = idType;
        if (numberCodePoints != null) {
            this.displayNumber = new String(numberCodePoints, 0, numberCodePoints.length);
        } else {
            this.displayNumber = "";
        }
    }

    /**
     * Shallow copy through Object.clone, which works because the class implements Cloneable; every
     * field is a primitive or an immutable String, so the copy shares nothing mutable. Any failure
     * is rethrown as AssertionError.
     */
    public Object clone() {
        try {
            Object cloned = super.clone();
            return cloned;
        } catch (Throwable e) {
            throw new AssertionError();
        }
    }

    public int describeContents() {
        return 0;
    }

    public final int getCallIdType() {
        return this.callIdType;
    }

    public String getDisplayNumber() {
        return this.displayNumber;
    }

    /**
     * Copies the default-charset bytes of the number into a zero-filled 24-byte array, so "12345"
     * yields five bytes followed by 19 zeros, and a null or empty number yields all zeros. For a
     * longer number the copy stops when the index reaches 24, the exception is printed and the
     * first 24 bytes are returned.
     */
    public final byte[] getEsn() {
        byte[] esnBytes = new byte[24];
        try {
            if (!TextUtils.isEmpty(this.displayNumber)) {
                for (int i = 0; i < this.displayNumber.length(); i++) {
                    esnBytes[i] = this.displayNumber.getBytes()[i];
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return esnBytes;
    }

    public final int getMcc() {
        return this.mcc;
    }

    public final int getMnc() {
        return this.mnc;
    }

    public final int getSna() {
        return getSsi();
    }

    /**
     * Parses the number as a decimal int: "4001" gives 4001 and "-5" gives -5, while null, empty,
     * non-digit text or a value outside int range all give 0, so a result of 0 also covers a
     * failed parse.
     */
    public final int getSsi() {
        try {
            int ssi = Integer.parseInt(this.displayNumber);
            return ssi;
        } catch (Throwable e) {
        }
        return 0;
    }

    public final void setCallIdInfo(int idType, String number) {
        Log.d(TAG, "setCallIdInfo number:" + number);
        this.callIdType = idType;
        this.displayNumber = number;
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public String toString() {
        return " mCallIdType:" + this.callIdType + " mMcc:" + this.mcc + " mMnc:" + this.mnc + " mNumber:" + this.displayNumber;
    }

    /**
     * Field order must match the Parcel constructor exactly; a new field has to be added at the
     * same position in both places.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.callIdType);
        parcel.writeInt(this.mcc);
        parcel.writeInt(this.mnc);
        parcel.writeString(this.displayNumber);
    }
}
