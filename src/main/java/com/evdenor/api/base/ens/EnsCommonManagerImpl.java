/*
 * Wraps the inherited common platform manager for the mode and the power level. Reads are
 * synchronous pass-throughs, and a failed power-level read is rethrown as SDKException. Setting
 * the power level is asynchronous: the reply comes back as a broadcast, which a receiver reports
 * once to the stored listener before unregistering itself.
 */
package com.evdenor.api.base.ens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

import lombok.SneakyThrows;

public class EnsCommonManagerImpl extends BaseManagerImpl implements EnsCommonManager {
    public PowerLevelReceiver receiver = null;
    public EnsCommonListener.SetEnsPowerLevelListener powerLevelListener = null;


    @Override
    public void initManager() {
        initEnsManager();
    }

    public EnsCommonManagerImpl(Context context) {
        super(context);
    }

    @Override
    public int getCurrentMode() {
        return mEnsManager.getCurrentMode();
    }

    @SneakyThrows
    @Override
    public int getEnsPowerLevel() {
        try {
            return mEnsManager.getEnsPowerLevel();
        } catch (Exception e) {
            e.printStackTrace();
            throw new SDKException("getEnsPowerLevel exception, " + e.getMessage());
        }
    }

    @Override
    public void setEnsPowerLevel(int powerLevel, EnsCommonListener.SetEnsPowerLevelListener listener) {
        // The receiver is registered before the platform call, so the reply broadcast cannot
        // arrive unobserved; one that is already registered is reused.
        if(receiver ==  null) {
            receiver = new PowerLevelReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(EnsCommonManager.ACTION_SET_ENS_POWER_LEVEL_REPLY);
            mContext.registerReceiver(receiver,filter);
        }
        powerLevelListener = listener;
        mEnsManager.setEnsPowerLevel(powerLevel);
    }

    public class PowerLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if(powerLevelListener!=null) {
                int result = data.getIntExtra("result", -1);
                int powerLevel = data.getIntExtra("power_level",-1);
                powerLevelListener.onCallback(result,powerLevel);
                // Unregistering after each delivered reply turns every set into a one-shot wait;
                // if no listener is stored, the receiver stays registered.
                if(receiver!=null) {
                    mContext.unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        }
    }
}
