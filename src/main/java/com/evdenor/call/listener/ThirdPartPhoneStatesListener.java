package com.evdenor.call.listener;

import com.evdenor.callapi.ThirdPartCall;

/**
 * Tells the call module the state of a third-party phone call.
 */
public interface ThirdPartPhoneStatesListener {
    void setPhoneState(ThirdPartCall thirdPartCall);

    void setDefaultContactID(String defaultContactID);

    void setPhoneConnectetState(int PhoneType);
}
