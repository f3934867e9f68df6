/*
 * Holds four ints, type, Mcc, Mnc and Ssi, and carries them through an Android Parcel.
 * writeToParcel writes them in that order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DsTftsbPTsiType implements Parcelable {
    
    public int type;
    public int Mcc;
    public int Mnc;
    public int Ssi;
    
    @Override
    public String toString() {
        return "DsTftsbPTsiType [type=" + type + ", Mcc=" + Mcc + ", Mnc=" + Mnc + ", Ssi=" + Ssi + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeInt(type);
        arg0.writeInt(Mcc);
        arg0.writeInt(Mnc);
        arg0.writeInt(Ssi);
    }

    public static final Creator<DsTftsbPTsiType> CREATOR = new Creator<DsTftsbPTsiType>() {

        @Override
        public DsTftsbPTsiType createFromParcel(Parcel arg0) {
            return new DsTftsbPTsiType(arg0);
        }

        @Override
        public DsTftsbPTsiType[] newArray(int size) {
            return new DsTftsbPTsiType[size];
        }
    };

    /**
     * The read sequence must match writeToParcel. With ints alone, a change of order would not be
     * noticed; the values would simply swap.
     */
    public DsTftsbPTsiType(Parcel in) {
        this.type = in.readInt();
        this.Mcc = in.readInt();
        this.Mnc = in.readInt();
        this.Ssi = in.readInt();
    }
    
    /**
     * The lowercase parameters go into the capitalised fields Mcc, Mnc and Ssi.
     */
    public DsTftsbPTsiType(int type, int mcc, int mnc, int ssi) {
        this.type = type;
        this.Mcc = mcc;
        this.Mnc = mnc;
        this.Ssi = ssi;
    }

    public DsTftsbPTsiType() {
    }
}
