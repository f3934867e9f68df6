// Stand-in for the radio device framework's EnsTRegisterManagerListener: registration events of ENS trunked.
package android.dsp.proxy;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

public interface EnsTRegisterManagerListener {
    default void unsolRegisterStatus(int result, int status) {
    }

    default void unsolRoamStatus(int roamStatus) {
    }

    default void sendEnsTRegisterStatusQueryAck(int status, int result) {
    }

    default void unsolSingleStationStatus(int status) {
    }

    default void unsolHandoverSwitch(int handoverSwitch) {
    }

    default void getRoamStatusAck(int status, int result) {
    }

    default void getSingleStationStatusAck(int status, int result) {
    }

    default void setSwitchControlChannelInfomationAck(Bundle data, int result) {
    }

    default void setHandoverSwitchAck(Bundle data, int result) {
    }

    default void registerStatusChanged(int status) {
    }

    default void reportSeriveProvidersInfo(ArrayList<Map<String, Integer>> providers) {
    }
}
