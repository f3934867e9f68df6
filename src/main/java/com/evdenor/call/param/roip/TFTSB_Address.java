/*
 * A TFTSB address made of a mobile country code, a mobile network code and an SSI, each a nested
 * Parcelable. On the wire the order is SSI, MNC, then MCC, the reverse of the field declarations.
 * readFromParcle must follow that same order, or the reads would hand back objects of the wrong
 * type.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class TFTSB_Address implements Parcelable {
    /** 移动国家代码 Integer  **/
    public MCCType mccType;
    /** 移动网络标识    **/
    public MNCType mncType;
    /** Indicates the SSI of the terminal user that is making or receiving the call.    **/
    public SSIType ssiType;

    public static final Creator<TFTSB_Address> CREATOR = new Creator<TFTSB_Address>() {
        public TFTSB_Address createFromParcel(Parcel source) {
            return new TFTSB_Address(source);
        }

        public TFTSB_Address[] newArray(int size) {
            return new TFTSB_Address[size];
        }
    };

    public MCCType getMccType() {
        return mccType;
    }

    public MNCType getMncType() {
        return mncType;
    }

    public SSIType getSsiType() {
        return ssiType;
    }

    /**
     * Reads in write order (ssi, mnc, mcc), not declaration order. Each readParcelable gets its
     * own class's loader so the nested type can be found.
     */
    public void readFromParcle(Parcel source) {
        ssiType = source.readParcelable(SSIType.class.getClassLoader());
        mncType = source.readParcelable(MNCType.class.getClassLoader());
        mccType = source.readParcelable(MCCType.class.getClassLoader());
    }

    public void setMccType(MCCType mccType) {
        this.mccType = mccType;
    }

    public void setMncType(MNCType mncType) {
        this.mncType = mncType;
    }

    public void setSsiType(SSIType ssiType) {
        this.ssiType = ssiType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null nested fields are allowed. writeParcelable records them, and the matching read
        // returns null.
        dest.writeParcelable(ssiType, 0);
        dest.writeParcelable(mncType, 0);
        dest.writeParcelable(mccType, 0);
    }

    public TFTSB_Address() {
    }

    public TFTSB_Address(Parcel in) {
        readFromParcle(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
