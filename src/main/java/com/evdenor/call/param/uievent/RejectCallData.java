/*
 * Bundles what a call rejection needs: the call's network type and call id, whether to answer with
 * a message, and that message's text. Getters and setters expose each field, and the object
 * travels between components as a Parcelable.
 */
package com.evdenor.call.param.uievent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拒绝接听电话的信息
 */
public class RejectCallData implements Parcelable {
    public int mNetType;// 类型
    public String mCallId; // 网络的callId
    public boolean mRejectWithMessage;//是否发短信拒绝电话
    public String mMessage;//消息内容

    /**
     * A null call id or message is accepted and parcelled as a null string.
     */
    public RejectCallData(int netType, String callId, boolean rejectWithMessage, String message) {
        this.mNetType = netType;
        this.mCallId = callId;
        this.mRejectWithMessage = rejectWithMessage;
        this.mMessage = message;
    }


    public int getNetType() {
        return mNetType;
    }

    public void setNetType(int netType) {
        this.mNetType = netType;
    }

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public boolean isRejectWithMessage() {
        return mRejectWithMessage;
    }

    public void setRejectWithMessage(boolean rejectWithMessage) {
        this.mRejectWithMessage = rejectWithMessage;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }


    @Override
    public String toString() {
        return "RejectMessageData [mNetType=" + mNetType +
                ", mCallId=" + mCallId +
                ", mRejectWithMessage=" + mRejectWithMessage +
                ", mMessage=" + mMessage + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as net type, call id, flag, then message. The Parcel constructor must
        // read in exactly this order, or values would shift into the wrong fields.
        dest.writeInt(mNetType);
        dest.writeString(mCallId);
        // The flag travels as int 1 or 0, and on reading only 1 counts as true.
        dest.writeInt(mRejectWithMessage ? 1 : 0);
        dest.writeString(mMessage);
    }

    public static final Creator<RejectCallData> CREATOR = new Creator<RejectCallData>() {

        @Override
        public RejectCallData createFromParcel(Parcel source) {
            return new RejectCallData(source);
        }

        @Override
        public RejectCallData[] newArray(int size) {
            return new RejectCallData[size];
        }
    };

    public RejectCallData(Parcel source) {
        mNetType = source.readInt();
        mCallId = source.readString();
        mRejectWithMessage = source.readInt() == 1;
        mMessage = source.readString();
    }
}
