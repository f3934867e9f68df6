package com.evdenor.call.listener;

/**
 * Phone and key states of the device as the call service's client sees them (PTT, top and channel
 * keys, the phone's in-call state, the NB network's RSSI, the PTT mode and the default contact).
 */
public interface EvdenorPhoneStateListener {
    void hangUp();

    void onIncomingCall();

    void onNewCallSetup(String number);

    void onCallEnd();

    void onTopButton(boolean ispress);

    void onTopButtonShortClick();

    void onTopButtonLongClick();

    void onChannelButtonChanged(boolean changed);

    void onPTT(boolean down, boolean islongpress);

    void onPTT(boolean down);

    void onPttModeChange(int mode);

    void onNBRssiChange(int rssi);

    void onSetDefaultContact(String contact);
}
