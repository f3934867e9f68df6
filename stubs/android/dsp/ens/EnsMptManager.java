// Stand-in for the radio device framework's EnsMptManager: keeps the MPT listeners the SDK registers.
package android.dsp.ens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnsMptManager {
    public final List<EnsMptManagerListener> listeners = new CopyOnWriteArrayList<>();

    public interface EnsMptManagerListener {
        void registerStatus(int status, int result);

        void currentTalkGroup(int folder, int group, int id, boolean scan, boolean emergency, boolean encrypt);

        void queryRegisterAreasStatus(boolean result, String area, ArrayList<Map<String, Integer>> areas);

        void queryDefaultTalkgroup(int folder, int group, boolean result);

        void sets2TGStatus(int status, boolean result);
    }

    public void registerListener(EnsMptManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
