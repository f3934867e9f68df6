// Stand-in for the radio device framework's DsTftsbTSendShortData: a short data request on TFTSB TMO.
package android.dsp.tftsb.bean;

import java.util.Arrays;

public class DsTftsbTSendShortData {
    public int CallType;
    public int CalledIdType;
    public int E2EE;
    public int SSI;
    public int SNA;
    public int TLUsed;
    public int Length;
    public int NumOfCalledESN;
    public int PID;
    public int DeliveryReportRequest;
    public int ServiceSelection;
    public int StorageForwardControl;
    public int ValidityPeriod;
    public int Mcc;
    public int Mnc;
    public int ForwardAddressType;
    public int ForwardSNA;
    public int ForwardMcc;
    public int ForwardMnc;
    public int ForwardSsi;
    public int NumOfForwardESN;
    public byte[] Data;
    public byte[] ESN;
    public byte[] ForwardESN;

    @Override
    public String toString() {
        return "CallType=" + CallType + " CalledIdType=" + CalledIdType + " E2EE=" + E2EE + " SSI=" + SSI + " Mcc=" + Mcc
                + " Mnc=" + Mnc + " PID=" + PID + " Length=" + Length + " Data=" + Arrays.toString(Data);
    }
}
