package com.ti2.okitoki.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTIntent;

/**
 * Runs "pm install -r" for one APK at a time and reports the end with a silent-install event.
 */
public class SilentInstallManager {

    public static final String TAG = "SilentInstallManager";

    private static volatile SilentInstallManager sInstance = null;

    private Context context;
    private boolean started;

    public SilentInstallManager(Context context) {
        this.context = context;
        this.started = false;
    }

    /**
     * Double-checked locking on the volatile field. The first caller's context is kept, and later
     * contexts are ignored.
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

    public synchronized boolean getStarted() {
        return started;
    }

    public synchronized void install(String apkPathName) {

        if (started) {
            Log.e(TAG, "install() already started!!");
            return;
        }

        started = true;
        // This string is only logged. exec below takes the arguments as an array.
        String command = "pm install -r " + apkPathName;
        Log.i(TAG, "install() start!! - " + command);
        try {
            // Pass the path as a single argument so it cannot add further options
            Process process = Runtime.getRuntime().exec(new String[]{"pm", "install", "-r", apkPathName});
            // Blocks the calling thread until pm exits. The exit code is not read.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "install() stop!!");
        started = false;
        // Sent after every attempt, including when exec or waitFor throws.
        PTTIntent.sendSilentInstallEvent(context, true, TAG);
    }

}
