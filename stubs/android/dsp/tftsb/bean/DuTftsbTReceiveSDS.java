// Stand-in for the radio device framework's DuTftsbTReceiveSDS: an SDS received on TFTSB TMO.
package android.dsp.tftsb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuTftsbTReceiveSDS implements Parcelable {
    public int serialNum;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int E2EEncryption;
    public int sequenceNum;
    public int maxNumOfMessage;
    public int aiService;
    public int callingPartIdentity;
    public int ssiCalling;
    public int mccCalling;
    public int mncCalling;
    public int snaCalling;
    public String externalSubscriberNumberCalling;
    public int calledPartIdentity;
    public int ssiCalled;
    public int mccCalled;
    public int mncCalled;
    public int snaCalled;
    public String externalSubscriberNumberCalled;
    public int dataLength;
    public byte[] data;

    protected DuTftsbTReceiveSDS(Parcel in) {
        int[] v = in.createIntArray();
        serialNum = v[0];
        year = v[1];
        month = v[2];
        day = v[3];
        hour = v[4];
        minute = v[5];
        second = v[6];
        E2EEncryption = v[7];
        sequenceNum = v[8];
        maxNumOfMessage = v[9];
        aiService = v[10];
        callingPartIdentity = v[11];
        ssiCalling = v[12];
        mccCalling = v[13];
        mncCalling = v[14];
        snaCalling = v[15];
        calledPartIdentity = v[16];
        ssiCalled = v[17];
        mccCalled = v[18];
        mncCalled = v[19];
        snaCalled = v[20];
        dataLength = v[21];
        externalSubscriberNumberCalling = in.readString();
        externalSubscriberNumberCalled = in.readString();
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{serialNum, year, month, day, hour, minute, second, E2EEncryption, sequenceNum,
                maxNumOfMessage, aiService, callingPartIdentity, ssiCalling, mccCalling, mncCalling, snaCalling,
                calledPartIdentity, ssiCalled, mccCalled, mncCalled, snaCalled, dataLength});
        dest.writeString(externalSubscriberNumberCalling);
        dest.writeString(externalSubscriberNumberCalled);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DuTftsbTReceiveSDS> CREATOR = new Creator<DuTftsbTReceiveSDS>() {
        @Override
        public DuTftsbTReceiveSDS createFromParcel(Parcel in) {
            return new DuTftsbTReceiveSDS(in);
        }

        @Override
        public DuTftsbTReceiveSDS[] newArray(int size) {
            return new DuTftsbTReceiveSDS[size];
        }
    };
}
