/*
 * Defines zone and channel access: listener registration, the channel count of a zone, lookup of
 * one channel, selecting a zone and channel, and reading the current selection.
 */
package com.evdenor.api.base.ens;

import com.evdenor.api.base.bean.DSEnsCChannelInfo;
import com.evdenor.api.base.bean.DSEnsCZoneChannelInfo;

public interface ChannelCManager {
    void registerListener(EnsCChannelManagerListener ensCChannelManagerListener);
    void unregisterListener(EnsCChannelManagerListener ensCChannelManagerListener);
    int getEnsCChannelNumberofZone(int zoneNum);
    DSEnsCChannelInfo getEnsCZoneChannelInfo(int zoneNum,int channelNum);
    void setEnsCZoneChannel(int zoneNum, int channelNum);
    DSEnsCZoneChannelInfo getCurrentZoneChannelInfo();
}
