// Stand-in for the radio device framework's DsTftsbMNI: the current network's MCC and MNC.
package android.dsp.tftsb.bean;

public class DsTftsbMNI {
    public int MCC;
    public int MNC;
}
