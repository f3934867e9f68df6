// Stand-in for the radio device framework's DspManager (the "dsp_service" system service): a plain device that keeps what it is told.
package android.dsp.proxy;

import android.content.Context;
import android.dsp.ens.EnsMptManager;

public class DspManager {
    /** Context the device answers through (reply broadcasts, PendingIntents). */
    public final Context context;
    /** 0 = ENS, 1 = TFTSB; set by the host. */
    public int dspType;

    private final CommonManager commonManager;
    private final CommonAccManager commonAccManager;
    private final CommonAudioManager audioManager = new CommonAudioManager();
    private final BlueToothManager blueToothManager = new BlueToothManager();
    private final CPSManager cpsManager = new CPSManager();
    private final GPSManager gpsManager = new GPSManager();
    private final SecurityManager securityManager = new SecurityManager();
    private final EnsManager ensManager;
    private final EnsConventionalManager ensConventionalManager = new EnsConventionalManager();
    private final EnsMptManager ensMptManager = new EnsMptManager();
    private final TftsbManager tftsbManager;
    private final PppManager pppManager = new PppManager();

    public DspManager(Context context) {
        this.context = context;
        this.commonManager = new CommonManager(context);
        this.commonAccManager = new CommonAccManager();
        this.ensManager = new EnsManager(context);
        this.tftsbManager = new TftsbManager(context);
    }

    public int getDspType() {
        return dspType;
    }

    public CommonManager getCommonManager() {
        return commonManager;
    }

    public CommonAccManager getCommonAccManager() {
        return commonAccManager;
    }

    public CommonAudioManager getAudioManager() {
        return audioManager;
    }

    public BlueToothManager getBlueToothManager() {
        return blueToothManager;
    }

    public CPSManager getCPSManager() {
        return cpsManager;
    }

    public GPSManager getGPSManager() {
        return gpsManager;
    }

    public SecurityManager getSecurityManager() {
        return securityManager;
    }

    public EnsManager getEnsManager() {
        return ensManager;
    }

    public EnsConventionalManager getEnsConventionalManager() {
        return ensConventionalManager;
    }

    public EnsMptManager getEnsMptManager() {
        return ensMptManager;
    }

    public TftsbManager getTftsbManager() {
        return tftsbManager;
    }

    public PppManager getPppManager() {
        return pppManager;
    }
}
