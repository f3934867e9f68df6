// Stand-in for the radio device framework's EnsSMSManagerListener: short data events of ENS conventional (C) and trunked (T).
package android.dsp.proxy;

import android.dsp.ens.bean.DSEnsShortData;

public interface EnsSMSManagerListener {
    default void sendEnsCShortDataReply(int result) {
    }

    default void sendEnsCShortDataResult(DSEnsShortData data) {
    }

    default void receiveEnsCShortData(DSEnsShortData data) {
    }

    default void sendEnsTShortDataReply(int eventId) {
    }

    default void sendEnsTShortDataResult(DSEnsShortData data) {
    }

    default void receiveEnsTShortData(DSEnsShortData data) {
    }
}
