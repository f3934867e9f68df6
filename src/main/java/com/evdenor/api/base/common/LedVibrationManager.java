package com.evdenor.api.base.common;

/**
 * LED 和震动控制管理类
 */
public interface LedVibrationManager {

    /**
     * 发送 LED 指令
     * @param ledNumType 设置项数量
     * @param ledOnTime1 工作状态亮灯时间
     * @param ledOnTime2 空闲状态亮灯时间
     * @param redBlinkTime 红灯闪烁时间
     * @param orangeBlinkTime 橙灯闪烁时间
     * @param greenBlinkTime 绿灯闪烁时间
     * @param controlLedListener LED 控制返回功能回调
     */
    void controlLed(int ledNumType, int ledOnTime1, int ledOnTime2, int redBlinkTime, int orangeBlinkTime, int greenBlinkTime, LedVibrationListener.ControlLedListener controlLedListener);

    /**
     * 发送震动指令
     * @param vibrationTimes 震动次数
     * @param keyDownInterval 按下时间间隔
     * @param keyUpInterval 抬起时间间隔
     * @param vibrationTime 震动时间
     * @param vibrationInterval 震动间隔
     * @param controlVibrationListener 震动控制返回功能回调
     */
    void controlVibration(int vibrationTimes, int keyDownInterval, int keyUpInterval, int vibrationTime, int vibrationInterval, LedVibrationListener.ControlVibrationListener controlVibrationListener);

    /**
     * 取消产生 controlLed 实例时注册的广播
     */
    void unregisterControlLed();

    /**
     * 取消产生 controlVibration 实例时注册的广播
     */
    void unregisterControlVibration();

}
