/*
 * Implements the C-side messaging API on top of the base class's mEnsSMSManager. Message sends
 * keep a FIFO queue of per-send listeners and a broadcast receiver that is registered lazily; each
 * reply broadcast pops the oldest listener, and the receiver unregisters itself once the queue is
 * empty. Short-data events arrive through one shared EnsSMSManagerListener, which forwards them to
 * the current shortDataListener after converting platform beans with transferEnsSD. The get
 * methods cast broadcast Parcelables to platform beans and copy their fields into SDK beans.
 */
package com.evdenor.api.base.ens;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.proxy.EnsSMSManagerListener;
import android.os.Parcelable;
import android.util.DspDialRulesUtils;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.CInt5Pracel;
import com.evdenor.api.base.bean.DSEnsCReceiveMessage;
import com.evdenor.api.base.bean.DSEnsShortData;

import java.util.LinkedList;
import java.util.Queue;

public class SmsCManagerImpl extends BaseManagerImpl implements SmsCManager {

    /**
     * Null whenever no send is waiting for a reply; onReceive resets it so that the next send
     * registers a new receiver.
     */
    public SendEnsCMessageReceiver sendMessageReceiver = null;     // 异步消息发送状态广播
    /**
     * Holds listeners for sends still awaiting a reply, oldest first; sendEnsCMessage adds to it
     * and SendEnsCMessageReceiver drains it.
     */
    public Queue<SmsCListener.EnsCSendMessageListener> sendMessageListeners = new LinkedList<>();      //异步短信发送状态回调
    /**
     * Only one listener is held, so a later registration replaces the earlier one.
     */
    public SmsCListener.ShortDataListener shortDataListener;

    public SmsCManagerImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public void registerEnsCMessagePendingIntent() {
        Intent report = new Intent(ACTION_ENS_C_SEND_REPORT);
        // Both PendingIntents use request code 0 but have different actions, so Android keeps them
        // apart; FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same action instead
        // of creating another.
        PendingIntent pendingReport= PendingIntent.getBroadcast(mContext,0,report,PendingIntent.FLAG_UPDATE_CURRENT);
        mEnsSMSManager.registerEnsSMSManagerListener(6, pendingReport);

        Intent rev = new Intent(ACTION_ENS_C_REV_MESSAGE);
        PendingIntent pendingRev= PendingIntent.getBroadcast(mContext,0,rev,PendingIntent.FLAG_UPDATE_CURRENT);
        mEnsSMSManager.registerEnsSMSManagerListener(1, pendingRev);
    }

    @Override
    public void registerEnsCShortDataListener(SmsCListener.ShortDataListener listener) {
        if (listener != null) {
            shortDataListener = listener;
            // The same smsManagerListener object is registered on every call and reads
            // shortDataListener only when an event arrives, so swapping listeners needs no
            // re-registration.
            mEnsSMSManager.registerEnsSMSManagerListener(smsManagerListener);
        }
    }

    @Override
    public void sendEnsCMessage(int SerialNum, int CallType, String TargetID, String msg, SmsCListener.EnsCSendMessageListener listener) {
        try{
            // The reply receiver is registered once and removed when the last pending send has its
            // reply, so a send after that registers a fresh one.
            if (sendMessageReceiver == null) {
            sendMessageReceiver = new SendEnsCMessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdenor.action.ens_c_send_message_reply");
            mContext.registerReceiver(sendMessageReceiver, filter);
            }
            // The conversion runs before the listener is queued, so if it throws, no listener
            // enters the queue while the receiver registered above stays registered.
            int id = DspDialRulesUtils.phoneNumber2AirInterfaceID(
                    mContext, TargetID, CallType);
            // Replies come back in the order of the sends, each to its own send's listener.
            sendMessageListeners.add(listener);
            mEnsSMSManager.sendEnsCSendMessage(SerialNum, CallType, id , msg);
         }catch (Exception e){
            e.printStackTrace();
            // Any exception from registration, conversion or sending is rethrown as an
            // SDKException that carries only the original message text.
            throw sneakyThrow(new SDKException("sendEnsCMessage: " + e.getMessage()));
        }
    }

    @Override
    public void sendEnsCShortData(DSEnsShortData data) {
        // The bean is converted as is; unlike the T side, TargetID is not turned into an
        // air-interface ID here.
        android.dsp.ens.bean.DSEnsShortData ensSD = transferEnsSD(data);
        mEnsSMSManager.sendEnsCShortData(ensSD);
    }

    @Override
    public void unRegisterEnsCShortDataListener(SmsCListener.ShortDataListener listener) {
        if (listener != null) {
            // Any non-null argument clears the current listener, whichever one was passed, and
            // detaches smsManagerListener.
            shortDataListener = null;
            mEnsSMSManager.unregisterEnsSMSManagerListener(smsManagerListener);
        }
    }

    @Override
    public DSEnsCReceiveMessage getEnsCReceiveMsg(Parcelable in) {
        // A Parcelable of any other class throws ClassCastException here.
        android.dsp.ens.bean.DSEnsCReceiveMessage inMsg = (android.dsp.ens.bean.DSEnsCReceiveMessage) in;
        return new DSEnsCReceiveMessage(inMsg.serialNum, inMsg.callType, inMsg.sourceID,inMsg.targetID,inMsg.year,inMsg.month,
                inMsg.day,inMsg.hour,inMsg.minute,inMsg.second,inMsg.ChannelType,inMsg.msg);
    }

    @Override
    public CInt5Pracel getEnsCSendReport(Parcelable in) {
        android.dsp.bean.CInt5Pracel inR = (android.dsp.bean.CInt5Pracel) in;
        // Copies the five ints in their original order.
        return new CInt5Pracel(inR.mInt1,inR.mInt2,inR.mInt3,inR.mInt4,inR.mInt5);
    }

    @Override
    public void initManager() {
        initEnsSMSManager();
    }

    /**
     * One instance serves all three short-data callbacks; events that arrive while
     * shortDataListener is null are dropped.
     */
    public EnsSMSManagerListener smsManagerListener = new EnsSMSManagerListener(){
        @Override
        public void sendEnsCShortDataReply(int result) {
            if (shortDataListener != null) {
                shortDataListener.sendEnsCShortDataReply(result);
            }
        }

        @Override
        public void sendEnsCShortDataResult(android.dsp.ens.bean.DSEnsShortData data) {
            if (shortDataListener != null) {
                shortDataListener.sendEnsCShortDataResult(transferEnsSD(data));
            }
        }

        @Override
        public void receiveEnsCShortData(android.dsp.ens.bean.DSEnsShortData data) {
            if (shortDataListener != null) {
                shortDataListener.receiveEnsCShortData(transferEnsSD(data));
            }
        }
    };

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the given
        // Throwable propagates unchanged; the return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }

    /**
     * As an inner class, it reads the outer queue, mContext and sendMessageReceiver directly.
     */
    public class SendEnsCMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each reply broadcast consumes exactly one queued entry; an empty queue gives null,
            // and no callback is made.
            SmsCListener.EnsCSendMessageListener sendMessageListener = sendMessageListeners.poll();
            if (sendMessageListener != null) {
                // A reply without a "result" extra reports -1.
                int resultCode = intent.getIntExtra("result", -1);
                sendMessageListener.onCallback(resultCode);
            }
            // The receiver stays registered while other sends still wait for their replies.
            if (sendMessageListeners.isEmpty() && sendMessageReceiver != null) {
                mContext.unregisterReceiver(sendMessageReceiver);
                sendMessageReceiver = null;
            }

        }
    }
}
