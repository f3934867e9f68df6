/*
 * Adapts the android.dsp configuration, talk group and registration proxies inherited from
 * BaseManagerImpl into the SDK ConfigManager. Getters and setTftsbTDuplexMode pass straight
 * through to those proxies. Two listener chains run through this object: configuration acks travel
 * from dspConfigurationListener to configurationListener, and frequency notices travel from a
 * freshly built registrationListener to configListener. The frequency read and the frequency
 * listener registration first check the DSP type and net mode, and every failure is rethrown
 * unchecked through sneakyThrow.
 */
package com.evdenor.api.base.tftsb;

import android.content.Context;
import android.dsp.tftsb.bean.DsDGroupInfo;
import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.util.Log;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class ConfigManagerImpl extends BaseManagerImpl implements ConfigManager {
    public TftsbConfigurationManagerListener configurationListener;
    /**
     * Created once per instance and reused on every registerListener call. It reads
     * configurationListener when each ack arrives, so replacing or clearing that field redirects
     * or drops acks without registering again.
     */
    public android.dsp.proxy.TftsbConfigurationManagerListener dspConfigurationListener = new android.dsp.proxy.TftsbConfigurationManagerListener() {
        @Override
        public void setDefSimDuplexCallAck(int result, int mode) {
            if (configurationListener != null) {
                configurationListener.setDefSimDuplexCallAck(result, mode);
            }
        }
    };
    public ConfigListener configListener;
    public android.dsp.proxy.TftsbRegistrationManagerListener registrationListener;

    public ConfigManagerImpl(Context context) {
        super(context);
    }

    @Override
    public int getTftsbDFrequency() {
        try {
            int dspType = this.mDspManager.getDspType();
            int netMode = this.mTftsbConfigurationManager.getTftsbNetMode();
            Log.d("SDK", "getTftsbDFrequency dspType:" + dspType + " tftsbNetMode:" + netMode);
            // Proceeds only when getDspType() is 1 and the net mode is 1; any other pair throws
            // SDKException. Example: dspType 1 with netMode 0 throws "must be Tftsb DMO".
            if (dspType == 1 && netMode == 1) {
                // The frequency comes from the D group whose id matches the default group's
                // groupId, so this takes two proxy lookups.
                DsPDefaultGroupInfo defaulltGoupInfo = this.mTftsbTalkGroupManager.getTftsbPDefaultGroup();
                DsDGroupInfo group = this.mTftsbTalkGroupManager.getTftsbDGroup(defaulltGoupInfo.groupId);
                return group.Frequency;
            } else {
                throw new SDKException("must be Tftsb DMO");
            }
        } catch (Throwable thrown) {
            // Also catches the SDKException thrown above and rethrows it unchanged, as it does
            // every other throwable.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getTftsbISSI() {
        return this.mTftsbManager.getTftsbISSI();
    }

    @Override
    public int getTftsbNetMode() {
        return this.mTftsbConfigurationManager.getTftsbNetMode();
    }

    @Override
    public int getTftsbTDuplexMode() {
        return this.mTftsbConfigurationManager.getTftsbTDuplexMode();
    }

    @Override
    public void initManager() {
        // Initializes the three proxies this class relies on, in the order configuration, talk
        // group, registration.
        this.initTftsbConfigurationManager();
        this.initTftsbTalkGroupManager();
        this.initTftsbRegistrationManager();
    }

    @Override
    public void registerListener(TftsbConfigurationManagerListener listener) {
        // A null listener is ignored. A non-null one replaces the previous one because a single
        // field holds it.
        if (listener != null) {
            this.configurationListener = listener;
            this.mTftsbConfigurationManager.registerListener(this.dspConfigurationListener);
        }

    }

    @Override
    public void registerTftsbConfigurationListener(ConfigListener listener) {
        try {
            this.configListener = listener;
            int dspType = this.mDspManager.getDspType();
            int netMode = this.mTftsbConfigurationManager.getTftsbNetMode();
            // Requires dspType 1 and net mode 0, which is the opposite net mode from the one
            // getTftsbDFrequency accepts.
            if (dspType == 1 && netMode == 0) {
                // Drops the DSP listener left by a previous call before a new one is created.
                if (this.registrationListener != null) {
                    this.mTftsbRegistrationManager.unregisterListener(this.registrationListener);
                }
                // The callback reads configListener when a frequency arrives, not when the
                // listener is built.
                this.registrationListener = new android.dsp.proxy.TftsbRegistrationManagerListener() {
                    @Override
                    public void unsolTftsbTFrequency(String frequency) {
                        if (configListener != null) {
                            configListener.onTftsbTFrequencyChanged(frequency);
                        }
                    }
                };
                this.mTftsbRegistrationManager.registerListener(this.registrationListener);
            } else {
                throw new SDKException("must be Tftsb TMO");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setTftsbTDuplexMode(int mode) {
        this.mTftsbConfigurationManager.setTftsbTDuplexMode(mode);
    }

    @Override
    public void unRegisterTftsbConfigurationListener() {
        this.mTftsbRegistrationManager.unregisterListener(this.registrationListener);
        // Both fields are cleared, so a later registerTftsbConfigurationListener finds no old
        // listener to remove.
        this.registrationListener = null;
        this.configListener = null;
    }

    @Override
    public void unregisterListener(TftsbConfigurationManagerListener listener) {
        // The argument is only null-checked and never compared with the stored listener. Any
        // non-null value clears it and detaches the DSP listener.
        if (listener != null) {
            this.configurationListener = null;
            this.mTftsbConfigurationManager.unregisterListener(this.dspConfigurationListener);
        }

    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so that
        // branch ends for the compiler.
        throw (T) thrown;
    }
}
