// Stand-in for the radio device framework's SecurityManager: keeps the radio's decrypted keys and licences.
package android.dsp.proxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SecurityManager {
    /** Set by the host: decrypted key per key type, licence indexes held, enhanced E2EE. */
    public final Map<Integer, byte[]> decryptedKeys = new HashMap<>();
    public final Set<Integer> licenses = new HashSet<>();
    public boolean enhancedE2ee;

    SecurityManager() {
    }

    public byte[] GetDecryptedkeyByType(int encryptedKeyType) {
        return decryptedKeys.get(encryptedKeyType);
    }

    public boolean getLicenseByIndex(int index) {
        return licenses.contains(index);
    }

    public boolean isEnhancedE2eeEnable() {
        return enhancedE2ee;
    }
}
