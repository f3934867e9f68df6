/*
 * Enumerates the voice encoding kinds held by IRoipCall and parcels one as its constant name.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum ENCODING_TYPE implements Parcelable {
  PCMU, PCMA, SELP, AMBE, NVOC, TFTSB, PCM16, ACELP;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // IRoipCall writes this enum through writeParcelable, so the reader sees the class name
    // followed by this string and rebuilds the constant via CREATOR.
    dest.writeString(this.name());
  }

  public static final Parcelable.Creator<ENCODING_TYPE> CREATOR
      = new Parcelable.Creator<ENCODING_TYPE>() {
    public ENCODING_TYPE createFromParcel(Parcel in) {
      return ENCODING_TYPE.valueOf(in.readString());
    }

    public ENCODING_TYPE[] newArray(int size) {
      return new ENCODING_TYPE[size];
    }
  };

}
