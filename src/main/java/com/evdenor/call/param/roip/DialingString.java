/*
 * Wraps a single dialing string so it can cross a Parcel as one string field. It is created empty
 * and filled by the setter, or rebuilt from a Parcel through CREATOR.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public final class DialingString implements Parcelable {
  public String dialingString;

  public String getDialingString() {
    return dialingString;
  }

  public void readFromParcle(Parcel in) {
    dialingString = in.readString();
  }

  public void setDialingString(String dialingString) {
    this.dialingString = dialingString;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null dialingString is written as a null string entry, and readString returns null for it,
    // so null survives the round trip.
    dest.writeString(dialingString);
  }

  public DialingString() {
  }

  public DialingString(Parcel in) {
    readFromParcle(in);
  }

  public static final Parcelable.Creator<DialingString> CREATOR 
          = new Parcelable.Creator<DialingString>() {

    @Override
    public DialingString createFromParcel(Parcel source) {
      return new DialingString(source);
    }

    @Override
    public DialingString[] newArray(int size) {
      return new DialingString[size];
    }

  };
}
