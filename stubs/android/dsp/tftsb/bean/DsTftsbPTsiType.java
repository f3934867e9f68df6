// Stand-in for the radio device framework's DsTftsbPTsiType: an individual TFTSB identity (type, MCC, MNC, SSI).
package android.dsp.tftsb.bean;

public class DsTftsbPTsiType {
    public int type;
    public int Mcc;
    public int Mnc;
    public int Ssi;
}
