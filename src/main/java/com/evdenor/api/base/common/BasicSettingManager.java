package com.evdenor.api.base.common;

/**
 * 基本设置管理类
 */
public interface BasicSettingManager {

    /**
     * 获取设备的IMEI
     * @return IMEI
     */
    String getDeviceImei();

    /**
     * 获取设备序列号
     * @return 设备序列号
     */
    String getDeviceSN();

    /**
     * 通过矩阵获取产品类型
     * @return 产品类型
     */
    int getDeviceType();

    /**
     * 获取设备 ESN
     * @return ESN byte组
     */
    byte[] getEsnNumber();

    /**
     * 获取 NB 网络启动状态
     * @return true:设备请求 NB 网络资源， false:设备没有请求 NB 网络资源
     */
    boolean getNBNetworkEnable();

    /**
     * 获取电台别名
     * @return 电台别名
     */
    String getRadioAlias();

    /**
     * 获取参数和版本
     * @param operate 信息类别
     * @param listener 返回信息的回调
     */
    void getRadioInfomation(int operate, BasicSettingListener.GetRadioInfoListener listener);

    /**
     * 获取当前场景模式
     * @return 当前场景模式
     */
    int getSceneMode();

    /**
     * 发送宽带状态给硬件（窄带）
     * @param wb_status WB 的状态
     * @param mediastate 语音支持模式
     * @param sendpress 按下 PTT 的要求
     * @param receipt_cnt 数据的 ACK 数
     * @param unLineData 离线数据的 hash 值
     * @param ridUnLineData 离线信息的 rid
     */
    void sendWBCallStatus(int wb_status, int mediastate, int sendpress, int receipt_cnt, String unLineData, String ridUnLineData);
}
