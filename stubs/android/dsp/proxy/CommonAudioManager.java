// Stand-in for the radio device framework's CommonAudioManager: the common audio manager, only handed out (the SDK calls none of its members).
package android.dsp.proxy;

public class CommonAudioManager {
}
