/*
 * Holds a report with a result, a call type, string source and target IDs, a message type and a
 * reserved int, and carries it through an Android Parcel. writeToParcel writes two ints, the two
 * ID strings, then two more ints. The Parcel constructor, reached through CREATOR, reads them in
 * the same order.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsTMsgReport implements Parcelable {

    public int    Result;
    public int    CallType;
    /**
     * Holds the empty string after the no-argument constructor. The other two constructors can
     * replace it with null.
     */
    public String SourceID = "";
    public String TargetID = "";
    public int    MsgType;
    public int    Reserved;

    @Override
    public String toString() {
        return "DSEnsTMsgReport [Result="
                + Result
                + ", CallType="
                + CallType
                + ", SourceID="
                + SourceID
                + ", TargetID="
                + TargetID
                + ", MsgType="
                + MsgType
                + ", Reserved="
                + Reserved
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
        arg0.writeString(SourceID);
        arg0.writeString(TargetID);
        arg0.writeInt(MsgType);
        arg0.writeInt(Reserved);
    }

    public static final Creator<DSEnsTMsgReport> CREATOR = new Creator<DSEnsTMsgReport>() {

        @Override
        public DSEnsTMsgReport createFromParcel(Parcel arg0) {
            return new DSEnsTMsgReport(arg0);
        }

        @Override
        public DSEnsTMsgReport[] newArray(int size) {
            return new DSEnsTMsgReport[size];
        }
    };

    public DSEnsTMsgReport() {
    }

    /**
     * From SourceID onward the parameter names match the field names, so this. is needed to assign
     * them.
     */
    public DSEnsTMsgReport(int result, int callType, String SourceID, String TargetID, int MsgType, int Reserved) {
        this.Result = result;
        this.CallType = callType;
        this.SourceID = SourceID;
        this.TargetID = TargetID;
        this.MsgType = MsgType;
        this.Reserved = Reserved;
    }

    /**
     * The strings are read between the two pairs of ints to match the writer. Moving one read
     * shifts every later value.
     */
    public DSEnsTMsgReport(Parcel in) {
        this.Result = in.readInt();
        this.CallType = in.readInt();
        this.SourceID = in.readString();
        this.TargetID = in.readString();
        this.MsgType = in.readInt();
        this.Reserved = in.readInt();
    }
}
