/*
 * Holds a call timer's mode flag, total call time and start time, with -1 in every field meaning
 * unset until the setters fill them in; it travels between processes as a Parcelable.
 */
package com.evdenor.call.param.mpt;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * Mpt计时器
 *
 */
public class IMptTimerCounter implements Parcelable{

    public static final int COUNT_DOWN_TIME = 0;
    public static final int COUNT_UP_TIME = 1;

    /**
     * Set through setTimerFlag; the class defines COUNT_DOWN_TIME (0) and COUNT_UP_TIME (1) and
     * uses -1 for unset.
     */
    public int timerFlag;

    public int totalCallTime;
    /**
     * Taken from SystemClock.elapsedRealtime(), milliseconds since boot including deep sleep, so
     * it is comparable only with that clock and not with wall-clock time.
     */
    public long timerStartTime;

    public IMptTimerCounter() {
        resetTimer();
    }

    public int getTimerFlag() {
        return timerFlag;
    }

    public long getTimerStartTime() {
        return timerStartTime;
    }

    public int getTotalCallTime() {
        return totalCallTime;
    }

    public void resetTimer() {
        timerFlag = -1;
        totalCallTime = -1;
        timerStartTime = -1;
    }

    public void setTimerFlag(int plag) {
        this.timerFlag = plag;
    }

    public void setTimerStartTime() {
        this.timerStartTime = SystemClock.elapsedRealtime();
    }

    public void setTotalCallTime(int time) {
        this.totalCallTime = time;
    }

    @Override
    public String toString() {
        return "IMptTimerCounter [mTimerFlag=" + timerFlag + ", mTotalCallTime=" + totalCallTime + ", mTimerStartTime="
                + timerStartTime + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor, which reads flag, total time and start
        // time back in this order.
        dest.writeInt(timerFlag);
        dest.writeInt(totalCallTime);
        dest.writeLong(timerStartTime);
    }

    public static final Creator<IMptTimerCounter> CREATOR = new Creator<IMptTimerCounter>() {
        @Override
        public IMptTimerCounter createFromParcel(Parcel in) {
            IMptTimerCounter tmp = new IMptTimerCounter(in);
            return tmp;
        }

        @Override
        public IMptTimerCounter[] newArray(int size) {
            return new IMptTimerCounter[size];
        }
    };

    public IMptTimerCounter(Parcel in) {
        timerFlag = in.readInt();
        totalCallTime = in.readInt();
        timerStartTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
