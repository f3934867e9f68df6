package com.evdenor.api.base.ens;

/**
 * Most requests return nothing; their results arrive through the registered listener's Ack
 * callbacks.
 */
public interface RegistrationTManager {
    // set register status query
    void sendEnsTRegisterStatusQuery(int queryStatus);

    // get roam status
    void getRoamStatus();

    // set handover switch value
    void setEnsTHandoverSwitch(int turnOnSwitch);

    // get single station status
    int getEnsTSingleStationStatus();

    /**
     * config switch control channel
     */
    void setEnsTSwitchControlChannel(int hasWildcard, int zoneChannelStart);

    /**
     * Only one listener is kept, so registering a new one replaces the previous.
     */
    void registerListener(EnsTRegisterManagerListener listener);

    void unregisterListener(EnsTRegisterManagerListener listener);

    String ROAM_STATE = "roam_state";
    /**
     * 漫游状态发生变化通知
     */
    String ACTION_ENST_ROAM_STATUS = "com.evdenor.action.ens_t_roam_status";

    /**
     * 注册接入状态发生变化通知
     */
    String ACTION_ENST_REGISTER_STATUS = "com.evdenor.action.ens_t_register_status";

    /**
     * 单站返回状态发生变化通知
     */
    String ACTION_ENST_HANDOVER_SWITCH = "com.evdenor.action.ens_t_handover_switch";

    /**
     * 通知数据的 key
     */
    String DATA = "data";

    /**
     * 单站返回状态的 key
     */
    String HANDOVER_STATE = "handover_switch";

}
