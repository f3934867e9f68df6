/*
 * Separates the kinds of SDS: an empty kind, a status kind and four text kinds. Values cross
 * Android Parcels by their constant names through writeToParcel and CREATOR.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来区分不同类型的Sds
 *
 */
public enum SDS_TYPE implements Parcelable {
    /**
     * 空
     */
    NULL,
    /**
     * 状态类型
     */
    STATUS,
    /**
     * 文本类型1
     */
    TYPE1,
    /**
     * 文本类型2
     */
    TYPE2,
    /**
     * 文本类型3
     */
    TYPE3,
    /**
     * 文本类型4
     */
    TYPE4;

    public static final Creator<SDS_TYPE> CREATOR = new Creator<SDS_TYPE>() {
        @Override
        public SDS_TYPE createFromParcel(Parcel source) {
            // Reads the name written by writeToParcel. NULL is a real constant named "NULL", not a
            // Java null, so it round-trips like the others.
            return SDS_TYPE.valueOf(source.readString());
        }

        @Override
        public SDS_TYPE[] newArray(int size) {
            return new SDS_TYPE[size];

        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
}
