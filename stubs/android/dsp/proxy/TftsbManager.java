// Stand-in for the radio device framework's TftsbManager: keeps the TFTSB identity and E2EE settings, holds the TFTSB sub-managers.
package android.dsp.proxy;

import android.content.Context;

public class TftsbManager {
    final Context context;
    /** Set by the host. */
    public int issi;
    public int mccLength;
    public int mncLength;
    public int e2eeEncryptService;
    public int e2eeType;

    private final TftsbCallManager callManager = new TftsbCallManager();
    private final TftsbConfigurationManager configurationManager;
    private final TftsbRegistrationManager registrationManager = new TftsbRegistrationManager();
    private final TftsbSDSManager sdsManager;
    private final TftsbTalkGroupManager talkGroupManager = new TftsbTalkGroupManager();

    TftsbManager(Context context) {
        this.context = context;
        this.configurationManager = new TftsbConfigurationManager(context);
        this.sdsManager = new TftsbSDSManager(context);
    }

    public int getTftsbISSI() {
        return issi;
    }

    public int getTftsbMccLength() {
        return mccLength;
    }

    public int getTftsbMncLength() {
        return mncLength;
    }

    public int getTftsbE2EEEncryptService() {
        return e2eeEncryptService;
    }

    public int getTftsbE2EEType() {
        return e2eeType;
    }

    public TftsbCallManager getTftsbCallManager() {
        return callManager;
    }

    public TftsbConfigurationManager getTftsbConfigurationManager() {
        return configurationManager;
    }

    public TftsbRegistrationManager getTftsbRegistrationManager() {
        return registrationManager;
    }

    public TftsbSDSManager getTftsbSDSManager() {
        return sdsManager;
    }

    public TftsbTalkGroupManager getTftsbTalkGroupManager() {
        return talkGroupManager;
    }
}
