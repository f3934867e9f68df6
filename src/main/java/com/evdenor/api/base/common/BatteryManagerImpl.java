/*
 * Reads the battery level once per request. It registers for the sticky ACTION_BATTERY_CHANGED
 * broadcast, passes the level extra to the stored callback, and then unregisters; initManager does
 * no setup.
 */
package com.evdenor.api.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdenor.api.base.BaseManagerImpl;

/**
 * 电池管理类
 */
public class BatteryManagerImpl extends BaseManagerImpl implements BatteryManager {

    public BatteryReceiver receiver = null;
    public BatteryListener.GetBatteryLevelListener batteryLevelListener = null;

    public BatteryManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {

    }

    @Override
    public void getBatteryLife(BatteryListener.GetBatteryLevelListener batteryLevelListener) {
        // Registered only when no request is pending, so repeated calls before a reply reuse one
        // receiver and the last listener passed wins.
        if (receiver == null) {
            receiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            mContext.registerReceiver(receiver, intentFilter);
        }
        this.batteryLevelListener = batteryLevelListener;
    }

    // 接收返回信息
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the intent has no level extra. The value is passed on as is,
            // without using the scale extra.
            int level = intent.getIntExtra("level", 0);
            batteryLevelListener.onCallBack(level);

            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
}
