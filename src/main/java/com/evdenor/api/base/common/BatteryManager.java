/*
 * Interface for reading the battery level through an asynchronous callback.
 */
package com.evdenor.api.base.common;

/**
 * 电池管理类
 */
public interface BatteryManager {

    void getBatteryLife(BatteryListener.GetBatteryLevelListener batteryLevelListener);
}
