// Stand-in for the radio device framework's DsDGroupInfo: a TFTSB DMO talk group and its frequency.
package android.dsp.tftsb.bean;

public class DsDGroupInfo {
    public int groupId;
    public int Frequency;
}
