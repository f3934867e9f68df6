// Stand-in for the radio device framework's DsTGroupInfo: a TFTSB TMO talk group (the SDK reads none of its fields).
package android.dsp.tftsb.bean;

public class DsTGroupInfo {
}
