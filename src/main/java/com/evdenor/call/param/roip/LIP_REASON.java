package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reasons for a location report. Each constant carries a protocol number, which the constructor
 * stores in the {@code value} field.
 */
public enum LIP_REASON implements Parcelable {

    /*  订户打开电源 */
    SUBSCRIBER_POWERED_ON(0),
    /*  订户关闭电源 */
    SUBSCRIBER_POWERED_OFF(1),

    EMERGENCY_CONDITION_DETECTED(2), STATUS(4),
    /*  已打开发射禁止模式*/
    TRANSMIT_INHIBIT_MODE_ON(5),
    /* 已关闭发射禁止模式*/
    TRANSMIT_INHIBIT_MODE_OFF(6),
    /* 用户应用程序发起 */
    USER_APPLICATION_INITIATED(7),
    /* 直通模式已打开 */
    DMO_ON(8),
    LOW_BATTERY(12)  /* 低电量告警 */,
    PTT_CONDITION_DETECTED(20),
    LOST_ABILITY_TO_DETERMINE_LOCATION(21) ,/* 丢失定位 */
    /* 恢复定位 */
    REGAINED_ABILITY_TO_DETERMINE_LOCATION(22) ,
    /* 立即返回定位 */
    RESPONSE_TO_IMMEDIATE_LOCATION_REQUEST(32),

    APPROACHING_DEFINED_LOCATION(127),
    /* 最大报告间隔事件超时 */
    MAXIMUM_REPORTING_INTERVAL_EXCEEDED(129) ,
    MAXIMUM_REPORTING_DISTANCE_EXCEEDED(130) ,
    /* 最大报告距离事件超时 */;


    private final int value;

    LIP_REASON(int value) {
        // 保存协议值，不修改枚举的 ordinal
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final Creator<LIP_REASON> CREATOR = new Creator<LIP_REASON>() {
        @Override
        public LIP_REASON createFromParcel(Parcel in) {
            return LIP_REASON.valueOf(in.readString());

        }

        @Override
        public LIP_REASON[] newArray(int size) {
            return new LIP_REASON[size];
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
