/*
 * Bridges radio status and frequency queries to the DSP layer. Unsolicited disable-status and
 * encryption-state events arrive through the shared commonManagerListener and go to one
 * RadioCommonListener. A disable-status query instead sends a request through mCommonManager. Its
 * answer comes back as a broadcast, caught by a receiver that is registered for that query and
 * removed after the reply. getFrequency reads the current channel's frequencies synchronously and
 * picks its path by DSP type and mode.
 */
package com.evdenor.api.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.ens.EnsMptManager;
import android.dsp.proxy.CommonManagerListener;
import android.dsp.proxy.EnsTRegisterManagerListener;
import android.dsp.proxy.TftsbConfigurationManager;
import android.dsp.proxy.TftsbRegistrationManagerListener;
import android.dsp.proxy.TftsbTalkGroupManager;
import android.dsp.rcdb.RcdbAnalogChParam;
import android.dsp.rcdb.RcdbDigitalChParam;

import com.evdenor.api.base.BaseManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RadioManagerImpl extends BaseManagerImpl implements RadioManager {
    /**
     * Single slot read by commonManagerListener on each event. Events are dropped while it is
     * null.
     */
    public RadioCommonListener radioListener;
    public DisableStatusReceiver disableStatusReceiver = null;
    public QueryDisableStatusListener queryDisableStatusListener = null;

    @Override
    public void initManager() {
        initCommonManager();
    }

    public RadioManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void queryDisableStatus(QueryDisableStatusListener listener) {

        // The receiver is registered before the request is sent, so the reply broadcast cannot
        // arrive before anything is listening. While a query is pending, the existing receiver is
        // reused.
        if (disableStatusReceiver == null) {
            disableStatusReceiver = new DisableStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdenor.action.common_disable_status_reply");
            mContext.registerReceiver(disableStatusReceiver, filter);
        }
        // A second query before the reply replaces the pending listener, so only the latest caller
        // gets the one reply the receiver handles.
        this.queryDisableStatusListener = listener;

        mCommonManager.setQueryDisableStatus();
    }

    @Override
    public void registerRadioManagerListener(RadioCommonListener listener) {
        if (listener != null) {
            this.radioListener = listener;
            mCommonManager.registerCommonManagerListener(commonManagerListener);
        }
    }

    @Override
    public void unRegisterRadioManagerListener(RadioCommonListener listener) {
        // The argument is only checked for null and is not matched against radioListener, so any
        // non-null value clears the slot and detaches the shared listener.
        if (listener != null) {
            this.radioListener = null;
            mCommonManager.unregisterCommonManagerListener(commonManagerListener);
        }
    }

    /**
     * One instance for the object's life, so register and unregister pass the same reference to
     * mCommonManager. Each callback rechecks radioListener because it may be cleared between
     * events.
     */
    public CommonManagerListener commonManagerListener = new CommonManagerListener() {
        @Override
        public void unsolDisableStatus(int disableStatus) {
            if (radioListener != null) {
                radioListener.onDisableStatusChanged(disableStatus);
            }
        }

        @Override
        public void unsolEncryptionState(int encryptEnable, int type) {
            if (radioListener != null) {
                radioListener.onEncryptionStateChanged(encryptEnable, type);
            }
        }
    };

    public class DisableStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a pending query listener the broadcast is ignored and the receiver stays
            // registered.
            if (queryDisableStatusListener != null) {
                // Missing extras default to -1, so a reply without result or disable_status
                // reaches the callback as -1. The status key equals RadioManager.DISABLE_STATUS.
                int flag = intent.getIntExtra("result", -1);
                int status = intent.getIntExtra("disable_status", -1);
                queryDisableStatusListener.onCallBack(flag, status);
                // One-shot receiver: unregister after the first reply
                if (disableStatusReceiver != null) {
                    mContext.unregisterReceiver(disableStatusReceiver);
                    // Nulling the field makes the next queryDisableStatus register a fresh
                    // receiver instead of keeping a reference to the one just removed.
                    disableStatusReceiver = null;
                }
            }
        }
    }

    @Override
    public int getRssiValue(int busType) {
        return mCommonManager.getRssiValue(busType);
    }

    @Override
    public Map getFrequency() {
        Map map;
        int type = mDspManager.getDspType();
        // The map holds at most two entries. Only three branches fill and return it; every other
        // path returns null rather than an empty map.
        map = new HashMap(2);
        if (type == 0) {
            int ens_mode = mDspManager.getEnsManager().getCurrentMode();
            if (ens_mode == 0) {
                int channelIndex = 0;
                // The current zone channel info is fetched twice, once per field. channelType 0
                // selects the digital parameter table and 1 the analog one; any other value falls
                // through to null.
                int channelType = mDspManager.getEnsManager().getEnsCChannelManager().getCurrentZoneChannelInfo().channelType;
                channelIndex = mDspManager.getEnsManager().getEnsCChannelManager().getCurrentZoneChannelInfo().channelIndex;
                if (channelType == 0) {
                    RcdbDigitalChParam info = mDspManager.getEnsConventionalManager().ENS_C_Get_DigitalChParam(channelIndex);
                    int txf = info.TXFrequency;
                    int rxf = info.RXFrequency;
                    map.put("tXFrequency", txf);
                    map.put("rXFrequency", rxf);
                    return map;
                }
                else if (channelType == 1) {
                    RcdbAnalogChParam info = mDspManager.getEnsConventionalManager().ENS_C_Get_AnalogChParam(channelIndex);
                    long txf = info.TXFrequency;
                    long rxf = info.RXFrequency;
                    // Analog frequencies are long and box to Long, while the digital branch boxes
                    // int values to Integer. Callers therefore cannot cast tXFrequency and
                    // rXFrequency to one fixed type.
                    map.put("tXFrequency", txf);
                    map.put("rXFrequency", rxf);
                    return map;
                }
            }
            else if (ens_mode == 1) {
                // In ENS modes 1 and 2 no frequency is read. The branch only registers a listener,
                // and the method returns null.
                EnsTRegisterManagerListener listener = new EnsTRegisterManagerListener() {
                    @Override
                    public void registerStatusChanged(int i) {
                    }

                    @Override
                    public void reportSeriveProvidersInfo(ArrayList<Map<String, Integer>> arrayList) {

                    }
                };
                mDspManager.getEnsManager().getEnsTRegisterManager().registerListener(listener);
            }
            else if (ens_mode == 2) {
                EnsMptManager.EnsMptManagerListener listener = new EnsMptManager.EnsMptManagerListener() {
                    @Override
                    public void registerStatus(int i, int i1) {

                    }

                    @Override
                    public void currentTalkGroup(int i, int i1, int i2, boolean b, boolean b1, boolean b2) {

                    }

                    @Override
                    public void queryRegisterAreasStatus(boolean b, String s, ArrayList<Map<String, Integer>> arrayList) {

                    }

                    @Override
                    public void queryDefaultTalkgroup(int i, int i1, boolean b) {

                    }

                    @Override
                    public void sets2TGStatus(int i, boolean b) {

                    }
                };
                mDspManager.getEnsMptManager().registerListener(listener);
            }
        }
        else if (type == 1) {
            TftsbConfigurationManager configManager = mDspManager.getTftsbManager().getTftsbConfigurationManager();
            TftsbTalkGroupManager talkGroupManager = mDspManager.getTftsbManager().getTftsbTalkGroupManager();

            int netMode = configManager.getTftsbNetMode();
            if (netMode == 1) {
                // Looks up the default group's id, then fetches that group and returns its
                // Frequency under the single key frequency, unlike the tx/rx pair of the ENS path.
                int frequency = talkGroupManager.getTftsbDGroup(talkGroupManager.getTftsbPDefaultGroup().groupId).Frequency;
                map.put("frequency", frequency);
                return map;
            }
            else if (netMode == 0) {
                // Net mode 0 only registers a registration listener and returns null. Any netMode
                // other than 0 or 1, and any DSP type other than 0 or 1, also ends in null.
                TftsbRegistrationManagerListener listener = new TftsbRegistrationManagerListener() {
                    @Override
                    public void reportTftsbRegistrationStatus(boolean b) {

                    }
                };
                mDspManager.getTftsbManager().getTftsbRegistrationManager().registerListener(listener);
            }

        }
        return null;
    }
}
