package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The location data the call module asks a PoC provider to send; it crosses the binder as a
 * parcel.
 */
public class IGpsLocationData implements Parcelable {

    protected IGpsLocationData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IGpsLocationData> CREATOR = new Creator<IGpsLocationData>() {
        @Override
        public IGpsLocationData createFromParcel(Parcel in) {
            return new IGpsLocationData(in);
        }

        @Override
        public IGpsLocationData[] newArray(int size) {
            return new IGpsLocationData[size];
        }
    };
}
