// Stand-in for the radio device framework's TftsbSDSManager: keeps the SDS format, what is sent and the PendingIntents registered per type, answers by reply broadcast and listener, hands received short data to the listeners.
package android.dsp.proxy;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.dsp.tftsb.bean.DsTftsbTReceivedShortData;
import android.dsp.tftsb.bean.DsTftsbTSendShortData;
import android.dsp.tftsb.bean.TftsbDReceiveShortMessage;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TftsbSDSManager {
    private final Context context;
    public final List<TftsbSDSManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** PendingIntent per event type (1 D SDS, 2 T SDS, 6 D report, 8 T report). */
    public final Map<Integer, PendingIntent> pendingIntents = new ConcurrentHashMap<>();
    public int sdsFormat;
    /** The SDS applications (protocol id and E2EE) of TMO and DMO; set by the host. */
    public final SDSApplication tmoApplication = new SDSApplication();
    public final SDSApplication dmoApplication = new SDSApplication();
    /** What was sent: each message's arguments, each T short data, each D short data's arguments. */
    public final List<Object[]> sentMessages = new ArrayList<>();
    public final List<DsTftsbTSendShortData> sentTShortData = new ArrayList<>();
    public final List<Object[]> sentDShortData = new ArrayList<>();

    public static class SDSApplication {
        public int ShortDataApplicationPID;
        public int SDSApplicationE2EE;
    }

    TftsbSDSManager(Context context) {
        this.context = context;
    }

    public void registerTftsbSDSManagerListener(TftsbSDSManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterTftsbSDSManagerListener(TftsbSDSManagerListener listener) {
        listeners.remove(listener);
    }

    public void registerTftsbSDSManagerListener(int type, PendingIntent pendingIntent) {
        pendingIntents.put(type, pendingIntent);
    }

    public SDSApplication tftsb_t_SDSApplication_t() {
        return tmoApplication;
    }

    public SDSApplication getDmoSDSApplication_t() {
        return dmoApplication;
    }

    public void setTftsbOperateFormatSDS(int format) {
        sdsFormat = format;
        replyFormat();
    }

    public void getTftsbOperateFormatSDS() {
        replyFormat();
    }

    private void replyFormat() {
        context.sendBroadcast(new Intent("com.evdenor.action.tftsb_operate_format_sds_reply")
                .putExtra("result", 0)
                .putExtra("result_sol_data", sdsFormat));
    }

    public void setTftsbTSDSMessage(int messageType, int calledIdType, int serviceSelection, int calledType, int a5,
                                    int a6, int priorityLevel, int mcc, int mnc, int dest, String esn, String text) {
        sentMessages.add(new Object[]{messageType, calledIdType, serviceSelection, calledType, a5, a6, priorityLevel,
                mcc, mnc, dest, esn, text});
        context.sendBroadcast(new Intent("com.evdenor.action.tftsb_t_send_sds_reply").putExtra("result", 0));
    }

    public void setTftsbDSDSMessage(int messageType, int a2, int callType, int a4, int a5, int serviceSelection,
                                    int storageForwardControl, int priorityLevel, int a9, int a10, int a11, int mcc,
                                    int mnc, int dest, String esn, int a16, String text) {
        sentMessages.add(new Object[]{messageType, a2, callType, a4, a5, serviceSelection, storageForwardControl,
                priorityLevel, a9, a10, a11, mcc, mnc, dest, esn, a16, text});
        context.sendBroadcast(new Intent("com.evdenor.action.tftsb_d_send_sds_reply").putExtra("result", 0));
    }

    public void HRCPP_TFTSB_T_SendShortData(DsTftsbTSendShortData data) {
        sentTShortData.add(data);
        for (TftsbSDSManagerListener l : listeners) {
            l.HRCPP_TFTSB_T_SendShortDataReply(0);
            l.HRCPP_TFTSB_T_SendShortDataResult(0);
        }
    }

    public void HRCPP_TFTSB_D_SendShortData(int callType, int e2ee, int callIdType, int pid, int callPriority,
                                            int destId, byte[] data) {
        sentDShortData.add(new Object[]{callType, e2ee, callIdType, pid, callPriority, destId, data});
        for (TftsbSDSManagerListener l : listeners) {
            l.HRCPP_TFTSB_D_SendShortDataReply(0);
            l.HRCPP_TFTSB_D_SendShortDataResult(0);
        }
    }

    // events the host raises on the device

    public void receiveTShortData(DsTftsbTReceivedShortData data) {
        for (TftsbSDSManagerListener l : listeners) {
            l.HRCPP_TFTSB_T_ReceivedShortData(data);
        }
    }

    public void receiveDShortData(TftsbDReceiveShortMessage message) {
        for (TftsbSDSManagerListener l : listeners) {
            l.HRCPP_TFTSB_D_ReceivedShortData(message);
        }
    }
}
