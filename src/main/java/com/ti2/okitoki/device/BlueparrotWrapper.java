/*
 * Connects a single RennoTia SDK headset and forwards its events to the app's current peripheral.
 * getInstance builds one wrapper from the application context, which fetches the SDK headset and
 * registers one listener. connectBlueparrot and disconnectBlueparrot drive the headset, and the
 * listener turns connect, mode and button events into updateState, onPress and onRelease calls.
 * Those helpers look up the current peripheral on every call rather than caching it. A connect
 * reaches state value 3 only with SDK mode on: onConnect either reports 3 at once or enables the
 * mode, and onModeUpdate then reports 3.
 */
package com.ti2.okitoki.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.rennotia.blueparrottsdk.BPHeadset;
import com.rennotia.blueparrottsdk.BPHeadsetListener;
import com.rennotia.blueparrottsdk.BPSdk;
import com.rennotia.blueparrottsdk.IBPHeadsetListener;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PeripheralManager;

/**
 * Singleton around the RennoTia SDK headset. SDK callbacks reach the current peripheral only
 * when that peripheral is a PTTBlueparrot; otherwise they are dropped.
 */
public class BlueparrotWrapper {

    public static final String TAG = "BlueparrotWrapper";
    /**
     * Written into nRetryCnt when a disconnect is refused during a connect; in this class the
     * count is otherwise only reset to 0 and logged.
     */
    public static final int MAX_RECONNECT_COUNT = 3;

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built wrapper.
     */
    private static volatile BlueparrotWrapper sInstance = null;

    private Context mContext;
    private int nRetryCnt = 0;

    /**
     * Set in the constructor and not replaced afterwards, so the listener and both public methods
     * act on the same SDK headset object.
     */
    private BPHeadset mBPHeadset = null;

    /**
     * Registered in initBlueparrot and not removed; most callbacks only log, while connect,
     * failure, disconnect, mode and button events map to state values 3, 4 and 5 or to a press or
     * release.
     */
    private IBPHeadsetListener mBPListener = new BPHeadsetListener() {
        @Override
        public void onConnect() {
            Log.d(TAG, "onConnect()========");

            // A successful connect clears the retry count, as onDisconnect also does.
            nRetryCnt = 0;

            try {
                // Outside SDK mode, enabling it is requested and state 3 waits for onModeUpdate to
                // confirm the mode; already in SDK mode, 3 is reported now.
                if (!mBPHeadset.sdkModeEnabled()) {
                    Log.d(TAG, "Enabling SDK mode========");
                    mBPHeadset.enableSDKMode();
                } else {
                    updateState(3, "onConnect");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectProgress(int status) {
            Log.d(TAG, "onConnectProgress() - progressCode: " + status +
                    ", " + getStatusDescription(status));
        }

        @Override
        public void onConnectFailure(int errorCode) {
            Log.d(TAG, "onConnectFailure() - errorCode: " + errorCode +
                    ", " + getConnectErrorDescription(errorCode) + ", nRetryCnt:" + nRetryCnt);
            // Every connect failure, whatever its code, reports state 4, the same value a failed
            // mode update reports.
            updateState(4, "onConnectFailure");
        }

        @Override
        public void onDisconnect() {
            Log.d(TAG, "onDisconnect()");
            nRetryCnt = 0;
            updateState(5, "onDisconnect");
        }

        @Override
        public void onEnterpriseValuesRead() {
            Log.d(TAG, "onEnterpriseValuesRead()");
        }

        @Override
        public void onValuesRead() {
            try {
                Log.d(TAG, "onValuesRead() Firmware Version:" + mBPHeadset.getFirmwareVersion());
                Log.d(TAG, "onValuesRead() Mode:" + mBPHeadset.getMode());
                Log.d(TAG, "onValuesRead() Proximity State:" + mBPHeadset.getProximityState());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onModeUpdate() {
            Log.d(TAG, "onModeUpdate() sdkModeEnabled:" + mBPHeadset.sdkModeEnabled());
            // Only a mode update that leaves SDK mode on reports state 3; one that leaves it off
            // reports nothing.
            if (mBPHeadset.sdkModeEnabled()) {
                updateState(3, "onModeUpdate");
            }
        }

        @Override
        public void onModeUpdateFailure(int mode) {
            Log.d(TAG, "onModeUpdateFailure() - reasonCode: " + mode +
                    ", " + getUpdateErrorDescription(mode));
            updateState(4, "onModeUpdateFailure");
        }

        @Override
        public void onProximityChange(int status) {
            Log.d(TAG, "onProximityChange() - status: " + status);
        }

        @Override
        public void onButtonDown(int buttonId) {
            Log.d(TAG, "onButtonDown() - buttonId: " + buttonId);
            // The button id is only logged, so any button down becomes onPress and any button up
            // becomes onRelease.
            onPress();
        }

        @Override
        public void onButtonUp(int buttonId) {
            Log.d(TAG, "onButtonUp() - buttonId: " + buttonId);
            // The release is forwarded before the null check below, so the peripheral gets it even
            // when that check returns early.
            onRelease();

            try {
                if (mBPHeadset == null) {
                    Log.e(TAG, "onButtonUp() - mBPHeadset is NULL!!");
                    return;
                }

                // With SDK mode on, a release sets custom mode 2 when a Bluetooth headset is
                // connected but HeadsetManager reports isBluetoothOn as false.
                if (mBPHeadset.sdkModeEnabled()) {
                    if (HeadsetManager.getInstance().isBluetoothHeadsetConnected() && !HeadsetManager.getInstance().isBluetoothOn()) {
                        Log.d(TAG, "onButtonUp() - update setCustomMode: 2");
                        mBPHeadset.setCustomMode(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTap(int buttonId) {
            Log.d(TAG, "onTap() - buttonId: " + buttonId);
        }

        @Override
        public void onDoubleTap(int buttonId) {
            Log.d(TAG, "onDoubleTap() - buttonId: " + buttonId);
        }

        @Override
        public void onLongPress(int buttonId) {
            Log.d(TAG, "onLongPress() - buttonId: " + buttonId);
        }
    };

    /**
     * Reached only through getInstance, which passes the application context, so the long-lived
     * singleton never holds an Activity.
     */
    private BlueparrotWrapper(Context context) {
        mContext = context;
        nRetryCnt = 0;

        initBlueparrot();
    }

    public static BlueparrotWrapper getInstance(Context context) {
        if (sInstance == null) {
            // The lock is PeripheralManager's class object, not this class's; the second null
            // check inside it keeps two racing callers from each building a wrapper. A context
            // passed after the first call is ignored.
            synchronized (PeripheralManager.class) {
                if (sInstance == null) {
                    sInstance = new BlueparrotWrapper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private void initBlueparrot() {
        mBPHeadset = BPSdk.getBPHeadset(mContext);
        mBPHeadset.addListener(mBPListener);

        Log.d(TAG, "initBlueparrot - mBPHeadset: " + mBPHeadset);
    }

    /**
     * Names getConnectedState values for logging; both public methods treat value 1, CONNECTING
     * here, as a connect in progress.
     */
    private String getBPStatusDescription(int statusCode) {
        switch (statusCode) {
            case 0:
                return "DISCONNECTED";

            case 1:
                return "CONNECTING";

            case 2:
                return "CONNECTED";

            case 3:
                return "DISCONNECTING";

            default:
                return "Unknown statusCode [" + statusCode + "]";
        }
    }

    private boolean IsConnectingState() {
        PTTPeripheral peripheral = PeripheralManager.getInstance(mContext).getCurrentPeripheral();
        if ((peripheral != null && peripheral instanceof PTTBlueparrot)) {
            return peripheral.isConnecting();
        }
        return false;
    }

    public boolean connectBlueparrot(BluetoothDevice btDevice, String from) {
        // Four guards run in order, and each returns false without touching the headset: no
        // Bluetooth headset connected, a null device, a name PeripheralManager does not accept, or
        // no SDK headset.
        if (!HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
            Log.w(TAG, "connectBlueparrot() - No Headset is connected. skip connnect");
            return false;
        }

        if (btDevice == null) {
            Log.e(TAG, "connectBlueparrot() - No RennoTia device!!. skip connnect");
            return false;
        }

        if (!PeripheralManager.getInstance(mContext).isRennoTiaSDKPeriperalName(btDevice.getName())) {
            Log.w(TAG, "connectBlueparrot() - No RennoTia device!!. skip connnect");
            return false;
        }

        if (mBPHeadset == null) {
            Log.e(TAG, "connectBlueparrot() - mBPHeadset is NULL!!");
            return false;
        }

        Log.d(TAG, "connectBlueparrot() - [" + from + "] - status value: " + mBPHeadset.getConnectedState()
                + " [" + getBPStatusDescription(mBPHeadset.getConnectedState()) + "], connected:" + mBPHeadset.connected());

        try {
            // An already connected headset is disconnected first, so the call restarts the link
            // rather than keeping it.
            if (mBPHeadset.connected()) {
                mBPHeadset.disconnect();
            }

            // The state is read again after the disconnect. A connect already in progress is left
            // alone rather than restarted; true, as its SDK callbacks reach the current
            // peripheral.
            int iCurState = mBPHeadset.getConnectedState();
            if (iCurState == 1) {
                Log.w(TAG, "connectBlueparrot() - already Connecting. skip connnect");
                return true;
            }

            // State 2 reaches the peripheral before connect(0) is issued; if connected() still
            // reads true here, nothing is issued and the method still returns true.
            if (!mBPHeadset.connected()) {
                Log.d(TAG, "connectBlueparrot() - Connecting---------");
                updateState(2, "connectBlueparrot");
                mBPHeadset.connect(0);
            }
        } catch (Exception e) {
            // Any exception from the SDK makes the call return false.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean disconnectBlueparrot(String from) {
        if (mBPHeadset == null) {
            Log.e(TAG, "disconnectBlueparrot() - mBPHeadset is NULL!!");
            return false;
        }

        Log.d(TAG, "disconnectBlueparrot() - [" + from + "] - status value: " + mBPHeadset.getConnectedState()
                + " [" + getBPStatusDescription(mBPHeadset.getConnectedState()) + "], connected:" + mBPHeadset.connected());

        try {
            int iCurState = mBPHeadset.getConnectedState();
            // A disconnect during a connect is refused with false, and nRetryCnt is set to
            // MAX_RECONNECT_COUNT.
            if (iCurState == 1) {
                Log.w(TAG, "connectBlueparrot() - Wating connect result, skip disconnect");
                nRetryCnt = MAX_RECONNECT_COUNT;

                return false;
            }

            // State 5 is reported here directly; onDisconnect also reports 5 whenever the SDK
            // calls it.
            if (mBPHeadset.connected()) {
                mBPHeadset.disconnect();
                updateState(5, "disconnectBlueparrot");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also true when the headset was not connected or an exception was caught; only a null
        // headset and the connecting case give false.
        return true;
    }

    /**
     * The peripheral is looked up on each call, so an event raised after the current peripheral
     * changes goes to the new one, or nowhere if it is not a PTTBlueparrot.
     */
    private void updateState(int newStateValue, String from) {
        PTTPeripheral peripheral = PeripheralManager.getInstance(mContext).getCurrentPeripheral();
        if ((peripheral != null && peripheral instanceof PTTBlueparrot)) {
            peripheral.updateState(newStateValue, from);
        }
    }

    private void onPress() {
        PTTPeripheral peripheral = PeripheralManager.getInstance(mContext).getCurrentPeripheral();
        if ((peripheral != null && peripheral instanceof PTTBlueparrot)) {
            peripheral.onPress();
        }
    }

    private void onRelease() {
        PTTPeripheral peripheral = PeripheralManager.getInstance(mContext).getCurrentPeripheral();
        if ((peripheral != null && peripheral instanceof PTTBlueparrot)) {
            peripheral.onRelease();
        }
    }

    /**
     * Log text only; any connect error code not listed falls through to the default message.
     */
    private String getConnectErrorDescription(int errorCode){
        switch (errorCode){
            case 2:
                return "Bluetooth Not Available - turn on Bluetooth";
            case 1:
                return "Android 5.0 or greater required";
            case 6:
                return "Headset does not support Parrott Button";
            case 10:
                return "Timeout connecting to Parrott Button";
            case 9:
                return "Headset disconnected unexpectedly";
            case 3:
                return "Parrott Button already connected";
            case 5:
                return "No Headset Connected";
            case 4:
                return "Already Connecting";
            case 7:
                return "Your headset firmware is out of date - Please update to the latest version";
            case 8:
                return "The RennoTia SDK is out of date - please update to the latest version";
            default:
                return "Unknown error connecting to Parrott Button";
        }
    }

    /**
     * Log text for onConnectProgress codes; progress never changes the peripheral's state.
     */
    private String getStatusDescription(int status){
        switch(status){
            case 1:
                return "Connection Process Started";
            case 2:
                return "Found Headset";
            case 3:
                return "Reusing existing connection";
            case 4:
                return "Scanning for BLE service";
            case 5:
                return "Found RennoTia BLE service";
            case 6:
                return "Connecting to BLE service";
            case 7:
                return "Reading headset values";
            default:
                return "Unknown status code";
        }
    }

    /**
     * Log text for onModeUpdateFailure reasons; that callback reports state 4 whatever the reason.
     */
    private String getUpdateErrorDescription(int reason){
        switch(reason){
            case 1:
                return "Parrot Button is not connected - must call connect first";
            case 2:
                return "Could not write to headset - BLE write failed";
            case 3:
                return "Error updating - timed out";
            default:
                return "Unknown error updatingParrott Button";
        }
    }
}
