/*
 * Turns hardware key events into push-to-talk actions for the app. onKeyDown records which key is
 * held and, for the two programmable keys, schedules mLongPressRunner 1.5 seconds later on the
 * main looper. If the key is released before then, onKeyUp still sees it recorded and joins the
 * channel configured for that key through startPTT. If the key is still held when the runner
 * fires, P1 sends a talk request and P2 toggles the power lock, and the runner clears the recorded
 * key so the later release starts nothing. The dedicated PTT key is forwarded as a down/up pair
 * through PTTIntent, and mPressedKeyCode is the shared state every path reads and resets.
 */
package com.ti2.okitoki.common;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;

import java.util.List;

public class AccessibilityHelper {
    public static final String TAG = "AccessibilityHelper";

    /**
     * Lazily created with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile AccessibilityHelper sInstance = null;

    public static final int KEYCODE_P1 = 131;
    public static final int KEYCODE_P2 = 132;
    public static final int KEYCODE_PTT = 142;
    public static final int KEYCODE_NONE = -1;

    private Context mContext = null;
    private Handler mHandler = null;
    /**
     * Key currently treated as held, or KEYCODE_NONE once it is released, consumed or handled by
     * the long-press runner.
     */
    private int mPressedKeyCode = KEYCODE_NONE;     //  131, 132, -1
    private long mPressedTime = 0;
    private long mReleasedTime = 0;
    /**
     * Set after the long-press runner sends a talk request, so the next P1 press releases the
     * floor instead of scheduling another long press.
     */
    private boolean mInPreEmptive = false;

    public static AccessibilityHelper getInstance(Context _context) {
        if (sInstance == null) {
            synchronized (AccessibilityHelper.class) {
                if (sInstance == null) {
                    // Holding the application context keeps the singleton from retaining an
                    // Activity.
                    sInstance = new AccessibilityHelper(_context.getApplicationContext());
                }
            }
        }
        return (sInstance);
    }

    private AccessibilityHelper(Context context) {
        mContext = context;
        // Bound to the main looper so the long-press runner and the screens it launches run on the
        // main thread, whichever thread delivers key events.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only when one of the enabled spoken-feedback accessibility services belongs to
     * this app's package.
     */
    public boolean checkAccessibilityPermissions() {
        AccessibilityManager manager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);

        List<AccessibilityServiceInfo> serviceList = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

        for (int i = 0; i < serviceList.size(); i++) {
            AccessibilityServiceInfo info = serviceList.get(i);
            Log.d(TAG, "checkAccessibilityPermissions() - info: " + info.getResolveInfo().toString());
            if (info.getResolveInfo().serviceInfo.packageName.equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * NEW_TASK is needed because mContext is an application context, not an Activity; any failure
     * is printed and swallowed.
     */
    public void goToAccessibilityPermissions() {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the is*Pressed checks so the main-thread runner and the key callbacks see
     * one value. A press stamps mPressedTime and a clear stamps mReleasedTime, and the other
     * timestamp keeps its previous value.
     */
    private synchronized void setPressedKeyCode(int keyCode) {
        mPressedKeyCode = keyCode;
        if (keyCode != KEYCODE_NONE) {
            mPressedTime = System.currentTimeMillis();
        } else {
            mReleasedTime = System.currentTimeMillis();
        }
        Log.d(TAG, "setPressedKeyCode() - keyCode: " + mPressedKeyCode + ", pressed: " + DateUtil.toFormatString(mPressedTime) + ", released: " + DateUtil.toFormatString(mReleasedTime));
    }

    /**
     * Always returns false. The key is recorded before the switch, so each early break below must
     * clear it again to keep onKeyUp from starting PTT.
     */
    public boolean onKeyDown(int keyCode) {
        Log.d(TAG, "onKeyDown()");
        setPressedKeyCode(keyCode);

        switch (keyCode) {
            case KEYCODE_P1:
                if (!CurrentManager.getInstance(mContext).hasVisible()) {
                    PTTUtil.startAppImmediate(mContext, "onKeyDown");
                }

                // A P1 press while a preemptive talk request is pending or granted releases it and
                // consumes the press.
                if (checkAndTalkRel()) {
                    Log.d(TAG, "onKeyDown() - KEYCODE_P1 - talk is released!");
                    setPressedKeyCode(KEYCODE_NONE);
                    break;
                }

                if (PTTSettings.getInstance(mContext).getMainPowerLock()) {
                    Log.d(TAG, "onKeyDown() - KEYCODE_P1 - powerLocked!");
                    setPressedKeyCode(KEYCODE_NONE);
                    break;
                }

                // Removing first keeps only one pending runner when presses repeat within 1.5
                // seconds.
                mHandler.removeCallbacks(mLongPressRunner);
                mHandler.postDelayed(mLongPressRunner, 1500);
                break;

            case KEYCODE_P2:
                if (!CurrentManager.getInstance(mContext).hasVisible()) {
                    PTTUtil.startAppImmediate(mContext, "onKeyDown");
                }

                mHandler.removeCallbacks(mLongPressRunner);
                mHandler.postDelayed(mLongPressRunner, 1500);
                break;

            case KEYCODE_PTT:
                PTTIntent.sendPTTKeyToReceiver(mContext, true, TAG + "/" + "onKeyDown");
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Always returns false and always clears the recorded key at the end, whichever branch ran.
     */
    public boolean onKeyUp(int keyCode) {
        Log.d(TAG, "onKeyUp()");

        switch (keyCode) {
            case KEYCODE_P1:
                // Only a short press reaches here with P1 still recorded; after a long press the
                // runner has already reset it to KEYCODE_NONE.
                if (isP1Pressed()) {
                    // While power-locked a short press starts nothing, matching the lock check in
                    // onKeyDown.
                    if (PTTSettings.getInstance(mContext).getMainPowerLock()) {
                        Log.d(TAG, "onKeyUp() - KEYCODE_P1 - powerLocked!");
                        break;
                    }
                    startPTT(KEYCODE_P1);
                }
                break;

            case KEYCODE_P2:
                if (isP2Pressed()) {
                    if (PTTSettings.getInstance(mContext).getMainPowerLock()) {
                        Log.d(TAG, "onKeyUp() - KEYCODE_P2 - powerLocked!");
                        break;
                    }
                    startPTT(KEYCODE_P2);
                }
                break;

            case KEYCODE_PTT:
                PTTIntent.sendPTTKeyToReceiver(mContext, false, TAG + "/" + "onKeyUp");
                break;

            default:
                break;
        }

        setPressedKeyCode(KEYCODE_NONE);
        return false;
    }

    private synchronized boolean isP1Pressed() {
        return (mPressedKeyCode == KEYCODE_P1);
    }

    private synchronized boolean isP2Pressed() {
        return (mPressedKeyCode == KEYCODE_P2);
    }

    private synchronized boolean isPTTReleased() {
        return (mPressedKeyCode == KEYCODE_PTT);
    }

    /**
     * If the key was released within the 1.5 seconds, onKeyUp has cleared it and neither branch
     * runs.
     */
    private Runnable mLongPressRunner = new Runnable() {
        @Override
        public void run() {
            if (isP1Pressed()) {
                talkReq(); // 1. p1 longpress --> talk_req

                if (!CurrentManager.getInstance(mContext).isVisible(MainActivity.class)) {
                    PTTIntent.startMainActivity(mContext, "moveto.nowhere", null, "mLongPressRunner");
                }
            } else if (isP2Pressed()) {
                if (!CurrentManager.getInstance(mContext).isVisible(MainActivity.class)) {
                    PTTIntent.startMainActivity(mContext, "moveto.nowhere", null, "mLongPressRunner");
                }

                powerLock("mLongPressRunner");
            }
            // Clearing here makes the coming key-up skip startPTT.
            setPressedKeyCode(KEYCODE_NONE);
        }
    };

    /**
     * Toggles the stored main power lock, plays the lock or unlock sound matching the new state,
     * then notifies the UI.
     */
    private void powerLock(String description) {
        boolean locked = !(PTTSettings.getInstance(mContext).getMainPowerLock());
        PTTSettings.getInstance(mContext).setMainPowerLock(locked);
        if (locked) {
            PTTUtil.playPowerLock(mContext);
        } else {
            PTTUtil.playPowerUnlock(mContext);
        }

        PTTIntent.sendUITouchEvent(mContext, 9012, TAG + "/" + "powerLock");
    }

    /**
     * Returns false without sending when there is no current call or a request is already pending
     * or granted, leaving mInPreEmptive unchanged.
     */
    private synchronized boolean talkReq() {
        Call call = CallManager.getInstance(mContext).getCall("talkReq");
        if (call == null) {
            Log.d(TAG, "talkReq() - call is NULL!");
            return false;
        }

        if (call.isMbcpTalkReqing() || call.isMbcpGranted()) {
            return false;
        }

        HookManager.getInstance(mContext).talkReq(call, 3, 6, "talkReq");
        mInPreEmptive = true;
        return true;
    }

    /**
     * Clears the preemptive flag whenever it was set, but returns true only when a pending or
     * granted request is actually released; otherwise the press goes on to normal handling.
     */
    private synchronized boolean checkAndTalkRel() {
        if (mInPreEmptive) {
            mInPreEmptive = false;

            Call call = CallManager.getInstance(mContext).getCall("talkRel");
            if (call != null && (call.isMbcpTalkReqing() || call.isMbcpGranted())) {
                HookManager.getInstance(mContext).talkRel(call, "talkRel");
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the P1 channel for KEYCODE_P1 and the P2 channel for any other code, then refuses with
     * a toast if that channel is unknown or an OEM call is active.
     */
    private void startPTT(int keyCode) {
        long sid;

        if (keyCode == AccessibilityHelper.KEYCODE_P1) {   // P1
            sid = PTTSettings.getInstance(mContext).getP1Channel();
        } else {    // P2
            sid = PTTSettings.getInstance(mContext).getP2Channel();
        }

        ChannelObject channelObj = ChannelManager.getInstance(mContext).getMyChannel(sid, false);
        if (channelObj == null) {
            Log.w(TAG, "joinTo() - Channel Not Found!! - keyCode: " + keyCode + ", sid: " + sid);
            if (keyCode == AccessibilityHelper.KEYCODE_P1) {   // P1
                PopupManager.getInstance(mContext).showToast(R.string.toast_invalid_p1_channel);
            } else {
                PopupManager.getInstance(mContext).showToast(R.string.toast_invalid_p2_channel);
            }
            return;
        }

        if (OEMCallManager.isInCall(mContext)) {
            PopupManager.getInstance(mContext).showToast(R.string.popup_text_ptt_in_oemcall);
            return;
        }

        Call call = CallManager.getInstance(mContext).getCall(TAG);
        // When the current call is already on this channel, only the main screen is shown instead
        // of joining again.
        if ((call != null) && (call.getSid() == channelObj.getSid())) {
            String msg = "Already In Progress(Group) - " + channelObj.getSid() + "(" + channelObj.getNumber() + ")";
            Log.w(TAG, msg);
            PTTIntent.startMainActivity(mContext, "moveto.nowhere", null, "joinTo");
            return;
        }

        // This listener hides the loading popup only when the join response is a failure.
        LoadingPopupActivity.show(mContext, TAG);
        CallManager.getInstance(mContext).joinPTT(channelObj, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse responseObj) {
                if ( responseObj.isFAIL() ) {
                    Log.e(TAG, "joinTo FAIL");
                    LoadingPopupActivity.hide(mContext, TAG);
                }
            }
        }, TAG);
    }

    /**
     * The permission result is only logged; the start broadcast is sent regardless of it.
     */
    public void startAccessibilityService() {
        Log.d(TAG, "startAccessibilityService() - checkAccessibilityPermissions: " + PermissionManager.getInstance(mContext).checkAccessibilityPermissions());

        Intent intent = new Intent();
        intent.setAction("com.android.start_poc_service");
        mContext.sendBroadcast(intent);
    }
}
