/*
 * Lets the app register one roam/scan status listener. proxyListener is registered with the
 * inherited roam/scan platform manager and forwards each roam or scan switch status unchanged.
 */
package com.evdenor.api.base.ens;

import android.content.Context;

import com.evdenor.api.base.BaseManagerImpl;

public class RoamCManagerImpl extends BaseManagerImpl implements RoamCManager {
    public RoamCListener.ScanSwitchListener scanSwitchListener = null;
    public EnsCRoamScanListener listener;

    public RoamCManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        // Both base-class setup steps run here, the common one first.
        initEnsManager();
        initEnsCRoamScanManager();
    }

    @Override
    public void registerListener(EnsCRoamScanListener listener) {
        if(listener!=null) {
            this.listener = listener;
            mEnsCRoamScanManager.registerListener(proxyListener);
        }
    }

    @Override
    public void unregisterListener(EnsCRoamScanListener listener) {
        if(listener!=null) {
            this.listener = null;
            mEnsCRoamScanManager.unregisterListener(proxyListener);
        }
    }



    public android.dsp.proxy.EnsCRoamScanListener proxyListener =
            new android.dsp.proxy.EnsCRoamScanListener() {

                @Override
                public void unsolEnsCRoamSwitch(int status) {
                    // Forwarded without a null check, so listener must be set while the platform
                    // can call back.
                    listener.unsolEnsCRoamSwitch(status);
                }

                @Override
                public void unsolEnsCScanSwitch(int status) {
                    listener.unsolEnsCScanSwitch(status);
                }

            };
}
