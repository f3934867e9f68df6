/*
 * Wraps one Integer as a Parcelable that is sent as a single int.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class Integer16 implements Parcelable {

    public static final Parcelable.Creator<Integer16> CREATOR = new Creator<Integer16>() {
        @Override
        public Integer16 createFromParcel(Parcel in) {
            return new Integer16(in);
        }

        @Override
        public Integer16[] newArray(int size) {
            return new Integer16[size];
        }
    };
    /**
     * Boxed, so it is null until set; writeToParcel unboxes it.
     */
    public Integer value;

    public Integer16(Parcel in) {
        readFromParcle(in);
    }

    public Integer16() {
        
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Reads exactly one int, so value is never null after a read, and a written 0 reads back as 0.
     */
    public void readFromParcle(Parcel in) {
        value = in.readInt();
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value must be non-null here, because writeInt unboxes it and a null value throws
        // NullPointerException.
        dest.writeInt(value);
    }

}
