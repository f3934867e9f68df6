/*
 * Turns push-to-talk key presses and releases into floor requests or releases for the current PTT
 * call. onHookAndTalk looks up the call and hands the press or release to onHook, which runs
 * onHookDown2 or onHookUp2 to pick a key type. Key type 1 leads to talkReq and key type 2 leads to
 * talkRel; each sends a talk intent to the service and updates the requesting flag. One shared
 * instance keeps the pressing, requesting and toggle-mode flags and the last press time between
 * calls. Most methods lock the instance, but talkReq and talkRel write requesting without taking
 * the lock.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.SessionManager;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallDefine;
import com.ti2.okitoki.common.data.TalkInfo;
import com.ti2.realtalk.R;

public class HookManager {
    public static final String TAG = "HookManager";
    /**
     * Volatile so that a thread taking the unlocked first check in getInstance sees a fully built
     * object.
     */
    public volatile static HookManager instance;
    public boolean pressing;
    public boolean requesting;
    public boolean sosPressing;
    public Context context = null;
    /**
     * Time in milliseconds of the last accepted press; a press within 500 ms of it is rejected.
     */
    public long lastPressTime = 0;
    /**
     * Start time of the first talk request not yet measured; zero means no measurement is pending.
     */
    public long kpiTalkReqTime = 0;
    public boolean pttDown = false;
    public boolean phonePttButton = false;
    /**
     * Worked out again on every press in onHookDown2 and read on release and by talkReq.
     */
    public boolean toggleMode;

    public HookManager(Context ctx) {
        context = ctx;
        toggleMode = false;
    }

    public static HookManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (HookManager.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, and only the first
                    // caller's context is used; later ctx arguments are ignored.
                    instance = new HookManager(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // PTT 전역키로 처리할 하드키인지 확인
    public boolean isTargetHardKey(int keyCode) {
        return (keyCode == 79)
                || (keyCode == 142)
                || (keyCode == 228)
                || (keyCode == 231)
                || (keyCode == 277)
                || (keyCode == 280)
                || (keyCode == 126)
                || (keyCode == 127);
    }

    public final synchronized int onHookDown2(Call call, final int talkFrom, boolean oemPTTUse, String f) {
        // A second down without an up in between returns 0, so a repeated key event cannot send a
        // second request.
        if (pressing == true) {
            Log.w(TAG, "onHookDown() -- already pressed!!");
            return 0; // NONE
        }
        // Pressing is set before the speed check, so a press rejected as too fast still leaves
        // pressing true until onHookUp2 clears it.
        setPressing(true, "onHookDown");

        long now = System.currentTimeMillis();
        long diff = now - lastPressTime;
        // Example: last accepted press at 700 and a new press at 1000 gives diff 300, so it
        // returns 0 and lastPressTime stays 700.
        if (diff <= 500) {
            Log.w(TAG, "onHookDown() -- too fast!!");
            return 0;
        }
        lastPressTime = now;

        // Toggle mode is used when the speech-toggle option is on or when talkFrom is 7; otherwise
        // the key works as press-to-talk.
        if (!PTTOptions.getInstance(context).getSpeechModeToggle() && talkFrom != 7) {
            toggleMode = false; // user pressed mode.
        } else {
            toggleMode = true;
        }
        int keyType = 0;
        // In toggle mode a press never returns 1, so the request is decided on release; in press
        // mode it returns 1 unless a request is out and the floor is already granted.
        if (!toggleMode) {
            if (!requesting || !call.isMbcpGranted()) {
                keyType = 1;
            }
        }
        Log.d(TAG, "[" + f + "] onHookDown() - mToggleMode: " + toggleMode + ", keyType: " + PTTDefine.PTT_KEY_TYPE.valueOf(keyType) + ", mRequesting: " + requesting + ", keyUse: " + oemPTTUse);
        return keyType;
    }

    public static Context getContext(HookManager hookManager) {
        return hookManager.context;
    }

    public final synchronized int onHookUp2(Call call, boolean oemPTTUse, String f) {
        int keyType = 0;
        setPressing(false, "onHookUp");
        if (toggleMode) {
            if (requesting || call.isMbcpGranted()) {
                keyType = 2;
            }
            if (requesting == false) {
                keyType = 1;
            }
        } else {
            // In press mode a release sends 2 only if a request is out or the floor is granted;
            // otherwise it returns 0 and nothing is sent.
            if (requesting || call.isMbcpGranted()) {
                keyType = 2;
            }
        }
        Log.d(TAG, "[" + f + "] onHookUp() - mToggleMode: " + toggleMode + ", keyType: " + PTTDefine.PTT_KEY_TYPE.valueOf(keyType) + ", mRequesting: " + requesting + ", keyUse: " + oemPTTUse);
        return keyType;
    }

    public final void showToastResource(final int resId) {
        // Posts to the main looper so the toast is shown on the UI thread whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Utils.showToast(getContext(HookManager.this), getContext(HookManager.this).getString(resId));
            }
        });
    }

    /**
     * Returns the milliseconds since the pending request started and clears the start time; for
     * example, a request at 5000 read at 5300 gives 300. With nothing pending it returns 0.
     */
    public synchronized long getKpiCalcTime() {
        long kpiTime = 0;
        long now = System.currentTimeMillis();
        if (0 < kpiTalkReqTime) {
            kpiTime = now - kpiTalkReqTime;
        }
        kpiTalkReqTime = 0;

        return kpiTime;
    }

    /**
     * An exception from either branch is caught and gives -1, which matches no case in
     * onHookAndTalk, so nothing is sent. Pressing may already have been changed by then.
     */
    public synchronized int onHook(boolean down, final Call call, int talkFrom, boolean oemPTTUse, String f) {
        try {
            if (down) {
                return onHookDown2(call, talkFrom, oemPTTUse, f);
            } else {
                return onHookUp2(call, oemPTTUse, f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    public int onHook(boolean down, final Call call, boolean oemPTTUse, String f) {
        // Passing -1 as talkFrom means onHookDown2 picks toggle mode from the option alone.
        return onHook(down, call, -1, oemPTTUse, f);
    }

    public int onHookAndTalk(boolean down, int userPriority, int talkFrom, String f) {
        int keyType = 0;

        Call call = CallManager.getInstance(context).getCall(f);
        int mbcpTraslationStatus = 0;

        // Only a PTT call goes through the key-type logic; without one, only a press is handled,
        // in the else branch.
        if (call != null && call.isPTTCall()) {
            keyType = onHook(down, call, talkFrom, false, f);
            Log.d(TAG, "onHookAndTalk() - f: " + f + ", SCFStatus: " + SessionManager.valueOf(SCFManager.getInstance(context).getPollerStatus())
                    + ", keyType: " + PTTDefine.PTT_KEY_TYPE.valueOf(keyType) + ", talkFrom: " + CallDefine.TALK_FROM.valueOf(talkFrom));

            /*
             * When PTT button in PTTCall is pressed...
             */

            switch (keyType) {
                case 1:
                    // Order matters: an ongoing phone call blocks first, then an inactive SCF
                    // plays the disconnect alarm, and only then is a request made.
                    if (OEMCallManager.isInCall(context)) {
                        PopupManager.getInstance(context).showToast(R.string.popup_text_ptt_in_oemcall);
                    } else if (!SCFManager.getInstance(context).isActive()) {
                        PoolManager.getInstance(context).playDisconnectAlarm(true, true, "onHookAndTalk");
                    } else {
                        int urgentPttAuth = PTTSettings.getInstance(context).getAuth_UrgentPTT();

                        // talkFrom 9 and 10 are both treated as SOS.
                        boolean isTalkFromSos = (talkFrom == 9
                                || talkFrom == 10);

                        Log.d(TAG, "onHookAndTalk() - isTalkFromSOS: " + isTalkFromSos);

                        if (talkFrom == 4
                                || talkFrom == 7
                                || isTalkFromSos // SOS
                        ) {

                            // Status 1 means translation is active and the last floor holder is
                            // someone other than the local user.
                            if (call.isMbcpTraslation() && call.getLastTakenUser().getIuid() != PTTSettings.getInstance(context).getLocalId()) {
                                mbcpTraslationStatus = 1;
                            }

                            /**
                             * 이미 다른 사람이 talking 상태이거나 SOS 일 경우,
                             * urgent 권한이 있으면 긴급 우선순위로 요청한다.
                             *  */

                            if (!call.isMbcpTaken() && mbcpTraslationStatus == 0 && !isTalkFromSos || urgentPttAuth == 0) {
                                // Because && binds tighter than ||, a user with urgentPttAuth 0
                                // always requests at normal priority. Otherwise a normal request
                                // needs a free floor, no status 1 and a non-SOS source; for
                                // example, a taken floor with auth 1 sends priority 3 with
                                // talkFrom 6.
                                talkReq(call, userPriority, talkFrom, "I_HOOK_TALKREQ");
                            } else {
                                /** Urgent  **/
                                talkReq(call, 3, 6, "I_HOOK_TALKREQ");
                            }
                        } else {
                            // Other talk sources request with the caller's priority and skip the
                            // urgent checks.
                            talkReq(call, userPriority, talkFrom, "I_HOOK_TALKREQ");
                        }
                    }
                    break;

                case 2:
                    // Key types 0 and -1 fall through both cases, so nothing is sent.
                    talkRel(call, "I_HOOK_TALKREL");
                    break;
            }
        } else {
            Log.w(TAG, "onHookAndTalk() - f: " + f + ", call is null or not PTTCall - call: " + call);
            if (down) {
                // With main power off, a press without a PTT call does nothing; with power on it
                // plays the alarm or asks to pick up the current channel.
                boolean bPowerOn = PTTSettings.getInstance(context).getMainPower();
                Log.w(TAG, "onHookAndTalk() - f: " + f + ", SCF is Not Active and bPowerOn:" + bPowerOn);
                if (bPowerOn == true) {
                    if (!SCFManager.getInstance(context).isActive()) {
                        PoolManager.getInstance(context).playDisconnectAlarm(true, true, "onHookAndTalk_callnull");
                    } else {
                        PTTIntent.sendPickupCurrentChannelRequest(context, true, "onHookAndTalk");
                    }
                }
            }

        }

        // Returns the key type chosen, or -1 if onHook failed, or 0 when there was no PTT call.
        return keyType;
    }

    public synchronized boolean isPTTDown() {
        return pttDown;
    }

    // poc ctrl 버튼으로 눌린건가?(mRequesting 과는 다름)
    public synchronized boolean isPhonePTTButton() {
        return phonePttButton;
    }

    public synchronized boolean isPressing() {
        return pressing;
    }

    // request or taken 상태인가?
    public synchronized boolean isRequesting() {
        return requesting;
    }

    //  pressing 상태이면서, sos 눌린 상태.
    public synchronized boolean isSosPressing() {
        return sosPressing;
    }

    public synchronized void setPTTDown(boolean flag, String f) {
        if (pttDown != flag) {
            Log.d(TAG, "setPTTDown() - f: " + f + ", flag: " + pttDown + " --> " + flag);
            pttDown = flag;
        }
    }

    public synchronized void setPhonePTTButton(boolean flag, String f) {
        // Logs on every call, even when the value does not change, unlike setPTTDown.
        Log.d(TAG, "setPhonePTTButton() - f: " + f + ", flag: " + phonePttButton + " --> " + flag);
        if (phonePttButton != flag) {
            phonePttButton = flag;
        }
    }

    public synchronized void setPressing(boolean flag, String f) {
        Log.d(TAG, "setPressing() - f: " + f + ", flag: " + pressing + " --> " + flag);
        pressing = flag;
    }

    public synchronized void setRequesting(boolean flag) {
        requesting = flag;
    }

    public synchronized void setSoSPressing(boolean flag) {
        sosPressing = flag;
    }

    public synchronized void setupKpiTalkReqTime() {
        kpiTalkReqTime = System.currentTimeMillis();
    }

    public void talkRel(final Call call, String f) {
        Log.d(TAG, "talkRel() - f: " + f);
        if (call == null) {
            Log.w(TAG, "talkRel() - call is NULL!");
            return;
        }
        // Called only to clear kpiTalkReqTime; the result is dropped, so the next talkReq starts a
        // fresh timer.
        getKpiCalcTime();

        TalkInfo talkInfo = new TalkInfo(1, 0, 0, false);

        // In the smcon flavor the audio input is closed on release and opened again in talkReq.
        if (PTTConfig.isFlavorSmcon()) {
            if (call.getVoipWrapper() != null) {
                call.getVoipWrapper().setAudioInputActive(false, "onUp()");
            }
        }

        PTTIntent.sendMbcpTalkToService(context, call.getCallInfo(), talkInfo, "talkRel");
        // Cleared once the intent is sent, without waiting for a reply; onHookUp2 reads this to
        // choose the next key type.
        requesting = false;
    }

    public void talkReq(final Call call, int userPriority, int talkFrom, final String f) {
        Log.d(TAG, "talkReq() - f: " + f + ", userPriority: " + CallDefine.MBCP_PRIORITY.valueOf(userPriority)
                + ", talkFrom: " + CallDefine.TALK_FROM.valueOf(talkFrom));
        if (call == null) {
            Log.w(TAG, "talkReq() - call is NULL!");
            return;
        }
        ALog.debug(this, "isMbcpTraslation=[%b], isInPreEmptive=[%b], isCommanderTalking=[%b]",
                call.isMbcpTraslation(),
                call.getVoipWrapper().isInPreEmptive(),
                call.getVoipWrapper().isCommanderTalking()
        );

        ALog.debug(this, "call====[%s] iuid=[%s], name=[%s]",
                call, call.getCallInfo().getLastTakenUser().getIuid(), call.getCallInfo().getLastTakenUser().getName());

        // In the force-PTT session a request goes out only if translation is off, the user has
        // force authority and the local user is the force maker; each failed check shows its own
        // toast.
        if (call.getSid() == PTTSettings.getInstance(context).getForcePttSid()) {
            if (call.isMbcpTraslation()) {
                showToastResource(R.string.chatting_ptt_toast_3);
                return;
            } else if (!PTTSettings.getInstance(context).hasForcePtt()) {
                showToastResource(R.string.toast_no_force_auth);
                return;
            } else if (PTTSettings.getInstance(context).getForcePttMaker() != PTTSettings.getInstance(context).getLocalId()) {
                showToastResource(R.string.toast_not_force_owner);
                return;
            }
        } else {
            // 긴급(SOS) 우선순위 요청은 Preemptive 중이거나 지휘자 발언 중일 때만 막는다.
            if (userPriority == 3) {
                // While translation is active, the translation toast takes the place of the
                // SOS-specific or floor-taken message.
                if (call.getVoipWrapper().isInPreEmptive()) {
                    if (call.isMbcpTraslation()) {
                        showToastResource(R.string.chatting_ptt_toast_3);
                    } else {
                        showToastResource(R.string.action_sos_wrong_status);
                    }
                    return;
                } else if (call.getVoipWrapper().isCommanderTalking()) {
                    if (call.isMbcpTraslation()) {
                        showToastResource(R.string.chatting_ptt_toast_3);
                    } else {
                        showToastResource(R.string.chatting_ptt_taost_2);
                    }
                    return;
                }
            } else {
                // A non-urgent request is blocked while translation is active or the floor is
                // already taken.
                if (call.isMbcpTraslation()) {
                    showToastResource(R.string.chatting_ptt_toast_3);
                    return;
                } else if (call.isMbcpTaken()) {
                    showToastResource(R.string.chatting_ptt_taost_2);
                    return;
                }
            }
        }

        // The timer starts only on the first request; later requests keep that start until
        // getKpiCalcTime clears it.
        if (kpiTalkReqTime == 0) {
            setupKpiTalkReqTime();
        }

        // Any priority other than 3 is sent as 1; for example, userPriority 2 becomes 1.
        int priority = 3;
        if (userPriority != 3) {
            priority = 1;
        }

        boolean bVoipPTT = toggleMode;
        // Urgent requests built in onHookAndTalk use talkFrom 6, so they are sent in toggle form
        // whatever the key mode.
        if (talkFrom == 6) {
            // talkFrom 6 은 항상 토글 모드로 요청한다.
            bVoipPTT = true;
        }

        TalkInfo talkInfo = new TalkInfo(0, priority, talkFrom, bVoipPTT);

        if (PTTConfig.isFlavorSmcon()) {
            if (call.getVoipWrapper() != null) {
                call.getVoipWrapper().setAudioInputActive(true, "onDown()");
            }
        }

        PTTIntent.sendMbcpTalkToService(context, call.getCallInfo(), talkInfo, "talkReq");

        // Set after the intent is sent, so a later release in onHookUp2 returns 2 and releases the
        // floor.
        requesting = true;
    }
}
