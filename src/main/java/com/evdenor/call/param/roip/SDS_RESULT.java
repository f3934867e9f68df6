/*
 * Nine SDS send outcomes, from SUCCESS through various subscriber, permission and transmission
 * failures, made Parcelable by writing the constant's name and reading it back with valueOf.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum SDS_RESULT implements Parcelable {
    SUCCESS,
    GENERAL_FAILURE,
    SUBSCRIBER_ERROR,
    SUBSCRIBER_OFFLINE,
    SUBSCRIBER_QUEUE_OVERLOAD,
    SUBSCRIBER_DISABLED,
    PERMISSION_DENIED,
    TRANSMISSION_FAILURE,
    DELIVIRY_MODE_NOT_PERMITTED;

    public static final Creator<SDS_RESULT> CREATOR = new Creator<SDS_RESULT>() {
        @Override
        public SDS_RESULT createFromParcel(Parcel source) {
            // A name not among the nine constants throws IllegalArgumentException, and a null
            // string throws NullPointerException.
            return SDS_RESULT.valueOf(source.readString());
        }

        @Override
        public SDS_RESULT[] newArray(int size) {
            return new SDS_RESULT[size];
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
