package com.evdenor.api.base.common;

import android.os.Looper;

/**
 * 外接设备管理类
 */
public interface AccessoryManager {
    /**
     * 发送指定配件类型的管理配件数据给应用处理
     * @param accidex 配件的类型标识
     * @param accresult 配件传送给APP的数据结果
     * @param accData 配件的数据
     */
    void accTransparentDataWithAP(int accidex, int accresult, byte[] accData);

    /**
     * 获取当前的 ACC类型
     */
    void getCurrentAccType();

    /**
     * 注册配件监听
     * @param listener 配件监听
     */
    void registerListener(AccessoryListener listener);

    /**
     * 注册配件监听
     * @param listener 配件监听
     * @param looper Looper
     */
    void registerListener(AccessoryListener listener, Looper looper);

    /**
     * 注销配件监听
     * @param listener 配件监听
     */
    void unregisterListener(AccessoryListener listener);
}
