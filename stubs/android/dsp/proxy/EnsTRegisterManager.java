// Stand-in for the radio device framework's EnsTRegisterManager: keeps the ENS trunked registration state, answers queries and settings through the listeners' acks.
package android.dsp.proxy;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnsTRegisterManager {
    public final List<EnsTRegisterManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** Set by the host, or by the settings below. */
    public int registerStatus;
    public int roamStatus;
    public int singleStationStatus;
    public int handoverSwitch;
    public int hasWildcard;
    public int zoneChannelStart;

    EnsTRegisterManager() {
    }

    public void registerListener(EnsTRegisterManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(EnsTRegisterManagerListener listener) {
        listeners.remove(listener);
    }

    public void sendEnsTRegisterStatusQuery(int queryStatus) {
        for (EnsTRegisterManagerListener l : listeners) {
            l.sendEnsTRegisterStatusQueryAck(registerStatus, 0);
        }
    }

    public void getRoamStatus() {
        for (EnsTRegisterManagerListener l : listeners) {
            l.getRoamStatusAck(roamStatus, 0);
        }
    }

    public int getEnsTSingleStationStatus() {
        return singleStationStatus;
    }

    public void setEnsTHandoverSwitch(int turnOnSwitch) {
        handoverSwitch = turnOnSwitch;
        Bundle data = new Bundle();
        data.putInt("handover_switch", turnOnSwitch);
        for (EnsTRegisterManagerListener l : listeners) {
            l.setHandoverSwitchAck(data, 0);
        }
    }

    public void setEnsTSwitchControlChannel(int hasWildcard, int zoneChannelStart) {
        this.hasWildcard = hasWildcard;
        this.zoneChannelStart = zoneChannelStart;
        Bundle data = new Bundle();
        data.putInt("has_wildcard", hasWildcard);
        data.putInt("zone_channel_start", zoneChannelStart);
        for (EnsTRegisterManagerListener l : listeners) {
            l.setSwitchControlChannelInfomationAck(data, 0);
        }
    }
}
