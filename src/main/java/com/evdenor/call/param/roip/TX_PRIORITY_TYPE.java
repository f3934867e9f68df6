/*
 * Transmit priority levels for calls or messages: low, high, preemptive, emergency, two
 * extra-emergency levels, extra low and lowest. They are parcelled by constant name.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送优先级
 *
 */
public enum TX_PRIORITY_TYPE implements Parcelable {

    /**
     * Only names cross the Parcel, so the ordinal (declaration position) is never sent and
     * reordering does not change what a receiver decodes.
     */
    LOW_LEVEL,
    HIGH_LEVEL,
    /**
     * Preemptive priority.(抢占优先级)
     **/
    PREEMPTIVE_LEVEL,
    /**
     * Emergency priority.(紧急优先级)
     **/
    EMERGENCY_LEVEL,
    /**
     * EXTRA_EMERGENCY_LEVEL1.(应急优先级1)
     **/
    EXTRA_EMERGENCY_LEVEL1,
    /**
     * EXTRA_EMERGENCY_LEVEL2.(应急优先级2)
     **/
    EXTRA_EMERGENCY_LEVEL2,
    /**
     * EXTRA LOW PRIORITY
     **/
    EXTRA_LOW_LEVEL,
    /**
     * LOWEST_LEVEL.
     **/
    EXTRA_LOWEST_LEVEL;

    public static final Creator<TX_PRIORITY_TYPE> CREATOR = new Creator<TX_PRIORITY_TYPE>() {
        @Override
        public TX_PRIORITY_TYPE createFromParcel(Parcel source) {
            // Looks the incoming string up with valueOf, and throws IllegalArgumentException for
            // any name not listed above.
            return TX_PRIORITY_TYPE.valueOf(source.readString());
        }

        @Override
        public TX_PRIORITY_TYPE[] newArray(int size) {
            return new TX_PRIORITY_TYPE[size];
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
