// Stand-in for the radio device framework's TftsbRegistrationManager: keeps the TFTSB registration state, answers queries through the listeners' acks.
package android.dsp.proxy;

import android.dsp.tftsb.bean.DsTftsbMNI;
import android.dsp.tftsb.bean.DsTftsbPTsiType;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TftsbRegistrationManager {
    public final List<TftsbRegistrationManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** Set by the host, or by the settings below. */
    public DsTftsbMNI currentMNI;
    public DsTftsbPTsiType[] tsi = new DsTftsbPTsiType[0];
    public int tmoMode;
    public int registrationState;
    public int mniSelect;

    TftsbRegistrationManager() {
    }

    public void registerListener(TftsbRegistrationManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(TftsbRegistrationManagerListener listener) {
        listeners.remove(listener);
    }

    public DsTftsbMNI getTftsbCurrentMNI() {
        return currentMNI;
    }

    /** The answer comes through getTftsbQueryTSIAck; returns 0 (sent). */
    public int getTftsbQueryTSI() {
        for (TftsbRegistrationManagerListener l : listeners) {
            l.getTftsbQueryTSIAck(0, tsi);
        }
        return 0;
    }

    public int getTftsbTQueryTMOMode() {
        for (TftsbRegistrationManagerListener l : listeners) {
            l.getTftsbTQueryTMOModeAck(0, tmoMode);
        }
        return 0;
    }

    public int getTftsbTRegistrationState() {
        for (TftsbRegistrationManagerListener l : listeners) {
            l.getTftsbTRegistrationStateAck(0, registrationState);
        }
        return 0;
    }

    public void setTftsbMNIselect(int select) {
        mniSelect = select;
        Bundle bundle = new Bundle();
        bundle.putInt("mni_select", select);
        for (TftsbRegistrationManagerListener l : listeners) {
            l.setTftsbMNIselectAck(bundle, 0);
        }
    }
}
