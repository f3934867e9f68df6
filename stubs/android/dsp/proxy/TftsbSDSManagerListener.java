// Stand-in for the radio device framework's TftsbSDSManagerListener: short data events of TFTSB TMO (T) and DMO (D).
package android.dsp.proxy;

import android.dsp.tftsb.bean.DsTftsbTReceivedShortData;
import android.dsp.tftsb.bean.TftsbDReceiveShortMessage;

public interface TftsbSDSManagerListener {
    default void HRCPP_TFTSB_T_ReceivedShortData(DsTftsbTReceivedShortData data) {
    }

    default void HRCPP_TFTSB_T_SendShortDataReply(int reply) {
    }

    default void HRCPP_TFTSB_T_SendShortDataResult(int result) {
    }

    default void HRCPP_TFTSB_D_ReceivedShortData(TftsbDReceiveShortMessage message) {
    }

    default void HRCPP_TFTSB_D_SendShortDataReply(int reply) {
    }

    default void HRCPP_TFTSB_D_SendShortDataResult(int result) {
    }
}
