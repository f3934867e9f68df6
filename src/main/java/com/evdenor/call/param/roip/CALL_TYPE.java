/*
 * Lists the call kinds and sends one across a Parcel as its constant name, which valueOf turns
 * back into the constant.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum CALL_TYPE implements Parcelable {
  /**
   * IRoipCall compares its int call type against these ordinals, so the declaration order matters
   * there even though the parcel carries names.
   */
  INDIVIDUAL_CALL, GROUP_CALL, BROADCAST_CALL;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name());
  }

  public static final Parcelable.Creator<CALL_TYPE> CREATOR
      = new Parcelable.Creator<CALL_TYPE>() {
    public CALL_TYPE createFromParcel(Parcel in) {
      return CALL_TYPE.valueOf(in.readString());
    }

    public CALL_TYPE[] newArray(int size) {
      return new CALL_TYPE[size];
    }
  };

}
