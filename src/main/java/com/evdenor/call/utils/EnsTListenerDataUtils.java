/*
 * Packs call-control replies and status updates into Message objects with the fixed what codes
 * 2000 to 2006, and unpacks them on the receiving side. Each create method has its own layout. The
 * initiate-call reply puts callId and status into an int array in obj, and the other replies use
 * arg1 and arg2. Status and timer updates carry the object itself in obj. The parse methods cast
 * obj directly, so each must only be given a Message built by its matching create method.
 */
package com.evdenor.call.utils;

import android.os.Message;

import com.evdenor.call.param.enst.IEnsTCall;
import com.evdenor.call.param.enst.IEnsTimerCounter;

public class EnsTListenerDataUtils {

    public static Message createInitiateCallReplyData(int callId, int statusCode) {
        Message data = Message.obtain(null, 2000);
        int[] dat = new int[] { callId, statusCode};

        data.obj = dat;

        return data;
    }

    /**
     * Returns the array as {callId, statusCode}, in that order.
     */
    public static int[] parseInitiateCallReplyData(Message message) {
        return (int[]) message.obj;
    }

    public static Message createTxDemandReplyData(int callId, int statusCode) {
        Message data = Message.obtain(null, 2001);
        data.arg1 = callId;
        data.arg2 = statusCode;

        return data;
    }

    public static Message createTxCeasedReplyData(int callId, int statusCode) {
        Message data = Message.obtain(null, 2002);
        data.arg1 = callId;
        data.arg2 = statusCode;

        return data;
    }

    public static Message createHangupCallReplyData(int callId, int statusCode) {
        Message data = Message.obtain(null, 2003);
        data.arg1 = callId;
        data.arg2 = statusCode;

        return data;
    }

    public static Message createAnswerCallReplyData(int callId, int statusCode) {
        Message data = Message.obtain(null, 2004);
        data.arg1 = callId;
        data.arg2 = statusCode;

        return data;
    }

    public static Message createCallStatusChangedData(IEnsTCall status) {
        Message data = Message.obtain(null, 2005);
        data.obj = status;

        return data;
    }

    public static IEnsTCall parseCallStatusChangedData(Message message) {
        return (IEnsTCall) message.obj;
    }

    public static Message createCallSetupTimeUpdate(IEnsTimerCounter timerCounter){
        Message data = Message.obtain(null, 2006);
        data.obj = timerCounter;
        return data;
    }

    public static IEnsTimerCounter parseCallSetupTimerCounter(Message message){
        return (IEnsTimerCounter) message.obj;
    }


}
