/*
 * Holds one short-data record and carries it through an Android Parcel. The record has numeric
 * IDs, a call type, a result code, a length and a raw byte payload. writeToParcel writes seven
 * ints, then the byte array, then two more ints, and the Parcel constructor reads the same
 * sequence; CREATOR delegates to that constructor. Every int field starts at -1, so an instance
 * built with the no-argument constructor reports -1 for any field that was never set.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSEnsShortData implements Parcelable {

    public int    Result = -1;
    /**
     * Group Call = 1 <br>
     * Unit To Unit Call = 4
     */
    public int    CallType = -1;
    /**
     * 该值由用户赋予, MSDK 无法使用, 在处理消息应答时 RequestID 回调给用户
     */
    public int    RequestID = -1;
    /**
     * 当 CallType = 4 时, 目标数据 ID <br>
     * 当 CallType = 1 时, 目标组ID (可以为0)
     */
    public int    DestID = -1;
    /*
     * 3位数据号
     * <p>
     * 短数据值为20时 , DestID1为 SDSUSERTYPE(用户短数据) <br>
     * 短数据值为21时 , DestID1为 SDSDATASIZE(指半ID) ， SDSDATASIZE(指半ID)定义为 UserShortDataID
     */
    public int    SrcID = -1;
    /**
     * 当 CallType = 4 时 <br>
     * 0 目标数据ID无效 <br>
     * 1 目标数据ID有效<br>
     * <br>
     * 当 CallType = 1 时 <br>
     * GroupID (可以为0)
     */
    public int    GroupID = -1;
    /**
     * Carried as a separate int from ShortData. The array's own size travels with the array
     * through writeByteArray.
     */
    public int    DataLen = -1;
    /**
     * Null by default. toString prints it with Arrays.toString, which gives null for a null array.
     */
    public byte[] ShortData;
    /**
     * 3位目标号
     */
    public int    TargetID = -1;
    /**
     * 3位分机号
     */
    public int    SourceID = -1;

    @Override
    public String toString() {
        return "DSEnsShortData [Result="
                + Result
                + ", CallType="
                + CallType
                + ", RequestID="
                + RequestID
                + ", DestID="
                + DestID
                + ", SrcID="
                + SrcID
                + ", GroupID="
                + GroupID
                + ", DataLen="
                + DataLen
                + ", ShortData="
                + Arrays.toString(ShortData)
                + ", TargetID="
                + TargetID
                + ", SourceID="
                + SourceID
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeInt(Result);
        arg0.writeInt(CallType);
        arg0.writeInt(RequestID);
        arg0.writeInt(DestID);
        arg0.writeInt(SrcID);
        arg0.writeInt(GroupID);

        arg0.writeInt(DataLen);
        // writeByteArray records the array length before the bytes and also handles null, which
        // createByteArray turns back into null. The two trailing ints must follow in this order.
        arg0.writeByteArray(ShortData);
        arg0.writeInt(TargetID);
        arg0.writeInt(SourceID);

    }

    public static final Creator<DSEnsShortData> CREATOR = new Creator<DSEnsShortData>() {

        @Override
        public DSEnsShortData createFromParcel(Parcel arg0) {
            return new DSEnsShortData(arg0);
        }

        @Override
        public DSEnsShortData[] newArray(int size) {
            return new DSEnsShortData[size];
        }
    };

    /**
     * ShortData is stored by reference, so later changes to the caller's array show up in this
     * object.
     */
    public DSEnsShortData(int Result, int CallType, int RequestID, int DestID, int SrcID, int GroupID, int DataLen,
                          byte[] ShortData, int TargetID, int SourceID) {
        this.Result = Result;
        this.CallType = CallType;
        this.RequestID = RequestID;
        this.DestID = DestID;
        this.SrcID = SrcID;
        this.GroupID = GroupID;
        this.DataLen = DataLen;
        this.ShortData = ShortData;
        this.TargetID = TargetID;
        this.SourceID = SourceID;
    }

    public DSEnsShortData(Parcel in) {
        this.Result = in.readInt();
        this.CallType = in.readInt();
        this.RequestID = in.readInt();
        this.DestID = in.readInt();
        this.SrcID = in.readInt();
        this.GroupID = in.readInt();
        this.DataLen = in.readInt();
        // createByteArray allocates a new array of the recorded length. For example, a written
        // array of 3 bytes comes back as a new 3-byte array.
        this.ShortData = in.createByteArray();
        this.TargetID = in.readInt();
        this.SourceID = in.readInt();
    }

    public DSEnsShortData() {
    }
}
