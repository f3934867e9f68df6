/*
 * Enumerates character set choices and parcels one as its constant name, restored by valueOf.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum DATA_TYPE implements Parcelable {
  US_ASCII, ISO_8859_1, ISO_8859_2, ISO_8859_5, ISO_8859_6, ISO_8859_9, UNICODE;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name());
  }

  public static final Parcelable.Creator<DATA_TYPE> CREATOR
      = new Parcelable.Creator<DATA_TYPE>() {
    public DATA_TYPE createFromParcel(Parcel in) {
      // valueOf needs an exact constant name. A null string from the parcel leads to
      // NullPointerException, and an unknown one to IllegalArgumentException.
      return DATA_TYPE.valueOf(in.readString());
    }

    public DATA_TYPE[] newArray(int size) {
      return new DATA_TYPE[size];
    }
  };
}
