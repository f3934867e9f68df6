/*
 * Hands out the per-feature managers, creating each one lazily from the stored Context on first
 * request and returning the same instance afterwards. Creation uses double-checked locking: a
 * volatile field is read without a lock, and only when it is null is a class-level monitor taken
 * and the field checked again. This way, concurrent first calls build a single instance. The
 * exceptions are getCallManager, which builds a new CallManager on every call,
 * getBlueToothManager, which returns the platform object inside its cached wrapper, and
 * getMcpttManager, which always throws.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.BlueToothManager;

import com.evdenor.api.SDKException;

/**
 * 此类提供管理各个平台公共的业务的管理类获取方式
 */
public class CommonManagerImpl implements CommonManager {

    public Context context = null;
    /**
     * Declared volatile so that a thread seeing the field non-null under double-checked locking
     * also sees a fully built manager.
     */
    public volatile LedVibrationManager ledVibrationManager = null;
    public volatile BasicSettingManager basicSettingManager = null;
    public volatile BatteryManager batteryManager = null;
    public volatile RadioManager radioManager = null;
    public volatile SideKeyManager sideKeyManager = null;
    public volatile BluetoothManagerImpl bluetoothManager = null;
    public volatile AccessoryManager accessoryManager = null;
    public volatile SecurityManager securityManager = null;
    public volatile TFCardManager tfCardManager = null;
    public McpttManager mcpttManager = null;

    /**
     * This Context is passed to every manager created later, and it is not checked for null here.
     */
    public CommonManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public AccessoryManager getAccessoryManager() {
        if (accessoryManager == null) {
            // Each getter locks on a different class object, so different managers can be created
            // in parallel while two first calls for the same one run one after the other.
            synchronized (AccessoryManagerImpl.class) {
                // The second check inside the lock means a thread that waited here finds the
                // instance the first thread built and returns it instead of building another.
                if (accessoryManager == null) {
                    accessoryManager = new AccessoryManagerImpl(context);
                }
            }
        }
        return accessoryManager;
    }

    @Override
    public BasicSettingManager getBasicSettingManager() {
        if (basicSettingManager == null) {
            synchronized (BasicSettingManager.class) {
                if (basicSettingManager == null) {
                    basicSettingManager = new BasicSettingManagerImpl(context);
                }
            }
        }
        return basicSettingManager;
    }

    @Override
    public BatteryManager getBatteryManager() {
        if (batteryManager == null) {
            synchronized (BatteryManager.class) {
                if (batteryManager == null) {
                    batteryManager = new BatteryManagerImpl(context);
                }
            }
        }
        return batteryManager;
    }

    @Override
    public BlueToothManager getBlueToothManager() throws SDKException {
        if (bluetoothManager == null) {
            synchronized (BluetoothManagerImpl.class) {
                if (bluetoothManager == null) {
                    bluetoothManager = new BluetoothManagerImpl(context);
                }
            }
        }
        if (bluetoothManager == null) {
            throw new SDKException("BluetoothManagerImpl instantiation failed.");
        }
        // Returns the platform object held by the wrapper rather than the wrapper itself, so each
        // call gives whatever the wrapper currently holds.
        return bluetoothManager.getManagerInstance();
    }

    @Override
    public CallManager getCallManager(CallManager.CallManagerConnectStateListener listener) {
        // Not cached: each call builds a new CallManager bound to the given connect-state
        // listener.
        return new CallManager(context, listener);
    }

    @Override
    public LedVibrationManager getLedVibrationManager() {
        if (ledVibrationManager == null) {
            synchronized (LedVibrationManager.class) {
                if (ledVibrationManager == null) {
                    ledVibrationManager = new LedVibrationManagerImpl(context);
                }
            }
        }
        return ledVibrationManager;
    }

    /**
     * Every call ends in this throw, so callers cannot obtain an McpttManager from this class.
     */
    @Override
    public McpttManager getMcpttManager() {
        // McpttManagerImpl needs the device maker's own TelephonyManager and is not in this build.
        throw new SDKException("McpttManager is not available in this build.");
    }

    @Override
    public SideKeyManager getProgramKeyManager() {
        if (sideKeyManager == null) {
            synchronized (SideKeyManager.class) {
                if (sideKeyManager == null) {
                    sideKeyManager = new SideKeyManagerImpl(context);
                }
            }
        }
        return sideKeyManager;
    }

    @Override
    public RadioManager getRadioManager() {
        if (radioManager == null) {
            synchronized (RadioManager.class) {
                if (radioManager == null) {
                    radioManager = new RadioManagerImpl(context);
                }
            }
        }
        return radioManager;
    }

    @Override
    public SecurityManager getSecurityManager() {
        if (securityManager == null) {
            synchronized (SecurityManagerImpl.class) {
                if (securityManager == null) {
                    securityManager = new SecurityManagerImpl(context);
                }
            }
        }
        return securityManager;
    }

    @Override
    public TFCardManager getTFCardManager() {
        // Follows the same pattern as the other getters: after the first call, the volatile read
        // alone returns the cached instance without taking the lock.
        if (tfCardManager == null) {
            synchronized (TFCardManagerImpl.class) {
                if (tfCardManager == null) {
                    tfCardManager = new TFCardManagerImpl(context);
                }
            }
        }
        return tfCardManager;
    }
}
