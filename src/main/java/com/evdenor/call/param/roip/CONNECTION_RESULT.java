/*
 * Enumerates outcome codes for a connection attempt and parcels one as its name string.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum CONNECTION_RESULT implements Parcelable {
  SUCCESS,
  UNKNOWN_ERROR,
  IO_ERROR,
  TIMEOUT,
  SECURITY_ERROR,
  HOST_UNREACHED,
  SOCKET_ERROR,
  ALREADY_CONNECTED,
  HOSTNAME_ERROR,
  NO_LOCAL_ADDRESS,
  REJECTED,
  CONNECTION_LOST,
  FAILED_TO_CONNECT,
  FAULTY_CREDENTIALS,
  STILL_CONNECTING,
  STILL_OPENING,
  STILL_DISCONNECTING,
  ALREADY_OPEN;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Because the parcel carries name(), reordering constants keeps parcels readable. Renaming one
    // makes valueOf on the reading side throw IllegalArgumentException for that name.
    dest.writeString(this.name());
  }

  public static final Parcelable.Creator<CONNECTION_RESULT> CREATOR
      = new Parcelable.Creator<CONNECTION_RESULT>() {
    public CONNECTION_RESULT createFromParcel(Parcel in) {
      return CONNECTION_RESULT.valueOf(in.readString());
    }

    public CONNECTION_RESULT[] newArray(int size) {
      return new CONNECTION_RESULT[size];
    }
  };

}
