/*
 * Carries three public ints through an Android Parcel. writeToParcel and the Parcel constructor
 * move mInt1, mInt2 and mInt3 in the same order. CREATOR sends unparcelling through that
 * constructor, so the writer and the reader must change together.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt3Pracel implements Parcelable {

    public int mInt1, mInt2, mInt3;

    @Override
    public String toString() {
        return "CInt3Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3=" + mInt3 + "]";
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
    }
    
    public static final Creator<CInt3Pracel> CREATOR = new Creator<CInt3Pracel>() {

        @Override
        public CInt3Pracel createFromParcel(Parcel arg0) {
            return new CInt3Pracel(arg0);
        }

        @Override
        public CInt3Pracel[] newArray(int size) {
            return new CInt3Pracel[size];
        }
    };
    
    public CInt3Pracel() {
    }
    
    public CInt3Pracel(int mInt1, int mInt2, int mInt3) {
        this.mInt1 = mInt1;
        this.mInt2 = mInt2;
        this.mInt3 = mInt3;
    }
    
    /**
     * Reads in the order writeToParcel wrote. Swapping two reads would swap the values without any
     * error: for example, 1, 2, 3 written would be read back as 2, 1, 3.
     */
    public CInt3Pracel(Parcel in) {
        this.mInt1 = in.readInt();
        this.mInt2 = in.readInt();
        this.mInt3 = in.readInt();
    }
    
}
