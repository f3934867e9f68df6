/*
 * Pairs a zone with a channel, holding the zone and channel numbers, the channel type and index,
 * and both aliases. It carries them through an Android Parcel. writeToParcel writes four ints and
 * then the zone and channel alias strings, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. INVALID marks a zoneNum that has no zone.
 */
package com.evdenor.api.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCZoneChannelInfo implements Parcelable {

    /**
     * 区域索引,值为失效值(-1), 表示没有区域
     */
    public int    zoneNum;
    /**
     * 通道索引
     */
    public int    channelNum;
    /**
     * 通道类型
     */
    public int    channelType;
    /**
     * 通道索引
     */
    public int    channelIndex;
    /**
     * 区域别名
     */
    public String zoneAlias;
    /**
     * 通道别名
     */
    public String channelAlias;

    /**
     * The reads must match writeToParcel: zoneNum, channelNum, channelType and channelIndex, then
     * zoneAlias before channelAlias. Swapping the two string reads would swap the aliases.
     */
    public DSEnsCZoneChannelInfo(Parcel in) {
        this.zoneNum = in.readInt();
        this.channelNum = in.readInt();
        this.channelType = in.readInt();
        this.channelIndex = in.readInt();
        this.zoneAlias = in.readString();
        this.channelAlias = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeInt(zoneNum);
        arg0.writeInt(channelNum);
        arg0.writeInt(channelType);
        arg0.writeInt(channelIndex);
        arg0.writeString(zoneAlias);
        arg0.writeString(channelAlias);
    }

    public static final Creator<DSEnsCZoneChannelInfo> CREATOR = new Creator<DSEnsCZoneChannelInfo>() {

        @Override
        public DSEnsCZoneChannelInfo createFromParcel(Parcel arg0) {
            return new DSEnsCZoneChannelInfo(arg0);
        }

        @Override
        public DSEnsCZoneChannelInfo[] newArray(int size) {
            return new DSEnsCZoneChannelInfo[size];

        }
    };

    /**
     * Stores each value as given, so a caller that wants no zone passes INVALID for zoneNum. The
     * constructor does not check that value.
     */
    public DSEnsCZoneChannelInfo(int zoneNum, int channelNum, int channelType, int channelIndex, String zoneAlias,
                                 String channelAlias) {
        this.zoneNum = zoneNum;
        this.channelNum = channelNum;
        this.channelType = channelType;
        this.channelIndex = channelIndex;
        this.zoneAlias = zoneAlias;
        this.channelAlias = channelAlias;
    }

    /**
     * 该值为{@link DSEnsCZoneChannelInfo#zoneNum zoneNum} 成员变量无效值, 表示没有区域
     */
    public final static int INVALID = -1;

}
