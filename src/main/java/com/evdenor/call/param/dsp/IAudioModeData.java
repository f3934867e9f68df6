/*
 * Bundles a call id, the current audio mode and an array of available modes so they can cross
 * process boundaries as a Parcelable. The constructor takes the mode list before the mode, but the
 * parcel stores the mode first. writeToParcel and the Parcel constructor must agree on this order.
 * A null modelist is written as a missing array and comes back null.
 */
package com.evdenor.call.param.dsp;

import android.os.Parcel;
import android.os.Parcelable;

public class IAudioModeData implements Parcelable{
    public String callId;
    public int mode;
    public int[] modelist;

    public IAudioModeData(String callId, int[] modelist, int mode) {
        this.callId = callId;
        this.modelist = modelist;
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Leaves out modelist, so logs show only the selected mode and call id.
        return "IAudioModeData, mode=" + mode + ", callId=" + callId;
    }

    public static final Creator<IAudioModeData> CREATOR = new Creator<IAudioModeData>() {
        @Override
        public IAudioModeData createFromParcel(Parcel in) {
            return new IAudioModeData(in);
        }

        @Override
        public IAudioModeData[] newArray(int size) {
            return new IAudioModeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeInt(mode);
        dest.writeIntArray(modelist);
    }

    public IAudioModeData(Parcel in) {
        callId = in.readString();
        mode = in.readInt();
        modelist = in.createIntArray();
    }
}
