/*
 * The kind of service: single, voice call, short data or group call. It is parcelled by constant
 * name, and valueOf restores the same constant on the receiving side.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum SERVICE_TYPE implements Parcelable {
    SINGLE,
    /**
     * 语音呼叫业务
     **/
    CALL,
    /**
     * 短信业务
     **/
    SHORT_DATA,
    /**
     * 群组呼叫业务
     **/
    GROUP;

    public static final Creator<SERVICE_TYPE> CREATOR = new Creator<SERVICE_TYPE>() {
        @Override
        public SERVICE_TYPE createFromParcel(Parcel source) {
            // Throws IllegalArgumentException if the incoming name matches none of the four
            // constants.
            return SERVICE_TYPE.valueOf(source.readString());
        }

        @Override
        public SERVICE_TYPE[] newArray(int size) {
            return new SERVICE_TYPE[size];

        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

}
