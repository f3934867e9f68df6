package com.evdenor.callapi.poc;

/**
 * @ingroup interface
 * 注册相关的回调函数接口。
 */
public interface PocRegisterListener {
    
    /**
     * 服务器连接状态改变通知。
     * @param changeType 服务器连接状态。
     * @param errorCode 错误码
     * @param deregReason 注销原因。
     */
    void onConnectStateChanged(int changeType, int errorCode, String deregReason);
    
    /**
     * 组附着通知。
     * @param speechGroupID 说话组ID。
     * @param attachState 组附着状态。
     * @param speechGroupAlias 说话组别名。
     */
    void onGroupAttached(String speechGroupID, int attachState, String speechGroupAlias);
    
    /**
     * POC 组脱离通知。
     * @param speechGroupID 说话组ID。
     * @param detachState 组脱离状态。
     * @param detachGroupAlias 说话组别名。
     */
    void onGroupDetached(String speechGroupID, int detachState, String detachGroupAlias);
}
