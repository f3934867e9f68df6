// Stand-in for the radio device framework's TftsbManager: holds the TFTSB sub-managers.
package android.dsp.proxy;

import android.content.Context;

public class TftsbManager {
    final Context context;
    private final TftsbConfigurationManager configurationManager;

    TftsbManager(Context context) {
        this.context = context;
        this.configurationManager = new TftsbConfigurationManager(context);
    }

    public TftsbConfigurationManager getTftsbConfigurationManager() {
        return configurationManager;
    }
}
