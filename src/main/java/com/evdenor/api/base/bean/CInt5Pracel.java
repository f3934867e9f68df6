/*
 * Holds five public ints and moves them through an Android Parcel. writeToParcel writes mInt1
 * through mInt5 in order, and the Parcel constructor reads them back in the same order. CREATOR
 * hands parcels to that constructor, so a new field must be added to both sides at the same
 * position.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt5Pracel implements Parcelable {

    public int mInt1, mInt2, mInt3, mInt4, mInt5;

    @Override
    public String toString() {
        return "CInt5Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3=" + mInt3 + ", mInt4=" + mInt4
                + ", mInt5=" + mInt5 + "]";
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
        arg0.writeInt(mInt5);
    }
    
    public static final Creator<CInt5Pracel> CREATOR = new Creator<CInt5Pracel>() {

        @Override
        public CInt5Pracel createFromParcel(Parcel arg0) {
            return new CInt5Pracel(arg0);
        }

        @Override
        public CInt5Pracel[] newArray(int size) {
            return new CInt5Pracel[size];
        }
    };
    
    /**
     * With this constructor all five fields start at 0.
     */
    public CInt5Pracel() {
    }
    
    public CInt5Pracel(int mInt1, int mInt2, int mInt3, int mInt4, int mInt5) {
        this.mInt1 = mInt1;
        this.mInt2 = mInt2;
        this.mInt3 = mInt3;
        this.mInt4 = mInt4;
        this.mInt5 = mInt5;
    }
    
    /**
     * The read order must match writeToParcel exactly. The five readInt calls take the five ints
     * that method wrote.
     */
    public CInt5Pracel(Parcel in) {
        this.mInt1 = in.readInt();
        this.mInt2 = in.readInt();
        this.mInt3 = in.readInt();
        this.mInt4 = in.readInt();
        this.mInt5 = in.readInt();
    }
}
