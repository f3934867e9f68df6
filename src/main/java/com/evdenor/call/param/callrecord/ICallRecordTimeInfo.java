/*
 * Carries a call id, a recording state code and a recording time between processes as an Android
 * Parcelable. writeToParcel flattens the three fields, and CREATOR rebuilds the object through the
 * Parcel constructor.
 */
package com.evdenor.call.param.callrecord;

import android.os.Parcel;
import android.os.Parcelable;

public class ICallRecordTimeInfo implements Parcelable {
    public String    mCallId;
    public int     mRecordState;
    public long    mRecordingTime;

    public ICallRecordTimeInfo(String CallId, int mRecordState, long recordingTime) {
        this.mCallId = CallId;
        this.mRecordState = mRecordState;
        this.mRecordingTime = recordingTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCallId);
        dest.writeInt(mRecordState);
        dest.writeLong(mRecordingTime);
    }


    public static final Creator<ICallRecordTimeInfo> CREATOR
            = new Creator<ICallRecordTimeInfo>() {

        @Override
        public ICallRecordTimeInfo createFromParcel(Parcel in) {
            return new ICallRecordTimeInfo(in);
        }

        @Override
        public ICallRecordTimeInfo[] newArray(int size) {
            return new ICallRecordTimeInfo[size];
        }

    };

    /**
     * Reads the fields back in the order writeToParcel writes them: string, int, then long.
     * Changing the order or a type on only one side makes every later field read wrong bytes.
     */
    public ICallRecordTimeInfo(Parcel in) {
        mCallId = in.readString();
        mRecordState = in.readInt();
        mRecordingTime = in.readLong();
    }


}
