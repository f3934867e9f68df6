/*
 * Carries a received message through an Android Parcel, together with its call type, source and
 * target IDs, a date and time split into six ints, and a channel type. writeToParcel writes eleven
 * ints and then the msg string, and the Parcel constructor reads the same eleven ints and the
 * string in the same order. CREATOR delegates to that constructor. Ints carry no names in a
 * parcel, so the order of the int fields is all that ties the writer to the reader.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCReceiveMessage implements Parcelable {

    /**
     * 消息序列号
     */
    public int             serialNum;

    /**
     * 接收消息的呼叫类型 <br>
     * 1 = Group Call <br>
     * 2 = All Call <br>
     * 4 = Unit to Unit Call
     */
    public int             callType;
    /**
     * 消息的源ID
     */
    public int             sourceID;
    /**
     * 目标ID,消息的目标ID(以数字的形式), 该参数仅在CallType为4时(即:单呼接收消息) 该参数有效,否则设为0xFFFFFF
     */
    public int             targetID;

    /**
     * 年
     */
    public int             year;
    /**
     * 月
     */
    public int             month;
    /**
     * 日
     */
    public int             day;
    /**
     * 小时
     */
    public int             hour;
    /**
     * 分钟
     */
    public int             minute;
    /**
     * 秒
     */
    public int             second;
    /**
     * 通道类型
     */
    public int             ChannelType;

    /**
     * 消息内容
     */
    public String          msg = "";

    /**
     * Lists every field and includes msg as it is, so a null msg prints as the text null.
     */
    @Override
    public String toString() {
        return "DSEnsCReceiveMessage [serialNum="
                + serialNum
                + ", callType="
                + callType
                + ", sourceID="
                + sourceID
                + ", targetID="
                + targetID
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
                + ", ChannelType="
                + ChannelType
                + ", msg="
                + msg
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
        arg0.writeInt(sourceID);
        arg0.writeInt(targetID);
        arg0.writeInt(year);
        arg0.writeInt(month);
        arg0.writeInt(day);
        arg0.writeInt(hour);
        arg0.writeInt(minute);
        arg0.writeInt(second);
        arg0.writeInt(ChannelType);

        // msg goes last because it is the only item of variable length. The reader takes it after
        // the eleventh int.
        arg0.writeString(msg);

    }

    public static final Creator<DSEnsCReceiveMessage> CREATOR = new Creator<DSEnsCReceiveMessage>() {

        @Override
        public DSEnsCReceiveMessage createFromParcel(Parcel arg0) {
            return new DSEnsCReceiveMessage(arg0);
        }

        @Override
        public DSEnsCReceiveMessage[] newArray(int size) {
            return new DSEnsCReceiveMessage[size];
        }
    };

    /**
     * The channelType parameter goes into the field ChannelType. msg is stored as passed, so a
     * null argument replaces the empty-string default.
     */
    public DSEnsCReceiveMessage(int serialNum, int callType, int sourceID, int targetID, int year, int month, int day,
                                int hour, int minute, int second, int channelType, String msg) {
        this.serialNum = serialNum;
        this.callType = callType;
        this.sourceID = sourceID;
        this.targetID = targetID;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.ChannelType = channelType;
        this.msg = msg;
    }

    /**
     * readString returns null if null was written, and that overrides the empty-string initializer
     * of msg. For example, a sender with msg = null gives a receiver with msg = null, not "".
     */
    public DSEnsCReceiveMessage(Parcel in) {
        serialNum = in.readInt();
        callType = in.readInt();
        sourceID = in.readInt();
        targetID = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        ChannelType = in.readInt();
        msg = in.readString();
    }

    /**
     * Leaves every int at 0 and msg at the empty string.
     */
    public DSEnsCReceiveMessage() {
    }

}
