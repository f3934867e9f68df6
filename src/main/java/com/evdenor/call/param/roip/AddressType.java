/*
 * Holds one TFTSB_Address and one ISDN_Address and moves the pair across an Android Parcel.
 * Instances are built only from a Parcel, through CREATOR or the Parcel constructor, and both
 * routes end in readFromParcle.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class AddressType implements Parcelable{
  public TFTSB_Address tftsbAddress;
  public ISDN_Address isdnAddress;
  public ISDN_Address getIsdnAddress() {
    return isdnAddress;
  }

  public TFTSB_Address getTftsbAddress() {
    return tftsbAddress;
  }

  /**
   * Reads the two fields in the same order that writeToParcel writes them, TFTSB first and then
   * ISDN. Changing one order without the other misaligns every later read from the same parcel.
   */
  public void readFromParcle(Parcel in) {
    tftsbAddress = in.readParcelable(TFTSB_Address.class.getClassLoader());
    isdnAddress = in.readParcelable(ISDN_Address.class.getClassLoader());
  }

  public void setIsdnAddress(ISDN_Address isdnAddress) {
    this.isdnAddress = isdnAddress;
  }

  public void setTftsbAddress(TFTSB_Address tftsbAddress) {
    this.tftsbAddress = tftsbAddress;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(tftsbAddress, tftsbAddress.hashCode());
    dest.writeParcelable(isdnAddress, isdnAddress.hashCode());
  }

  public AddressType(Parcel in) {
    readFromParcle(in);
  }

  public static final Parcelable.Creator<AddressType> CREATOR = new Parcelable.Creator<AddressType>(){

    @Override
    public AddressType createFromParcel(Parcel source) {
      return new AddressType(source);
    }

    @Override
    public AddressType[] newArray(int size) {
      return new AddressType[size];
    }

  };
}
