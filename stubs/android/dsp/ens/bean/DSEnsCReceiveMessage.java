// Stand-in for the radio device framework's DSEnsCReceiveMessage: a text message received on ENS conventional.
package android.dsp.ens.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCReceiveMessage implements Parcelable {
    public int serialNum;
    public int callType;
    public int sourceID;
    public int targetID;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int ChannelType;
    public String msg;

    public DSEnsCReceiveMessage() {
    }

    protected DSEnsCReceiveMessage(Parcel in) {
        int[] v = in.createIntArray();
        serialNum = v[0];
        callType = v[1];
        sourceID = v[2];
        targetID = v[3];
        year = v[4];
        month = v[5];
        day = v[6];
        hour = v[7];
        minute = v[8];
        second = v[9];
        ChannelType = v[10];
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{serialNum, callType, sourceID, targetID, year, month, day, hour, minute, second,
                ChannelType});
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DSEnsCReceiveMessage> CREATOR = new Creator<DSEnsCReceiveMessage>() {
        @Override
        public DSEnsCReceiveMessage createFromParcel(Parcel in) {
            return new DSEnsCReceiveMessage(in);
        }

        @Override
        public DSEnsCReceiveMessage[] newArray(int size) {
            return new DSEnsCReceiveMessage[size];
        }
    };
}
