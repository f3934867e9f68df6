package com.evdenor.call.listener;

/**
 * The device's keys as the call service's client sees them: PTT, the top key, the knob, the PTT
 * mode and the third-party phone key.
 */
public interface EvdenorKeyListeners {
    void onPTT(boolean down);

    void onPTT(boolean down, boolean islongpress);

    void onTopButton(boolean ispress);

    void onTopButtonShortClick();

    void onTopButtonLongClick();

    void onKnob(int knob);

    void onPttModeChange(int mode);

    void thirdPartPhoneProcessCurrentCall(String key, int state);
}
