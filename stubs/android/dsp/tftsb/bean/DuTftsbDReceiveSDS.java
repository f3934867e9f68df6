// Stand-in for the radio device framework's DuTftsbDReceiveSDS: an SDS received on TFTSB DMO.
package android.dsp.tftsb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuTftsbDReceiveSDS implements Parcelable {
    public int serialNum;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int reserve;
    public int E2EEncryption;
    public int modeType;
    public int mccCalled;
    public int mncCalled;
    public int issi_gssiCalled;
    public int callingTSIType;
    public int mccCalling;
    public int mncCalling;
    public int issi_gssiCalling;
    public int numCallingEsn;
    public byte[] callingESN;
    public int ack;
    public int priorityLevel;
    public int AIEncryption;
    public int communicationType;
    public int getwayMacc;
    public int getwayMnc;
    public int getwayAdd;
    public int dataLength;
    public byte[] data;

    protected DuTftsbDReceiveSDS(Parcel in) {
        int[] v = in.createIntArray();
        serialNum = v[0];
        year = v[1];
        month = v[2];
        day = v[3];
        hour = v[4];
        minute = v[5];
        second = v[6];
        reserve = v[7];
        E2EEncryption = v[8];
        modeType = v[9];
        mccCalled = v[10];
        mncCalled = v[11];
        issi_gssiCalled = v[12];
        callingTSIType = v[13];
        mccCalling = v[14];
        mncCalling = v[15];
        issi_gssiCalling = v[16];
        numCallingEsn = v[17];
        ack = v[18];
        priorityLevel = v[19];
        AIEncryption = v[20];
        communicationType = v[21];
        getwayMacc = v[22];
        getwayMnc = v[23];
        getwayAdd = v[24];
        dataLength = v[25];
        callingESN = in.createByteArray();
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{serialNum, year, month, day, hour, minute, second, reserve, E2EEncryption,
                modeType, mccCalled, mncCalled, issi_gssiCalled, callingTSIType, mccCalling, mncCalling,
                issi_gssiCalling, numCallingEsn, ack, priorityLevel, AIEncryption, communicationType, getwayMacc,
                getwayMnc, getwayAdd, dataLength});
        dest.writeByteArray(callingESN);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DuTftsbDReceiveSDS> CREATOR = new Creator<DuTftsbDReceiveSDS>() {
        @Override
        public DuTftsbDReceiveSDS createFromParcel(Parcel in) {
            return new DuTftsbDReceiveSDS(in);
        }

        @Override
        public DuTftsbDReceiveSDS[] newArray(int size) {
            return new DuTftsbDReceiveSDS[size];
        }
    };
}
