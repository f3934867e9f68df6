// Stand-in for the radio device framework's DsTFolderInfo: a TFTSB TMO folder (the SDK reads none of its fields).
package android.dsp.tftsb.bean;

public class DsTFolderInfo {
}
