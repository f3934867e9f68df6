// Stand-in for the radio device framework's CPSManager: the CPS (programming) manager, only handed out (the SDK calls none of its members).
package android.dsp.proxy;

public class CPSManager {
}
