/*
 * Status codes carried when the SDS type is STATUS, such as callback and emergency requests,
 * transmit inhibit, destination errors and fallback, plus an UNDEFINED catch-all. The enum crosses
 * Parcels by name, so the constant spelling is the contract between sender and receiver.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDS_TYPE 为 STATUS 时的状态码
 */
public enum SDS_STATUS_CODES implements Parcelable {
    CALLBACK_REQUEST,
    URGENT_CALLBACK_REQUEST,
    SS_AL_EMERGENCY_CALL_REQUEST,
    SS_AL_CALL_REQUEST,
    TX_INHIBIT_OFF,
    TX_INHIBIT_ON,
    STATUS_VALUE_OUT_OF_RANGE,
    DESTINATION_BUSY,
    DESTINATION_NOT_AUTHORISED,
    DESTINATION_NOT_REACHABLE,
    DESTINATION_DOES_NOT_EXIST,
    UNRECOGNISED_ADDRESS,
    NOT_AUTHORISED,
    GENERAL_STATUS_NEGATIVE_ACKNOWLEDGEMENT,
    BS_FALLBACK,
    EMERGENCY_STATUS,
    /**
     * UNDEFINED is an ordinary constant. Nothing here maps unknown input to it, because an unknown
     * parcelled name throws instead.
     */
    UNDEFINED;

    public static final Creator<SDS_STATUS_CODES> CREATOR = new Creator<SDS_STATUS_CODES>() {
        @Override
        public SDS_STATUS_CODES createFromParcel(Parcel source) {
            // Resolves the parcelled name with valueOf, so any name not declared above fails with
            // IllegalArgumentException.
            return SDS_STATUS_CODES.valueOf(source.readString());
        }

        @Override
        public SDS_STATUS_CODES[] newArray(int size) {
            return new SDS_STATUS_CODES[size];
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
