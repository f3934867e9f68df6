/*
 * Contract for registration queries, setTftsbMNIselect and a listener pair, plus string constants
 * for callers; interface fields are implicitly public static final.
 */
package com.evdenor.api.base.tftsb;

public interface RegistrationManager {
    String ACTION_TFTSB_T_TMO_MODE = "com.evdenor.action.tftsb_t_tmo_mode";
    String TMO_MODE = "result";
    String ACTION_TFTSB_T_REGISTRATION = "com.evdenor.action.tftsb_t_registration";

    int getTftsbQueryTSI();

    int getTftsbTQueryTMOMode();

    int getTftsbTRegistrationState();

    void registerListener(TftsbRegistrationManagerListener listener);

    void setTftsbMNIselect(int select);

    void unregisterListener(TftsbRegistrationManagerListener listener);
}
