/*
 * Wraps one Integer, mnc, as a Parcelable sent as a single int and read back through
 * readFromParcle.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class MNCType implements Parcelable{


    public static final Parcelable.Creator<MNCType> CREATOR = new Creator<MNCType>() {
        @Override
        public MNCType createFromParcel(Parcel in) {
            return new MNCType(in);
        }

        @Override
        public MNCType[] newArray(int size) {
            return new MNCType[size];
        }
    };
    /**
     * Boxed: null until set through setMnc or read from a parcel.
     */
    public Integer mnc;

    public MNCType(Parcel in) {
        readFromParcle(in);
    }

    public MNCType() {
        
    }

    public Integer getMnc() {
        return mnc;
    }

    public void readFromParcle(Parcel in) {
        // Consumes exactly one int, so the parcel must be positioned at the int that writeToParcel
        // wrote.
        mnc = in.readInt();
    }

    public void setMnc(Integer mnc) {
        this.mnc = mnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mnc must be non-null, because writeInt unboxes it.
        dest.writeInt(mnc);
    }

}
