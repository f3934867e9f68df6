/*
 * Implements the T-side messaging API on top of the base class's mEnsSMSManager, in the same way
 * as the C side. Each message send queues its listener and registers a reply receiver on demand;
 * each reply broadcast pops the oldest listener, and the receiver unregisters itself when none
 * remain. Short-data events pass through one shared EnsSMSManagerListener to the current
 * shortDataListener. Sending short data differs from the C side: it converts TargetID on the
 * caller's own object just for the bean conversion, then restores it.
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
import android.util.Log;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.DSEnsShortData;
import com.evdenor.api.base.bean.DSEnsTMsgReport;
import com.evdenor.api.base.bean.DSEnsTReceiveMessage;

import java.util.LinkedList;
import java.util.Queue;

public class SmsTManagerImpl extends BaseManagerImpl implements SmsTManager {

    /**
     * Null whenever no send is waiting for a reply; onReceive resets it so that the next send
     * registers a new receiver.
     */
    public SendEnsTMessageReceiver sendMessageReceiver = null;     // 异步消息发送状态广播
    /**
     * Holds listeners for sends still awaiting a reply, oldest first; sendEnsTMessage adds to it
     * and SendEnsTMessageReceiver drains it.
     */
    public Queue<SmsTListener.SendEnsTMessageListener> sendMessageListeners = new LinkedList<>();      //异步短信发送状态回调
    /**
     * Only one listener is held, so a later registration replaces the earlier one.
     */
    public SmsTListener.ShortDataListener shortDataListener;

    public SmsTManagerImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public void registerEnsTMessagePendingIntent() {
        Intent report = new Intent(ACTION_ENS_T_SEND_REPORT);
        // Both PendingIntents use request code 0 but have different actions, so Android keeps them
        // apart; FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same action.
        PendingIntent pendingReport= PendingIntent.getBroadcast(mContext,0,report,PendingIntent.FLAG_UPDATE_CURRENT);
        mEnsSMSManager.registerEnsSMSManagerListener(8, pendingReport);

        Intent rev = new Intent(ACTION_ENS_T_REV_MESSAGE);
        PendingIntent pendingRev= PendingIntent.getBroadcast(mContext,0,rev,PendingIntent.FLAG_UPDATE_CURRENT);
        mEnsSMSManager.registerEnsSMSManagerListener(2, pendingRev);
    }

    @Override
    public void registerEnsTShortDataListener(SmsTListener.ShortDataListener listener) {
        if (listener != null) {
            shortDataListener = listener;
            // The same smsManagerListener object is registered on every call and reads
            // shortDataListener only when an event arrives.
            mEnsSMSManager.registerEnsSMSManagerListener(smsManagerListener);
        }
    }

    @Override
    public void sendEnsTMessage(int SerialNum, int CallType, String TargetID, int MsgType, String msg, SmsTListener.SendEnsTMessageListener listener) {
        try{
            // The reply receiver is registered once and removed when the last pending send has its
            // reply, so a send after that registers a fresh one.
            if (sendMessageReceiver == null) {
                sendMessageReceiver = new SendEnsTMessageReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.evdenor.action.ens_t_send_message_reply");
                mContext.registerReceiver(sendMessageReceiver, filter);
                Log.d("SDK", "sendEnsTMessage");
            }
            // The conversion runs before the listener is queued, so if it throws, no listener
            // enters the queue while the receiver stays registered.
            int id = DspDialRulesUtils.phoneNumber2AirInterfaceID(
                               mContext, TargetID, CallType);
            // Replies come back in the order of the sends, each to its own send's listener.
            sendMessageListeners.add(listener);
            mEnsSMSManager.sendEnsTSendMessage(SerialNum, CallType, id , MsgType, msg);

        }catch (Exception e){
            e.printStackTrace();
            // Any exception from registration, conversion or sending is rethrown as an
            // SDKException that carries only the original message text.
            throw sneakyThrow(new SDKException("sendEnsTMessage: " + e.getMessage()));
        }
    }

    @Override
    public void sendEnsTShortData(DSEnsShortData data) {
        // The numeric TargetID is turned into text, converted, and written as the air-interface ID
        // for the transfer only; the caller's original TargetID is restored afterwards. A null
        // argument throws NullPointerException here.
        int originalTargetID = data.TargetID;
        // Concatenating with an empty string gives the decimal text of the int, for example 1234
        // becomes "1234".
        data.TargetID = DspDialRulesUtils.phoneNumber2AirInterfaceID(
                        mContext, data.TargetID + "", data.CallType);
        android.dsp.ens.bean.DSEnsShortData ensSD;
        try {
            ensSD = transferEnsSD(data);
        } finally {
            data.TargetID = originalTargetID;
        }
        // This sends the converted bean, which holds the air-interface ID, while the caller's
        // object already has its own TargetID back.
        mEnsSMSManager.sendEnsTShortData(ensSD);
    }

    @Override
    public void unRegisterEnsTShortDataListener(SmsTListener.ShortDataListener listener) {
        if (listener != null) {
            // Any non-null argument clears the current listener, whichever one was passed, and
            // detaches smsManagerListener.
            shortDataListener = null;
            mEnsSMSManager.unregisterEnsSMSManagerListener(smsManagerListener);
        }
    }

    @Override
    public DSEnsTReceiveMessage getEnsTReceiveMsg(Parcelable in) {
        // A Parcelable of any other class throws ClassCastException here.
        android.dsp.ensT.bean.DSEnsTReceiveMessage inMsg = (android.dsp.ensT.bean.DSEnsTReceiveMessage) in;
        // Fields are copied one by one onto a bean built with no arguments, including reserved and
        // dataLen.
        DSEnsTReceiveMessage outMsg = new DSEnsTReceiveMessage();
        outMsg.serialNum = inMsg.serialNum;
        outMsg.callType = inMsg.callType;
        outMsg.sourceID = inMsg.sourceID;
        outMsg.targetID = inMsg.targetID;
        outMsg.msgType = inMsg.msgType;
        outMsg.year = inMsg.year;
        outMsg.month = inMsg.month;
        outMsg.day = inMsg.day;
        outMsg.hour = inMsg.hour;
        outMsg.minute = inMsg.minute;
        outMsg.second = inMsg.second;
        outMsg.reserved = inMsg.reserved;
        outMsg.dataLen = inMsg.dataLen;
        outMsg.message = inMsg.message;
        return outMsg;
    }

    @Override
    public DSEnsTMsgReport getEnsTSendReport(Parcelable in) {
        // A Parcelable of any other class throws ClassCastException here.
        android.dsp.ens.bean.DSEnsTMsgReport inR = (android.dsp.ens.bean.DSEnsTMsgReport) in;

        return new DSEnsTMsgReport(inR.Result,inR.CallType,inR.SourceID,inR.TargetID,inR.MsgType,inR.Reserved);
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
        public void sendEnsTShortDataReply(int result) {
            if (shortDataListener != null) {
                shortDataListener.sendEnsTShortDataReply(result);
            }
        }

        @Override
        public void sendEnsTShortDataResult(android.dsp.ens.bean.DSEnsShortData data) {
            if (shortDataListener != null) {
                shortDataListener.sendEnsTShortDataResult(transferEnsSD(data));
            }
        }

        @Override
        public void receiveEnsTShortData(android.dsp.ens.bean.DSEnsShortData data) {
            if (shortDataListener != null) {
                shortDataListener.receiveEnsTShortData(transferEnsSD(data));
            }
        }
    };

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the given
        // Throwable propagates unchanged.
        throw (T) thrown;
    }

    public class SendEnsTMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each reply broadcast consumes exactly one queued entry; an empty queue gives null,
            // and no callback is made.
            SmsTListener.SendEnsTMessageListener sendMessageListener = sendMessageListeners.poll();
            if (sendMessageListener != null) {
                // A reply without a "result" extra reports -1.
                int resultCode = intent.getIntExtra("result", -1);
                sendMessageListener.onCallback(resultCode);
                Log.d("SDK", "EnsTSendMessageReceiver-onReceive-callback listener");
            }
            // The receiver stays registered while other sends still wait for their replies.
            if (sendMessageListeners.isEmpty() && sendMessageReceiver != null) {
                mContext.unregisterReceiver(sendMessageReceiver);
                sendMessageReceiver = null;
            }
        }
    }

}
