/*
 * Enumerates the outcomes of attaching to a group and parcels one as its constant name.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum GROUP_ATTACH_RESULT implements Parcelable {
  GROUP_ATTACH_OK,
  GROUP_ATTACH_DENIED, 
  SUBSCRIBER_ERROR, 
  ALREADY_ATTACHED,
  UNKNOWN_GROUP,
  NO_CONNECTION;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name());
  }

  public static final Parcelable.Creator<GROUP_ATTACH_RESULT> CREATOR
      = new Parcelable.Creator<GROUP_ATTACH_RESULT>() {
    public GROUP_ATTACH_RESULT createFromParcel(Parcel in) {
      // The reader depends on writeToParcel having written name(). Any other encoding on the
      // writing side would break valueOf here.
      return GROUP_ATTACH_RESULT.valueOf(in.readString());
    }

    public GROUP_ATTACH_RESULT[] newArray(int size) {
      return new GROUP_ATTACH_RESULT[size];
    }
  };

}
