// Stand-in for the radio device framework's EnsCChannelManagerListener: zone/channel events of ENS conventional.
package android.dsp.proxy;

import android.dsp.ens.bean.DSEnsCZoneChannelInfo;

public interface EnsCChannelManagerListener {
    default void onUnsolCurrentZoneChannel(DSEnsCZoneChannelInfo zoneChannelInfo) {
    }

    default void onsetZoneChannelAck(int result) {
    }
}
