/*
 * Holds the callback that reports a power level setting's result.
 */
package com.evdenor.api.base.ens;

public class EnsCommonListener {
    public static  interface SetEnsPowerLevelListener {
        void onCallback(int result, int powerLevel);
    }
}
