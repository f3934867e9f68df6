// Stand-in for the radio device framework's EnsCRoamScanManager: keeps the roam/scan listeners and calls them when the host switches roam or scan.
package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnsCRoamScanManager {
    public final List<EnsCRoamScanListener> listeners = new CopyOnWriteArrayList<>();

    EnsCRoamScanManager() {
    }

    public void registerListener(EnsCRoamScanListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(EnsCRoamScanListener listener) {
        listeners.remove(listener);
    }

    // events the host raises on the device

    public void roamSwitch(int status) {
        for (EnsCRoamScanListener l : listeners) {
            l.unsolEnsCRoamSwitch(status);
        }
    }

    public void scanSwitch(int status) {
        for (EnsCRoamScanListener l : listeners) {
            l.unsolEnsCScanSwitch(status);
        }
    }
}
