// Stand-in for the radio device framework's TftsbRegistrationManagerListener: registration events and acks of TFTSB.
package android.dsp.proxy;

import android.dsp.tftsb.bean.DsTftsbPTsiType;
import android.os.Bundle;

public interface TftsbRegistrationManagerListener {
    default void reportTftsbRegistrationStatus(boolean registered) {
    }

    default void setTftsbMNIselectAck(Bundle bundle, int opcode) {
    }

    default void getTftsbTRegistrationStateAck(int opcode, int state) {
    }

    default void getTftsbQueryTSIAck(int cbSendResult, DsTftsbPTsiType[] tsi) {
    }

    default void unsolTftsbTMOMode(int mode) {
    }

    default void getTftsbTQueryTMOModeAck(int cbSendResult, int mode) {
    }

    default void unsolTftsbTFrequency(String frequency) {
    }
}
