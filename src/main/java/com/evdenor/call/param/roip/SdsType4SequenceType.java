/*
 * A TYPE4 SDS payload paired with a sequence id, moved across Parcels. The wire layout is an int
 * length, the byte array, then the int sequence id. writeToParcel and readFromParcle must keep
 * that order.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDS_TYPE4带ID的数据展示
 *
 */
public final class SdsType4SequenceType implements Parcelable {

    /** SDS 内容 **/
    public byte[]  sdsData;
    /** SDS ID **/
    public Integer sequenceId;

    public static final Creator<SdsType4SequenceType> CREATOR = new Creator<SdsType4SequenceType>() {
        public SdsType4SequenceType createFromParcel(Parcel source) {
            return new SdsType4SequenceType(source);
        }

        public SdsType4SequenceType[] newArray(int size) {
            return new SdsType4SequenceType[size];
        }
    };

    public byte[] getSdsData() {
        return sdsData;
    }

    /**
     * The leading int sizes the buffer so that readByteArray sees a matching length and fills it.
     * The id follows the array.
     */
    public void readFromParcle(Parcel source) {
        int len = source.readInt();
        sdsData = new byte[len];
        source.readByteArray(sdsData);

        sequenceId = source.readInt();
    }

    public void setSdsData(byte[] sdsData) {
        this.sdsData = sdsData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null payload is replaced on this object by {0}, so it is sent and later read as a
        // one-byte array, not as null or an empty array.
        if (sdsData == null) {
            sdsData = new byte[] {
                0
            };
        }
        dest.writeInt(sdsData.length);
        dest.writeByteArray(sdsData);

        // sequenceId is unboxed to a plain int. Unlike sdsData, it gets no null substitute.
        dest.writeInt(sequenceId);
    }

    public SdsType4SequenceType() {
    }

    public SdsType4SequenceType(Parcel in) {
        readFromParcle(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
