/*
 * Answers basic device queries. The serial number comes from a system property, the IMEI from
 * TelephonyManager, and device type, ESN, alias, NB network state and scene mode from the base
 * class's DSP managers. Radio information is asynchronous: getRadioInfomation registers a
 * broadcast receiver, stores the callback and sends the request. The receiver passes the first
 * reply to that callback and then unregisters itself. Only the latest callback is kept, so
 * overlapping requests share one receiver and the reply goes to the most recent listener.
 */
package com.evdenor.api.base.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

/**
 * 基本设置管理类
 */
public class BasicSettingManagerImpl extends BaseManagerImpl implements BasicSettingManager {

    public BasicSettingManagerImpl(Context context) {
        super(context);
        // Also kept in this class's own context field, which getDeviceImei uses for the permission
        // check.
        this.context = context;
    }

    public RadioInfoReceiver receiver = null;
    public BasicSettingListener.GetRadioInfoListener radioInfoListener = null;
    public Context context;

    @Override
    public void initManager() {
        initCommonManager();
    }

    @Override
    public String getDeviceSN() {
        // Returns whatever the property holds; SystemProperties.get gives an empty string when it
        // is unset.
        return SystemProperties.get("persist.evdenor.serialno");
    }

    @SuppressLint("NewApi")
    @Override
    public String getDeviceImei() {
        TelephonyManager telephonyManager = mContext.getSystemService(TelephonyManager.class);
        // Without READ_PHONE_STATE granted, returns null instead of calling getImei, which would
        // otherwise throw a SecurityException.
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return telephonyManager.getImei();
        }
        return null;
    }

    @Override
    public int getDeviceType() {
        return mDspManager.getDspType();
    }

    @Override
    public byte[] getEsnNumber() {
        return mCommonManager.getESNNumber();
    }

    @Override
    public String getRadioAlias() {
        return mCommonManager.getRadioAlias();
    }

    @Override
    public boolean getNBNetworkEnable() {
        // The service reports an int, and only 1 maps to true, so 0 or any other value reads as
        // false.
        return mCommonManager.getNBNetworkEnable() == 1;
    }

    @Override
    public void sendWBCallStatus(int wb_status, int mediastate, int sendpress, int receipt_cnt, String unLineData, String ridUnLineData) {
        mCommonManager.sendWBCallStatus(wb_status, mediastate, sendpress, receipt_cnt, unLineData, ridUnLineData);
    }

    @Override
    public void getRadioInfomation(int operate, BasicSettingListener.GetRadioInfoListener listener) {
        // Registered once and reused while a reply is pending. RadioInfoReceiver clears it after
        // delivering the reply.
        if (receiver == null) {
            receiver = new RadioInfoReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdenor.action.common_get_radio_info_reply");
            mContext.registerReceiver(receiver, intentFilter);
        }
        // Stored before the range check, so an invalid operate still replaces the previous
        // callback and leaves the receiver registered.
        radioInfoListener = listener;
        // Accepts operate from 0 to 12 inclusive. For example, 12 is sent, while 13 or -1 throws
        // SDKException unchecked.
        if (operate >= 0 && operate <= 12) {
            mCommonManager.getRadioInfomation(operate);
        } else {
            throw sneakyThrow(new SDKException("getRadioInfomation operate invalid parameter!"));
        }
    }

    @Override
    public int getSceneMode() {
        return mCommonManager.getSceneMode();
    }

    // 抛出受检异常而无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // 接收返回信息
    public class RadioInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (radioInfoListener != null) {
                // Missing extras default to -1 for result and operate, and to null for version.
                int result = intent.getIntExtra("result", -1);
                int operate = intent.getIntExtra("radio_info_reply_operate", -1);
                String version = intent.getStringExtra("radio_info_reply_version");
                radioInfoListener.onCallback(result, operate, version);

                // Unregisters after the first reply that reaches a listener, so the next
                // getRadioInfomation call registers a fresh receiver.
                if (receiver != null) {
                    mContext.unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        }
    }
}
