/*
 * Wraps one Call in a Parcelable. writeToParcel and the Parcel constructor move it as a nested
 * Parcelable, so a null call comes back from the round trip as null.
 */
package com.evdenor.call.param.uievent;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;

/**current show call to map mode need this Data
 */
public class CurrentShowCallToMap implements Parcelable {

    public Call mCall;

    public CurrentShowCallToMap(Call call) {
        this.mCall = call;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCall, flags);
    }

    public static final Creator<CurrentShowCallToMap> CREATOR = new Creator<CurrentShowCallToMap>() {
        @Override
        public CurrentShowCallToMap createFromParcel(Parcel in) {
            return new CurrentShowCallToMap(in);
        }

        @Override
        public CurrentShowCallToMap[] newArray(int size) {
            return new CurrentShowCallToMap[size];
        }
    };

    public CurrentShowCallToMap(Parcel parcel) {
        // This class's loader is used to locate the concrete Call type when reading.
        mCall = parcel.readParcelable(CurrentShowCallToMap.class.getClassLoader());
    }

}
