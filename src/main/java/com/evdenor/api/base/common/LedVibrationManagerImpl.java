/*
 * Sends LED and vibration commands through the base class's common manager and reports each reply
 * to a callback via broadcasts. Each command registers its reply receiver on first use and keeps
 * it registered across later commands. The receivers never remove themselves, so the caller ends
 * them with unregisterControlLed or unregisterControlVibration. The LED and vibration paths keep
 * separate receivers and listeners and do not affect each other.
 */
package com.evdenor.api.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdenor.api.base.BaseManagerImpl;

/**
 * LED 和震动控制管理类
 */
public class LedVibrationManagerImpl extends BaseManagerImpl implements LedVibrationManager {

    public LedReceiver ledReceiver = null;
    public VibrationReceiver vibrationReceiver = null;
    /**
     * Only the latest callback for each path is held, so a reply arriving after a newer command
     * goes to the newer callback.
     */
    public LedVibrationListener.ControlLedListener controlLedListener = null;
    public LedVibrationListener.ControlVibrationListener controlVibrationListener = null;

    public LedVibrationManagerImpl(Context context) {
        super(context);
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    @Override
    public void controlLed(int ledNumType, int ledOnTime1, int ledOnTime2,
                           int redBlinkTime, int orangeBlinkTime, int greenBlinkTime,
                           LedVibrationListener.ControlLedListener controlLedListener) {
        // The receiver is registered before the command is sent, so the reply broadcast cannot
        // arrive before a receiver is in place.
        if (ledReceiver == null) {
            ledReceiver = new LedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdenor.action.common_led_reply");
            mContext.registerReceiver(ledReceiver, intentFilter);
        }
        // Set before the command goes out so the reply reaches this call's listener. With null,
        // replies are still received but dropped.
        this.controlLedListener = controlLedListener;
        mCommonManager.sendControlLed(ledNumType, ledOnTime1, ledOnTime2, redBlinkTime, orangeBlinkTime, greenBlinkTime);
    }

    @Override
    public void controlVibration(int vibrationTimes, int keyDownInterval,
                                 int keyUpInterval, int vibrationTime,
                                 int vibrationInterval, LedVibrationListener.ControlVibrationListener controlVibrationListener) {
        if (vibrationReceiver == null) {
            vibrationReceiver = new VibrationReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdenor.action.common_vibration_reply");
            mContext.registerReceiver(vibrationReceiver, intentFilter);
        }
        this.controlVibrationListener = controlVibrationListener;
        mCommonManager.sendControlVibration(vibrationTimes, keyDownInterval, keyUpInterval, vibrationTime, vibrationInterval);
    }

    @Override
    public void unregisterControlLed() {
        // Does nothing when no receiver is registered, so repeated calls never reach
        // unregisterReceiver, which throws IllegalArgumentException for an unknown receiver.
        if (ledReceiver != null) {
            mContext.unregisterReceiver(ledReceiver);
            // Cleared so the next controlLed registers a new receiver. The stored listener is left
            // in place.
            ledReceiver = null;
        }
    }

    @Override
    public void unregisterControlVibration() {
        if (vibrationReceiver != null) {
            mContext.unregisterReceiver(vibrationReceiver);
            vibrationReceiver = null;
        }
    }

    /**
     * LED 控制接收广播
     */
    public class LedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (controlLedListener != null) {
                // A reply without a result extra is reported as -1.
                int result = intent.getIntExtra("result", -1);
                controlLedListener.onCallback(result);
            }
        }
    }

    /**
     * 震动控制接收广播
     */
    public class VibrationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replies that arrive while no listener is set are dropped, and the receiver stays
            // registered.
            if (controlVibrationListener != null) {
                int result = intent.getIntExtra("result", -1);
                controlVibrationListener.onCallback(result);
            }
        }
    }
}
