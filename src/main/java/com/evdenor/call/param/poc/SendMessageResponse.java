/*
 * Reports the outcome of sending a message: the message id and a status code, usually one of the
 * SEND_MESSAGE_RESPONSE_* values 0 to 3. The class is Parcelable, writing the two ints in order,
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

public class SendMessageResponse implements Parcelable {


    public static final int SEND_MESSAGE_RESPONSE_SUCCESS = 0;
    public static final int SEND_MESSAGE_RESPONSE_QUEQUE = 1;
    public static final int SEND_MESSAGE_RESPONSE_FAILED = 2;
    public static final int SEND_MESSAGE_RESPONSE_UNKNOWN_ERROR = 3;

    public int msgId;
    /**
     * Nothing checks the value, so codes outside 0 to 3 are stored as they are.
     */
    public int statusCode;

    /**
     * SendMessageResponse 构造函数
     * @param msgId int 消息id
     * @param statusCode int 状态
     */
    public SendMessageResponse(int msgId, int statusCode) {
        this.msgId = msgId;
        this.statusCode = statusCode;
    }


    /**
     * Gives, for example, "msgId: 5 statusCode: 0" for a successful send of message 5.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("msgId: ");
        sb.append(msgId);
        sb.append(" statusCode: ");
        sb.append(statusCode);
        return sb.toString();
    }

    /**
     * Writes msgId before statusCode. The Parcel constructor reads them in that same order, so the
     * two must change together or the fields swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgId);
        dest.writeInt(statusCode);

    }

    public SendMessageResponse(Parcel in) {
        msgId = in.readInt();
        statusCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendMessageResponse> CREATOR = new Creator<SendMessageResponse>() {
        @Override
        public SendMessageResponse createFromParcel(Parcel in) {
            return new SendMessageResponse(in);
        }

        @Override
        public SendMessageResponse[] newArray(int size) {
            return new SendMessageResponse[size];
        }
    };
}
