// Stand-in for the radio device framework's DSEnsShortData: one ENS short data.
package android.dsp.ens.bean;

public class DSEnsShortData {
    public int Result = -1;
    public int CallType = -1;
    public int RequestID = -1;
    public int TargetID = -1;
    public int DestID = -1;
    public int SrcID = -1;
    public int GroupID = -1;
    public int DataLen = -1;
    public int SourceID = -1;
    public byte[] ShortData;
}
