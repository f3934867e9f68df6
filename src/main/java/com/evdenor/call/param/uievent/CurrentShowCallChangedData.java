/*
 * Carries the previously shown call and the newly shown call together as one Parcelable value, so
 * a change of the displayed call travels as a single object.
 */
package com.evdenor.call.param.uievent;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;

public class CurrentShowCallChangedData implements Parcelable {
    public Call oldCall;
    public Call newCall;

    public CurrentShowCallChangedData(Call oldCall, Call newCall) {
        this.oldCall = oldCall;
        this.newCall = newCall;
    }

    @Override
    public String toString() {
        return "CurrentShowCallChangedData [oldCall=" + oldCall + ", newCall=" + newCall + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The old call goes first, and the Parcel constructor reads in the same order. A null call
        // is written as a null marker and read back as null.
        dest.writeParcelable(oldCall, flags);
        dest.writeParcelable(newCall, flags);

    }

    public static final Creator<CurrentShowCallChangedData> CREATOR = new Creator<CurrentShowCallChangedData>() {

        @Override
        public CurrentShowCallChangedData createFromParcel(Parcel source) {
            return new CurrentShowCallChangedData(source);
        }

        @Override
        public CurrentShowCallChangedData[] newArray(int size) {
            return new CurrentShowCallChangedData[size];
        }
    };

    public CurrentShowCallChangedData(Parcel source) {
        // This class's loader is used to find the concrete Call class when unparcelling.
        oldCall = source.readParcelable(CurrentShowCallChangedData.class.getClassLoader());
        newCall = source.readParcelable(CurrentShowCallChangedData.class.getClassLoader());
    }

}
