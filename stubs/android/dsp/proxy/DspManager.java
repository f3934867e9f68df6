// Stand-in for the radio device framework's DspManager (the "dsp_service" system service): a plain device that keeps what it is told.
package android.dsp.proxy;

import android.content.Context;

public class DspManager {
    /** Context the device answers through (reply broadcasts, PendingIntents). */
    public final Context context;
    /** 0 = ENS, 1 = TFTSB; set by the host. */
    public int dspType;

    private final EnsManager ensManager;
    private final TftsbManager tftsbManager;

    public DspManager(Context context) {
        this.context = context;
        this.ensManager = new EnsManager(context);
        this.tftsbManager = new TftsbManager(context);
    }

    public int getDspType() {
        return dspType;
    }

    public EnsManager getEnsManager() {
        return ensManager;
    }

    public TftsbManager getTftsbManager() {
        return tftsbManager;
    }
}
