/*
 * Pairs an SSIType with a DialingString, both nested Parcelables, and parcels them with ssiType
 * first. The Parcel constructor reads through readFromParcle, which must keep the same order.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class ISDN_Address implements Parcelable {

    public static final Parcelable.Creator<ISDN_Address> CREATOR = new Creator<ISDN_Address>() {
        @Override
        public ISDN_Address createFromParcel(Parcel in) {
            return new ISDN_Address(in);
        }

        @Override
        public ISDN_Address[] newArray(int size) {
            return new ISDN_Address[size];
        }
    };
    public DialingString dialingString;

    public SSIType ssiType;

    public ISDN_Address(Parcel in) {
        readFromParcle(in);
    }

    public ISDN_Address() {

    }

    public SSIType getSsiType() {
        return ssiType;
    }

    public void readFromParcle(Parcel in) {
        // Each nested value needs its own class's loader so readParcelable can find its CREATOR; a
        // null written here reads back as null.
        this.ssiType = in.readParcelable(SSIType.class.getClassLoader());
        this.dialingString = in.readParcelable(DialingString.class.getClassLoader());
    }

    public void setSsiType(SSIType ssiType) {
        this.ssiType = ssiType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not passed on; both nested values are written with flags 0.
        dest.writeParcelable(ssiType, 0);
        dest.writeParcelable(dialingString, 0);
    }
}
