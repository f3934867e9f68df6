// Stand-in for the radio device framework's TftsbConfigurationManager: keeps the TFTSB configuration it is given.
package android.dsp.proxy;

import android.content.Context;

public class TftsbConfigurationManager {
    final Context context;
    /** 0 = TMO, 1 = DMO; set by the host. */
    public int netMode;

    TftsbConfigurationManager(Context context) {
        this.context = context;
    }

    public int getTftsbNetMode() {
        return netMode;
    }
}
