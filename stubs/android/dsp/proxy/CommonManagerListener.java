// Stand-in for the radio device framework's CommonManagerListener: the common events of the device.
package android.dsp.proxy;

public interface CommonManagerListener {
    default void unsolKeyStatus(int keyCode, int keyOperation) {
    }

    default void HRCPP_RecvfromTF(byte[] data) {
    }

    default void unsolDisableStatus(int disableStatus) {
    }

    default void unsolEncryptionState(int encryptEnable, int type) {
    }
}
