/*
 * Describes one channel by alias, index and type, and passes it through an Android Parcel.
 * writeToParcel writes the alias string before the two ints, and the Parcel constructor reads them
 * in the same string-then-int order. CREATOR calls that constructor.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCChannelInfo implements Parcelable {

    /**
     * 通道别名
     */
    public String channelAlias;
    /**
     * 通道索引
     */
    public int    channelIndex;
    /**
     * 通道类型
     */
    public int    channelType;

    /**
     * There is no no-argument constructor, so instances come only from this parcel path or from
     * the three-value constructor.
     */
    public DSEnsCChannelInfo(Parcel in) {
        this.channelAlias = in.readString();
        this.channelIndex = in.readInt();
        this.channelType = in.readInt();
    }
    
    @Override
    public String toString() {
        return "channelAlias: " + channelAlias + " channelIndex: " + channelIndex + " channelType: " + channelType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // writeString accepts a null alias and readString returns null for it, so a null alias
        // survives the round trip.
        arg0.writeString(channelAlias);
        arg0.writeInt(channelIndex);
        arg0.writeInt(channelType);
    }

    public static final Creator<DSEnsCChannelInfo> CREATOR = new Creator<DSEnsCChannelInfo>() {

        @Override
        public DSEnsCChannelInfo createFromParcel(Parcel arg0) {
            return new DSEnsCChannelInfo(arg0);
        }

        @Override
        public DSEnsCChannelInfo[] newArray(int size) {
            return new DSEnsCChannelInfo[size];

        }
    };

    public DSEnsCChannelInfo(String channelAlias, int channelIndex, int channelType) {
        this.channelAlias = channelAlias;
        this.channelIndex = channelIndex;
        this.channelType = channelType;
    }

}
