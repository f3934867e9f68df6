package com.talrivia.ti2me.core;

import android.util.Log;

/**
 * Logging of the media engine parts, over android.util.Log. The engine facade switches it on or
 * off with setEnable.
 */
public class Ti2Log {
    private static volatile boolean sEnabled = true;

    public static void setEnable(boolean enable) {
        sEnabled = enable;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, msg);
        }
    }
}
