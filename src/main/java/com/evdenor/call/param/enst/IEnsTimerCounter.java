/*
 * Holds the timing for one call: a timer flag, a total call time and a start time in whole seconds
 * since boot, all -1 until assigned. As a Parcelable, writeToParcel and the Parcel constructor
 * move the three fields in the same order, so a change to one needs the same change in the other.
 */
package com.evdenor.call.param.enst;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

public class IEnsTimerCounter implements Parcelable {
    public static final int CANCEL_TIMER = 2;
    public static final Creator<IEnsTimerCounter> CREATOR = new Creator<IEnsTimerCounter>() {
        @Override
        public IEnsTimerCounter createFromParcel(Parcel source) {
            return new IEnsTimerCounter(source);
        }

        @Override
        public IEnsTimerCounter[] newArray(int size) {
            return new IEnsTimerCounter[size];
        }
    };
    public static final int COUNT_DOWN_TIME = 0;
    public static final int POSITIVE_TIME = 1;
    /**
     * Callers set this. The class constants COUNT_DOWN_TIME, POSITIVE_TIME and CANCEL_TIMER are 0,
     * 1 and 2, and -1 follows a reset.
     */
    public int timerFlag;
    public long timerStartTime;
    public int totalCallTime;

    public IEnsTimerCounter() {
        resetTimer();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTimerFlag() {
        return this.timerFlag;
    }

    public long getTimerStartTime() {
        return this.timerStartTime;
    }

    public int getTotalCallTime() {
        return this.totalCallTime;
    }

    /**
     * -1 marks each field as unset; the no-argument constructor calls this, so every new counter
     * starts in that state.
     */
    public void resetTimer() {
        this.timerFlag = -1;
        this.totalCallTime = -1;
        this.timerStartTime = -1;
    }

    public void setTimerFlag(int timerFlag) {
        this.timerFlag = timerFlag;
    }

    public void setTimerStartTime() {
        // Whole seconds of SystemClock.elapsedRealtime, which counts from boot including deep
        // sleep; 125400 ms becomes 125, and the remainder is dropped.
        this.timerStartTime = SystemClock.elapsedRealtime() / 1000;
    }

    public void setTotalCallTime(int totalCallTime) {
        this.totalCallTime = totalCallTime;
    }

    @Override
    public String toString() {
        return "IEnsTimerCounter [mTimerFlag=" + this.timerFlag + ", mTotalCallTime=" + this.totalCallTime + ", mTimerStartTime=" + this.timerStartTime + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.timerFlag);
        dest.writeInt(this.totalCallTime);
        dest.writeLong(this.timerStartTime);
    }

    public IEnsTimerCounter(Parcel in) {
        this.timerFlag = in.readInt();
        this.totalCallTime = in.readInt();
        this.timerStartTime = in.readLong();
    }
}
