/*
 * Holds a callback interface that reports a single integer result.
 */
package com.evdenor.api.base.ens;

public class RoamCListener {
    public static interface ScanSwitchListener {
        void onCallback(int result);
    }
}
