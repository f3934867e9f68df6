package com.evdenor.api.base.tftsb;

import android.content.Context;

import com.evdenor.api.base.BaseManagerImpl;

/**
 * Mirrors ConfigManagerImpl: one shared dsp listener is registered, and the caller's listener is
 * kept in a field.
 */
public class RegistrationManagerImpl extends BaseManagerImpl implements RegistrationManager {
    public TftsbRegistrationManagerListener registrationListener;
    public android.dsp.proxy.TftsbRegistrationManagerListener dspRegistrationListener = new android.dsp.proxy.TftsbRegistrationManagerListener() {
    };

    public RegistrationManagerImpl(Context context) {
        super(context);
    }

    @Override
    public int getTftsbQueryTSI() {
        return this.mTftsbRegistrationManager.getTftsbQueryTSI();
    }

    @Override
    public int getTftsbTQueryTMOMode() {
        return this.mTftsbRegistrationManager.getTftsbTQueryTMOMode();
    }

    @Override
    public int getTftsbTRegistrationState() {
        return this.mTftsbRegistrationManager.getTftsbTRegistrationState();
    }

    @Override
    public void initManager() {
        this.initTftsbRegistrationManager();
    }

    @Override
    public void registerListener(TftsbRegistrationManagerListener listener) {
        // A null listener is ignored. A later call replaces the stored listener and registers the
        // same dsp listener again.
        if (listener != null) {
            this.registrationListener = listener;
            this.mTftsbRegistrationManager.registerListener(this.dspRegistrationListener);
        }

    }

    @Override
    public void setTftsbMNIselect(int select) {
        this.mTftsbRegistrationManager.setTftsbMNIselect(select);
    }

    @Override
    public void unregisterListener(TftsbRegistrationManagerListener listener) {
        // Any non-null argument clears the stored listener and unregisters the shared dsp
        // listener.
        if (listener != null) {
            this.registrationListener = null;
            this.mTftsbRegistrationManager.unregisterListener(this.dspRegistrationListener);
        }

    }
}
