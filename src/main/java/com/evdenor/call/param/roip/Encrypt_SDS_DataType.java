/*
 * Carries a status value, three raw byte arrays and a nested SdsType4SequenceType across a Parcel.
 * writeToParcel and readFromParcle share one sequence: the status int, then for each array a
 * length int followed by the array, then the nested parcelable. The Parcel constructor and CREATOR
 * both rely on that sequence.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class Encrypt_SDS_DataType implements Parcelable {
  public Integer statusType;
  public byte[] sdsType1;
  public byte[] sdsType2;
  public byte[] sdsType3;
  public SdsType4SequenceType sdsType4SequenceType;

  public SdsType4SequenceType getSdsType4SequenceType() {
    return sdsType4SequenceType;
  }

  public void setSdsType4SequenceType(SdsType4SequenceType type4) {
    sdsType4SequenceType = type4;
  }

  public byte[] getSdsType1() {
    return sdsType1;
  }

  public byte[] getSdsType2() {
    return sdsType2;
  }

  public byte[] getSdsType3() {
    return sdsType3;
  }

  public Integer getStatusType() {
    return statusType;
  }

  public void readFromParcle(Parcel in) {
    statusType = in.readInt();
    int sdsType1Size = in.readInt();
    // The array is sized from the length int read just before it. readByteArray requires the
    // stored array length to match that size and throws if it does not.
    sdsType1 = new byte[sdsType1Size];
    in.readByteArray(sdsType1);
    int sdsType2Size = in.readInt();
    sdsType2 = new byte[sdsType2Size];
    in.readByteArray(sdsType2);
    int sdsType3Size = in.readInt();
    sdsType3 = new byte[sdsType3Size];
    in.readByteArray(sdsType3);
    sdsType4SequenceType = in.readParcelable(SdsType4SequenceType.class.getClassLoader());
  }

  public void setSdsType1(byte[] sdsType1) {
    this.sdsType1 = sdsType1;
  }

  public void setSdsType2(byte[] sdsType2) {
    this.sdsType2 = sdsType2;
  }

  public void setSdsType3(byte[] sdsType3) {
    this.sdsType3 = sdsType3;
  }

  public void setStatusType(Integer statusType) {
    this.statusType = statusType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(statusType);
    // A null array is replaced by a one-element array holding 0, and the field itself is
    // overwritten. After writing, getSdsType1 returns that array instead of null, and a reader
    // cannot tell it apart from a real single zero byte.
    if (sdsType1 == null) sdsType1 = new byte[] { 0 };
    dest.writeInt(sdsType1.length);
    dest.writeByteArray(sdsType1);
    if (sdsType2 == null) sdsType2 = new byte[] { 0 };
    dest.writeInt(sdsType2.length);
    dest.writeByteArray(sdsType2);
    if (sdsType3 == null) sdsType3 = new byte[] { 0 };
    dest.writeInt(sdsType3.length);
    dest.writeByteArray(sdsType3);
    dest.writeParcelable(sdsType4SequenceType, 0);
  }

  public Encrypt_SDS_DataType() {
  }

  public Encrypt_SDS_DataType(Parcel in) {
    readFromParcle(in);
  }

  public static final Parcelable.Creator<Encrypt_SDS_DataType> CREATOR 
        = new Parcelable.Creator<Encrypt_SDS_DataType>() {

    @Override
    public Encrypt_SDS_DataType createFromParcel(Parcel source) {
      return new Encrypt_SDS_DataType(source);
    }

    @Override
    public Encrypt_SDS_DataType[] newArray(int size) {
      return new Encrypt_SDS_DataType[size];
    }

  };
}
