// Stand-in for the radio device framework's DsDFolderInfo: a TFTSB DMO folder (the SDK reads none of its fields).
package android.dsp.tftsb.bean;

public class DsDFolderInfo {
}
