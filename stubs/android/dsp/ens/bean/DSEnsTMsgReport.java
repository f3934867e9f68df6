// Stand-in for the radio device framework's DSEnsTMsgReport: the report of a text message sent on ENS trunked.
package android.dsp.ens.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsTMsgReport implements Parcelable {
    public int Result;
    public int CallType;
    public int MsgType;
    public int Reserved;
    public String SourceID;
    public String TargetID;

    protected DSEnsTMsgReport(Parcel in) {
        Result = in.readInt();
        CallType = in.readInt();
        MsgType = in.readInt();
        Reserved = in.readInt();
        SourceID = in.readString();
        TargetID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Result);
        dest.writeInt(CallType);
        dest.writeInt(MsgType);
        dest.writeInt(Reserved);
        dest.writeString(SourceID);
        dest.writeString(TargetID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DSEnsTMsgReport> CREATOR = new Creator<DSEnsTMsgReport>() {
        @Override
        public DSEnsTMsgReport createFromParcel(Parcel in) {
            return new DSEnsTMsgReport(in);
        }

        @Override
        public DSEnsTMsgReport[] newArray(int size) {
            return new DSEnsTMsgReport[size];
        }
    };
}
