/*
 * One SDS record crossing process boundaries as a Parcelable: called party, calling party,
 * encrypted SDS data and an SDS id. Each field is itself Parcelable and is written with
 * writeParcelable, so the write and read order (called, calling, data, id) must match exactly. The
 * Parcel constructor and CREATOR delegate to readFromParcle, and toString gives a log-friendly
 * dump.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class SDS_DataSequenceType implements Parcelable {

    /** 被叫SSI **/
    public AddressType           calledParty;
    /** 主叫SSI **/
    public AddressType           callingParty;
    /** 短信类型 **/
    public Encrypt_SDS_DataType  encrypt_SDS_DataType;
    /** 短信 ID **/
    public Integer16             sdsId;

    public static final Creator<SDS_DataSequenceType> CREATOR = new Creator<SDS_DataSequenceType>() {
        public SDS_DataSequenceType createFromParcel(Parcel source) {
            return new SDS_DataSequenceType(source);
        }

        public SDS_DataSequenceType[] newArray(int size) {
            return new SDS_DataSequenceType[size];
        }
    };

    public AddressType getCalledParty() {
        return calledParty;
    }

    public AddressType getCallingParty() {
        return callingParty;
    }

    public Encrypt_SDS_DataType getEncrypt_SDS_DataType() {
        return encrypt_SDS_DataType;
    }

    public Integer16 getSdsId() {
        return sdsId;
    }

    public void readFromParcle(Parcel source) {
        // The order must mirror writeToParcel. Swapping the two AddressType reads would silently
        // exchange caller and callee, because both have the same type.
        calledParty = source.readParcelable(AddressType.class.getClassLoader());
        callingParty = source.readParcelable(AddressType.class.getClassLoader());

        encrypt_SDS_DataType = source.readParcelable(Encrypt_SDS_DataType.class.getClassLoader());

        sdsId = source.readParcelable(Integer16.class.getClassLoader());
    }

    public void setCalledParty(AddressType calledParty) {
        this.calledParty = calledParty;
    }

    public void setCallingParty(AddressType callingParty) {
        this.callingParty = callingParty;
    }

    public void setEncrypt_SDS_DataType(Encrypt_SDS_DataType encrypt_SDS_DataType) {
        this.encrypt_SDS_DataType = encrypt_SDS_DataType;
    }

    public void setSdsId(Integer16 sdsId) {
        this.sdsId = sdsId;
    }

    @Override
    public String toString() {
        // Relies on each nested type's own toString, and prints "null" for unset fields.
        return "SDS_DataSequenceType [calledParty=" + calledParty + ", callingParty=" + callingParty + ", encrypt_SDS_DataType=" + encrypt_SDS_DataType + ", sdsId="
                + sdsId + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null fields and records them so the matching readParcelable
        // returns null. Any field may therefore be left unset.
        dest.writeParcelable(calledParty, 0);
        dest.writeParcelable(callingParty, 0);
        dest.writeParcelable(encrypt_SDS_DataType, 0);
        dest.writeParcelable(sdsId, 0);
    }

    public SDS_DataSequenceType() {
    }

    public SDS_DataSequenceType(Parcel in) {
        readFromParcle(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
