package com.evdenor.api.base.common;

import java.util.Map;

public interface RadioManager {

    /**
     * Broadcast action and extra key for disable status.
     */
    String ACTION_DISABLE_STATUS = "com.evdenor.action.common_disable_status";
    String DISABLE_STATUS = "disable_status";

    /**
     * Broadcast action and extra keys for encryption state and type.
     */
    String ACTION_ENCRYPTION_STATE = "com.evdenor.action.common_encryption_state";
    String ENCRYPTION_STATE = "encrypt_enable";
    String ENCRYPTION_TYPE = "type";

    /**
     * Query disable status
     * @param listener
     */
    void queryDisableStatus(QueryDisableStatusListener listener);

    /**
     * Register Radio common listener
     * @param listener
     */
    void registerRadioManagerListener(RadioCommonListener listener);

    /**
     * Unregister Radio common listener
     * @param listener
     */
    void unRegisterRadioManagerListener(RadioCommonListener listener);

    /**
     * The implementation passes val to the common manager as a bus type.
     */
    int getRssiValue(int val);

    /**
     * See RadioManagerImpl.getFrequency for keys and value types.
     */
    Map getFrequency();
}
