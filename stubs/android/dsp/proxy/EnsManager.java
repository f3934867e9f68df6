// Stand-in for the radio device framework's EnsManager: keeps the ENS mode it is given.
package android.dsp.proxy;

import android.content.Context;

public class EnsManager {
    final Context context;
    /** 0 = conventional, 1 = trunked, 2 = MPT; set by the host. */
    public int currentMode;

    EnsManager(Context context) {
        this.context = context;
    }

    public int getCurrentMode() {
        return currentMode;
    }
}
