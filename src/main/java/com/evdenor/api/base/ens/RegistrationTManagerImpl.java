/*
 * Wraps the inherited registration platform manager: each command method passes straight through,
 * and results come back asynchronously through callbacks. The app registers one
 * EnsTRegisterManagerListener, kept in listener, while proxyListener is the object the platform
 * holds. Each platform callback is forwarded to the app method of the same name, with its
 * arguments in the same order.
 */
package com.evdenor.api.base.ens;

import android.content.Context;
import android.os.Bundle;

import com.evdenor.api.base.BaseManagerImpl;

public class RegistrationTManagerImpl extends BaseManagerImpl implements RegistrationTManager {
    public EnsTRegisterManagerListener listener;

    public RegistrationTManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initEnsTRegisterManager();
    }

    @Override
    public void sendEnsTRegisterStatusQuery(int queryStatus) {
        mEnsTRegisterManager.sendEnsTRegisterStatusQuery(queryStatus);
    }

    @Override
    public void getRoamStatus() {
        mEnsTRegisterManager.getRoamStatus();
    }

    @Override
    public void setEnsTHandoverSwitch(int turnOnSwitch) {
        mEnsTRegisterManager.setEnsTHandoverSwitch(turnOnSwitch);
    }

    @Override
    public int getEnsTSingleStationStatus() {
        // The only command here that returns its result directly instead of through a callback.
        return mEnsTRegisterManager.getEnsTSingleStationStatus();
    }

    @Override
    public void setEnsTSwitchControlChannel(int hasWildcard, int zoneChannelStart) {
        mEnsTRegisterManager.setEnsTSwitchControlChannel(hasWildcard, zoneChannelStart);
    }

    @Override
    public void registerListener(EnsTRegisterManagerListener newListener) {
        if (newListener != null) {
            // A later call replaces the stored listener; the proxy is registered with the platform
            // on every call.
            listener = newListener;
            mEnsTRegisterManager.registerListener(proxyListener);
        }
    }

    @Override
    public void unregisterListener(EnsTRegisterManagerListener listener) {
        if (listener != null) {
            // The parameter shadows the field, hence this.listener; any non-null argument clears
            // it, matched or not.
            this.listener = null;
            mEnsTRegisterManager.unregisterListener(proxyListener);
        }
    }

    public android.dsp.proxy.EnsTRegisterManagerListener proxyListener =
            new android.dsp.proxy.EnsTRegisterManagerListener() {
                @Override
                public void unsolRegisterStatus(int i, int i1) {
                    // There is no null check, so these forwards need listener to be set whenever
                    // the platform can call back, which is not the case after unregisterListener
                    // has cleared it.
                    listener.unsolRegisterStatus(i, i1);
                }

                @Override
                public void unsolRoamStatus(int i) {
                    listener.unsolRoamStatus(i);
                }

                @Override
                public void sendEnsTRegisterStatusQueryAck(int i, int i1) {
                    // Arguments are forwarded by position; the app interface names this pair
                    // status, result.
                    listener.sendEnsTRegisterStatusQueryAck(i, i1);
                }

                @Override
                public void unsolSingleStationStatus(int i) {
                    listener.unsolSingleStationStatus(i);
                }

                @Override
                public void unsolHandoverSwitch(int i) {
                    listener.unsolHandoverSwitch(i);
                }

                @Override
                public void getRoamStatusAck(int i, int i1) {
                    listener.getRoamStatusAck(i, i1);
                }

                @Override
                public void getSingleStationStatusAck(int i, int i1) {
                    listener.getSingleStationStatusAck(i, i1);
                }

                @Override
                public void setSwitchControlChannelInfomationAck(Bundle bundle, int i) {
                    listener.setSwitchControlChannelInfomationAck(bundle, i);
                }

                @Override
                public void setHandoverSwitchAck(Bundle bundle, int i) {
                    listener.setHandoverSwitchAck(bundle, i);
                }
            };
}
