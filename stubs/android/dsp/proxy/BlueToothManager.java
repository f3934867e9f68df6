// Stand-in for the radio device framework's BlueToothManager: the Bluetooth manager, only handed out (the SDK calls none of its members).
package android.dsp.proxy;

public class BlueToothManager {
}
