/*
 * Packs three plain ints into one Parcelable so they can travel together. writeToParcel writes
 * mInt1, mInt2 and mInt3 in that order, and the Parcel constructor reads them back in the same
 * order. The two must change together, or values land in the wrong fields.
 */
package com.evdenor.call.param.tftsbd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt3Pracel implements Parcelable {

    public static final Creator<CInt3Pracel> CREATOR = new Creator<CInt3Pracel>() {
        public CInt3Pracel createFromParcel(Parcel parcel) {
            return new CInt3Pracel(parcel);
        }

        public CInt3Pracel[] newArray(int size) {
            return new CInt3Pracel[size];
        }
    };
    public int mInt1;
    public int mInt2;
    public int mInt3;

    public CInt3Pracel(int first, int second, int third) {
        this.mInt1 = first;
        this.mInt2 = second;
        this.mInt3 = third;
    }

    /**
     * Called through CREATOR; it reads exactly three ints, so the Parcel must be positioned at
     * data written by writeToParcel.
     */
    public CInt3Pracel(Parcel parcel) {
        this.mInt1 = parcel.readInt();
        this.mInt2 = parcel.readInt();
        this.mInt3 = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "CInt3Pracel [mInt1=" + this.mInt1 + ", mInt2=" + this.mInt2 + ", mInt3=" + this.mInt3 + "]";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mInt1);
        parcel.writeInt(this.mInt2);
        parcel.writeInt(this.mInt3);
    }
}
