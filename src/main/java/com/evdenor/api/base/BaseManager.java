/*
 * A setup contract for managers: one entry method and one init method per device manager, every
 * one taking no arguments and returning nothing.
 */
package com.evdenor.api.base;

/**
 * Each manager prepares the device managers it uses in initManager, through the init methods.
 */
public interface BaseManager {
    /**
     * Returns nothing and declares no checked exception, so a failed setup can only show as an
     * unchecked exception or in the state the implementing manager keeps.
     */
    void initManager();

    void initBlueToothManager();

    void initCPSManager();

    void initCommonAccManager();

    void initCommonAudioManager();

    void initCommonManager();

    void initEnsCChannelManager();

    void initEnsCRoamScanManager();

    void initEnsCallManager();

    void initEnsContactManager();

    void initEnsManager();

    void initEnsSMSManager();

    void initEnsTRegisterManager();

    void initGpsManager();

    void initPppManager();

    void initSecurityManager();

    void initTftsbCallManager();

    void initTftsbConfigurationManager();

    void initTftsbManager();

    void initTftsbRegistrationManager();

    void initTftsbSDSManager();

    void initTftsbTalkGroupManager();
}
