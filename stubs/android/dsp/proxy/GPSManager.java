// Stand-in for the radio device framework's GPSManager: the GPS manager, only handed out (the SDK calls none of its members).
package android.dsp.proxy;

public class GPSManager {
}
