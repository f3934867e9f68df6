package com.evdenor.api.base.common;

public class BatteryListener {
    /**
     * Gets the battery level once.
     */
    public static interface GetBatteryLevelListener {
        void onCallBack(int level);
    }
}
