/*
 * App callbacks for current zone and channel reports and zone-channel set results.
 */
package com.evdenor.api.base.ens;

import com.evdenor.api.base.bean.DSEnsCZoneChannelInfo;

public interface EnsCChannelManagerListener {
    void onUnsolCurrentZoneChannel(DSEnsCZoneChannelInfo zoneChannelInfo);
    void onsetZoneChannelAck(int result);
}
