package com.talrivia.ti2me.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Camera parameters as string keys and values (for example "rtsp-url"). toArrays() flattens the
 * keys and reports whether there is anything to apply.
 */
public class CameraParam {
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private String[] mKeys = new String[0];

    public synchronized boolean containsKey(String key) {
        return mParams.containsKey(key);
    }

    public synchronized void setString(String key, String value) {
        mParams.put(key, value);
    }

    public synchronized String getString(String key) {
        return mParams.get(key);
    }

    /**
     * Returns false when no parameter is set, so an empty set is never applied.
     */
    public synchronized boolean toArrays() {
        mKeys = mParams.keySet().toArray(new String[0]);
        return mKeys.length > 0;
    }
}
