// Stand-in for the radio device framework's EnsManager: keeps the ENS mode and power level, holds the ENS sub-managers.
package android.dsp.proxy;

import android.content.Context;
import android.content.Intent;

public class EnsManager {
    final Context context;
    /** 0 = conventional, 1 = trunked, 2 = MPT; set by the host. */
    public int currentMode;
    public int powerLevel;

    private final EnsCChannelManager channelManager = new EnsCChannelManager();
    private final EnsCRoamScanManager roamScanManager = new EnsCRoamScanManager();
    private final EnsCallManager callManager = new EnsCallManager();
    private final EnsContactManager contactManager = new EnsContactManager();
    private final EnsSMSManager smsManager;
    private final EnsTRegisterManager registerManager = new EnsTRegisterManager();

    EnsManager(Context context) {
        this.context = context;
        this.smsManager = new EnsSMSManager(context);
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public int getEnsPowerLevel() {
        return powerLevel;
    }

    /** Keeps the level and answers with the reply broadcast. */
    public void setEnsPowerLevel(int level) {
        powerLevel = level;
        context.sendBroadcast(new Intent("com.evdenor.action.ens.set_power_level_reply")
                .putExtra("result", 0)
                .putExtra("power_level", level));
    }

    public EnsCChannelManager getEnsCChannelManager() {
        return channelManager;
    }

    public EnsCRoamScanManager getEnsCRoamScanManager() {
        return roamScanManager;
    }

    public EnsCallManager getEnsCallManager() {
        return callManager;
    }

    public EnsContactManager getEnsContactManager() {
        return contactManager;
    }

    public EnsSMSManager getEnsSMSManager() {
        return smsManager;
    }

    public EnsTRegisterManager getEnsTRegisterManager() {
        return registerManager;
    }
}
