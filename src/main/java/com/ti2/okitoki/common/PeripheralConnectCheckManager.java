/*
 * Tracks whether the Bluetooth peripheral stored in PTTSettings is connected as a headset and
 * reports changes to a single listener. The constructor registers stateReceiver, which updates
 * connected and connectedDevice when a headset connection event matches the configured device by
 * address or name. startCheckStatus stores the listener, then either reports a BLE-only device as
 * connected at once or asks for the headset profile proxy, whose serviceListener takes one
 * snapshot of the connected devices. stopCheckStatus closes any open proxy, unregisters the
 * receiver and drops the listener.
 */
package com.ti2.okitoki.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.device.JSPeripheralDevice;

import java.util.List;

public class PeripheralConnectCheckManager {
    public static final String TAG = PeripheralConnectCheckManager.class.getSimpleName();

    public static volatile PeripheralConnectCheckManager instance = null;
    public Context context = null;
    public BluetoothAdapter adapter = null;
    public BluetoothProfile headsetProfile = null;
    /**
     * Last configured device seen connected; set and cleared together with connected.
     */
    public BluetoothDevice connectedDevice = null;
    public boolean connected = false;

    /**
     * Only one listener at a time; startCheckStatus replaces it, and while it is null the receiver
     * leaves the connection state untouched.
     */
    public HeadsetConnectStateListener listener = null;

    public static PeripheralConnectCheckManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PeripheralConnectCheckManager.class) {
                if (instance == null) {
                    instance = new PeripheralConnectCheckManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Registration happens once here, so connection events reach the receiver from construction
     * onward, even before startCheckStatus is called.
     */
    public PeripheralConnectCheckManager(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();

        // Register for broadcasts on BluetoothAdapter state change and headset connection state change
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.setPriority(1000);
        if(Build.VERSION.SDK_INT >= 26) {
            // 0x4 : Context.RECEIVER_NOT_EXPORTED
            this.context.registerReceiver(stateReceiver, filter, 0x4);
        } else {
            this.context.registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Used only for log text; unknown values keep their number so they stay visible.
     */
    public String connectionStateToString(int state) {

        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "BluetoothHeadset.STATE_CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "BluetoothHeadset.STATE_DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "BluetoothHeadset.STATE_CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "BluetoothHeadset.STATE_DISCONNECTING";
            default:
                return ("UNKNOWN_CONNECTION_STATE : ( " + state + " )");
        }
    }

    /**
     * Only headset connection intents change state; other actions are logged and ignored.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IntentUtil.show(TAG, "onReceive()", intent);

            if(intent == null || intent.getAction() == null) {
                Log.e(TAG, "onReceive() - NULL ACTION!" );
                return;
            }

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing state extra defaults to 0, which is STATE_DISCONNECTED, so such an
                // intent is treated as a disconnection.
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(TAG, "onReceive(CONNECTION_STATE_CHANGED) State: " + connectionStateToString(state) + ", device:" + device);
                if(listener!=null) {
                    // Only the final connected and disconnected states for the configured device
                    // count; connecting and disconnecting, or events from other devices, leave the
                    // state as it is.
                    if(state == BluetoothProfile.STATE_CONNECTED && isEqualsSettingDevice(device)==true) {
                        connected = true;
                        connectedDevice = device;
                        listener.onConnected();
                    } else if(state == BluetoothProfile.STATE_DISCONNECTED && isEqualsSettingDevice(device)==true) {
                        connected = false;
                        connectedDevice = null;
                        listener.onDisConnected();
                    }
                }
                return;
            }
        }
    };

    /**
     * Headset connection listener interface.
     * notify to activity of connection status change of headset.
     */
    public interface HeadsetConnectStateListener {
        /**
         * Called when PeripheralConnectCheckManager has detected
         * a connection of the headset.
         */
        void onConnected();

        /**
         * Called when PeripheralConnectCheckManager has detected
         * a disconnection of the headset.
         */
        void onDisConnected();
    }

    /**
     * BluetoothProfile service listener. when bluetooth service profile proxy connected, this listener called.
     * on profile connected callback, check current bluetooth headset connected status
     */
    public BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {

        // Runs asynchronously after startCheckStatus requests the proxy. The first connected
        // device that matches the configuration marks the peripheral connected; if none matches,
        // connected keeps its earlier value.
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.i(TAG, "[onServiceConnected ---------- ]");
            headsetProfile = proxy;

            List<BluetoothDevice> deviceList = proxy.getConnectedDevices();
            for (BluetoothDevice bluetoothDevice : deviceList) {
                Log.i(TAG, "[onServiceConnected]|" + bluetoothDevice.getName() + " | " + bluetoothDevice.getAddress()+" | " +proxy.getConnectionState(bluetoothDevice) + "(connected = 2)");
                if(isEqualsSettingDevice(bluetoothDevice)==true) {
                    connected = true;
                    connectedDevice = bluetoothDevice;

                    if(listener != null) {
                        listener.onConnected();
                    }
                    break;
                }
            }

            // The proxy is closed right after the scan, so it serves as a one-time snapshot, and
            // later changes arrive only through stateReceiver.
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
            headsetProfile = null;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Log.i(TAG, "[onServiceDisconnected ========== ]");
        }
    };

    /**
     * check current headset status.
     *
     * @return true : if Bluetooth is enabled and a headset profile is connected.
     * <br> false : otherwise.
     */
    public boolean isBluetoothHeadsetConnected() {
        // True for any connected headset, not only the configured one; isEqualsSettingDevice makes
        // that narrower match.
        if (adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED)
            return true;

        return false;
    }

    /**
     * Reflects the last value set by the receiver, the proxy scan or the BLE-only path; it is not
     * queried live.
     */
    public boolean isConnectPeripheralDevice() {
        return connected;
    }

    /**
     * False when no device is configured or it has no name; otherwise PeripheralManager judges the
     * name.
     */
    public final boolean isSettingSupportDevice(){
        JSPeripheralDevice peripheralDevice = PTTSettings.getInstance(context).getPeripheralDevice();

        if (peripheralDevice == null) {
            Log.d(TAG, "[checkSettingSupportDevice]PeripheralDevice is NOT configured!");
            return false;
        }

        boolean bSupportDevice = false;
        if(peripheralDevice.getName()!=null) {
            bSupportDevice = PeripheralManager.getInstance(context).isSupportedPeriperalName(peripheralDevice.getName(), "checkSettingSupportDevice()");
        }

        return bSupportDevice;
    }

    public final boolean isSettingSupportDeviceOnlyBle(){
        JSPeripheralDevice peripheralDevice = PTTSettings.getInstance(context).getPeripheralDevice();

        if (peripheralDevice == null) {
            Log.d(TAG, "[checkSettingSupportDeviceOnlyBle]PeripheralDevice is NOT configured!");
            return false;
        }

        boolean bSupportDevice = false;
        if(peripheralDevice.getName()!=null) {
            String deviceName = peripheralDevice.getName();
            // Only the first supported name contained in the device name is tested, and its result
            // is returned even when false.
            for (String supportOnlyBLEName : PeripheralManager.sSupportedOnlyBLEPeripheralNames) {
                if (deviceName.contains(supportOnlyBLEName)) {
                    try {
                        deviceName = deviceName.trim();
                        String endWithPrefix = ".*\\ .{4}";    //MOCHA BT00A9  -> 끝 4자
                        String regex = supportOnlyBLEName + endWithPrefix;
                        // matches needs the whole trimmed name to fit: the supported name, then
                        // anything, then a space and exactly four trailing characters. With
                        // supported name "ABC", "ABC X 1234" matches but "ABC 12345" does not.
                        bSupportDevice = deviceName.matches(regex);

                        Log.d(TAG, "[checkSettingSupportDeviceOnlyBle] seecodeOnlyBLEBTAddrDevice matches bResult: " + bSupportDevice
                                + ", deviceName:" + deviceName
                                + ", supportOnlyBLEName:" + supportOnlyBLEName
                                + ", regex:" + regex);

                        return bSupportDevice;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Log.d(TAG, "[checkSettingSupportDeviceOnlyBle]PeripheralDevice is NOT matched!");

        return false;
    }

    /**
     * Returns false for a null device or when nothing is configured.
     */
    public final boolean isEqualsSettingDevice(BluetoothDevice connectedDevice){
        boolean bResult = false;
        JSPeripheralDevice peripheralDevice = PTTSettings.getInstance(context).getPeripheralDevice();

        if(peripheralDevice == null) {
            Log.d(TAG, "[isEqualsSettingDevice]PeripheralDevice is NOT configured!");
            return bResult;
        }

        // An exact address match wins first. Otherwise the connected name must contain the
        // configured name, so a configured "ABC" also matches "ABC-7".
        if (connectedDevice != null
                && connectedDevice.getAddress() != null
                && connectedDevice.getAddress().equals(peripheralDevice.getAddress())) {
            bResult = true;
        } else if(connectedDevice != null
                && connectedDevice.getName() != null
                && peripheralDevice.getName() != null
                && connectedDevice.getName().contains(peripheralDevice.getName())) {
            bResult = true;
        }

        return bResult;
    }

    /**
     * start to check headset connect status.
     *
     * @return true : if after blue tooth headset profile proxy connected callback 'onServiceConnected()'. (async)
     * <br> false : when failed to get headset profile proxy from BluetoothAdapter,
     * Bluetooth is turned off or not supported.
     */
    public boolean startCheckStatus(HeadsetConnectStateListener listener) {
        // Returns true for a BLE-only device, or once the proxy request is accepted; in the second
        // case the connection is reported later in onServiceConnected. Otherwise it returns false
        // and never calls the listener.
        Log.i(TAG, "[startCheckStatus]");
        boolean result = false;
        this.listener= listener;
        try {
            // A BLE-only device is marked connected from its configured name alone, without
            // checking any Bluetooth link.
            if(isSettingSupportDeviceOnlyBle()==true){
                connected = true;
                this.listener.onConnected();
                result = true;
            }else if(isSettingSupportDevice()==true && isBluetoothHeadsetConnected()==true){
                // Asked only when some headset is already connected, so the proxy scan has a
                // device to match.
                result = adapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * stop to register bluetooth headset profile proxy listener and
     * stop headset connection
     */
    public void stopCheckStatus() {
        Log.i(TAG, "[stopCheckStatus]");
        // headsetProfile is normally null here because onServiceConnected closes the proxy itself;
        // this covers a stop that runs while that callback is still under way.
        if (adapter != null && headsetProfile != null) {
            adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);
            headsetProfile = null;
        }

        try {
            // The field is nulled after unregistering, so a second stop call skips it; a failure
            // to unregister is logged instead of thrown.
            if (stateReceiver != null) {
                context.unregisterReceiver(stateReceiver);
                stateReceiver = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "[stopCheckStatus]Failed to unregister : " + e);
        }

        if (listener != null) {
            listener = null;
        }
    }
}
