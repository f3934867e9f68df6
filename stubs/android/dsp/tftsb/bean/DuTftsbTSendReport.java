// Stand-in for the radio device framework's DuTftsbTSendReport: the report of an SDS sent on TFTSB TMO.
package android.dsp.tftsb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuTftsbTSendReport implements Parcelable {
    public int sdsReport;
    public int sdsInstance;
    public int localDeliverStatus;

    public DuTftsbTSendReport(int sdsReport, int sdsInstance, int localDeliverStatus) {
        this.sdsReport = sdsReport;
        this.sdsInstance = sdsInstance;
        this.localDeliverStatus = localDeliverStatus;
    }

    protected DuTftsbTSendReport(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sdsReport);
        dest.writeInt(sdsInstance);
        dest.writeInt(localDeliverStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DuTftsbTSendReport> CREATOR = new Creator<DuTftsbTSendReport>() {
        @Override
        public DuTftsbTSendReport createFromParcel(Parcel in) {
            return new DuTftsbTSendReport(in);
        }

        @Override
        public DuTftsbTSendReport[] newArray(int size) {
            return new DuTftsbTSendReport[size];
        }
    };
}
