package com.evdenor.api.base.ens;

import android.os.Bundle;

/**
 * RegistrationTManagerImpl forwards every callback unchanged and holds only one listener. Argument
 * order differs between callbacks: unsolRegisterStatus takes result then status, while the Ack
 * callbacks take status then result.
 */
public interface EnsTRegisterManagerListener {
    // receive register status
    void unsolRegisterStatus(int result, int status);
    // receive roam status
    void unsolRoamStatus(int roamStatus);
    // register status query acknowledge
    void sendEnsTRegisterStatusQueryAck(int status, int result);
    // receive single station status
    void unsolSingleStationStatus(int status);
    // receive handover switch
    void unsolHandoverSwitch(int handoverSwitch);

    // get roam status acknowledge
    void getRoamStatusAck(int status, int result);

    // get single station status acknowledge
    void getSingleStationStatusAck(int status, int result);

    /**
     * set switch control channel acknowledge
     *
     * @param data switch control channel information
     */
    void setSwitchControlChannelInfomationAck(Bundle data, int result);

    /**
     * set handover switch acknowledge
     *
     * @param data handover switch information
     */
    void setHandoverSwitchAck(Bundle data, int result);
}
