/*
 * Carries a received text message through an Android Parcel. Along with the message it holds a
 * serial number, a call type, string source and target IDs, a message type, six date and time
 * ints, a reserved counter and a length. writeToParcel writes all the fixed fields, ending with
 * dataLen, and writes the message only when dataLen is above zero. The Parcel constructor reads
 * dataLen first and uses it to decide whether a string follows, so dataLen decides whether message
 * crosses the parcel at all.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsTReceiveMessage implements Parcelable {

    /**
     * 消息序列号
     */
    public int    serialNum;
    /**
     * 接收消息的呼叫类型 <br>
     * 1 = Group Call <br>
     * 4 = Unit to Unit Call
     */
    public int    callType;
    /**
     * 消息的源ID
     */
    public String sourceID;
    /**
     * 目标ID,消息的目标ID(以数字的形式), 该参数仅在CallType为4时(即:单呼接收消息) 该参数有效,否则设为0xFFFFFF <br>
     */
    public String targetID;

    /**
     * 消息类型
     */
    public int    msgType;
    /**
     * 年
     */
    public int    year;
    /**
     * 月
     */
    public int    month;
    /**
     * 日
     */
    public int    day;
    /**
     * 小时
     */
    public int    hour;
    /**
     * 分钟
     */
    public int    minute;
    /**
     * 秒
     */
    public int    second;
    /**
     * 每次消息发送完毕会自动增加，用来使当前消息和其他消息做出区分，并没有实质内容含义。
     */
    public int    reserved;

    /**
     * 消息内容, 仅在 dataLen 大于 0 时写入和读取
     */
    public String message = "";

    /**
     * Decides whether message is parcelled: any value above 0 sends the string, and 0 or less
     * sends none.
     */
    public int    dataLen;

    @Override
    public String toString() {
        return "DSEnsTReceiveMessage [callType="
                + callType
                + ", sourceID="
                + sourceID
                + ", targetID="
                + targetID
                + ", msgType="
                + msgType
                + ", year="
                + year
                + ", month="
                + month
                + ", day="
                + day
                + ", hour="
                + hour
                + ", minute="
                + minute
                + ", second="
                + second
                + ", reserved="
                + reserved
                + ", dataLen="
                + dataLen
                + ", message="
                + message
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeInt(serialNum);
        arg0.writeInt(callType);
        arg0.writeString(sourceID);
        arg0.writeString(targetID);
        arg0.writeInt(msgType);
        arg0.writeInt(year);
        arg0.writeInt(month);
        arg0.writeInt(day);
        arg0.writeInt(hour);
        arg0.writeInt(minute);
        arg0.writeInt(second);
        arg0.writeInt(reserved);
        // dataLen is written before the message so that the reader knows, when it reaches this
        // point, whether a string follows.
        arg0.writeInt(dataLen);

        // With dataLen 0 and message "hi", nothing is written here, and the receiver keeps message
        // as "".
        if (dataLen > 0)
            arg0.writeString(message);

    }

    public static final Creator<DSEnsTReceiveMessage> CREATOR = new Creator<DSEnsTReceiveMessage>() {

        @Override
        public DSEnsTReceiveMessage createFromParcel(Parcel arg0) {
            return new DSEnsTReceiveMessage(arg0);
        }

        @Override
        public DSEnsTReceiveMessage[] newArray(int size) {
            return new DSEnsTReceiveMessage[size];
        }
    };

    public DSEnsTReceiveMessage(Parcel in) {
        this.serialNum = in.readInt();
        this.callType = in.readInt();
        this.sourceID = in.readString();
        this.targetID = in.readString();
        this.msgType = in.readInt();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.second = in.readInt();
        this.reserved = in.readInt();
        this.dataLen = in.readInt();
        // Tests the dataLen it has just read, the same test the writer used, so a string is read
        // only when one was written. Otherwise message keeps its empty-string default.
        if (dataLen > 0) {
            this.message = in.readString();
        }

    }

    /**
     * Leaves the ints at 0, the ID strings null and message at the empty string.
     */
    public DSEnsTReceiveMessage() {
    }

}
