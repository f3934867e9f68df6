/*
 * Reinstalls an APK through the package manager as a child process, one run at a time, and
 * announces completion with an event. The shared instance comes from getInstance. install blocks
 * its caller until the process ends, and the started flag lets other code see whether an install
 * is running.
 */
package com.ti2.okitoki.common;

import android.content.Context;

import java.io.InputStream;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTIntent;

public class SilentInstallManager {

    public static final String TAG = "SilentInstallManager";

    private static volatile SilentInstallManager sInstance = null;

    private Context context;
    private volatile boolean started;

    public SilentInstallManager(Context context) {
        this.context = context;
        this.started = false;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static SilentInstallManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SilentInstallManager.class) {
                if (sInstance == null) {
                    sInstance = new SilentInstallManager(context);
                }
            }
        }
        return sInstance;
    }

    public boolean getStarted() {
        return started;
    }

    public synchronized void install(String apkPathName) {

        if (started) {
            Log.e(TAG, "install() already started!!");
            return;
        }

        started = true;
        // This string is only logged. The process below takes the arguments separately.
        String command = "pm install -r " + apkPathName;
        Log.i(TAG, "install() start!! - " + command);
        try {
            // Pass the path as a single argument so it cannot add further options
            Process process = new ProcessBuilder("pm", "install", "-r", apkPathName).redirectErrorStream(true).start();
            try {
                // Closing stdin and draining the merged output keeps the child from blocking on a
                // full pipe, which would make waitFor never return.
                process.getOutputStream().close();
                InputStream in = process.getInputStream();
                byte[] buf = new byte[1024];
                while (in.read(buf) != -1) {
                }
                in.close();
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            // Exceptions are only printed. The flag is then reset and the event is sent with true
            // whatever the outcome.
            e.printStackTrace();
        }
        Log.i(TAG, "install() stop!!");
        started = false;
        PTTIntent.sendSilentInstallEvent(context, true, TAG);
    }

}
