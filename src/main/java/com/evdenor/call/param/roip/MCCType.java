/*
 * Wraps one Integer, mcc, as a Parcelable sent as a single int; its setter is named setValue.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class MCCType implements Parcelable {


    public static final Parcelable.Creator<MCCType> CREATOR = new Creator<MCCType>() {
        @Override
        public MCCType createFromParcel(Parcel in) {
            return new MCCType(in);
        }

        @Override
        public MCCType[] newArray(int size) {
            return new MCCType[size];
        }
    };
    /**
     * Boxed: null until set through setValue or a parcel read.
     */
    public Integer mcc;

    public MCCType(Parcel in) {
        readFromParcle(in);
    }

    public MCCType() {
        
    }

    public Integer getMcc() {
        return mcc;
    }

    public void readFromParcle(Parcel in) {
        mcc = in.readInt();
    }

    /**
     * Stores into mcc; the class has no setMcc.
     */
    public void setValue(Integer value) {
        mcc = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mcc must be set first, because writeInt unboxes it and a null value throws
        // NullPointerException.
        dest.writeInt(mcc);
    }
}
