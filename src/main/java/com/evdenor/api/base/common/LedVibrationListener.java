/*
 * Holder of two nested single-method callbacks, one per control call, each given only an int
 * result.
 */
package com.evdenor.api.base.common;

public class LedVibrationListener {
    /**
     * Result of controlLed.
     */
    public static interface ControlLedListener {
        void onCallback(int result);
    }

    /**
     * Result of controlVibration.
     */
    public static interface ControlVibrationListener {
        void onCallback(int result);
    }
}
