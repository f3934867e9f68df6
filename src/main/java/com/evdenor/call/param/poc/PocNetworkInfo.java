/*
 * Carries network delay, POC type, network quality and network name as public fields. The class is
 * Parcelable, but writeToParcel writes nothing and the Parcel constructor reads nothing. An
 * instance rebuilt through CREATOR therefore has default values: 0 for the numbers and null for
 * the name.
 */
package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

public class PocNetworkInfo implements Parcelable {
    public long mNetworkDelay;

    public int mPocType;

    public int mNetworkQuality;

    public String mPocNetworkName;


    public PocNetworkInfo(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<PocNetworkInfo> CREATOR = new Creator<PocNetworkInfo>() {
        @Override
        public PocNetworkInfo createFromParcel(Parcel in) {
            return new PocNetworkInfo(in);
        }

        @Override
        public PocNetworkInfo[] newArray(int size) {
            return new PocNetworkInfo[size];
        }
    };
}
