package com.evdenor.callapi.poc;

/**
 * @ingroup interface
 * 网络选择相关的回调函数接口。
 */
public interface PocNetworkSelectManagerListener {
    
    /**
     * 网络状态改变通知。
     * @param network_id 网络类型。0：WiFi, 1：LTE。
     * @param status 网络状态。 -1: "未知", 0: "关闭", 1: "关闭中", 2: "空闲", 3: "打开用户选择", 4: "打开中自动打开", 5: "打开中自动关闭", 6: "打开状态"。
     */
    void onNetworkStateChanged(int network_id, int status);
    
    /**
     * ROIP通道开启状态变化通知。
     * @param status true：ROIP开启，false：ROIP关闭。
     */
    void onSwitchOfRoipStatusChanged(boolean status);
    
    /**
     * 获取网络运行状态返回。
     * @param network_id 网络类型。0：WiFi, 1：LTE。
     * @param status 网络状态。-1: "未知", 0: "关闭", 1: "关闭中", 2: "空闲", 3: "打开用户选择", 4: "打开中自动打开", 5: "打开中自动关闭", 6: "打开状态"。
     */
    void unsolGetNetworkRunStateRequest(int network_id, int status);
    
    /**
     * 网络选择结果返回。
     * @param network_id 网络类型。0：WiFi, 1：LTE。
     * @param status 网络状态。-1: "未知", 0: "关闭", 1: "关闭中", 2: "空闲", 3: "打开用户选择", 4: "打开中自动打开", 5: "打开中自动关闭", 6: "打开状态"。
     * @param code 返回码。0:	参数错误, 1:	未选择网络, 2:	当前功能关闭,无需打开网络, 3:	当前功能已打开, LTE网络已打开, 4:	网络异常, 5:	ROIP未初始化。
     */
    void unsolNetworkSelectedResult(int network_id, int status, int code);
}
