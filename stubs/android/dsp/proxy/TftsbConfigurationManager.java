// Stand-in for the radio device framework's TftsbConfigurationManager: keeps the TFTSB configuration, acks the duplex mode setting to the listeners.
package android.dsp.proxy;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TftsbConfigurationManager {
    final Context context;
    public final List<TftsbConfigurationManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** 0 = TMO, 1 = DMO; set by the host. */
    public int netMode;
    public int duplexMode;
    /** Set by the host, per net mode index 0 (TMO) and 1 (DMO). */
    public final int[] e2eeType = new int[2];
    public final int[] e2eeMode = new int[2];
    public int pabxEncryption;
    public int pstnEncryption;

    TftsbConfigurationManager(Context context) {
        this.context = context;
    }

    public void registerListener(TftsbConfigurationManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(TftsbConfigurationManagerListener listener) {
        listeners.remove(listener);
    }

    public int getTftsbNetMode() {
        return netMode;
    }

    public int getTftsbTDuplexMode() {
        return duplexMode;
    }

    public void setTftsbTDuplexMode(int mode) {
        duplexMode = mode;
        for (TftsbConfigurationManagerListener l : listeners) {
            l.setDefSimDuplexCallAck(0, mode);
        }
    }

    public int Tftsb_Get_E2EEType(int netMode) {
        return e2eeType[netMode];
    }

    public int getTftsbE2EEMode(int netMode) {
        return e2eeMode[netMode];
    }

    public int TFTSB_T_Get_PABXEncryption() {
        return pabxEncryption;
    }

    public int TFTSB_T_Get_PSTNEncryption() {
        return pstnEncryption;
    }
}
