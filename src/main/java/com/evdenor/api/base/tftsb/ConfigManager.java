/*
 * Contract for reading frequency, ISSI, net mode and duplex mode, setting the duplex mode, and
 * managing two listener kinds: configuration acks and frequency changes.
 */
package com.evdenor.api.base.tftsb;

public interface ConfigManager {
    int getTftsbDFrequency();

    int getTftsbISSI();

    int getTftsbNetMode();

    int getTftsbTDuplexMode();

    void registerListener(TftsbConfigurationManagerListener listener);

    void registerTftsbConfigurationListener(ConfigListener listener);

    void setTftsbTDuplexMode(int mode);

    void unRegisterTftsbConfigurationListener();

    void unregisterListener(TftsbConfigurationManagerListener listener);
}
