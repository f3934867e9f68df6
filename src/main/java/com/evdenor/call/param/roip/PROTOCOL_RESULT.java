/*
 * Lists the outcomes of protocol operations, from success and failure through registration,
 * service state, message confirmation and call state to transmit results, and parcels each
 * constant by name.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public enum PROTOCOL_RESULT implements Parcelable{

    /**
     * Each hex comment matches the following constant's ordinal: FAILED is ordinal 1, marked 01,
     * and DENIED is ordinal 30, marked 1E. Only names are parceled, so reordering changes ordinals
     * but not what crosses a parcel.
     */
    SUCCESS,
    //01
    FAILED,
    //02
    UNKNOWN_ERROR,
    //03
    IO_ERROR,
    //04
    TIMEOUT,
    //05
    AUTHENTICATION_ERROR,
    //06
    INVALID_ACCOUNT,
    //07
    REGISTRATION_REJECTED,
    //08
    REGISTRATION_DENIED,
    //09
    PROTOCOL_ERROR,
    //0A
    NO_CONNECTION,
    //0B
    SERVICE_NOT_OPEN,
    //0C
    STILL_OPENING,
    /* 上一次服务关闭操作未完成, 需要稍后重试 */
    //0D
    STILL_CLOSING,
    //0E
    ALREADY_OPEN,
    //0F
    SENT,
    //10
    SYSTEM_CONFIRMED /* 发送成功 已确认 */,
    //11
    USER_CONFIRMED,
    //12
    ACTIVE_CALL,
    //13
    DUPLEX_CALL,
    //14
    INACTIVE_CALL/* 呼叫不活跃*/,
    //15
    CALL_WRONG_STATE,
    //16
    TX_NOT_GRANTED,
    //17
    TX_GRANTED,
    //18
    TX_GRANTED_TO_ANOTHER_USER,
    //19
    TX_CEASED,
    //1A
    TX_QUEUED,
    //1B
    NO_AUDIO_DESTINATION,
    //1C
    UNKNOWN_GROUP,
    //1D
    SUBSCRIBER_ERROR,
    //1E
    DENIED;

    PROTOCOL_RESULT() {

    }

    public static final Parcelable.Creator<PROTOCOL_RESULT> CREATOR = new Creator<PROTOCOL_RESULT>() {
        @Override
        public PROTOCOL_RESULT createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException if the string names no constant, and
            // NullPointerException if it is null.
            return PROTOCOL_RESULT.valueOf(in.readString());
        }

        @Override
        public PROTOCOL_RESULT[] newArray(int size) {
            return new PROTOCOL_RESULT[size];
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
