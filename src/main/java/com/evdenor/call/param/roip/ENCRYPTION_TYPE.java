/*
 * Enumerates the encryption modes that IRoipCall.encryptionType can hold and parcels one as its
 * constant name.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum ENCRYPTION_TYPE implements Parcelable {
  NO_ENCRYPTION, EVDENOR_SOFT_ENCRYPTION, MTU_HARD_ENCRYPTION, TF_HARD_ENCRYPTION, TFTSB_ENCRYPTION;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name());
  }

  public static final Parcelable.Creator<ENCRYPTION_TYPE> CREATOR 
            = new Parcelable.Creator<ENCRYPTION_TYPE>() {
    public ENCRYPTION_TYPE createFromParcel(Parcel in) {
      // readString must yield exactly one of these names. Any name not declared here makes valueOf
      // throw IllegalArgumentException.
      return ENCRYPTION_TYPE.valueOf(in.readString());
    }

    public ENCRYPTION_TYPE[] newArray(int size) {
      return new ENCRYPTION_TYPE[size];
    }
  };

}
