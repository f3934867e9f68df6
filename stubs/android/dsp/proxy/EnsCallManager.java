// Stand-in for the radio device framework's EnsCallManager: the ENS call manager, only handed out (the SDK calls none of its members).
package android.dsp.proxy;

public class EnsCallManager {
}
