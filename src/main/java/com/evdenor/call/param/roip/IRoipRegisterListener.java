package com.evdenor.call.param.roip;

/**
 * 注册回调
 */
public interface IRoipRegisterListener {

    /**
     * 连接状态变化
     */
    void onConnectStateChanged(int connectState);

    /**
     * 连接BBI 失败
     */
    void onConnectBBIFailed(CONNECTION_RESULT connectResult, String description);

    /**
     * 连接成功
     */
    void onConnected(CONNECTION_RESULT connectResult, String description);

    /**
     * 断开连接
     */
    void onDisconnected(CONNECTION_RESULT connectResult, String description);

    /**
     * 动态群组附加
     */
    void onDynGroupAttached(String group, PROTOCOL_RESULT groupResult, String description);

    /**
     * 动态群组去附加
     */
    void onDynGroupDetached(String group, PROTOCOL_RESULT groupResult, String description);

    /**
     * 群组附加失败
     */
    void onGroupAttachFailed(String group, GROUP_ATTACH_RESULT groupResult, String description);

    /**
     * 群组附加
     */
    void onGroupAttached(String group, PROTOCOL_RESULT groupResult, String description);

    /**
     * 群组去附加
     */
    void onGroupDetached(String group, PROTOCOL_RESULT groupResult, String description);

}
