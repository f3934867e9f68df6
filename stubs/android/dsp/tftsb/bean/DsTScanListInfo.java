// Stand-in for the radio device framework's DsTScanListInfo: a TFTSB TMO scan list (the SDK reads none of its fields).
package android.dsp.tftsb.bean;

public class DsTScanListInfo {
}
