/*
 * Holds a status message (its id, call type, caller and called numbers, SDS_STATUS_CODES value and
 * a custom status number) and carries it as a Parcelable. Reading lives in a public readFromParcel
 * method that the Parcel constructor calls, so an existing instance can also be refilled from a
 * parcel.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

public class IRoipMsgStatus implements Parcelable{

    public static final Parcelable.Creator<IRoipMsgStatus> CREATOR = new Creator<IRoipMsgStatus>() {
        @Override
        public IRoipMsgStatus createFromParcel(Parcel in) {
            return new IRoipMsgStatus(in);
        }

        @Override
        public IRoipMsgStatus[] newArray(int size) {
            return new IRoipMsgStatus[size];
        }
    };
    /**
     * 辨别消息，唯一标识
     */
    public long id;
    public int callType;
    /**
     * 被叫
     */
    public String called;
    /**
     * 主叫
     */
    public String caller;
    public SDS_STATUS_CODES statusCode;
    /**
     * 自定义状态号
     */
    public int sdsStatusValue;

    /**
     * Delegates to readFromParcel, which is final, so a subclass cannot change the read during
     * construction.
     */
    public IRoipMsgStatus(Parcel in) {
        readFromParcel(in);
    }

    public IRoipMsgStatus() {
        
    }

    public static final Parcelable.Creator<IRoipMsgStatus> getCreator() {
        return CREATOR;
    }

    /**
     * Order must match writeToParcel: long, int, two strings, nested SDS_STATUS_CODES, int.
     * Calling it on a parcel positioned anywhere else reads shifted values.
     */
    public final void readFromParcel(Parcel in){
        id = in.readLong();
        callType = in.readInt();
        called = in.readString();
        caller = in.readString();
        // A null statusCode written by writeParcelable comes back as null.
        statusCode = in.readParcelable(SDS_STATUS_CODES.class.getClassLoader());
        sdsStatusValue = in.readInt();
    }

    final public int getCallType() {
        return callType;
    }

    final public String getCalled() {
        return called;
    }

    final public String getCaller() {
        return caller;
    }

    final public long getId() {
        return id;
    }

    public int getmSdsStatusValue() {
        return sdsStatusValue;
    }

    public SDS_STATUS_CODES getmStatusCode() {
        return statusCode;
    }

    final public void setCallType(int callType) {
        this.callType = callType;
    }

    final public void setCalled(String called) {
        this.called = called;
    }

    final public void setCaller(String caller) {
        this.caller = caller;
    }

    final public void setId(long id) {
        this.id = id;
    }

    public void setmSdsStatusValue(int sdsStatusValue) {
        this.sdsStatusValue = sdsStatusValue;
    }

    public void setmStatusCode(SDS_STATUS_CODES statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the order below is the contract readFromParcel relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(callType);
        dest.writeString(called);
        dest.writeString(caller);
        dest.writeParcelable(statusCode,0);
        dest.writeInt(sdsStatusValue);
    }
}
