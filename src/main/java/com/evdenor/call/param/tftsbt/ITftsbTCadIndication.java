/*
 * Describes one CAD indication for a call instance: its type and case, an open flag, and the
 * dispatcher's id type, network codes and display number, carried as a Parcelable. The number can
 * be set directly or built from ESN bytes by setEsn. writeToParcel and the Parcel constructor
 * share one fixed order, in which mnc comes before mcc. dispatcherPresent is not part of that
 * order, so it is 0 on any instance read from a Parcel.
 */
package com.evdenor.call.param.tftsbt;

import android.os.Parcel;
import android.os.Parcelable;

public class ITftsbTCadIndication implements Parcelable {
    public static final Creator<ITftsbTCadIndication> CREATOR = new Creator<ITftsbTCadIndication>() {
        public ITftsbTCadIndication createFromParcel(Parcel parcel) {
            return new ITftsbTCadIndication(parcel);
        }

        public ITftsbTCadIndication[] newArray(int size) {
            return new ITftsbTCadIndication[size];
        }
    };
    public int cadCase;
    public int cadIndcType;
    public int ccInstance;
    public int dispatcherIdType;
    /**
     * Only the value 1 makes isDispatcherPresent return true; 0 and every other value mean absent.
     */
    public int dispatcherPresent;
    /**
     * Starts as an empty string rather than null; setEsn and setNumber replace it, and setNumber
     * may store null.
     */
    public String number = "";
    /**
     * -1 marks an MNC that was never set, and mcc below uses the same marker.
     */
    public int mnc = -1;
    public int mcc = -1;
    public int openFlag;

    public ITftsbTCadIndication() {
    }

    /**
     * Reads eight fields, so the Parcel must be positioned at data from writeToParcel; swapping
     * the mnc and mcc reads here would silently exchange the two codes.
     */
    public ITftsbTCadIndication(Parcel parcel) {
        this.ccInstance = parcel.readInt();
        this.openFlag = parcel.readInt();
        this.cadIndcType = parcel.readInt();         // 呼叫广播类型
        this.cadCase = parcel.readInt();
        this.dispatcherIdType = parcel.readInt();     // 调度台ID类型
        this.mnc = parcel.readInt();
        this.mcc = parcel.readInt();
        this.number = parcel.readString();             // 调度台显示号码
    }

    public final int getCadCase() {
        return this.cadCase;
    }

    public final int getCadIndcType() {
        return this.cadIndcType;
    }

    public final int getCcInstance() {
        return this.ccInstance;
    }

    public final int getDispatcherIdType() {
        return this.dispatcherIdType;
    }

    public final int getMcc() {
        return this.mcc;
    }

    public final int getMnc() {
        return this.mnc;
    }

    public final String getNumber() {
        return this.number;
    }

    public final int getOpenFlag() {
        return this.openFlag;
    }

    public final boolean isDispatcherPresent() {
        return this.dispatcherPresent == 1;
    }

    public final void setCadCase(int cadCase) {
        this.cadCase = cadCase;
    }

    public final void setCadIndcType(int cadIndcType) {
        this.cadIndcType = cadIndcType;
    }

    public final void setCcInstance(int ccInstance) {
        this.ccInstance = ccInstance;
    }

    public final void setDispatcherIdType(int dispatcherIdType) {
        this.dispatcherIdType = dispatcherIdType;
    }

    public final void setDispatcherPresent(int dispatcherPresent) {
        this.dispatcherPresent = dispatcherPresent;
    }

    // 将ESN字节逐个以十进制数字拼接为号码
    public final void setEsn(byte[] esn, int length) {
        // Example: esn {1, 23, -5} with length 3 gives "123-5". Bytes are signed, so values above
        // 127 show as negative numbers. A null array, or one shorter than length, leaves number
        // unchanged.
        if (esn != null && esn.length >= length) {
            this.number = "";
            for (int index = 0; index < length; index++) {
                this.number = this.number + (int) esn[index];
            }
        }
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be added at the same position in the Parcel constructor;
     * dispatcherPresent is left out on both sides.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ccInstance);
        parcel.writeInt(this.openFlag);
        parcel.writeInt(this.cadIndcType);        // 呼叫广播类型
        parcel.writeInt(this.cadCase);
        parcel.writeInt(this.dispatcherIdType);   // 调度台ID类型
        parcel.writeInt(this.mnc);                // mnc
        parcel.writeInt(this.mcc);                // mcc
        parcel.writeString(this.number);           // 调度台显示号码
    }
}
