/*
 * Runs the full-screen call screen for a single call. It switches one of four call views (audio or
 * video, ringing or in-call launcher) into a single container as commands and local broadcasts
 * arrive. The launching intent, onNewIntent and the local receiver all go through processIntent,
 * which dispatches by action code to handlers that update the views and send start or stop
 * requests to the service through PTTIntent. The current Call lives in the call field: the
 * calling, ringing and accept paths set it, and hangUpCall clears it. callConnected, refusedTime
 * and exiting are shared between handlers and decide which end message is shown and when the
 * screen closes. finish is called only from the delayed runnable that exit schedules, once per
 * activity.
 */
package com.ti2.okitoki.ui.runtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_BYE_REQ;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallDefine;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProximityManager;
import com.ti2.okitoki.common.RingerManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.data.CallHistoryObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.realtalk.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that owns the four call views and the current Call. Every field is public, and each
 * view receives this activity as the first constructor argument.
 */
public class CallRuntimeActivity extends BaseActivity {
    /**
     * Log tag, also passed as the caller label to setStartTime and makeMediaChange.
     */
    public static final String TAG = CallRuntimeActivity.class.getSimpleName();

    /**
     * Set to this in onCreate. It is used wherever a Context is needed, including inside the
     * connection-check TimerTask and the popup callbacks.
     */
    public Context context;
    public PTTSettings settings;
    /**
     * Created in onCreate, so it is bound to the main thread's looper. exit posts the delayed
     * finish through it, so finish runs on the main thread even when exit is reached from the
     * connection-check timer thread.
     */
    public Handler handler;
    public Random random;
    public CallHistoryObject callHistory;
    /**
     * Registered with proximityListener in onStart and unregistered in onStop, so sensor changes
     * reach the visible view only while the activity is started.
     */
    public ProximityManager proximityManager;

    public AudioManager audioManager;
    /**
     * Container that holds at most one of the four views at a time. In this class, replaceUI is
     * the only code that adds or removes its children.
     */
    public ViewGroup holdArea;
    /**
     * The view shown in holdArea. It stays null until the first replaceUI call, and back presses,
     * activity results, proximity changes and update events all dereference it without a check.
     */
    public BaseUI currentUI;
    /**
     * The four views are built once in onCreate and kept for the activity's lifetime. Switching
     * reattaches the same instances rather than rebuilding them, so each keeps the Call last set
     * on it.
     */
    public AudioCallRingingUI audioRingingUI;
    public VideoCallRingingUI videoRingingUI;
    public AudioCallLauncherUI audioLauncherUI;
    public VideoCallLauncherUI videoLauncherUI;
    /**
     * Set by the first exit call and never cleared. Later exit calls return after stopping the
     * ringtones, and the I_TEL_CLOSED handler skips the OEM call once it is true.
     */
    public boolean exiting;
    /**
     * True from onUserLeaveHint until the next onStart resets it.
     */
    public boolean userLeaveHint;
    /**
     * Time of the last start failure, refusal, close or end. exit keeps the screen open until 2000
     * ms after it, so the message written to the audio launcher stays visible.
     */
    public long refusedTime;

    //////////////////////////////////////////////////////////////////////////
    // Calls
    public Timer connCheckTimer = null;
    /**
     * Time the current connection check began, or zero when no check runs. It is reset on every
     * restart, so the 7-second limit counts from the latest startConnCheckTimer call.
     */
    public long connCheckStartTime = 0;

    /**
     * Last CallInfo parsed by procCallEvent, replaced by every call event. onResume passes it to
     * updateProximityLock to restore the lock when the screen comes back.
     */
    public CallInfo callInfo = null;
    /**
     * Set true when the other side accepts or this side accepts, and set false by every
     * sendByeCall. The close handler uses it to choose between the could-not-connect text and the
     * call-ended text with its duration.
     */
    public boolean callConnected = false;
    /**
     * Time of the last hook-triggered accept, used to drop hook events within 100 ms of it. Zero
     * means no accept has happened yet.
     */
    public long lastAcceptTime = 0;
    /**
     * The call this screen handles. hangUpCall sends a bye and sets it to null, so a second
     * hang-up for the same call sends nothing.
     */
    public Call call;

    //////////////////////////////////////////////////////////////////////////
    // Lifecycle
    @Override
    public void onCreate(Bundle bundle) {
        // Order matters here: the window, managers and views must exist before updateAccessType
        // and processIntent touch the views. The receiver is registered before the launching
        // intent is handled.
        super.onCreate(bundle);
        setContentView(R.layout.call_runtime_root);
        // These flags let the screen appear over the keyguard and switch the display on, so a call
        // screen opened on a locked device is visible.
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        this.getWindow().addFlags(flags);
        //////////////////////////////////////////////////////////////////////////
        // Instances
        context = this;
        settings = PTTSettings.getInstance(context);
        handler = new Handler();
        random = new Random();
        callHistory = new CallHistoryObject();
        proximityManager = new ProximityManager(context);
        audioManager = ((AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE));
        //////////////////////////////////////////////////////////////////////////
        // Views
        holdArea = (ViewGroup) findViewById(R.id.ll_hold_area);
        // None of the views is attached yet. replaceUI attaches whichever one the first command
        // selects.
        audioRingingUI = new AudioCallRingingUI(this, R.layout.call_audio_ringing_ui, false);
        videoRingingUI = new VideoCallRingingUI(this, R.layout.call_video_ringing_ui, false);
        audioLauncherUI = new AudioCallLauncherUI(this, R.layout.call_audio_launcher_ui, false);
        videoLauncherUI = new VideoCallLauncherUI(this, R.layout.call_video_launcher_ui, false);
        // All four views report user actions to the same actionListener, so accept, deny, end and
        // back behave the same from any view.
        audioRingingUI.setActionListener(actionListener);
        videoRingingUI.setActionListener(actionListener);
        audioLauncherUI.setActionListener(actionListener);
        videoLauncherUI.setActionListener(actionListener);
        //////////////////////////////////////////////////////////////////////////
        // 카메라변경시 UI(아이콘등) 변경처리
        CallManager.getInstance(context).setCameraChanging(false);
        // Starts on the front camera. The listener refreshes the camera icons of both video views
        // on every switch, whichever view is visible.
        CallManager.getInstance(context).setFrontCamera(true, new CallManager.CameraChangedListener() {
            @Override
            public void onChanged(boolean front) {
                videoLauncherUI.updateFrontCameraView("CameraChangedListener");
                videoRingingUI.updateFrontCameraView("CameraChangedListener");
            }
        }, "onCreate");
        //////////////////////////////////////////////////////////////////////////
        // Call Init
        updateAccessType();
        // Intent
        IntentFilter intentFilter = new IntentFilter();
        // The local receiver hears only these seven actions. Intents delivered to onCreate and
        // onNewIntent go through the same processIntent dispatch.
        intentFilter.addAction("com.ti2.okitoki.action.CALL_EVENT");
        intentFilter.addAction("com.ti2.okitoki.action.SCF_STATE_CHANGED");
        intentFilter.addAction("com.ti2.okitoki.action.SCF_DATA_RCV");
        intentFilter.addAction("com.ti2.okitoki.action.CONNECTIVITY_EVENT");
        intentFilter.addAction("com.ti2.okitoki.action.AUDIO_EVENT");
        intentFilter.addAction("com.ti2.okitoki.action.VOIP_HOOK_EVENT");
        intentFilter.addAction("com.ti2.okitoki.action.VOIP_MUTE_EVENT");
        // Registered through LocalBroadcastManager, so only in-process broadcasts sent through the
        // same manager arrive. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(callReceiver, intentFilter);
        // Intent-Runtime
        processIntent(getIntent(), "onCreate");
    }

    /**
     * Proximity sensing runs only while the activity is started: it is registered here and
     * unregistered in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        proximityManager.registerProximity(proximityListener);
        userLeaveHint = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        proximityManager.unregisterProximity();
    }

    /**
     * Records that the user is leaving through a user action such as Home. onStart clears the flag
     * again.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        userLeaveHint = true;
    }

    /**
     * Intents delivered later to this running instance are dispatched exactly like the launching
     * one, for example a ringing command that arrives during a call.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent, "onNewIntent()");
    }

    /**
     * Each view is resumed first, then the proximity lock is restored from the last call event.
     * updateProximityLock returns at once if no event has been parsed yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Update Views
        audioRingingUI.onResume();
        videoRingingUI.onResume();
        audioLauncherUI.onResume();
        videoLauncherUI.onResume();
        updateProximityLock(callInfo);
    }

    /**
     * Mirrors onResume and releases the proximity lock unconditionally. onResume reacquires it
     * from callInfo when the state and media type call for it.
     */
    @Override
    public void onPause() {
        super.onPause();
        audioRingingUI.onPause();
        videoRingingUI.onPause();
        audioLauncherUI.onPause();
        videoLauncherUI.onPause();
        CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : onDestroy");
    }

    /**
     * Teardown order: dismiss the shared popup, stop receiving broadcasts, silence both ringtones,
     * stop the connection check, destroy the views, and finally hang up if CallManager still holds
     * an active non-PTT call. hangUpCall acts on the call field, so nothing is sent if that field
     * was already cleared.
     */
    @Override
    public void onDestroy() {
        // The popup dismissal is wrapped in try so an exception there does not stop the rest of
        // the teardown.
        try {
            if (PopupManager.getInstance(context).getCommonPopup() != null) {
                PopupManager.getInstance(context).getCommonPopup().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Intent
        LocalBroadcastManager.getInstance(context).unregisterReceiver(callReceiver);
        // Call
        RingerManager.getInstance(context).stopRinging("onDestroy()");
        RingerManager.getInstance(context).stopCalling("onDestroy()");
        stopConnCheckTimer("onDestroy");
        audioRingingUI.onDestroy();
        videoRingingUI.onDestroy();
        audioLauncherUI.onDestroy();
        videoLauncherUI.onDestroy();
        Call myCall = CallManager.getInstance(context).getCall("onDestroy");
        if (myCall != null) {
            if (!myCall.isPTTCall()) {
                if (myCall.isCallActive()) {
                    hangUpCall(4, "onCallDeny");
                }
            }
        }
        CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : onDestroy");
        super.onDestroy();
    }

    /**
     * Results go to the visible view before the superclass, so currentUI must already be set when
     * any result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        currentUI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handled only by the visible view. The superclass is not called, so Back never
     * finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        currentUI.onBackPressed();
    }

    //////////////////////////////////////////////////////////////////////////
    // Intent
    public BroadcastReceiver callReceiver = new BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main looper, so every handler reached from here
        // runs on the main thread. Each broadcast is tagged "onReceive" for the log.
        @Override
        public void onReceive(Context context, Intent intent) {
            processIntent(intent, "onReceive");
        }
    };

    /**
     * Central dispatcher: PTTIntent.Action.valueOf maps the action string to an integer code, and
     * the matching handler is called. Codes not listed fall through the switch and are ignored. f
     * only labels the log line.
     */
    public final void processIntent(Intent intent, String f) {
        IntentUtil.show(TAG, "[" + f + "] onProcess()", intent);
        // A null intent or null action is logged and dropped before valueOf sees it.
        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "onProcess() - NULL Intent!!");
            return;
        }
        switch (PTTIntent.Action.valueOf(intent.getAction())) {
            case 0:
                procSCFStateChanged(intent);
                break;
            case 1:
                procDataRcv(intent);
                break;
            case 3:
                procCallEvent(intent);
                break;
            case 4:
                procAudioEvent(intent);
                break;
            case 6:
                procConnectivityEvent(intent);
                break;
            case 98:
                procRuntimeCommand(intent);
                break;
            case 407:
                procVoIPHookEvent(intent);
                break;
            case 411:
                procVoIPMuteEvent(intent);
                break;
        }
    }

    /**
     * Any connectivity change re-reads the access type into the views. Exceptions are caught and
     * printed so a failed update does not escape onReceive.
     */
    public final void procConnectivityEvent(Intent intent) {
        Log.d(TAG, "procConnectivityEvent()");
        try {
            updateAccessType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Scf 상태 변경
    public final void procSCFStateChanged(Intent intent) {
        // An inactive SCF starts a connection check, restarting one that is already running. An
        // active SCF cancels it. The access type is refreshed in both cases.
        Log.d(TAG, "procSCFStateChanged()");
        try {
            // conn check
            if (!SCFManager.getInstance(context).isActive()) {
                // Each call restarts the check from zero, so repeated inactive notifications push
                // the 7-second deadline back.
                startConnCheckTimer("procSCFStateChanged");
            } else {
                stopConnCheckTimer("procSCFStateChanged");
            }
            updateAccessType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An audio route event refreshes the audio controls of both launcher views, then redraws the
     * visible view.
     */
    public final void procAudioEvent(Intent intent) {
        Log.d(TAG, "procAudioEvent()");
        try {
            updateAudioState("procAudioEvent");
            currentUI.onUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 전화 Runtime 동작
    public final void procRuntimeCommand(Intent intent) {
        // The command name is mapped to an int, and the optional JSON CALL_INFO extra is parsed; a
        // missing extra leaves callInfo null. Each case looks the Call up in CallManager by id
        // instead of using the parsed object directly. Any exception ends in the catch at the
        // bottom.
        Log.d(TAG, "procRuntimeCommand()");
        try {
            int command = PTTIntent.Command.valueOf(intent.getStringExtra("com.ti2.okitoki.extra.COMMAND"));
            String content = intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO");
            CallInfo callInfo = ((content == null) ? null : JSUtil.json2Object(content, CallInfo.class));
            switch (command) {
                // 전화 Runtime 명령
                case 200:
                    // Outgoing call, logged as I_TEL_CALLING: bind the call to all four views,
                    // show the launcher matching its video flag, prepare the launchers, then ask
                    // the service to start the call. If there is no CallInfo or no Call, a toast
                    // is shown and the screen exits.
                    Log.w(TAG, "TEL_RUNTIME_ACTIVITY/I_TEL_CALLING");
                    if (callInfo != null) {
                        call = CallManager.getInstance(context).getCall(callInfo.getCallId(), "procRuntimeCommand/TEL_CALLING");
                        //////////////////////////////////////////////////////////////////////////
                        // Ringing Call setting
                        if (call != null) {
                            // All four views get the same Call, so a later media switch can show
                            // either launcher without binding the call again.
                            audioRingingUI.setCall(call);
                            videoRingingUI.setCall(call);
                            audioLauncherUI.setCall(call);
                            videoLauncherUI.setCall(call);
                            //////////////////////////////////////////////////////////////////////////
                            // Audio or Video UI Change
                            if (call.isVideoEnabled()) {
                                videoLauncherUI.setVideoView(call);
                                replaceUI(videoLauncherUI);
                            } else {
                                videoLauncherUI.setVideoView(call);
                                replaceUI(audioLauncherUI);
                            }
                            // Both launchers are updated for the calling state, whichever one is
                            // visible.
                            audioLauncherUI.updateCallingView();
                            videoLauncherUI.showComment(getString(R.string.call_video_calling_comment), "procRuntimeCommand/TEL_CALLING");
                            videoLauncherUI.updateCallingView();
                            videoLauncherUI.updateMyScreenView(call, true, "procRuntimeCommand/TEL_CALLING");
                            // Call Start Request
                            CMD_JOIN_REQ req = new CMD_JOIN_REQ();
                            // The outgoing start uses join type 4; acceptCall sends type 5 for the
                            // answering side. Both values go to the service unchanged.
                            req.setType(4);
                            PTTIntent.sendCallStartToService(context, call.getCallInfo(), req, "procRuntimeCommand/TEL_CALLING");
                        } else {
                            PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                            exit("TEL_RUNTIME_ACTIVITY/TEL_CALLING[Call == NULL]");
                        }
                    } else {
                        PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                        exit("TEL_RUNTIME_ACTIVITY/TEL_CALLING[Call == NULL]");
                    }
                    break;
                case 201:
                    // Incoming call, logged as I_TEL_RINGING, with three outcomes. If this screen
                    // already holds a call, only an accept-or-deny popup appears. If CallManager
                    // has a PTT call, the popup appears and the ringing call also becomes current.
                    // Otherwise the ringing call becomes current directly.
                    Log.w(TAG, "TEL_RUNTIME_ACTIVITY/I_TEL_RINGING");
                    if (callInfo != null) {
                        final Call ringingCall = CallManager.getInstance(context).getCall(callInfo.getCallId(), "procRuntimeCommand/TEL_RINGING");
                        //////////////////////////////////////////////////////////////////////////
                        // Ringing Call setting
                        if (ringingCall == null) {
                            PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                            exit("TEL_RUNTIME_ACTIVITY/TEL_RINGING[Call == NULL]");
                            return;
                        }
                        else {
                            // A call already canceled is not shown: a toast, a hang-up and an exit
                            // follow. hangUpCall acts on the call field, which may still be null
                            // at this point.
                            if (ringingCall.getCallInfo().isCanceled()) {
                                PopupManager.getInstance(context).showToast(R.string.call_noti_call_finished);
                                hangUpCall(4, "isCanceled");
                                exit("TEL_RUNTIME_ACTIVITY/TEL_RINGING[Canceled]");
                                return;
                            }
                        }
                        // The popup names the ringing channel's owner as the caller.
                        ContactObject opponent = new ContactObject();
                        opponent.setNickName(ringingCall.getChannel().getOwnerName());
                        opponent.setIuid(ringingCall.getChannel().getOwnerIuid());
                        // With a call already on screen, break skips the view switch and ringtone
                        // below, so the current view stays. Accepting from the popup switches
                        // views through acceptCall. Denying sends a bye for the ringing call only.
                        if (call != null) {
                            PopupManager.getInstance(context).showIncommingCallInCall(this, opponent, new CommonPopup.IPopupMsgListener() {
                                @Override
                                public void onPositiveClick() {
                                    RingerManager.getInstance(context).stopRinging("showIncommingCallInCall(1)");
                                    RingerManager.getInstance(context).stopCalling("showIncommingCallInCall(1)");
                                    acceptCall(ringingCall);
                                }

                                @Override
                                public void onNagativeClick() {
                                    denyCall(ringingCall);
                                }
                            });
                            break;
                        }
                        //////////////////////////////////////////////////////////////////////////
                        // 현재 PTT 방 Close
                        else if (CallManager.getInstance(context).hasPTTCall()) {
                            PopupManager.getInstance(context).showIncommingCallInCall(this, opponent, new CommonPopup.IPopupMsgListener() {
                                @Override
                                public void onPositiveClick() {
                                    // clearCalls receives the ringing call's id. Both ringtones
                                    // are then stopped before acceptCall.
                                    CallManager.getInstance(context).clearCalls(ringingCall.getCallId(), "procRuntimeCommand/TEL_RINGING/PTT");
                                    RingerManager.getInstance(context).stopRinging("showIncommingCallInCall(2)");
                                    RingerManager.getInstance(context).stopCalling("showIncommingCallInCall(2)");
                                    acceptCall(ringingCall);
                                }

                                @Override
                                public void onNagativeClick() {
                                    denyCall(ringingCall);
                                    exit("procRuntimeCommand/TEL_RINGING/PTT");
                                }
                            });
                            call = ringingCall;
                        } else {
                            call = ringingCall;
                        }

                        // From here on, call is the ringing call in both remaining branches.
                        audioRingingUI.setCall(call);
                        videoRingingUI.setCall(call);
                        audioLauncherUI.setCall(call);
                        videoLauncherUI.setCall(call);
                        //////////////////////////////////////////////////////////////////////////
                        // Audio or Video UI Change
                        if (call.isVideoEnabled()) {
                            replaceUI(videoRingingUI);
                            // Video calls show a data-charge notice while the flag is unset. Only
                            // the negative button stores setIncomingDataCharge(true); the positive
                            // button leaves the flag unset, so the notice returns on the next
                            // video call.
                            if (!PTTSettings.getInstance(context).getIncomingDataCharge()) {
                                PopupManager.getInstance(context).showDialog(this,
                                        null,
                                        getString(R.string.main_info_for_call_charge),
                                        getString(R.string.popup_checkbox_donot_show_again),
                                        getString(R.string.common_button_confirm),
                                        new CommonPopup.IPopupMsgListener() {
                                            @Override
                                            public void onPositiveClick() {
                                            }

                                            @Override
                                            public void onNagativeClick() {
                                                PTTSettings.getInstance(context).setIncomingDataCharge(true);
                                            }
                                        }
                                );
                            }
                        } else {
                            replaceUI(audioRingingUI);
                        }
						videoRingingUI.showComment(getString(R.string.call_video_ringing_comment), "procRuntimeCommand/TEL_RINGING");
                        videoRingingUI.hideComment("procRuntimeCommand");
                        videoRingingUI.updateMyScreenView(call, true, "procRuntimeCommand/TEL_CALLING");
                        // RingMe
                        RingerManager.getInstance(context).startRinging("procRuntimeCommand/TEL_RINGING");
                    } else {
                        PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                        exit("TEL_RUNTIME_ACTIVITY/TEL_RINGING[Call == NULL]");
                    }
                    break;
                case 203:
                    // Accept command, logged as I_TEL_ACCEPT: show the ringing view for the call
                    // and, if it is still ringing, accept it through AppUtils.runNew. If
                    // CallManager has no such call, the screen hangs up and exits.
                    final Call acceptCall = CallManager.getInstance(context).getCall(callInfo.getCallId(), "procRuntimeCommand/I_TEL_ACCEPT");
                    if (acceptCall == null) {
                        Log.e(TAG, "procRuntimeCommand(I_TEL_ACCEPT) - no Call");
                        // This hang-up acts on whatever call the field held before, because the
                        // accepted call was not found.
                        hangUpCall(4, "procRuntimeCommand/I_TEL_ACCEPT[null]");
                        exit("procRuntimeCommand/I_TEL_ACCEPT[null]");
                        break;
                    }
                    call = acceptCall;
                    audioRingingUI.setCall(call);
                    videoRingingUI.setCall(call);
                    audioLauncherUI.setCall(call);
                    videoLauncherUI.setCall(call);
                    //////////////////////////////////////////////////////////////////////////
                    // Audio or Video UI Change
                    if (call.isVideoEnabled()) {
                        replaceUI(videoRingingUI);
                    } else {
                        replaceUI(audioRingingUI);
                    }
                    videoRingingUI.showComment(getString(R.string.call_video_ringing_comment), "procRuntimeCommand/I_TEL_ACCEPT");
                    videoRingingUI.hideComment("procRuntimeCommand/I_TEL_ACCEPT");
                    videoRingingUI.updateMyScreenView(call, true, "procRuntimeCommand/I_TEL_ACCEPT");
                    // Accept happens only while the call is in the ringing tel state; otherwise
                    // only the view is shown. The runnable reads the call field when it runs, not
                    // the local acceptCall.
                    if (call.isTelRinging()) {
                        AppUtils.runNew(new Runnable() {
                            @Override
                            public void run() {
                                acceptCall(call);
                            }
                        }, "procRuntimeCommand/I_TEL_ACCEPT");
                    }
                    break;
                case 105:
                    // The stop command only closes the screen; no bye is sent from this case.
                    Log.w(TAG, "TEL_RUNTIME_ACTIVITY/I_CALL_STOP");
                    exit("TEL_RUNTIME_ACTIVITY/CALL_STOP");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON CALL_INFO extra is parsed and stored in the callInfo field before the switch, so
     * every event replaces the stored value, including ignored ones. A missing CALL_EVENT extra
     * gives -1, which reaches the default branch.
     */
    public final void procCallEvent(Intent intent) {
        Log.d(TAG, "procCallEvent()");
        try {
            CallInfo callInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            this.callInfo = callInfo;
            int callEvent = intent.getIntExtra("com.ti2.okitoki.extra.CALL_EVENT", -1);
            switch (callEvent) {
                case 1:
                    // Start failure: stamp refusedTime, stop the elapsed timers, and write the
                    // could-not-connect message, then hang up and exit. Because of the stamp, exit
                    // keeps the message on screen for about 2 s.
                    Log.w(TAG, "CALL_EVENT/START_FAILED");
                    try {
                        refusedTime = System.currentTimeMillis();
                        stopElapsedTimers("I_START_FAILED");
                        // The name on the profile view is the fallback, replaced by the other
                        // member's display name when that is non-empty. If both are empty, the
                        // no-name variant is used; with a name such as "Kim", the message is
                        // not_connect_call formatted with it.
                        String strName = audioLauncherUI.mBottomArea.tv_profile_name.getText().toString();
                        try {
                            if (call != null) {
                                MemberObject opponent = call.getChannelWrapper().getAnotherMember();
                                if (opponent != null) {
                                    String strResolvName = opponent.getDisplayName(context);
                                    if (!TextUtils.isEmpty(strResolvName)) {
                                        strName = strResolvName;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String strMsg = (!TextUtils.isEmpty(strName) ? context.getResources().getString(R.string.not_connect_call, strName) : context.getResources().getString(R.string.not_connect_call_noname));
                        audioLauncherUI.updateCallTimeMsgView(strMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hangUpCall(4, "CALL_EVENT/START_FAILED");
                    exit("CALL_EVENT/START_FAILED");
                    break;
                case 5:
                    // Tel state change: the proximity lock is refreshed. State 4, logged as
                    // CALLING_OFFHOOK, starts the calling tone. State 0, logged as I_IDLE, plays
                    // the stop sound, hangs up and exits. Other states only affect the lock.
                    Log.w(TAG, "CALL_EVENT/I_TEL_STATE_CHANGED");
                    if (callInfo == null) {
                        Log.w(TAG, "CallInfo == NULL!!");
                        return;
                    }
                    updateProximityLock(callInfo);
                    // this.callInfo and the local callInfo are the same object here, set just
                    // before the switch.
                    if (this.callInfo.getTelState() == 4) {
                        RingerManager.getInstance(context).startCalling("TEL_STATE_CHANGED/CALLING_OFFHOOK");
                    } else if (this.callInfo.getTelState() == 0) {
                        PoolManager.getInstance(context).playCallStop("TEL_STATE_CHANGED/I_IDLE");
                        hangUpCall(4, "TEL_STATE_CHANGED/I_IDLE");
                        exit("CALL_EVENT/I_IDLE");
                    }
                    break;
                case 6:
                    // The other side accepted: mark the call connected, stop the calling tone,
                    // start the timers, and switch both launchers to the accepted layout. The
                    // timers take the media type from call.getCallInfo(), not from the event.
                    Log.w(TAG, "CALL_EVENT/I_TEL_OTHER_ACCEPTED");
                    if (callInfo == null) {
                        Log.w(TAG, "CallInfo == NULL!!");
                        return;
                    }
                    callConnected = true; // Connection 성공
                    RingerManager.getInstance(context).stopCalling("TEL_STATE_CHANGED/I_TEL_OTHER_ACCEPTED");
                    startCallTimers(call.getCallInfo(), "I_TEL_OTHER_ACCEPTED");
                    audioLauncherUI.updateAcceptedView();
                    videoLauncherUI.updateAcceptedView();
					break;
                case 7:
                    // Refusal: stop the tone, stamp refusedTime, and show the could-not-connect
                    // message. This case neither hangs up nor exits.
                    Log.w(TAG, "CALL_EVENT/I_TEL_REFUSED");
                    RingerManager.getInstance(context).stopCalling("I_TEL_REFUSED");
                    refusedTime = System.currentTimeMillis();
                    try {
                        stopElapsedTimers("I_TEL_REFUSED");
                        String strName = audioLauncherUI.mBottomArea.tv_profile_name.getText().toString();
                        try {
                            if (call != null) {
                                MemberObject opponent = call.getChannelWrapper().getAnotherMember();
                                if (opponent != null) {
                                    String strResolvName = opponent.getDisplayName(context);
                                    if (!TextUtils.isEmpty(strResolvName)) {
                                        strName = strResolvName;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String strMsg = (!TextUtils.isEmpty(strName) ? context.getResources().getString(R.string.not_connect_call, strName) : context.getResources().getString(R.string.not_connect_call_noname));
                        audioLauncherUI.updateCallTimeMsgView(strMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    Log.w(TAG, "CALL_EVENT/I_REFRESHED");
                    // A refresh only redraws the visible view.
                    currentUI.onUpdate();
                    break;
                case 9:
                    Log.w(TAG, "CALL_EVENT/I_MEDIA_CHANGED");
                    // Shows the launcher that matches the call's current video flag. replaceUI
                    // ignores the switch if that launcher is already shown.
                    if (call.isVideoEnabled()) {
                        replaceUI(videoLauncherUI);
                    } else {
                        replaceUI(audioLauncherUI);
                    }
                    break;
                case 8:
                    Log.w(TAG, "CALL_EVENT/I_TEL_CLOSED");
                    //////////////////////////////////////////////////////////////////////////
                    // 정의된 콜 Close
                    if (call == null || callInfo.getCallId() != call.getCallId()) {
                        Log.d(TAG, "I_TEL_CLOSED - Invalid Call! - " + call);
                        // 잘못된 전화가 날라온 경우 Popup 초기화
                        PopupManager.getInstance(context).dismissAllIncommingPopup();
                        return;
                    }
                    // An urgent call closed before this side accepted triggers
                    // OEMCallManager.makeCall with the number from settings, unless exit has
                    // already started.
                    if (!exiting) { // Exit 진행인 경우는 제외
                        if (call.isUrgentCall() && !call.isTelAccepted()) {
                            OEMCallManager.makeCall(context, PTTSettings.getInstance(context).getOemTel(), "handleCallEventClose/!Accepted");
                        }
                    }
                    try {
                        // Call state 1 skips the message block. For any other state, an
                        // unconnected call shows could-not-connect; a connected 1:1 ambient call
                        // shows the ambient-end text; other connected calls show main_call_end,
                        // plus the duration when it is non-empty (for example "01:23" becomes
                        // main_call_end + "(01:23)").
                        if (callInfo.getCallState() != 1) {
                            refusedTime = System.currentTimeMillis();
                            stopElapsedTimers("I_TEL_CLOSED");
                            Log.d(TAG, "CALL_EVENT/I_TEL_CLOSED - mCallConnected :" + callConnected);
                            if (!callConnected) {
                                String strName = audioLauncherUI.mBottomArea.tv_profile_name.getText().toString();
                                try {
                                    if (call != null) {
                                        MemberObject opponent = call.getChannelWrapper().getAnotherMember();
                                        if (opponent != null) {
                                            String strResolvName = opponent.getDisplayName(context);
                                            if (!TextUtils.isEmpty(strResolvName)) {
                                                strName = strResolvName;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String strMsg = (!TextUtils.isEmpty(strName) ? context.getResources().getString(R.string.not_connect_call, strName) : context.getResources().getString(R.string.not_connect_call_noname));
                                audioLauncherUI.updateCallTimeMsgView(strMsg);
                            } else {
                                if (call.getChannel().isTypeAmbientCall1To1()) {
                                    audioLauncherUI.updateAmbientCallView(context.getResources().getString(R.string.main_ambient_call_end), "CALL_EVENT/I_TEL_CLOSED");
                                    videoLauncherUI.updateAmbientCallView(context.getResources().getString(R.string.main_ambient_call_end), "CALL_EVENT/I_TEL_CLOSED");
                                } else {
                                    String strCallDurationTime = audioLauncherUI.mBottomArea.mDurationTime;
                                    Log.d(TAG, "CALL_EVENT/I_TEL_CLOSED - strCallDurationTime: " + strCallDurationTime);
                                    String strMsg = context.getResources().getString(R.string.main_call_end);
                                    if (!TextUtils.isEmpty(strCallDurationTime)) {
                                        strMsg = strMsg + "(" + strCallDurationTime + ")";
                                    }
                                    audioLauncherUI.updateCallTimeMsgView(strMsg);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hang-up and exit run for every close that matches the current call, even if
                    // the message block threw.
                    hangUpCall(4, "CALL_EVENT/TEL_CLOSED");
                    exit("CALL_EVENT/TEL_CLOSED");
                    break;
                case 11:
                    Log.w(TAG, "CALL_EVENT/I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO");
                    //////////////////////////////////////////////////////////////////////////
                    // 정의된 콜 MediaChangeToAudio
                    if (call == null || callInfo.getCallId() != call.getCallId()) {
                        Log.d(TAG, "I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO - Invalid Call! - " + call);
                        return;
                    }
                    //////////////////////////////////////////////////////////////////////////
                    // UpdateView
                    if (!call.isVideoEnabled()) {
                        Log.d(TAG, "I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO - Invalid MediaType - video: " + call.isVideoEnabled());
                        PopupManager.getInstance(context).hideMediaChange();
                        return;
                    }
                    // The change is made only on the positive button. The negative button closes
                    // the popup and leaves the media unchanged.
                    PopupManager.getInstance(this).showMediaChange(this, R.string.popup_info_tel_media_change_to_audio, new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {
                            CallManager.getInstance(context).makeMediaChange(call, false, TAG);
                            videoLauncherUI.updateRecordState("I_TEL_CONTROL_MEDIA_CHANGE_TO_AUDIO");
                        }

                        @Override
                        public void onNagativeClick() {
                        }
                    });
                    break;
                case 12:
                    Log.w(TAG, "CALL_EVENT/I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO");
                    //////////////////////////////////////////////////////////////////////////
                    // 정의된 콜 MediaChangeToVideo
                    if (call == null || callInfo.getCallId() != call.getCallId()) {
                        Log.d(TAG, "I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO - Invalid Call! - " + call);
                        return;
                    }
                    //////////////////////////////////////////////////////////////////////////
                    // UpdateView
                    if (call.isVideoEnabled()) {
                        Log.d(TAG, "I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO - Invalid MediaType - video: " + call.isVideoEnabled());
                        PopupManager.getInstance(context).hideMediaChange();
                        return;
                    }
                    // Same pattern as the audio request: only an audio call gets the popup, and
                    // accepting records the state on both launchers.
                    PopupManager.getInstance(this).showMediaChange(this, R.string.popup_info_tel_media_change_to_video, new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {
                            CallManager.getInstance(context).makeMediaChange(call, false, TAG);
                            audioLauncherUI.updateRecordState("I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO");
                            videoLauncherUI.updateRecordState("I_TEL_CONTROL_MEDIA_CHANGE_TO_VIDEO");
                        }

                        @Override
                        public void onNagativeClick() {
                        }
                    });
                    break;
                case 10:
                    // A failed media change only shows a toast; the view stays as it is.
                    PopupManager.getInstance(context).showToast(context.getString(R.string.toast_media_change_failed));
                    break;
                default:
                    Log.d(TAG, "procCallEvent() - UnKnown callEvent:" + callEvent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Received data only redraws the visible view.
     */
    public final void procDataRcv(Intent intent) {
        Log.d(TAG, "procDataRcv()");
        try {
            currentUI.onUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook events act only when a call is current and the reason is 9010, which is also the
     * default when the REASON extra is missing. Tel state 1 accepts, 2 sends bye type 5 and exits,
     * 3 or 4 end the call with a message and exit. Other states do nothing.
     */
    public final void procVoIPHookEvent(Intent intent) {
        Log.d(TAG, "procVoIPHookEvent()");
        //////////////////////////////////////////////////////////////////////////
        // Call 없는 경우 리턴
        if (call == null) {
            Log.e(TAG, "procVoIPHookEvent() mCall null return");
            return;
        }
        int nReasonDown = intent.getIntExtra("com.ti2.okitoki.extra.REASON", 9010);
        try {
            Log.d(TAG, "procVoIPHookEvent() nReasonDown:" + nReasonDown + ", mCall" + call);
            if (nReasonDown == 9010) {
                int callStatus = call.getTelState();
                Log.w(TAG, "procVoIPHookEvent callStatus:" + callStatus);
                switch (callStatus) {
                    case 1:
                        long cuTime = System.currentTimeMillis();
                        // Ignore repeated hook events within 100 ms
                        if (lastAcceptTime != 0 && cuTime - lastAcceptTime <= 100) {
                            Log.w(TAG, "procVoIPHookEvent() acceptCall skip - delta" + (cuTime - lastAcceptTime));
                        } else {
                            // Example: an accept at 10000 ms, then a hook at 10080 gives delta 80
                            // ≤ 100, so it is skipped. A hook at 10150 gives delta 150 and is
                            // accepted. Only accepted events move lastAcceptTime.
                            acceptCall(call);
                            lastAcceptTime = cuTime;
                        }
                        break;
                    case 2:
                        sendByeCall(call, 5, "procVoIPHookEvent");
                        exit("procVoIPHookEvent");
                        break;
                    case 3:
                    case 4:
                        endCall(call);
                        exit("procVoIPHookEvent");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mute events go to whichever launcher is visible. When a ringing view is shown, the event has
     * no effect.
     */
    public final void procVoIPMuteEvent(Intent intent) {
        Log.d(TAG, "procVoIPMuteEvent()");
        //////////////////////////////////////////////////////////////////////////
        // Call 없는 경우 리턴
        if (call == null) {
            Log.e(TAG, "procVoIPMuteEvent() mCall null return");
            return;
        }
        try {
            if (audioLauncherUI != null && currentUI == audioLauncherUI) {
                audioLauncherUI.onMuteEvent();
            } else if (videoLauncherUI != null && currentUI == videoLauncherUI) {
                videoLauncherUI.onMuteEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Utilities
    public final void updateProximityLock(CallInfo callInfo) {
        // A null CallInfo, for example before any call event, leaves the lock unchanged.
        if (callInfo == null) {
            Log.w(TAG, "setProximateWakelock callinfo == NULL!!");
            return;
        }
        try {
            int callStatus = callInfo.getTelState();
            int mediaType = callInfo.getMediaType();
            Log.w(TAG, "setProximateWakelock callStatus:" + callStatus + ", mediaType:" + mediaType);
            // The lock is held only for media type 0 in states 2, 3 and 4, logged as CALLING,
            // RINGING_OFFHOOK and CALLING_OFFHOOK. Those states with another media type release
            // it, and state 0 releases it. Any other state leaves the lock unchanged.
            switch (callStatus) {
                case 0:
                    CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : I_IDLE");
                    break;
                case 3:
                    if (mediaType == 0)
                        CurrentManager.getInstance(this).acquireProxiLock("CallRuntimeActivity : I_RINGING_OFFHOOK");
                    else
                        CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : I_RINGING_OFFHOOK");
                    break;
                case 2:
                    if (mediaType == 0)
                        CurrentManager.getInstance(this).acquireProxiLock("CallRuntimeActivity : I_CALLING");
                    else
                        CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : I_CALLING");
                    break;
                case 4:
                    if (mediaType == 0)
                        CurrentManager.getInstance(this).acquireProxiLock("CallRuntimeActivity : I_CALLING_OFFHOOK");
                    else
                        CurrentManager.getInstance(this).releaseProxiLock("CallRuntimeActivity : I_CALLING_OFFHOOK");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized together with stopConnCheckTimer, because the TimerTask stops the timer from
     * its own thread while broadcasts start and stop it from the main thread. A running timer is
     * cancelled first, which resets the deadline.
     */
    public final synchronized void startConnCheckTimer(String f) {
        if (connCheckTimer != null) {
            stopConnCheckTimer(f);
        }
        Log.d(TAG, "startConnCheckTimer() - f: " + f);
        // Checks connectivity every second and gives up after 7 seconds offline
        connCheckStartTime = System.currentTimeMillis();
        connCheckTimer = new Timer();
        // Runs at once and then every 1000 ms. Example while offline from t=0: checks at 0 through
        // 6000 do nothing; at 7000 the elapsed time reaches 7000, so the timer stops, a toast
        // appears, and the call is hung up and closed. A check that finds a connection just stops
        // the timer.
        connCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long nNow = System.currentTimeMillis();
                if (!Utils.isConnected(context)) {
                    if ((nNow - connCheckStartTime) >= 7000) {
                        stopConnCheckTimer("startConnCheckTimer/schedule/overlimit");
                        PopupManager.getInstance(context).showToast(R.string.common_error_network);
                        hangUpCall(4, "startConnCheckTimer/schedule");
                        exit("startConnCheckTimer/schedule");
                    }
                } else {
                    stopConnCheckTimer("startConnCheckTimer/schedule");
                }
            }
        }, 0, 1000);
    }

    /**
     * Does nothing when no timer runs, so callers can invoke it unconditionally. Clearing
     * connCheckStartTime marks that no check is active.
     */
    public final synchronized void stopConnCheckTimer(String f) {
        if (connCheckTimer != null) {
            Log.d(TAG, "stopConnCheckTimer() - f: " + f);
            connCheckTimer.cancel();
            connCheckTimer.purge();
            connCheckTimer = null;
            connCheckStartTime = 0;
        }
    }

    /**
     * The access type is pushed to the two ringing views and the video launcher; audioLauncherUI
     * does not receive it.
     */
    public final void updateAccessType() {
        int accessType = PTTUtil.getAccessType(context);
        audioRingingUI.updateAccessType(accessType);
        videoRingingUI.updateAccessType(accessType);
        videoLauncherUI.updateAccessType(accessType);
    }

    /**
     * The audio state goes to the call menu area of the audio launcher and the bottom area of the
     * video launcher.
     */
    public final void updateAudioState(String c) {
        Log.d(TAG, "procAudioEvent() - " + c);
        audioLauncherUI.getCallMenuArea().updateAudioState(c);
        videoLauncherUI.getBottomArea().updateAudioState(c);
    }

    /**
     * Both launchers get the same start time, so either shows the same duration after a media
     * switch. Only one timer runs: media type 1 or 2 starts the video launcher's timer, and any
     * other value starts the audio launcher's.
     */
    public final void startCallTimers(CallInfo callInfo, String f) {
    	long nChoiceTime = System.currentTimeMillis();
        videoLauncherUI.setStartTime(nChoiceTime, TAG);
        audioLauncherUI.setStartTime(nChoiceTime, TAG);
        if (callInfo.getMediaType() == 2 || callInfo.getMediaType() == 1) {
            videoLauncherUI.startElapsedTimer(f);
        } else {
            audioLauncherUI.startElapsedTimer(f);
        }
    }

    /**
     * Stops both timers whichever one is running.
     */
    public final void stopElapsedTimers(String f) {
        videoLauncherUI.stopElapsedTimer(f);
        audioLauncherUI.stopElapsedTimer(f);
    }

    /**
     * Accepting: mark the call connected, clear the message line, make this call current, and send
     * a type-5 join to the service. The ringtone is then stopped and the launcher is chosen from
     * the channel's room type: a video room gives the video launcher, anything else the audio one.
     * The view follows the room type, while the timers follow the call info's media type.
     */
    public final void acceptCall(Call call) {
        callConnected = true;
    	audioLauncherUI.updateCallTimeMsgView("");
        this.call = call;
        //////////////////////////////////////////////////////////////////////////
        // Audio or Video UI Change
        int recvMediaType = RMS.ROOM_TYPE.isVideoCall(call.getChannel().getRoomType()) ? 2 : 0;
        // Call Start Request
        CMD_JOIN_REQ req = new CMD_JOIN_REQ();
        req.setType(5);
        PTTIntent.sendCallStartToService(context, call.getCallInfo(), req, "acceptCall");
        RingerManager.getInstance(context).stopRinging("acceptCall");
        switch (recvMediaType) {
            case 0:
                videoLauncherUI.updateMyScreenView(this.call, this.call.getVoipWrapper().isMyScreen(), "acceptCall()");
                videoLauncherUI.updateFrontCameraView("acceptCall()");
                videoLauncherUI.setVideoView(this.call);
                audioLauncherUI.setCall(this.call);
                replaceUI(audioLauncherUI);
                break;
            case 2:
                videoLauncherUI.updateMyScreenView(this.call, this.call.getVoipWrapper().isMyScreen(), "onCallAccept()");
                videoLauncherUI.updateFrontCameraView("acceptCall()");
                videoLauncherUI.setVideoView(this.call);
                videoLauncherUI.setCall(this.call);
                replaceUI(videoLauncherUI);
                break;
        }
        //////////////////////////////////////////////////////////////////////////
        // Timer Start
        startCallTimers(call.getCallInfo(), "acceptCall()");
    }

    /**
     * Sends a bye with the given reason only when a call is current, then clears the field.
     * Passing the same reason again for an already cleared call does nothing.
     */
    public final void hangUpCall(int reason, String f) {
        if (call != null) {
            sendByeCall(call, reason, f);
            call = null;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Callbacks
    public BaseUI.ActionListener actionListener = new BaseUI.ActionListener() {
        // Back hangs up with reason 4 and exits. Accept delegates to acceptCall. Deny sends a
        // type-5 bye and exits. End writes the end message and hangs up, then exits. onCallStart
        // only logs.
        @Override
        public void onBack(int viewType) {
            Log.d(TAG, "onBack() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
            hangUpCall(4, "onCallDeny");
            exit("onBack");
        }

        @Override
        public void onCallStart(int viewType, Call call, boolean video) {
            Log.d(TAG, "onCallStart() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
        }

        @Override
        public void onCallAccept(int viewType) {
            Log.d(TAG, "onCallAccept() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
            if (call != null) {
            	acceptCall(call);
            }
        }

        @Override
        public void onCallDeny(int viewType) {
            Log.d(TAG, "onCallDeny() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
            if (call != null) {
                // After a deny, the call field stays set and callConnected is false. exit then
                // closes the screen after its delay.
                sendByeCall(call, 5, "onCallDeny");
            }
            exit("onCallDeny");
        }

        @Override
        public void onCallEnd(int viewType) {
            Log.d(TAG, "onCallEnd() - viewType: " + PTTDefine.PTT_VIEW_TYPE.valueOf(viewType));
            if (call != null) {
            	endCall(call);
            }
            exit("onCallEnd");
        }
    };

    /**
     * Forwards sensor changes to the visible view. It receives them only between onStart and
     * onStop.
     */
    public ProximityManager.Listener proximityListener = new ProximityManager.Listener() {
        @Override
        public void onChanged(boolean exist) {
            currentUI.onProximityChanged(exist);
        }
    };

    /**
     * Asking for the view already shown does nothing. Otherwise the old view is detached and told
     * onReplace(false) before the new one is attached and told onReplace(true). It is synchronized
     * on the activity.
     */
    @Override
    public synchronized void replaceUI(BaseUI view) {
        Log.d(TAG, "replaceUI() - ui: " + view.getClass().getSimpleName());
        if (view.equals(currentUI)) {
            return;
        }
        if (currentUI != null) {
            holdArea.removeView(currentUI);
            currentUI.onReplace(false);
        }
        currentUI = view;
        holdArea.addView(currentUI);
        currentUI.onReplace(true);
    }

    /**
     * Maps tel view type 0 to audio ringing, 1 to the audio launcher, 2 to video ringing and 3 to
     * the video launcher. Any other value returns null.
     */
    @Override
    public BaseUI getBaseUI(int viewType) {
        Log.d(TAG, "getBaseUI() - id: " + PTTDefine.TEL_VIEW_TYPE.valueOf(viewType));
        switch (viewType) {
            case 0:
                return audioRingingUI;
            case 1:
                return audioLauncherUI;
            case 2:
                return videoRingingUI;
            case 3:
                return videoLauncherUI;
            default:
                return null;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Calls
    public final void sendByeCall(Call call, int byeType, String c) {
        // Clears callConnected and asks the service to stop the call with the given bye type. The
        // call field is left set; hangUpCall is the method that clears it.
        Log.d(TAG, "[" + c + "] byeCall() - call: " + call.toDisplay()
            + ", byeType: " + CallDefine.BYE_TYPE.valueOf(byeType));
        callConnected = false; // Connection이 끊겼음
        CMD_BYE_REQ req = new CMD_BYE_REQ();
        req.setType(byeType);
        PTTIntent.sendCallStopToService(context, call.getCallInfo(), req, c);
    }

    /**
     * Writes the end message, then hangs up with reason 4. A 1:1 ambient call gets the ambient-end
     * text on both launchers. Other calls stamp refusedTime, stop the timers and show
     * main_call_end plus the duration when it is non-empty. The channel is read from the call
     * field, so the message step runs before hangUpCall clears it.
     */
    public final void endCall(Call call) {
        try {
            if (this.call.getChannel().isTypeAmbientCall1To1()) {
                audioLauncherUI.updateAmbientCallView(context.getResources().getString(R.string.main_ambient_call_end), "endCall");
                videoLauncherUI.updateAmbientCallView(context.getResources().getString(R.string.main_ambient_call_end), "endCall");
            } else {
                refusedTime = System.currentTimeMillis();
                stopElapsedTimers("endCall");
                String strCallDurationTime = audioLauncherUI.mBottomArea.mDurationTime;
                Log.d(TAG, "endCall() - strCallDurationTime: " + strCallDurationTime);
                String strMsg = context.getResources().getString(R.string.main_call_end);
                if (!TextUtils.isEmpty(strCallDurationTime)) {
                    strMsg = strMsg + "(" + strCallDurationTime + ")";
                }
                audioLauncherUI.updateCallTimeMsgView(strMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hangUpCall(4, "endCall");
    }

    /**
     * Both ringtones are stopped on every call, but the finish is scheduled only once, guarded by
     * exiting.
     */
    public final void exit(String c) {
        Log.d(TAG, "[" + c + "] exit()");
        RingerManager.getInstance(context).stopCalling(c);
        RingerManager.getInstance(context).stopRinging(c);
        if (exiting) {
            Log.d(TAG, "exit() - Already Exit!!");
            return;
        }
        exiting = true;
        Log.d(TAG, "exit() mRefusedTime : " + refusedTime);
        // Delay keeps the screen open until 2 s after refusedTime. Stamped 500 ms ago gives 1500
        // ms. Stamped 3 s ago, or never stamped (0), gives a negative value, replaced by 500 ms.
        long delay = refusedTime + 2000 - System.currentTimeMillis();
        delay = (delay < 0) ? 500 : delay;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "exit() finish == ");
                finish();
            }
        }, delay);
    }

    /**
     * Sends a type-5 bye for the given call, used by the in-call popups for a second ringing call.
     * The call field, callConnected aside, and the screen are left as they are.
     */
    public final void denyCall(final Call call) {
        // 취소 버튼 선택시
        sendByeCall(call, 5, "onDeny");
    }
}
