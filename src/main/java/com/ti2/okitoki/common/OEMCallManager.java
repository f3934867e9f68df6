package com.ti2.okitoki.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;

/**
 * The phone's own (cellular) calls: whether one is in progress, and placing one.
 */
public class OEMCallManager {
    public static final String TAG = OEMCallManager.class.getSimpleName();

    /**
     * The TelephonyManager call state; idle when it cannot be read.
     */
    public static int getCallStatus(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getCallState();
            }
        } catch (Exception e) {
            Log.w(TAG, "getCallStatus() - " + e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * True while a phone call rings or is off hook.
     */
    public static boolean isInCall(Context context) {
        return getCallStatus(context) != TelephonyManager.CALL_STATE_IDLE;
    }

    public static String getCallStateString(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                return "CALL_STATE_IDLE";
            case TelephonyManager.CALL_STATE_RINGING:
                return "CALL_STATE_RINGING";
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return "CALL_STATE_OFFHOOK";
            default:
                return "CALL_STATE_UNKNOWN(" + state + ")";
        }
    }

    /**
     * Dials the number with the phone's own dialer. An empty number places no call.
     */
    public static void makeCall(Context context, String number, String f) {
        Log.d(TAG, "makeCall() - f: " + f + ", number: " + number);
        if (TextUtils.isEmpty(number)) {
            Log.w(TAG, "makeCall() - no number!");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "makeCall() failed - " + e);
        }
    }
}
