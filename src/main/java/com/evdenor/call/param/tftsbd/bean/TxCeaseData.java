/*
 * Carries three ints and an optional ITftsbDCall through a Parcel as one object. The ints are
 * written first in field order, then the call through writeParcelable, which records the call's
 * class so that readParcelable can rebuild it. The Parcel constructor must read in this same
 * order.
 */
package com.evdenor.call.param.tftsbd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.tftsbd.ITftsbDCall;

public class TxCeaseData implements Parcelable{

    public static final Creator<TxCeaseData> CREATOR = new Creator<TxCeaseData>() {
        public TxCeaseData createFromParcel(Parcel parcel) {
            return new TxCeaseData(parcel);
        }

        public TxCeaseData[] newArray(int size) {
            return new TxCeaseData[size];
        }
    };
    public int mInt1;
    public int mInt2;
    public int mInt3;
    // update callinfo and display
    public ITftsbDCall mCall;

    public TxCeaseData(int first, int second, int third, ITftsbDCall call) {

        this.mInt1 = first;
        this.mInt2 = second;
        this.mInt3 = third;
        this.mCall = call;
    }

    public TxCeaseData(Parcel parcel) {

        this.mInt1 = parcel.readInt();
        this.mInt2 = parcel.readInt();
        this.mInt3 = parcel.readInt();
        // Uses this class's loader to find the call's concrete class; a null mCall written on the
        // other side comes back as null.
        this.mCall = parcel.readParcelable(TxCeaseData.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "TxCeaseData [mInt1=" + this.mInt1 + ", mInt2=" + this.mInt2 + ", mInt3=" + this.mInt3 + ", mCall=" + this.mCall + "]";
    }

    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(this.mInt1);
        parcel.writeInt(this.mInt2);
        parcel.writeInt(this.mInt3);
        parcel.writeParcelable(this.mCall, flags);
    }
}
