/*
 * Entry point that hands out the five Tftsb sub-managers: config, group, PPP, registration and
 * SDS.
 */
package com.evdenor.api.base.tftsb;

public interface TftsbManager {
    ConfigManager getConfigManager();

    GroupManager getGroupManager();

    PppOfTftsbManager getPppOfTftsbManager();

    RegistrationManager getRegistrationManager();

    SDSManager getSDSManager();
}
