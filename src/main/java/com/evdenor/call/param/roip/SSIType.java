/*
 * Wraps a single SSI number as a Parcelable. writeToParcel and readFromParcle exchange exactly one
 * int, so the wrapper adds no null or type markers of its own. CREATOR and the Parcel constructor
 * both read through readFromParcle.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class SSIType implements Parcelable {
    /** Indicates the SSI of the terminal user that is making or receiving the call.**/
    public Integer ssi;

    public static final Creator<SSIType> CREATOR = new Creator<SSIType>() {
        public SSIType createFromParcel(Parcel source) {
            return new SSIType(source);
        }

        public SSIType[] newArray(int size) {
            return new SSIType[size];
        }
    };

    public Integer getSsi() {
        return ssi;
    }

    public void readFromParcle(Parcel source) {
        // The int read here is autoboxed into the Integer field, so a freshly read SSIType never
        // holds a null ssi.
        ssi = source.readInt();
    }

    public void setSsi(Integer ssi) {
        this.ssi = ssi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ssi is unboxed and written as one int, matching the single readInt on the reading side.
        dest.writeInt(ssi);
    }

    public SSIType() {
    }

    public SSIType(Parcel in) {
        readFromParcle(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
