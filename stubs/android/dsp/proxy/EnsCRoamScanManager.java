// Stand-in for the radio device framework's EnsCRoamScanManager: keeps the roam/scan listeners.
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
}
