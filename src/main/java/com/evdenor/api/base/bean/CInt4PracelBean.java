/*
 * Carries four public ints through an Android Parcel, and CREATOR rebuilds instances through the
 * Parcel constructor. writeToParcel writes mInt1 to mInt4 in order, and the constructor reads them
 * back in that order, so the field sequence is the parcel format.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt4PracelBean implements Parcelable {

    public int mInt1, mInt2, mInt3, mInt4;

    @Override
    public String toString() {
        return "CInt4Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3=" + mInt3 + ", mInt4=" + mInt4 + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeInt(mInt1);
        arg0.writeInt(mInt2);
        arg0.writeInt(mInt3);
        arg0.writeInt(mInt4);
    }

    public static final Creator<CInt4PracelBean> CREATOR = new Creator<CInt4PracelBean>() {

        @Override
        public CInt4PracelBean createFromParcel(Parcel arg0) {
            return new CInt4PracelBean(arg0);
        }

        @Override
        public CInt4PracelBean[] newArray(int size) {
            return new CInt4PracelBean[size];
        }
    };
    
    /**
     * Leaves all four fields at 0 until they are set directly.
     */
    public CInt4PracelBean() {
    }
    
    public CInt4PracelBean(int mInt1, int mInt2, int mInt3, int mInt4) {
        this.mInt1 = mInt1;
        this.mInt2 = mInt2;
        this.mInt3 = mInt3;
        this.mInt4 = mInt4;
    }
    
    /**
     * Each readInt takes the next int from the parcel's current position. This must read exactly
     * four ints so that the position is right for any data written after this object.
     */
    public CInt4PracelBean(Parcel in) {
        this.mInt1 = in.readInt();
        this.mInt2 = in.readInt();
        this.mInt3 = in.readInt();
        this.mInt4 = in.readInt();
    }
}
