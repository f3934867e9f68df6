// Stand-in for the radio device framework's EnsCChannelManager: keeps the zones, their channels and the current one; a change is acked and reported to the listeners.
package android.dsp.proxy;

import android.dsp.ens.bean.DSEnsCChannelInfo;
import android.dsp.ens.bean.DSEnsCZoneChannelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnsCChannelManager {
    public final List<EnsCChannelManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** Set by the host: zone aliases and, per zone, its channels (zero-based). */
    public final List<String> zones = new ArrayList<>();
    public final List<List<DSEnsCChannelInfo>> channels = new ArrayList<>();
    /** Current zone and channel, one-based as setEnsCZoneChannel takes them. */
    public int currentZone = 1;
    public int currentChannel = 1;

    EnsCChannelManager() {
    }

    public void registerListener(EnsCChannelManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(EnsCChannelManagerListener listener) {
        listeners.remove(listener);
    }

    public List<String> getEnsCZoneList() {
        return zones;
    }

    public List<DSEnsCChannelInfo> getEnsCZoneOfChannelList(int zoneIndex) {
        return zoneIndex >= 0 && zoneIndex < channels.size() ? channels.get(zoneIndex) : null;
    }

    /** Result 0 and a current-channel report when the zone and channel exist, else result 1. */
    public void setEnsCZoneChannel(int zoneNum, int channelNum) {
        List<DSEnsCChannelInfo> list = getEnsCZoneOfChannelList(zoneNum - 1);
        boolean ok = list != null && channelNum >= 1 && channelNum <= list.size();
        if (ok) {
            currentZone = zoneNum;
            currentChannel = channelNum;
        }
        for (EnsCChannelManagerListener l : listeners) {
            l.onsetZoneChannelAck(ok ? 0 : 1);
            if (ok) {
                l.onUnsolCurrentZoneChannel(getCurrentZoneChannelInfo());
            }
        }
    }

    public DSEnsCZoneChannelInfo getCurrentZoneChannelInfo() {
        DSEnsCZoneChannelInfo info = new DSEnsCZoneChannelInfo();
        info.zoneNum = currentZone;
        info.channelNum = currentChannel;
        info.zoneAlias = currentZone - 1 < zones.size() ? zones.get(currentZone - 1) : null;
        List<DSEnsCChannelInfo> list = getEnsCZoneOfChannelList(currentZone - 1);
        if (list != null && currentChannel - 1 < list.size()) {
            DSEnsCChannelInfo channel = list.get(currentChannel - 1);
            info.channelAlias = channel.channelAlias;
            info.channelIndex = channel.channelIndex;
            info.channelType = channel.channelType;
        }
        return info;
    }
}
