// Stand-in for the radio device framework's DSEnsTReceiveMessage: a text message received on ENS trunked.
package android.dsp.ensT.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsTReceiveMessage implements Parcelable {
    public int serialNum;
    public int callType;
    public int msgType;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int reserved;
    public int dataLen;
    public String sourceID;
    public String targetID;
    public String message;

    protected DSEnsTReceiveMessage(Parcel in) {
        int[] v = in.createIntArray();
        serialNum = v[0];
        callType = v[1];
        msgType = v[2];
        year = v[3];
        month = v[4];
        day = v[5];
        hour = v[6];
        minute = v[7];
        second = v[8];
        reserved = v[9];
        dataLen = v[10];
        sourceID = in.readString();
        targetID = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{serialNum, callType, msgType, year, month, day, hour, minute, second, reserved,
                dataLen});
        dest.writeString(sourceID);
        dest.writeString(targetID);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DSEnsTReceiveMessage> CREATOR = new Creator<DSEnsTReceiveMessage>() {
        @Override
        public DSEnsTReceiveMessage createFromParcel(Parcel in) {
            return new DSEnsTReceiveMessage(in);
        }

        @Override
        public DSEnsTReceiveMessage[] newArray(int size) {
            return new DSEnsTReceiveMessage[size];
        }
    };
}
