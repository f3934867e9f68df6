// Stand-in for the radio device framework's DsPDefaultGroupInfo: the default talk group.
package android.dsp.tftsb.bean;

public class DsPDefaultGroupInfo {
    public int groupId;
}
