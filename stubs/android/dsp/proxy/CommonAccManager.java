// Stand-in for the radio device framework's CommonAccManager: keeps the accessory type and what is sent to it, calls the registered listeners (on their Looper when one is given).
package android.dsp.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class CommonAccManager {
    /** Registered listeners, each with the Looper it asked for (null: called at once). */
    private final Map<CommonAccManagerListener, Looper> listeners = new LinkedHashMap<>();

    /** The accessory plugged in; set by the host. */
    public int currentAccType;
    /** Last data the app sent to an accessory: accidex, accresult, data. */
    public Object[] lastTransparentData;

    CommonAccManager() {
    }

    public synchronized void registerListener(CommonAccManagerListener listener) {
        listeners.put(listener, null);
    }

    public synchronized void registerListener(CommonAccManagerListener listener, Looper looper) {
        listeners.put(listener, looper);
    }

    public synchronized void unregisterListener(CommonAccManagerListener listener) {
        listeners.remove(listener);
    }

    public void HRCPP_ACC_TransparentDataWithAP(int accidex, int accresult, byte[] accData) {
        lastTransparentData = new Object[]{accidex, accresult, accData};
    }

    /** Answers through getAccType of each listener. */
    public void getCurrentAccType() {
        int type = currentAccType;
        deliver(l -> {
            try {
                l.getAccType(type);
            } catch (RemoteException ignored) {
            }
        });
    }

    private void deliver(Consumer<CommonAccManagerListener> event) {
        Map<CommonAccManagerListener, Looper> now;
        synchronized (this) {
            now = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<CommonAccManagerListener, Looper> e : now.entrySet()) {
            CommonAccManagerListener l = e.getKey();
            if (e.getValue() == null) {
                event.accept(l);
            } else {
                new Handler(e.getValue()).post(() -> event.accept(l));
            }
        }
    }
}
