// Stand-in for the radio device framework's DsTftsbTReceivedShortData: short data received on TFTSB TMO.
package android.dsp.tftsb.bean;

public class DsTftsbTReceivedShortData {
    public int CallType;
    public int Mcc;
    public int Mnc;
    public int SSI;
    public int PID;
    public byte[] Data;
}
