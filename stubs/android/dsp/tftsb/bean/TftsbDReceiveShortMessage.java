// Stand-in for the radio device framework's TftsbDReceiveShortMessage: short data received on TFTSB DMO.
package android.dsp.tftsb.bean;

public class TftsbDReceiveShortMessage {
    public int callType;
    public int sourceId;
    public int pid;
    public byte[] data;
}
