package com.evdenor.api.base.common;

/**
 * Radio events, the ones RadioManager names: the disable status and the encryption state.
 */
public interface RadioCommonListener {
    void onDisableStatusChanged(int disableStatus);

    void onEncryptionStateChanged(int encryptEnable, int type);
}
