// Stand-in for the radio device framework's EnsSMSManager: keeps what is sent, answers sends by reply broadcast and listener, hands received messages and reports to the PendingIntents registered for their type.
package android.dsp.proxy;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.dsp.ens.bean.DSEnsShortData;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnsSMSManager {
    private final Context context;
    public final List<EnsSMSManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** PendingIntent per event type (1 C message, 2 T message, 6 C report, 8 T report). */
    public final Map<Integer, PendingIntent> pendingIntents = new ConcurrentHashMap<>();
    /** What was sent: {serial, callType, targetId, [msgType,] text} per message, and the short data. */
    public final List<Object[]> sentMessages = new ArrayList<>();
    public final List<DSEnsShortData> sentShortData = new ArrayList<>();

    EnsSMSManager(Context context) {
        this.context = context;
    }

    public void registerEnsSMSManagerListener(EnsSMSManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterEnsSMSManagerListener(EnsSMSManagerListener listener) {
        listeners.remove(listener);
    }

    public void registerEnsSMSManagerListener(int type, PendingIntent pendingIntent) {
        pendingIntents.put(type, pendingIntent);
    }

    public void sendEnsCSendMessage(int serialNum, int callType, int targetId, String msg) {
        sentMessages.add(new Object[]{serialNum, callType, targetId, msg});
        context.sendBroadcast(new Intent("com.evdenor.action.ens_c_send_message_reply").putExtra("result", 0));
    }

    public void sendEnsTSendMessage(int serialNum, int callType, int targetId, int msgType, String msg) {
        sentMessages.add(new Object[]{serialNum, callType, targetId, msgType, msg});
        context.sendBroadcast(new Intent("com.evdenor.action.ens_t_send_message_reply").putExtra("result", 0));
    }

    public void sendEnsCShortData(DSEnsShortData data) {
        sentShortData.add(data);
        data.Result = 0;
        for (EnsSMSManagerListener l : listeners) {
            l.sendEnsCShortDataReply(0);
            l.sendEnsCShortDataResult(data);
        }
    }

    public void sendEnsTShortData(DSEnsShortData data) {
        sentShortData.add(data);
        data.Result = 0;
        for (EnsSMSManagerListener l : listeners) {
            l.sendEnsTShortDataReply(0);
            l.sendEnsTShortDataResult(data);
        }
    }

    // events the host raises on the device

    /** Hands a received message or a send report to the PendingIntent of its type, under key. */
    public boolean deliver(int type, String key, Parcelable value) {
        PendingIntent pi = pendingIntents.get(type);
        if (pi == null) {
            return false;
        }
        try {
            pi.send(context, 0, new Intent().putExtra(key, value));
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
