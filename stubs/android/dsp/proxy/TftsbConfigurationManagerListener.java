// Stand-in for the radio device framework's TftsbConfigurationManagerListener: configuration acks of TFTSB.
package android.dsp.proxy;

public interface TftsbConfigurationManagerListener {
    default void setDefSimDuplexCallAck(int result, int mode) {
    }
}
