/*
 * Initialises the platform BlueToothManager through the base class and hands that instance out
 * directly, so callers use the platform API themselves.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.BlueToothManager;

import com.evdenor.api.base.BaseManagerImpl;

/**
 * 蓝牙管理类
 */
public class BluetoothManagerImpl extends BaseManagerImpl {

    public BluetoothManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initBlueToothManager();
    }

    public BlueToothManager getManagerInstance() {
        return mDspBlueToothManager;
    }
}
