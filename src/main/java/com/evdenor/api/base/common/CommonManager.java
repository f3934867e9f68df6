package com.evdenor.api.base.common;

import android.dsp.proxy.BlueToothManager;

import com.evdenor.api.SDKException;

/**
 * 此类提供管理各个平台公共的业务的管理类获取方式
 */
public interface CommonManager {

    /**
     * 返回 {@link AccessoryManager} 实例，该实例对象负责外部配件相关功能的管理
     * @return {@link AccessoryManager}
     */
    AccessoryManager getAccessoryManager();

    /**
     * 返回 {@link BasicSettingManager} 实例，该实例对象负责基本设置的管理
     * @return {@link BasicSettingManager} 实例
     */
    BasicSettingManager getBasicSettingManager();

    /**
     * 返回 {@link BatteryManager} 实例，该实例对象负责电池相关功能的管理
     * @return {@link BatteryManager} 实例
     */
    BatteryManager getBatteryManager();

    /**
     * 获取蓝牙管理实例
     * @return {@link BlueToothManager} 实例
     */
    BlueToothManager getBlueToothManager() throws SDKException;

    /**
     * 返回 {@link CallManager} 实例，该实例对象负责呼叫相关功能的管理
     * @param listener {@link CallManager.CallManagerConnectStateListener}
     * @return {@link CallManager} 实例
     */
    CallManager getCallManager(CallManager.CallManagerConnectStateListener listener);

    /**
     * 返回 {@link LedVibrationManager} 实例，该实例对象负责 LED 和震动功能的管理
     * @return {@link LedVibrationManager} 实例
     */
    LedVibrationManager getLedVibrationManager();

    /**
     * 返回 {@link McpttManager} 实例，该实例对象负责 MCPTT 相关功能的管理
     * @return {@link McpttManager} 实例
     */
    McpttManager getMcpttManager();

    /**
     * 返回 {@link SideKeyManager} 实例，该实例对象负责添加自定义侧键的管理
     * @return {@link SideKeyManager} 实例
     */
    SideKeyManager getProgramKeyManager();

    /**
     * 返回 {@link RadioManager} 实例，该实例对象负责基本信息的管理
     * @return {@link RadioManager} 实例
     */
    RadioManager getRadioManager();

    /**
     * 返回 {@link SecurityManager} 实例，该实例对象负责安全方面的管理
     * @return {@link SecurityManager} 实例
     */
    SecurityManager getSecurityManager();

    /**
     * 返回 {@link TFCardManager} 实例，该实例对象负责 TF 相关功能的管理
     * @return {@link TFCardManager} 实例
     */
    TFCardManager getTFCardManager();
}
