/*
 * Exposes one accessor for each area manager: channel, contact, common settings, registration,
 * roaming and both short-data managers.
 */
package com.evdenor.api.base.ens;

public interface EnsManager {
    ChannelCManager getChannelCManager();
    ContactTManager getContactTManager();
    EnsCommonManager getEnsCommonManager();
    RegistrationTManager getRegistrationTManager();
    RoamCManager getRoamCManager();
    SmsCManager getSmsCManager();
    SmsTManager getSmsTManager();
}
