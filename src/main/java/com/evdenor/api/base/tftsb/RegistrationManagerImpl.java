/*
 * Bridges the DSP registration proxy to the SDK RegistrationManager. Queries and setTftsbMNIselect
 * pass straight through. DSP callbacks arrive through dspRegistrationListener, which forwards each
 * of its five callbacks to registrationListener when one is set. The TSI ack first converts the
 * DSP bean array into the SDK's DsTftsbPTsiType array. initManager initializes only the
 * registration proxy, which every other method uses.
 */
package com.evdenor.api.base.tftsb;

import android.content.Context;
import android.os.Bundle;

import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.DsTftsbPTsiType;

public class RegistrationManagerImpl extends BaseManagerImpl implements RegistrationManager {
    public TftsbRegistrationManagerListener registrationListener;
    /**
     * There is one instance per object, shared by every registerListener call. It reads
     * registrationListener on each callback, so clearing that field silences it.
     */
    public android.dsp.proxy.TftsbRegistrationManagerListener dspRegistrationListener = new android.dsp.proxy.TftsbRegistrationManagerListener() {
        @Override
        public void setTftsbMNIselectAck(Bundle bundle, int opcode) {
            if (registrationListener != null) {
                registrationListener.setTftsbMNIselectAck(bundle, opcode);
            }
        }

        @Override
        public void getTftsbTRegistrationStateAck(int opcode, int state) {
            if (registrationListener != null) {
                registrationListener.getTftsbTRegistrationStateAck(opcode, state);
            }
        }

        @Override
        public void getTftsbQueryTSIAck(int cbSendResult, android.dsp.tftsb.bean.DsTftsbPTsiType[] tsi) {
            if (registrationListener != null) {
                // Copied into the SDK's own bean, one for one.
                DsTftsbPTsiType[] pPTsi = new DsTftsbPTsiType[tsi.length];
                for (int i = 0; i < tsi.length; i++) {
                    pPTsi[i] = new DsTftsbPTsiType();
                    pPTsi[i].type = tsi[i].type;
                    pPTsi[i].Mcc = tsi[i].Mcc;
                    pPTsi[i].Mnc = tsi[i].Mnc;
                    pPTsi[i].Ssi = tsi[i].Ssi;
                }
                registrationListener.getTftsbQueryTSIAck(cbSendResult, pPTsi);
            }
        }

        @Override
        public void unsolTftsbTMOMode(int mode) {
            if (registrationListener != null) {
                registrationListener.unsolTftsbTMOMode(mode);
            }
        }

        @Override
        public void getTftsbTQueryTMOModeAck(int cbSendResult, int mode) {
            if (registrationListener != null) {
                registrationListener.getTftsbTQueryTMOModeAck(cbSendResult, mode);
            }
        }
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
        // Null is ignored. A non-null listener replaces the stored one, and the shared DSP
        // listener is registered again.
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
        // Any non-null argument clears the stored listener; it is not matched against the stored
        // one.
        if (listener != null) {
            this.registrationListener = null;
            this.mTftsbRegistrationManager.unregisterListener(this.dspRegistrationListener);
        }

    }
}
