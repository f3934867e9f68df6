/*
 * Reacts to server data messages and to intent commands for a push-to-talk client, running on
 * behalf of the RuntimeService that creates it. handleDataRcv turns each received message's
 * content type into one handler call. Most handlers look up the matching Call by session id
 * through CallManager, then update channel members, notifications, database rows or PTTSettings,
 * and broadcast the outcome through PTTIntent. procCommand does the same for intent commands,
 * parsing JSON extras into CallInfo, CMD_JOIN_REQ and similar objects and driving CallManager
 * through asynchronous result listeners. Shared state is a lost-connection Timer behind
 * synchronized start/stop methods, a device-shutdown flag and the PTTSettings singleton; destroy
 * cancels the timer.
 */
package com.ti2.okitoki.component;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_BYE_REQ;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.im.ChattingServiceManager;
import com.ti2.okitoki.chatting.im.RoomManager;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.LocationUtil;
import com.ti2.okitoki.common.NotiManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.OProAlarmManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ChatEvent;
import com.ti2.okitoki.common.data.ChatInfo;
import com.ti2.okitoki.common.data.ChatRcv;
import com.ti2.okitoki.common.data.LocationEvent;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.common.data.NotiObject;
import com.ti2.okitoki.common.data.TalkInfo;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.http.bss.BSSManager;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCpInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationBody;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.proto.http.bss.listener.ResponseListener;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.okitoki.proto.session.scf.SCF;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.json.JSScfOpeInfo;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.popup.ChannelMediaChangeActivity;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RuntimeServiceHelper {
    public static final String TAG = RuntimeServiceHelper.class.getSimpleName();

    /**
     * Singleton settings taken once in the constructor; most handlers read power, join and login
     * state from it, though several also call PTTSettings.getInstance(service) directly, which
     * returns the same store.
     */
    private PTTSettings settings;
    /**
     * Owning service, used as the Context for every manager singleton, resource lookup and
     * broadcast in this class.
     */
    private RuntimeService service;
    /**
     * Handler supplied by the service; every delayed step here (the 5000 ms channel refresh, the
     * 200 ms translate retry, the 500 ms channel-list reload) is posted on it.
     */
    private Handler handler;

    /**
     * Non-null only while a lost-connection check is pending; startLostTimer2 uses it to refuse a
     * second schedule and stopLostTimer2 clears it.
     */
    private Timer lostTimer = null;

    /**
     * Needs a live service because PTTSettings.getInstance(service) is resolved here and every
     * later call reaches managers through that same service.
     */
    public RuntimeServiceHelper(RuntimeService service, Handler handler) {
        this.service = service;
        this.handler = handler;
        this.settings = PTTSettings.getInstance(service);
    }

    /**
     * Cancels any pending lost-connection check and, through stopLostTimer2, also resets the
     * power-off-processing flag even if no timer was running.
     */
    public void destroy() {
        stopLostTimer2("destroy");
    }

    /**
     * Schedules a one-shot check after delay ms that, if the device is still offline, marks every
     * call inactive and asks for a power-on request so the client starts reconnecting; for example
     * a connectivity-off touch schedules 2000 ms, and a second call inside that window is ignored.
     */
    private synchronized void startLostTimer2(long delay, final String from) {
        Log.d(TAG, "startLostTimer() - f: " + from + ", delay: " + delay + ", mLostTimer: " + lostTimer);
        // A second request while one is pending is dropped rather than rescheduled, so the first
        // delay wins.
        if (lostTimer != null) return;
        lostTimer = new Timer();
        lostTimer.schedule(new TimerTask() {
            // Runs on the Timer's own thread, not on the service handler, so everything it touches
            // is reached through manager singletons.
            @Override
            public void run() {
                Log.d(TAG, "startLostTimer.schedule() - f: " + from);
                // Only acts when the network is still down at fire time; if connectivity came back
                // within the delay, nothing but the cleanup below happens.
                if (!NetworkUtil.isOnline(service)) {
                    //재연결 체크 시작
                    CallManager.getInstance(service).inactive("startLostTimer.schedule()");
                    PTTIntent.sendPowerOnRequest(service, false, true, false, "startLostTimer.schedule()");
                }
                // Clears the field after the task fires so a later disconnect can schedule a fresh
                // timer; synchronized access is free here because startLostTimer2 has already
                // returned.
                stopLostTimer2("schedule()");
            }
        }, delay);
    }

    /**
     * Cancels and forgets the timer when one exists, then always ends the power-off-processing
     * state that the connectivity-off path set before scheduling.
     */
    private synchronized void stopLostTimer2(String from) {
        if (lostTimer != null) {
            Log.d(TAG, "stopLostTimer() - f: " + from + ", mLostTimer: " + lostTimer);
            lostTimer.cancel();
            lostTimer.purge();
            lostTimer = null;
        }

        // Runs even when lostTimer was null, so destroy and the timer's own completion both leave
        // the power-off-processing flag false.
        settings.setPowerOffProcessing(false);
    }

    /**
     * Routes a received data message to its handler by content type and returns the handler's
     * verdict; false means an unknown type, a handler that declined (usually no matching call) or
     * an exception thrown by any handler.
     */
    public boolean handleDataRcv(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        try {
            Log.d(TAG, "handleDataRcv: " + rcv.getContentType());
            // SCF.valueOfCType maps the content-type string to the integer cases below; several
            // types share a handler, e.g. 11601 and 30101 to 30106 all reach handleChat2, 20706
            // and 21305 reach handleEventBan2, and 20708 and 21304 reach handleControlBan2.
            switch (SCF.valueOfCType(rcv.getContentType())) {
                case 11601:
                    return handleChat2(req, rcv);
                case 20601:
                case 20603:
                    return handleEventGrant2(req, rcv, false);
                case 20604:
                    return handleEventGrant2(req, rcv, true);
                case 20701:
                    return handleCallEventJoin2(req, rcv);
                case 20702:
                    return handleCallEventRelease2(req, rcv);
                case 20703:
                    return handleCallEventClose2(req, rcv);
                case 20704:
                    return handleCallControlConnect2(req, rcv);
                case 20705:
                    return handleCallEventDenial2(req, rcv);
                case 20706:
                    return handleEventBan2(req, rcv);
                case 20708:
                    return handleControlBan2(req, rcv);
                case 21301:
                    return handleControlInvite2(req, rcv);
                case 21302:
                    return handleEventInvite2(req, rcv);
                case 21303:
                    return handleEventInviteDenial2(req, rcv);
                case 21304:
                    return handleControlBan2(req, rcv);
                case 21305:
                    return handleEventBan2(req, rcv);
                case 21306:
                    return handleInactivateChannel2(req, rcv);
                case 21307:
                    return handleEventUserLocation2(req, rcv);
                case 21308:
                case 21309:
                    return handleControlEdit2(req, rcv);
                case 21401:
                    return handleChannelClose2(req, rcv);
                case 21404:
                    return handleUserEnter2(req, rcv);
                case 21405:
                    return handleUserLeave2(req, rcv);
                case 21406:
                    return handleUserRelease2(req, rcv);
                case 30101:
                case 30102:
                case 30103:
                case 30104:
                case 30105:
                case 30106:
                    return handleChat2(req, rcv);
                case 30107:
                    return handleChatTranslate2(req, rcv);
                case 40201:
                case 41201:
                    return handleControlEventMethodChange2(req, rcv);
                case 42101:
                case 42102:
                    return handleLocationRequest2(req, rcv);
                case 42201:
                    return handleEventIgnored(req, rcv);
                case 42301:
                    return handleLocationInfo2(req, rcv);
                case 43001:
                    return handleOpeFirmwareUpdate2(req, rcv);
                case 43002:
                    return handleOpeEventNotice2(req, rcv);
                case 43003:
                    return handleOpeEventCompanyNotice2(req, rcv);
                case 43004:
                    return handleOpeEventLicenseNotice2(req, rcv);
                case 43005:
                    return handleOpeEventOrgManage2(req, rcv);
                case 43006:
                    return handleOpeEventLocControl2(req, rcv);
                case 43007:
                    return handleOrganizationUpdate2(req, rcv);
                case 43008:
                    return handleForcePTT2(req, rcv);
                case 44001:
                    return handleControlLogoutRequest2(req, rcv);
                case 44002:
                    return handleRoomEventReload2(req, rcv);
                case 44003:
                    return handleControlWithDrawRequest2(req, rcv);
                case 45001:
                    return handleRoipEventEnter2(req, rcv);
                case 45002:
                    return handleRoipEventRelease2(req, rcv);
                case 46001:
                    return handleEventSTTConvertFinished2(req, rcv);
                // Types without a case are reported as not handled.
                default:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches an intent command by its PTTIntent.Command value to one proc method; an unknown
     * command is only logged, and exceptions from parsing or from the proc methods are printed and
     * swallowed.
     */
    public boolean procCommand(String command, Intent intent) {
        try {
            // Command.valueOf turns the command string into the numeric cases; each proc method
            // reads its own JSON extras from the same intent.
            switch (PTTIntent.Command.valueOf(command)) {
                case 100: {
                    procTouch2(intent);
                }
                break;
                case 101: {
                    procMbcpTalk2(intent);
                }
                break;
                case 102: {
                    procChat2(intent);
                }
                break;
                case 103: {
                    procChannelStart2(intent);
                }
                break;
                case 104: {
                    procCallStart2(intent);
                }
                break;
                case 105: {
                    procCallStop2(intent);
                }
                break;
                case 106: {
                    procMediaChange2(intent);
                }
                break;
                default:
                    Log.w(TAG, "procCommand() - Unknwon Command(" + command + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rejects an incoming call by sending a call/denial message for the received session id
     * through SCFManager; the cause string is only logged.
     */
    void sendTelDeny2(JSScfDataRcv rcv, String cause) {
        Log.d(TAG, "sendTelDeny() - [" + cause + "]");
        long rcvSid = rcv.getSid();
        long rcvIuid = rcv.getFrom().getIuid();
        Log.d(TAG, "sendTelDeny : rcvSid:" + rcvSid + ", rcvIuid:" + rcvIuid);
        SCFManager.getInstance(service).sendTelDenial(null, "call/denial", rcvSid, null);
    }

    /**
     * Tells listeners that talk ended for callInfo with a fixed event 0 and reason 255, used when
     * a talk request arrives for a call that no longer exists.
     */
    private void sendMbcpReleaseEvent(CallInfo callInfo, String from) {
        MbcpEvent event = new MbcpEvent();
        event.setEvent(0);
        event.setReason(255);
        PTTIntent.sendMbcpEvent(service, callInfo, event, from);
    }

    /**
     * Compares the sender's iuid with the local user id from settings; handlers use it to split
     * echoes of this device's own actions from other members' events.
     */
    public boolean isFromMe(JSScfDataRcv rcv) {
        return rcv.getFrom().getIuid() == settings.getLocalId();
    }

    /**
     * Starts the call named by the CALL_INFO extra; parsing failure or an unknown call id ends the
     * command quietly, otherwise CallManager.startCall runs asynchronously and the listener
     * finishes the setup.
     */
    private void procCallStart2(Intent intent) {
        Log.d(TAG, "procCallStart");
        try {
            CallInfo callInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            if (callInfo == null) {
                Log.w(TAG, "procCallStart() - NO callInfo!");
                return;
            }
            // The call must already be registered with CallManager; this command only starts an
            // existing call and never creates one.
            Call call = CallManager.getInstance(service).getCall(callInfo.getCallId(), "procCallStart");
            if (call == null) {
                Log.w(TAG, "procCallStart() - NO Call!");
                return;
            }
            // Runs before startCall with this call's id, so CallManager's cleanup happens before
            // the new start begins.
            CallManager.getInstance(service).clearCalls(call.getCallId(), "procCallStart");
            CMD_JOIN_REQ joinReq = null;
            if (intent.hasExtra("com.ti2.okitoki.extra.JOIN_REQ")) {
                joinReq = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.JOIN_REQ"), CMD_JOIN_REQ.class);
            }
            // A missing or unparsable JOIN_REQ falls back to a default request, so the flags read
            // below always come from an object.
            if (joinReq == null) {
                joinReq = new CMD_JOIN_REQ();
            }
            // The loading popup shown here is hidden first thing in the result listener, whether
            // the start succeeded or not.
            if (joinReq.isLoading()) {
                LoadingPopupActivity.show(service, "procCallStart");
            }
            final boolean singleTop = joinReq.isSingleTop();
            joinReq.isPlayStartSound();
            // When the join resumes after an OEM phone call goes idle, the PTT screen is not
            // launched again below.
            final boolean isCallIdle = joinReq.isReason_resume_oem_callidle();
            Log.d(TAG, "procCallStart() - CMD_JOIN_REQ joinReq reason_resume_oem_callidle : " + joinReq.isReason_resume_oem_callidle());
            // BCP_FORCE_JOIN defaults to false and is passed through to startCall unchanged.
            final boolean bForcedJoined = intent.getBooleanExtra("com.ti2.okitoki.extra.BCP_FORCE_JOIN", false);
            Log.d(TAG, "procCallStart bForcedJoined:"+bForcedJoined);
            // The listener runs after the server answers the join; it is the only place where join
            // times, first-join bookkeeping and a held PTT button are acted on.
            CallManager.getInstance(service).startCall(callInfo.getCallId(), joinReq, true, new Call.OnResultListener() {
                @Override
                public void onResult(Call call, CMD_RES res) {
                    LoadingPopupActivity.hide(service, "procCallStart");
                    // On a failed start nothing else is recorded and no call event is sent.
                    if (!res.isOK()) {
                        return;
                    }
                    // Keeps both clocks: the server's result time as the remote join time and the
                    // device clock as the local one.
                    call.getCallInfo().setRemoteJoinTime(res.getResultTime());
                    call.getCallInfo().setLocalJoinTime(System.currentTimeMillis());
                    if (call.isPTTCall()) {
                        // First join time is stored per channel sid only while it is still 0, so a
                        // rejoin never overwrites the first value, either in ChannelManager memory
                        // or in the room database.
                        long firstJoinTime = ChannelManager.getInstance(service).getFirstJoinTime(call.getSid());
                        if (firstJoinTime == 0) {
                            ChannelManager.getInstance(service).setFirstJoinTime(call.getSid(), res.getResultTime());
                            RoomDBAPI.updateFirstJoinTime(call.getSid(), res.getResultTime());
                        }
                        // A call canceled during the join (e.g. by a close event from the server)
                        // stops here, skipping the refresh, the PTT screen, any queued talk
                        // request and the STARTED call event.
                        if (call.getCallInfo().isCanceled())
                            return;
                        // Refreshes the channel 5000 ms after a successful start, and only if the
                        // call is still active then, so a call stopped within that time is not
                        // refreshed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (call.isCallActive()) {
                                    call.getChannelWrapper().refresh(true, "procCallStart/postDelayed", null);
                                }
                            }
                        }, 5000);
                        // Launched with the singleTop flag from the join request; skipped when the
                        // join came from an OEM call going idle.
                        if (!isCallIdle) {
                            PTTIntent.startPTTRuntimeActivity(service, "ptt.start", call.getCallInfo(), singleTop, "procCallStart");
                        }
                        // A PTT key held while the join was pending is turned into a real talk
                        // request now: both hook flags are cleared first so the press is consumed
                        // once, and the KPI talk request time is stamped before talkReq.
                        if (HookManager.getInstance(service).isPTTDown() || HookManager.getInstance(service).isPhonePTTButton()) {
                            HookManager.getInstance(service).setPTTDown(false, "CALL_EVENT/STARTED");
                            HookManager.getInstance(service).setPhonePTTButton(false, "CALL_EVENT/STARTED");
                            HookManager.getInstance(service).setupKpiTalkReqTime();
                            // Fixed talk parameters for this automatic request after start.
                            TalkInfo talkInfo = new TalkInfo(0, 1, 5, false);
                            call.getVoipWrapper().talkReq(talkInfo, "procCallStart");
                        }
                    }
                    // Sent for every successful start that got past the cancel check, PTT or not.
                    PTTIntent.sendCallEvent(service, call.getCallInfo(), 0, "procCallStart");
                }
            }, "procCallStart", bForcedJoined);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the call named by CALL_INFO with the BYE_REQ extra or a default one; the result
     * listener only logs how many calls remain active.
     */
    private void procCallStop2(Intent intent) {
        Log.d(TAG, "procCallStop");
        try {
            CallInfo callInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            if (callInfo == null) {
                Log.w(TAG, "procCallStop() - NO callInfo!");
                return;
            }

            CMD_BYE_REQ byeReq = null;
            if (intent.hasExtra("com.ti2.okitoki.extra.BYE_REQ")) {
                byeReq = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.BYE_REQ"), CMD_BYE_REQ.class);
            }
            // Missing or unparsable BYE_REQ falls back to a default request, mirroring the join
            // path in procCallStart2.
            if (byeReq == null) {
                byeReq = new CMD_BYE_REQ();
            }
            CallManager.getInstance(service).stopCall(callInfo.getCallId(), byeReq, new Call.OnResultListener() {
                @Override
                public void onResult(Call call, CMD_RES res) {
                    Log.d(TAG, "procCallStop() - ActiveCallCount: " + CallManager.getInstance(service).getActiveCallCount());
                }
            }, "procCallStop");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the channel in CHANNEL_INFO; when both the force-join and need-auth-info extras are
     * true it first re-authenticates with the stored BSS credentials, otherwise it joins directly.
     */
    private void procChannelStart2(Intent intent) {
        Log.d(TAG, "procChannelStart");
        try {
            ChannelObject channel = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CHANNEL_INFO"), ChannelObject.class);
            if (channel == null) {
                Log.w(TAG, "procChannelStart() - NO channel!");
                return;
            }
            boolean bForcedJoined = intent.getBooleanExtra("com.ti2.okitoki.extra.BCP_FORCE_JOIN", false);
            boolean bNeedAuthInfo = intent.getBooleanExtra("com.ti2.okitoki.extra.NEED_AUTH_INFO", false);
            Log.d(TAG, "procChannelStart bForcedJoined:"+bForcedJoined + ", bNeedAuthInfo:" + bNeedAuthInfo);
            // Both flags must be true for the auth round trip; a force join alone, or auth needed
            // without a force join, goes to the direct join in the else branch.
            if (bForcedJoined == true && bNeedAuthInfo == true) {
                Log.d(TAG, "procChannelStart bForcedJoined authInfo Flow");
                String bssId = PTTSettings.getInstance(service).getBssId();
                String bPwd = PTTSettings.getInstance(service).getBssbssPwd();
                // Without a stored id or password no request is made and the join is marked not
                // completed.
                if (TextUtils.isEmpty(bssId) || TextUtils.isEmpty(bPwd)) {
                    Log.e(TAG, "procChannelStart bForcedJoined authInfo Invalid Parameter");
                    PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart");
                    return;
                }
                JSLoginInfo loginInfo = new JSLoginInfo();
                loginInfo.setBssId(bssId);
                loginInfo.setBssPwd(bPwd);

                // Passes ProvisionManager the login info with the numbers 1, 5000 and 1; the join
                // only happens inside the listener after a 200 answer.
                ProvisionManager.getInstance(service).authinfo(loginInfo, 1, 5000, 1, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse res) {
                        // Transport-level failure shows a generic server-error toast and clears
                        // the join-completed flag.
                        if (res.isFAIL()) {
                            PopupManager.getInstance(service).showToast(service.getString(R.string.http_500));
                            PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart");
                            return;
                        }

                        JSAuthInfoRes authInfo = (JSAuthInfoRes) res.getObject();

                        // Only 200 leads to a join; each other code shows its own toast and leaves
                        // join-completed false, e.g. 409 shows the duplicated-login warning and
                        // 410 the license-expired message.
                        int code = res.getCode();
                        switch (code) {
                            case 200:
                                //인증 성공
                                MCS.buildSettingsAuth(PTTSettings.getInstance(service), authInfo);
                                // Sets join-completed only when it was false, after MCS has copied
                                // the auth answer into settings, so the join below sees fresh
                                // credentials.
                                if (!PTTSettings.getInstance(service).getJoinCompleted()) {
                                    PTTSettings.getInstance(service).setJoinCompleted(true, "procChannelStart/200");
                                }
                                {
                                    CallManager.getInstance(service).joinPTT(channel, bForcedJoined, new ChannelManager.Listener() {
                                        @Override
                                        public void onResponse(HttpResponse res) {
                                            if (res.isFAIL()) {
                                                PopupManager.getInstance(service).showToast("joinPTT: " + res.toDisplay());
                                            }
                                        }
                                    }, "procChannelStart", bForcedJoined);
                                }
                                break;

                            case 404:
                            case 403:
                                PopupManager.getInstance(service).showToast(service.getString(R.string.toast_authinfo_404));
                                PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart/404");
                                break;

                            case 405:
                                PopupManager.getInstance(service).showToast(service.getString(R.string.toast_authinfo_405));
                                PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart/405");
                                break;

                            case 409:
                                PopupManager.getInstance(service).showToast(service.getString(R.string.popup_msg_warning_duplicated_login));
                                PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart/409");
                                break;

                            // Besides failing the join, 411 wipes the stored BSS id and password
                            // and turns off QR login and auto-login, so the next start asks for
                            // credentials again.
                            case 411:
                                PopupManager.getInstance(service).showToast(service.getString(R.string.popup_msg_logout_request_by_qr_expire));
                                PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart/411");
                                PTTSettings.getInstance(service).setBssId("");
                                PTTSettings.getInstance(service).setBssbssPwd("");
                                PTTSettings.getInstance(service).setQRLoginComplete(false);
                                PTTOptions.getInstance(service).setAutoLogin(false);
                                break;

                            case 410:
                                PopupManager.getInstance(service).showToast(service.getString(R.string.auth_failed_license_expired)); // 라이선스 기간
                                PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart/410");
                                break;
                            default:
                                PopupManager.getInstance(service).showToast(service.getString(R.string.http_500));
                                PTTSettings.getInstance(service).setJoinCompleted(false, "procChannelStart/500");
                                break;
                        }
                    }
                });
            } else {
                // Direct join without re-authentication; only a failed response is reported, as a
                // toast carrying the response's display text.
                CallManager.getInstance(service).joinPTT(channel, bForcedJoined, new ChannelManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse res) {
                        if (res.isFAIL()) {
                            PopupManager.getInstance(service).showToast("joinPTT: " + res.toDisplay());
                        }
                    }
                }, "procChannelStart", bForcedJoined);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chat in CHAT_INFO through SCFManager and, when the server answers, broadcasts a
     * ChatEvent with the original message id, the result and the incoming time.
     */
    private void procChat2(Intent intent) {
        Log.d(TAG, "procChat");
        try {
            ChatInfo chatInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CHAT_INFO"), ChatInfo.class);
            if (chatInfo == null) {
                Log.w(TAG, "procChat() - NO chatInfo!");
                return;
            }
            // The listener captures chatInfo so the event can carry the same message id that was
            // sent, letting listeners match the answer to their outgoing message.
            SCFManager.getInstance(service).sendChat(chatInfo, new MESSAGE.Listener() {
                @Override
                public void onResponse(FlowedMessage fm) {
                    try {
                        // The cast result is not used further; any exception in building or
                        // sending the event is printed and swallowed inside the callback.
                        SCF_DATA_REQ req = (SCF_DATA_REQ) fm.getMessage();
                        ChatEvent event = new ChatEvent();
                        event.setMessageId(chatInfo.getChatReq().getMessageId());
                        event.setResult(fm.getResult());
                        event.setIncomingTime(fm.getIncomingTime());
                        PTTIntent.sendChatEvent(service, event, "sendChat.onResponse");

                        fm.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a talk request or release for the call in CALL_INFO; command 0 asks for the floor,
     * any other value releases it.
     */
    private void procMbcpTalk2(Intent intent) {
        Log.d(TAG, "procMbcpTalk");
        try {
            TalkInfo talkInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.TALK_INFO"), TalkInfo.class);
            if (talkInfo == null) {
                Log.w(TAG, "procMbcpTalk() - NO talkInfo!");
                return;
            }
            CallInfo callInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            if (callInfo == null) {
                Log.w(TAG, "procMbcpTalk() - NO callInfo!");
                return;
            }
            Call call = CallManager.getInstance(service).getCall(callInfo.getCallId(), "procMbcpTalk");
            // With no matching call, a pending request still gets a release event so listeners do
            // not keep waiting; a release for an unknown call is simply dropped.
            if (call == null) {
                Log.w(TAG, "procMbcpTalk() - NO Call!");
                // Only the request command produces the release event; a release command for a
                // missing call sends nothing.
                if (talkInfo.getCommand() == 0) {
                    sendMbcpReleaseEvent(callInfo, "procMbcpTalk");
                }
                return;
            }

            // Request path: marks the call as having a talk request pending before deciding how to
            // serve it, which talkReqAfterRejoin later checks.
            if (talkInfo.getCommand() == 0) {
                call.updateMbcpTalkReqing(true, "procMbcpTalk/REQUEST");
                // State 6 sends the talk request straight away; states 0, 7 and 8 rejoin first;
                // any other state rejoins only when the call reports a problem.
                switch (call.getCallState()) {
                    case 6:
                        call.getVoipWrapper().talkReq(talkInfo, "procMbcpTalk");
                        break;
                    case 0:
                    case 7:
                    case 8:
                        // For one build flavor, if the SCF session is down, a disconnect alarm is
                        // played instead of trying to rejoin.
                        if (PTTConfig.isFlavorNesic() && !SCFManager.getInstance(service).isActive()) {
                            PoolManager.getInstance(service).playDisconnectAlarm(true, true, "onHookAndTalk");
                        } else {
                            talkReqAfterRejoin(call, intent);
                        }
                        break;
                    default:
                        // A call that reports a problem in any unlisted state is rejoined and the
                        // talk request retried; otherwise that same flavor plays the disconnect
                        // alarm and others only log.
                        if (call.hasProblem()) {
                            talkReqAfterRejoin(call, intent);
                            break;
                        }
                        if (PTTConfig.isFlavorNesic()) {
                            PoolManager.getInstance(service).playDisconnectAlarm(true, true, "procMbcpTalk/INVALID");
                            break;
                        }
                        Log.w(TAG, call.toDisplay() + " Invalid CallState!");
                        break;
                }
            } else {
                // Clearing the pending flag before talkRel makes a rejoin still in flight drop its
                // retry, because talkReqAfterRejoin checks the flag when the rejoin completes.
                call.updateMbcpTalkReqing(false, "procMbcpTalk/REQUEST");
                call.getVoipWrapper().talkRel("procMbcpTalk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rejoins the call and, if the talk request is still pending, retries it.
    private void talkReqAfterRejoin(Call call, final Intent intent) {
        Log.d(TAG, "talkReqAfterRejoin");
        // Reactivates the call, then replays the whole original intent through procMbcpTalk2,
        // which reads the call state again and normally reaches talkReq.
        CallManager.getInstance(service).active(call.getCallId(), true, new Call.OnResultListener() {
            @Override
            public void onResult(Call call, CMD_RES res) {
                if (!res.isOK()) {
                    Log.w(TAG, "talkReqAfterRejoin() - rejoin() failed");
                    return;
                }
                // If the user released the key while the rejoin was running, the pending flag is
                // false and the request is not replayed.
                if (!call.isMbcpTalkReqing()) {
                    Log.w(TAG, "talkReqAfterRejoin() - !isMbcpTalkReqing(). skip!!");
                    return;
                }
                procMbcpTalk2(intent);
            }
        }, "talkReqAfterRejoin");
    }

    /**
     * Changes the media of an existing call, or rejoins it first when it can be activated, and
     * reports the outcome as call event 9 on success or 10 with a reason code on failure.
     */
    private void procMediaChange2(Intent intent) {
        Log.d(TAG, "procMediaChange");
        try {
            CallInfo bfCallInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);
            // A missing CALL_INFO is reported as event 10 with reason 1, a call id CallManager
            // does not know as event 10 with reason 2.
            if (bfCallInfo == null) {
                Log.w(TAG, "procMediaChange() - NO CallInfo!");
                PTTIntent.sendCallEvent(service, bfCallInfo, 10, 1, "procMediaChange");
                return;
            }

            Call call = CallManager.getInstance(service).getCall(bfCallInfo.getCallId(), "procMediaChange");
            if (call == null) {
                Log.w(TAG, "procMediaChange() - NO Such Call!");
                PTTIntent.sendCallEvent(service, bfCallInfo, 10, 2, "procMediaChange");
                return;
            }


            // A call that can be activated is rejoined first; mediaChangeAfterRejoin then replays
            // this method with the same intent.
            if (call.canActivate(true)) {
                mediaChangeAfterRejoin(call, intent);
                return;
            }

            // Read here without the default fallback used in procCallStart2, so a missing JOIN_REQ
            // ends in the catch below.
            CMD_JOIN_REQ joinReq = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.JOIN_REQ"), CMD_JOIN_REQ.class);
            if (joinReq.isLoading()) {
                LoadingPopupActivity.show(service, "procMediaChange");
            }


            // The listener hides the loading popup in both outcomes; a failure forwards the
            // server's result code as the reason of event 10.
            CallManager.getInstance(service).changeCall(bfCallInfo.getCallId(), joinReq, new Call.OnResultListener() {
                @Override
                public void onResult(Call call, CMD_RES res) {
                    LoadingPopupActivity.hide(service, "procMediaChange");
                    if (!res.isOK()) {
                        PTTIntent.sendCallEvent(service, call.getCallInfo(), 10, res.getResultCode(), "procMediaChange");
                        return;
                    }
                    PTTIntent.sendCallEvent(service, call.getCallInfo(), 9, "procMediaChange");
                }
            }, "procMediaChange");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rejoins the call first, then runs the media change again.
    private void mediaChangeAfterRejoin(Call call, final Intent intent) {
        Log.d(TAG, "mediaChangeAfterRejoin");
        try {
            // Shows the loading popup during the rejoin; on success procMediaChange2 reads the
            // same JOIN_REQ again and hides the popup when changeCall answers.
            CMD_JOIN_REQ joinReq = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.JOIN_REQ"), CMD_JOIN_REQ.class);
            if (joinReq.isLoading()) {
                LoadingPopupActivity.show(service, "mediaChangeAfterRejoin");
            }
            // Only a successful rejoin replays procMediaChange2; on failure the popup is hidden
            // and no call event is sent.
            CallManager.getInstance(service).active(call.getCallId(), true, new Call.OnResultListener() {
                @Override
                public void onResult(Call call, CMD_RES res) {
                    if (!res.isOK()) {
                        LoadingPopupActivity.hide(service, "mediaChangeAfterRejoin");
                        return;
                    }
                    procMediaChange2(intent);
                }
            }, "mediaChangeAfterRejoin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to device and network notifications sent as a REASON extra; a missing extra defaults
     * to 9000, which has no case below and so does nothing beyond the log line.
     */
    private void procTouch2(Intent intent) {
        int reason = intent.getIntExtra("com.ti2.okitoki.extra.REASON", 9000);
        Log.d(TAG, "procTouch() - " + PTTDefine.TOUCH_REASON.valueOf(reason));

        switch (reason) {
            // On connectivity up, the poller is checked and every call is probed before deciding
            // whether to bring the app back.
            case 9003: { // I_CONNECTIVITY_ON
                SCFManager.getInstance(service).checkPoller("I_CONNECTIVITY_ON");
                CallManager.getInstance(service).stillAliveAll("TOUCH_REASON.I_CONNECTIVITY_ON");

                // For builds other than one flavor, a recorded device shutdown blocks any restart
                // on reconnect.
                if (!PTTConfig.isFlavorRealtalk() && settings.getDeviceShutDownStatus()) {
                    Log.w(TAG, "TOUCH_REASON.I_CONNECTIVITY_ON SKIP getDeviceShutDownStatus TRUE");
                    return;
                }

                // If the user did not power off, the app is started when MainActivity is not
                // running, or a power-on request is sent when it is.
                if (!settings.getPowerOffByUser()) {
                    if (!CurrentManager.getInstance(service).isRunning(MainActivity.class)) {
                        PTTUtil.startApp(service, "TOUCH_REASON.I_CONNECTIVITY_ON(1)");
                    } else {
                        PTTIntent.sendPowerOnRequest(service, true, true, true, "TOUCH_REASON.I_CONNECTIVITY_ON");
                    }
                } else {
                    // After a user power-off, the app is restarted only once after boot: the boot
                    // flag is cleared before startApp, so a second connectivity-on does not
                    // restart it.
                    if (!settings.getMainPower() && settings.getBootCompleted()) {
                        settings.setBootCompleted(false);
                        PTTUtil.startApp(service, "TOUCH_REASON.I_CONNECTIVITY_ON(2)");
                    }
                }
            }
            break;
            case 9004: { // I_CONNECTIVITY_OFF
                // Connectivity down starts the reconnect countdown only when the device is really
                // offline, not shutting down, and main power is on.
                SCFManager.getInstance(service).checkPoller("TOUCH_REASON.I_CONNECTIVITY_OFF");
                CallManager.getInstance(service).stillAliveAll("TOUCH_REASON.I_CONNECTIVITY_OFF");

                boolean isPowerOn = settings.getMainPower();
                Log.d(TAG, "TOUCH_REASON.I_CONNECTIVITY_OFF mPowerShutdown:"+mPowerShutdown+", bPowerOn:"+isPowerOn);
                // Example: power on, no shutdown recorded, offline now, so processing is set true,
                // a long toast and failure sound play, and the 2000 ms lost timer starts; if the
                // network returns first, the timer only clears the flag.
                if (NetworkUtil.isOnline(service) == false && mPowerShutdown == false && isPowerOn == true) {
                    settings.setPowerOffProcessing(true);

                    PopupManager.getInstance(service).showToast(R.string.warn_to_ptt_network_disconnected, Toast.LENGTH_LONG);

                    PoolManager.getInstance(service).playMyFail("TOUCH_REASON.I_CONNECTIVITY_OFF");
                    startLostTimer2(2000, "I_CONNECTIVITY_OFF");
                }
            }
            break;
            case 9008: { // I_DEFAULT_NETWORK_CHANGED
                // A change of default network drops every call to inactive and resets the poller,
                // so sessions restart on the new network.
                CallManager.getInstance(service).inactive("TOUCH_REASON.I_DEFAULT_NETWORK_CHANGED");
                SCFManager.getInstance(service).resetPoller();
            }
            break;
            case 9001: { // I_SCREEN_ON
                SCFManager.getInstance(service).checkPoller("I_SCREEN_ON");
            }
            break;
            // Keep-alive timeout while main power is on, for builds other than one flavor, sends a
            // power-on request delayed by 60000 ms.
            case 9015: {
                if (!PTTConfig.isFlavorRealtalk() && settings.getMainPower()) {
                    long delay = 60000;
                    PTTIntent.sendPowerOnRequest(service, false, true, delay, false, "TOUCH_REASON.I_KEEP_ALIVE_TIMEOUT_POWER_OFF");
                }
            }
            break;
            // Device shutdown sets the field and persists it; mPowerShutdown stays true for the
            // life of this helper, so later connectivity-off touches do nothing.
            case 9011: { // device shutdown
                mPowerShutdown = true;
                settings.setDeviceShutDownStatus(mPowerShutdown);
            }
            break;
        }
    }

    /**
     * Set by the shutdown touch; read by the connectivity-off case to avoid starting a reconnect
     * while the device is going down.
     */
    private boolean mPowerShutdown = false;

    /**
     * Shared power-down sequence for forced logout and withdrawal: records the power-off-by-user
     * flag, optionally plays a sound, publishes presence 0, powers down and stops chat services.
     */
    private void powerOff(boolean playSound, boolean syncDB, String from) {
        // The syncDB argument is what is stored as power-off-by-user; both callers pass true,
        // which makes a later connectivity-on take the user-powered-off branch in procTouch2.
        settings.setPowerOffByUser(syncDB);
        if (playSound) {
            PoolManager.getInstance(service).playPowerOff("powerOff");
        }
        ProvisionManager.getInstance(service).updatePresence(0, null);
        PTTUtil.power(service, false, true, from);
        PTTIntent.sendTouchToService(service, 9000, from);
        ChattingServiceManager.getInstance(service).stopServices();
    }

    /**
     * Accepts the message without doing anything, so its content type counts as handled rather
     * than unknown.
     */
    private boolean handleEventIgnored(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        return true;
    }

    /**
     * Drops the call for the received session to inactive; without a matching call the message is
     * not handled.
     */
    private boolean handleInactivateChannel2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleInactivateChannel");
        if (call == null) {
            Log.w(TAG, "handleInactivateChannel() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleInactivateChannel()");
        CallManager.getInstance(service).inactive(call.getCallId(), "handleInactivateChannel");
        return true;
    }

    /**
     * Rings for an incoming call: rejected in one product variant, denied when a non-PTT call is
     * already in progress, otherwise a ChannelObject is built from the sender and passed to
     * CallManager.ringing.
     */
    private boolean handleCallControlConnect2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleCallControlConnect()");

        // In that variant the call is not rung; a common start-error toast is shown and the
        // message reported as not handled.
        if (VariantManager.isISW()) {
            PopupManager.getInstance(service).showToast(service.getResources().getString(R.string.popup_call_start_error_common));
            return false;
        }

        try {
            Call call = CallManager.getInstance(service).getCall("handleCallControlConnect");
            // Only a current non-PTT call causes a denial; a PTT call in progress lets the new
            // call ring. An exception from this lookup is printed and ringing still goes ahead.
            if (call != null && !call.isPTTCall()) {
                Log.d(TAG, "handleCallControlConnect() - Call[" + call.toDisplay() + "] is already in progress!!");
                sendTelDeny2(rcv, "Call is Already progress");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Channel sid comes from the request, while owner, title and the other member all come
        // from the sender in rcv.
        ChannelObject channel = new ChannelObject();
        channel.setSid(req.getSid());
        channel.setOwnerIuid(rcv.getFrom().getIuid());
        channel.setOwnerName(rcv.getFrom().getName());
        channel.setOwnerMdn(rcv.getFrom().getMdn());
        channel.setTitle(rcv.getFrom().getName());
        if (rcv.getParentSid() != null) {
            channel.setParentSid(rcv.getParentSid());
        }

        if (rcv.getRoom() != null) {
            channel.setRoomType(rcv.getRoom().getRoomType());
        }

        // Two-member list: the caller first, then this device's own id, E.164 number and name from
        // settings.
        List<MemberObject> memberList = new ArrayList<>();
        memberList.add(new MemberObject(rcv.getFrom().getIuid(), rcv.getFrom().getMdn(), rcv.getFrom().getName()));
        memberList.add(new MemberObject(PTTSettings.getInstance(service).getLocalId(), PTTSettings.getInstance(service).getLocalE164(), PTTSettings.getInstance(service).getLocalName()));
        channel.setMemberList(memberList);
        channel.setAnotherMember(new MemberObject(rcv.getFrom().getIuid(), rcv.getFrom().getMdn(), rcv.getFrom().getName()));
        if (channel.isTypePBXCall1To1()) {
            MemberObject anotherMember = channel.getAnotherMember();
            Log.w(TAG, "handleCallControlConnect() - from IP-PBX CALL <==============" + " anotherMember: " + anotherMember);
        }

        // Takes a screen lock for 1000 ms so the device wakes for the ringing.
        CurrentManager.getInstance(service).acquireScreenLock(null, 1000, TAG);
        // An ambient-call room type is logged; it rings through the same path as any other type.
        if (rcv.getRoom() != null && RMS.ROOM_TYPE.isAmbientCall(rcv.getRoom().getRoomType())) {
            Log.w(TAG, "handleCallControlConnect() - from AMBIENT CALL <==============" + " roomType: " + RMS.ROOM_TYPE.valueOf(rcv.getRoom().getRoomType()));
            CallManager.getInstance(service).ringing(channel);
        } else {
            CallManager.getInstance(service).ringing(channel);
        }
        return true;
    }

    /**
     * Stores and forwards a received chat: ChatManager receives it, a notification is posted
     * unless that room is open, and a chat-received broadcast is sent; the call lookup is only
     * logged.
     */
    private boolean handleChat2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleChat");
        if (call == null) {
            Log.w(TAG, "handleChat() - Call is NULL!");
        } else {
            Log.v(TAG, call.toDisplay() + " handleChat()");
        }

        // In one product variant chats are dropped and the message reported as not handled.
        if (VariantManager.isISW()) {
            Log.d(TAG, "handleChat() - skip!! Message");
            return false;
        }

        ChatRcv ero = new ChatRcv();
        ero.set(req, rcv);

        ChatManager.getInstance(service).onReceive(ero);

        // 현재 보고 있는 채팅방이 아니면 Notification
        if (ero.getDataRcv().getSid() != ChattingStorage.getInstance().getNowRoomID()) {
            // A request pending flag of 1 marks the notification as pending; any other value marks
            // it not pending.
            boolean isPending = false;
            if (req.getPendingFlag() == 1) {
                isPending = true;
            }
            NotiObject notiObject = new NotiObject();
            notiObject.set(service, rcv);
            NotiManager.getInstance(service).putChatingMessage(notiObject, ero, "handleChat", isPending);
        }

        // Broadcast even when a notification was posted, so an open chat screen and the
        // notification both see the message.
        PTTIntent.sendChatRcv(service, ero, "handleChat");

        return true;
    }

    /**
     * Applies translation text to a stored chat row; if the row is not in the database yet, one
     * retry runs after 200 ms to let the chat insert finish.
     */
    private boolean handleChatTranslate2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleChatTranslate() E");
        TBL_CHAT_DATA base = RoomDBAPI.getChat(rcv.getMessageId());
        // Only one delayed retry is made; its database lookup runs on the service handler when it
        // fires.
        if (base == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "handleChatTranslate() postDelayed WAIT CHAT INSERT");
                    TBL_CHAT_DATA dbBase = RoomDBAPI.getChat(rcv.getMessageId());
                    ChatManager.getInstance(service).updateTextTranslate(dbBase, rcv.getTranslation(), rcv.getRetranslation());
                }
            }, 200);
        } else {
            ChatManager.getInstance(service).updateTextTranslate(base, rcv.getTranslation(), rcv.getRetranslation());
        }

        return true;
    }

    /**
     * Ban events only trigger a forced channel refresh for the affected call; without a call the
     * message is not handled.
     */
    private boolean handleEventBan2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleEventBan");
        if (call == null) {
            Log.w(TAG, "handleEventBan() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleEventBan()");
        call.getChannelWrapper().refresh(true, "handleEventBan", null);
        return true;
    }

    /**
     * Applies a join event to the call: an echo of this device moves the telephony state forward,
     * while another member's join adds them to the channel and may mark an outgoing call accepted.
     */
    private boolean handleCallEventJoin2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleCallEventJoin");
        if (call == null) {
            Log.w(TAG, "handleCallEventJoin() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventJoin()");
        // Own join: a calling state moves to state 4; a ringing state stamps the accept time in
        // the history and moves to state 3; other states are left alone.
        if (isFromMe(rcv)) {
            Log.w(TAG, "handleCallEventJoin() - from ME!");
            if (call.isTelCalling()) {
                call.updateTelState(4, "handleCallEventJoin");
            } else if (call.isTelRinging()) {
                long accept_time = System.currentTimeMillis();
                call.getChannel().getMyHistory().setAcceptTime(accept_time);
                call.updateTelState(3, "handleCallEventJoin");
            }
        } else {
            Log.w(TAG, "handleCallEventJoin() - from OTHER! - outgoing: " + call.isTelOutgoing() + ", accepted: " + call.isTelAccepted());
            // The event is added to the channel log before the member is entered with status 1,
            // accept step 1 and presence true for any nonzero presence.
            call.getChannelWrapper().addEvent(rcv);

            MemberObject object = new MemberObject(rcv.getFrom().getIuid(), rcv.getFrom().getMdn(), rcv.getFrom().getName());
            object.setStatus(1);
            object.setAccept_step(1);
            object.setPresence(rcv.getPresence() != 0);
            call.getChannelWrapper().memberEnter(object);

            // The first join by another member on an outgoing call stamps the accept time and
            // sends call event 6; setting telAccepted afterwards stops later joins from sending it
            // again.
            if (call.isTelOutgoing() && !call.isTelAccepted()) {
                long accept_time = System.currentTimeMillis();
                call.getChannel().getMyHistory().setAcceptTime(accept_time);
                PTTIntent.sendCallEvent(service, call.getCallInfo(), 6, "handleCallEventJoin");
                call.getCallInfo().setTelAccepted(true);
            }
        }
        return true;
    }

    /**
     * Handles grant events: with a known call it rejoins when activation is possible; with no call
     * it treats the grant as missed, posting a notification and updating the room's last message
     * and unread count.
     */
    private boolean handleEventGrant2(final SCF_DATA_REQ req, final JSScfDataRcv rcv, final boolean commanded) {
        Log.d(TAG, "handleEventGrant() - TODO!!! 부재중 알림!");

        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleEventGrant");
        if (call != null) {
            // A call that can be activated is rejoined unless an OEM phone call is active, in
            // which case the message is reported as not handled.
            if (call.canActivate(true)) {
                boolean bOemCall = OEMCallManager.isInCall(service);
                if (bOemCall) {
                    Log.e(TAG, "handleEventGrant() - ptt in oemcall");
                    return false;
                }

                // The listener only logs a failed rejoin; a successful rejoin needs no further
                // step here.
                CallManager.getInstance(service).active(call.getCallId(), true, new Call.OnResultListener() {
                    @Override
                    public void onResult(Call call, CMD_RES res) {
                        if (!res.isOK()) {
                            Log.w(TAG, "active() - rejoin() failed");
                            return;
                        }
                    }
                }, "handleEventGrant");
            }
        } else {
            // Missed path: the channel is fetched asynchronously and all bookkeeping happens in
            // onSelected, after this method has already returned true.
            Log.d(TAG, "handleEventGrant() - MISSED PTT!");
            ChannelManager.getInstance(service).getChannel(rcv.getSid(), new ChannelManager.GetChannelListener() {
                @Override
                public void onSelected(ChannelObject object) {
                    Log.d(TAG, "handleEventGrant() - channel: " + object);
                    if (object == null) {
                        return;
                    }

                    // Commanded grants are not notified while another commander is talking; plain
                    // grants always post a granted notification.
                    if (commanded) {
                        if (CallManager.getInstance(service).hasCommanderTalking()) {
                            return;
                        }
                        NotiManager.getInstance(service).putCommanded(object, "handleEventGrant");
                    } else {
                        NotiManager.getInstance(service).putGranted(object, "handleEventGrant");
                    }

                    // A room row is created first when the channel has none, so the last-message
                    // update below has a row to write.
                    if (RoomDBAPI.getRoom(object.getSid()) == null) {
                        ChatManager.getInstance(service).createMessageRoom(object, rcv.getTimeMillis());
                    }

                    // Unread count grows by one from the stored value, e.g. 3 stored gives 4.
                    int newMsgCnt = RoomDBAPI.getNewMsgCount(object.getSid()) + 1;

                    String lastMsg = service.getResources().getString(R.string.chatting_room_radio_message);
                    RoomDBAPI.updateLastMessage(object.getSid(), 20483, req.getIncomTime(), ChatManager.getInstance(service).getMsgSenderName(rcv.getFrom()), lastMsg, newMsgCnt, "handleEventGrant()");

                    // Only when that room's screen is active is a channel sync queued; one flavor
                    // queues it with a 200 ms delay, the others at once.
                    if (ChatManager.getInstance(service).activatedRoomActivity(object.getSid())) {
                        long channelSID = object.getSid();
                        if (PTTConfig.isFlavorSmcon()) {
                            ChannelManager.getInstance(service).putSyncRequestDelay(channelSID, null, 200, "handleEventGrant()");
                        } else {
                            ChannelManager.getInstance(service).putSyncRequest(channelSID, null);
                        }
                    }
                }
            });
        }
        return true;
    }

    /**
     * Invite events only force a channel refresh on the matching call; without a call the message
     * is not handled.
     */
    private boolean handleEventInvite2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleEventInvite");
        if (call == null) {
            Log.w(TAG, "handleEventInvite() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleEventInvite()");
        call.getChannelWrapper().refresh(true, "handleEventInvite", null);

        return true;
    }

    /**
     * Invite denials are handled like invites: a forced refresh of the matching call's channel, or
     * not handled without a call.
     */
    private boolean handleEventInviteDenial2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleEventInviteDenial");
        if (call == null) {
            Log.w(TAG, "handleEventInviteDenial() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleEventInviteDenial()");
        call.getChannelWrapper().refresh(true, "handleEventInviteDenial", null);

        return true;
    }

    /**
     * Applies a channel close: the room is disabled for listeners first, then a joined call is
     * canceled and reported, otherwise only the channel list is reloaded.
     */
    private boolean handleCallEventClose2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleCallEventClose");
        // Sent before the call lookup, so the room is disabled even for a channel this device
        // never joined.
        PTTIntent.sendUpdateRoomDisabled(service, rcv.getSid(), "handleCallEventClose");
        if (call == null) {
            Log.w(TAG, "handleCallEventClose() - Call is NULL!");
            ALog.debug(this, "내가 참여하지 않은 채널이 종료되면 채널을 refresh한다.");
            ChannelManager.getInstance(service).updateMyChannelList(null);
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventClose()");
        call.getChannelWrapper().addEvent(rcv);
        // Marking the call canceled makes a start still in progress in procCallStart2 stop before
        // it launches the PTT screen or sends its STARTED event.
        call.setCanceled(true, TAG + "/handleCallEventClose");
        PTTIntent.sendCallEvent(service, call.getCallInfo(), 8, "handleCallEventClose");

        // The channel list is reloaded 500 ms after the close event has been sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChannelManager.getInstance(service).updateMyChannelList(null);
            }
        }, 500);
        return true;
    }

    /**
     * Denial events are appended to the call's channel log and sent as call event 7; without a
     * call the message is not handled.
     */
    private boolean handleCallEventDenial2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleCallEventDenial");
        if (call == null) {
            Log.w(TAG, "handleCallEventClose() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventDenial()");
        call.getChannelWrapper().addEvent(rcv);
        PTTIntent.sendCallEvent(service, call.getCallInfo(), 7, "handleCallEventDenial");

        return true;
    }

    /**
     * A release from this device closes the call the same way a channel close does; a release from
     * another member only removes that member and sends a location event.
     */
    private boolean handleCallEventRelease2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleCallEventRelease");
        if (call == null) {
            Log.w(TAG, "handleCallEventRelease() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleCallEventRelease()");
        // Own release: room disabled, event logged, call canceled, event 8 sent, and the channel
        // list reloaded after 500 ms.
        if (isFromMe(rcv)) {
            Log.w(TAG, "handleCallEventRelease() - from ME!");

            PTTIntent.sendUpdateRoomDisabled(service, rcv.getSid(), "handleCallEventRelease");

            call.getChannelWrapper().addEvent(rcv);
            call.setCanceled(true, TAG + "/handleCallEventRelease");
            PTTIntent.sendCallEvent(service, call.getCallInfo(), 8, "handleCallEventRelease");

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelManager.getInstance(service).updateMyChannelList(null);
                }
            }, 500);
        } else {
            // Other member's release: the event is logged before memberRelease removes them by
            // iuid.
            call.getChannelWrapper().addEvent(rcv);
            call.getChannelWrapper().memberRelease(rcv.getFrom().getIuid());

            LocationEvent event = new LocationEvent();
            event.set(req, rcv);
            PTTIntent.sendLocationEvent(service, event, "handleCallEventRelease");
        }

        return true;
    }

    /**
     * Server request to reload the room list: a debug toast and a full channel-list update.
     */
    private boolean handleRoomEventReload2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleRoomEventReload()");
        PopupManager.getInstance(service).showToastD("채널 목록을 갱신합니다.");
        ChannelManager.getInstance(service).updateMyChannelList(null);
        return true;
    }

    /**
     * Media method changes for the matching call, not handled in one product variant: 41201 shows
     * or hides the media change popup, 40201 sends a call event.
     */
    private boolean handleControlEventMethodChange2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleControlEventMethodChange");
        if (call == null) {
            Log.w(TAG, "handleControlEventMethodChange() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleControlEventMethodChange()");
        if (VariantManager.isISW()) {
            Log.w(TAG, "handleControlEventMethodChange() - ISW not SUPPORT!!");
            return false;
        }

        // The content type is mapped again here because two types share this handler.
        switch (SCF.valueOfCType(rcv.getContentType())) {
            case 41201:
                // The popup appears only when the offered mode differs from the call: video
                // offered on an audio call shows mode 9, no video on a video call shows mode 8;
                // when they already match, the popup is hidden.
                if (rcv.isSupportVideo()) {
                    if (call.isVideoEnabled()) {
                        ChannelMediaChangeActivity.hide(service, "handleControlEventMethodChange");
                    } else {
                        ChannelMediaChangeActivity.show(service, 9, call.getCallInfo(), (rcv.getFrom() == null ? "" : rcv.getFrom().getName()), "handleControlEventMethodChange");
                    }
                } else {
                    if (!call.isVideoEnabled()) {
                        ChannelMediaChangeActivity.hide(service, "handleControlEventMethodChange");
                    } else {
                        ChannelMediaChangeActivity.show(service, 8, call.getCallInfo(), (rcv.getFrom() == null ? "" : rcv.getFrom().getName()), "handleControlEventMethodChange");
                    }
                }
                break;
            // Event 12 when video is supported, 11 otherwise; no popup on this path.
            case 40201:
                if (rcv.isSupportVideo()) {
                    PTTIntent.sendCallEvent(service, call.getCallInfo(), 12, "handleControlEventMethodChange");
                } else {
                    PTTIntent.sendCallEvent(service, call.getCallInfo(), 11, "handleControlEventMethodChange");
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Handles an invite: skipped when already in the call or when main power is off; otherwise the
     * room details are fetched and the 1:1 or group path runs inside the listener.
     */
    private boolean handleControlInvite2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.v(TAG, "handleControlInvite()");
        // Looks the call up by the request's session id, while the room fetched below uses rcv's
        // session id.
        Call call = CallManager.getInstance(service).getCallBySid(req.getSid(), "handleControlInvite");
        if (call != null) {
            Log.d(TAG, "handleControlInvite() - Already Invited! and Joined!");
            return true;
        }

        // With main power off the invite is not acted on at all, not even as a notification.
        if (!settings.getMainPower()) {
            Log.w(TAG, "handleControlInvite() - MainPower: false!");
            return false;
        }

        // Everything below runs asynchronously; this method has already returned true by the time
        // the room details arrive.
        ChannelManager.getInstance(service).channelShow(rcv.getSid(), null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse res) {
                if (res.isFAIL()) {
                    PopupManager.getInstance(service).showToast(service.getResources().getString(R.string.toast_invite_member_failed));
                    return;
                }

                JSRmsRoomDetailValue roomInfo = (JSRmsRoomShowRes) res.getObject();
                ChannelObject channel = new ChannelObject();
                channel.setChannelDetailValue(roomInfo);
                // 1:1 rooms get the sender as the other member and a history record is started
                // before the busy check, so a rejected invite still leaves a history entry.
                if (channel.isTypePTT1To1()) {
                    channel.setAnotherMember(new MemberObject(rcv.getFrom().getIuid(), rcv.getFrom().getMdn(), rcv.getFrom().getName()));
                    MyHistoryObject history = DatabaseManager.getInstance(service).startMyHistory(channel, false, "makePTT");
                    channel.setMyHistory(history);

                    // Only one 1:1 PTT at a time: if the current call is 1:1, the invite is denied
                    // and the new history record is closed with code 2.
                    Call call = CallManager.getInstance(service).getCall("handleControlInvite/1To1");
                    if (call != null && call.getChannel().isTypePTT1To1()) {
                        ChannelManager.getInstance(service).inviteDeny(roomInfo.getRoomSID(), null);
                        Log.w(TAG, "1:1 PTT has been ongoing already!!");

                        if (history != null) {
                            DatabaseManager.getInstance(service).stopMyHistory(history.getHistoryId(), history.getSid(), 2, "handleControlInvite");
                        }
                        return;
                    }

                    // The message room is created before joining, so the joined channel already
                    // has a chat room.
                    ChatManager.getInstance(service).createMessageRoom(channel, System.currentTimeMillis());
                    CallManager.getInstance(service).joinPTT(channel, null, "handleControlInvite/1To1");
                } else {
                    Log.d(TAG, "handleControlInvite() - force_join:" + rcv.getForce_join());
                    // force_join 1 joins the group at once with a function sound; any other value
                    // shows an invite notification and popup instead.
                    if (rcv.getForce_join() == 1) {
                        Log.d(TAG, "handleControlInvite() - force_joined!!!! sid:" + rcv.getSid());
                        PoolManager.getInstance(service).playFunction("handleControlInvite/force_join");
                        CallManager.getInstance(service).joinPTT(channel, null, "handleControlInvite/force_join");
                        return;
                    }

                    NotiObject notiObject = new NotiObject();
                    notiObject.set(service, rcv, roomInfo);
                    NotiManager.getInstance(service).putInvite(notiObject, channel, "handleControlInvite");
                    PopupManager.getInstance(service).startChannelInvitePopup(notiObject, channel, "handleControlInvite");
                }
            }
        });


        // True means the invite was taken; failures of the room fetch are shown only as a toast.
        return true;
    }

    /**
     * Forced logout: skipped when not joined; otherwise shows a popup, wipes stored credentials
     * and auto-login, powers off, stops the poller and, for QR expiry, resets the app.
     */
    private boolean handleControlLogoutRequest2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        boolean isJoinStatus = PTTSettings.getInstance(service).getJoinCompleted();
        Log.d(TAG, "handleControlLogoutRequest() isJoinStatus:" + isJoinStatus);
        // Not being joined means the logout already happened, so the message counts as handled
        // without acting again.
        if (!isJoinStatus) {
            Log.w(TAG, "handleControlLogoutRequest() skip!! already Logout ");
            return true;
        }

        PopupManager.getInstance(service).showToastD("강제 로그아웃 요청을 수신하였습니다.");

        boolean isfromQr = false;
        try {
            // Case-insensitive match; e.g. a type of "QR-EXPIRED" also selects the QR path. An
            // exception here is printed and leaves the non-QR path.
            if (rcv.getLogout_type() != null && rcv.getLogout_type().equalsIgnoreCase("qr-expired")) {
                Log.w(TAG, "handleControlLogoutRequest() - logout Type qr-expired ==");
                isfromQr = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Popup type 20 for QR expiry, 14 for other logouts.
        int staType = isfromQr ? 20 : 14;
        PopupManager.getInstance(service).startOpePopup(staType, rcv, "handleControlLogoutRequest");

        PTTSettings.getInstance(service).setJoinCompleted(false, "handleControlLogoutRequest");
        OProAlarmManager.getInstance(service).stopPlayDisconnectAlarmTimer(true, "handleControlLogoutRequest");

        // Credentials are cleared before powerOff so no later automatic login can reuse them.
        PTTSettings.getInstance(service).setBssId("");
        PTTSettings.getInstance(service).setBssbssPwd("");
        PTTOptions.getInstance(service).setAutoLogin(false);
        PTTSettings.getInstance(service).setQRLoginComplete(false);
        NotiManager.cancelAll(service);


        // No sound, and the power-off-by-user flag is set true.
        powerOff(false, true, "handleControlLogoutRequest");

        // A running poller is stopped before reset; the reset runs in every case.
        if (SCFManager.getInstance(service).isRunning()) {
            SCFManager.getInstance(service).stopPoller();
        }

        SCFManager.getInstance(service).resetPoller();

        // Only QR expiry resets the app; an ordinary logout leaves it running powered off.
        if (isfromQr) {
            PTTUtil.resetApp(service, true);
        }


        return true;
    }

    /**
     * Forced withdrawal: like logout, but without the join check, with popup 19, and with the
     * local database truncated after power-off.
     */
    private boolean handleControlWithDrawRequest2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleControlWithDrawRequest()");
        PopupManager.getInstance(service).showToastD("강제 탈퇴처리 메시지를 수신하였습니다.");

        PopupManager.getInstance(service).startOpePopup(19, rcv, "handleControlWithDrawRequest");
        PTTSettings.getInstance(service).setBssId("");
        PTTSettings.getInstance(service).setBssbssPwd("");
        PTTOptions.getInstance(service).setAutoLogin(false);
        PTTSettings.getInstance(service).setQRLoginComplete(false);
        PTTSettings.getInstance(service).setJoinCompleted(false, "handleControlWithDrawRequest");
        OProAlarmManager.getInstance(service).stopPlayDisconnectAlarmTimer(true, "handleControlWithDrawRequest");

        powerOff(false, true, "handleControlWithDrawRequest");

        // Truncation follows powerOff, so local data is wiped after the power-down sequence has
        // started.
        DatabaseManager.getInstance(service).truncate();
        NotiManager.cancelAll(service);
        SCFManager.getInstance(service).resetPoller();
        return true;
    }

    /**
     * Ban control: reloads the channel list and disables the room in every case, then sends call
     * event 16 when a matching call exists; without one the message is not handled.
     */
    private boolean handleControlBan2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleControlBan");
        ChannelManager.getInstance(service).updateMyChannelList(null);
        PTTIntent.sendUpdateRoomDisabled(service, rcv.getSid(), "handleControlBan");
        if (call == null) {
            Log.w(TAG, "handleControlBan() - Call is NULL!");
            ALog.debug(this, "내가 참여하지 않은 채널이 종료되면 채널을 refresh한다.");
            ChannelManager.getInstance(service).updateMyChannelList(null);
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleControlBan()");
        PTTIntent.sendCallEvent(service, call.getCallInfo(), 16, "handleChannelClose");
        return true;
    }

    /**
     * Channel edits refresh a matching call's channel and always reload the channel list; handled
     * whether or not a call exists.
     */
    private boolean handleControlEdit2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleControlEdit");
        if (call != null) {
            call.getChannelWrapper().refresh(true, "handleControlEdit", null);

            Log.v(TAG, call.toDisplay() + " handleControlEdit()");
        }
        ChannelManager.getInstance(service).updateMyChannelList(null);
        return true;
    }

    /**
     * Forwards the speech-to-text completion to listeners whether or not a call exists; the lookup
     * is only logged.
     */
    private boolean handleEventSTTConvertFinished2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleEventSTTConvertFinished");
        if (call == null) {
            Log.w(TAG, "handleEventSTTConvertFinished() - Call is NULL!");
        } else {
            Log.v(TAG, call.toDisplay() + " handleEventSTTConvertFinished()");
        }
        PTTIntent.sendSTTConvertFinishedRcv(service, rcv, "handleEventSTTConvertFinished");
        return true;
    }

    /**
     * Channel close control: notifies the room that no one is left, reloads the list and disables
     * the room before the lookup, then sends call event 15 for a joined call.
     */
    private boolean handleChannelClose2(final SCF_DATA_REQ req, final JSScfDataRcv rcv) {
        final Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleChannelClose");
        RoomManager.procRoomNotifyNoOne(rcv.getSid());
        ChannelManager.getInstance(service).updateMyChannelList(null);
        PTTIntent.sendUpdateRoomDisabled(service, rcv.getSid(), "handleChannelClose");
        if (call == null) {
            Log.w(TAG, "handleChannelClose() - Call is NULL!");
            ALog.debug(this, "내가 참여하지 않은 채널이 종료되면 채널을 refresh한다.");
            ChannelManager.getInstance(service).updateMyChannelList(null);
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleChannelClose()");
        PTTIntent.sendCallEvent(service, call.getCallInfo(), 15, "handleChannelClose");
        return true;
    }

    /**
     * A gateway participant joining forces a channel refresh on the matching call; without a call
     * the message is not handled.
     */
    private boolean handleRoipEventEnter2(final SCF_DATA_REQ req, final JSScfDataRcv rcv) {
        final Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleRoipEventEnter");
        if (call == null) {
            Log.w(TAG, "handleRoipEventEnter() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleRoipEventEnter()");
        call.getChannelWrapper().refresh(true, "handleRoipEventEnter", null);
        return true;
    }

    /**
     * A gateway participant leaving also forces a refresh, with the same no-call rule as
     * handleRoipEventEnter2.
     */
    private boolean handleRoipEventRelease2(final SCF_DATA_REQ req, final JSScfDataRcv rcv) {
        final Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleRoipEventRelease");
        if (call == null) {
            Log.w(TAG, "handleRoipEventRelease() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleRoipEventRelease()");
        call.getChannelWrapper().refresh(true, "handleRoipEventRelease", null);
        return true;
    }

    /**
     * Forced PTT: moves this device into the sender's channel unless main power is off or an OEM
     * call is active, remembering the channel and its maker so it can return later.
     */
    private boolean handleForcePTT2(final SCF_DATA_REQ req, final JSScfDataRcv rcv) {
        Log.v(TAG, "handleForcePTT()");
        if (!settings.getMainPower()) {
            Log.w(TAG, "handleForcePTT() - MainPower: false!");
            return false;
        }

        // An active OEM phone call blocks the forced join; the message is reported as not handled.
        if (OEMCallManager.isInCall(service)) {
            Log.w(TAG, "handleForcePTT() - In OEMCall!");
            return false;
        }

        // Already in the forced channel: nothing to do, reported as handled.
        Call call = CallManager.getInstance(service).getCallBySid(req.getSid(), "handleForcePTT");
        if (call != null) {
            Log.d(TAG, "handleForcePTT() - Already Invited! and Joined!");
            return true;
        }

        // Release the current talk before joining the forced channel.
        Call callInfo = CallManager.getInstance(service).getCall("handleForcePTT");
        if (callInfo != null && callInfo.isMbcpGranted()) {
            callInfo.getVoipWrapper().setAudioInputActive(false, "handleForcePTT");
            callInfo.getVoipWrapper().talkRel("handleForcePTT");
        }

        // Running flag is set before the join and cleared on either failure branch of the
        // listener, so it stays true only after a successful join.
        PTTSettings.getInstance(service).setForcePttRunning(true);
        CallManager.getInstance(service).joinPTT(rcv.getSid(), new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                // Reason 100008 is checked before isFAIL and only logged, without a toast.
                if (response.getHttpReason() == 100008) {
                    Log.e(TAG, "joinPTT - is InCall");
                    PTTSettings.getInstance(service).setForcePttRunning(false);
                    return;
                }

                if (response.isFAIL()) {
                    PopupManager.getInstance(service).showToastD("joinPTT: " + response.toDisplay());
                    PTTSettings.getInstance(service).setForcePttRunning(false);
                    return;
                }

                // After a successful join, the command return timer starts and the forced sid and
                // maker are stored; handleUserLeave2 later compares against them.
                CallManager.getInstance(service).startCommandReturnTimer("handleForcePTT()");

                ChannelManager.getInstance(service).updateMyChannelList(null);
                // Stored before any leave event can arrive for this channel, since the join has
                // already succeeded.
                PTTSettings.getInstance(service).setForcePttSid(rcv.getSid());
                PTTSettings.getInstance(service).setForcePttMaker(rcv.getFrom().getIuid());

                NotiManager.getInstance(service).cancelSID(rcv.getSid());
                HookManager.getInstance(service).setPTTDown(false, "handleForceInvite");
                HookManager.getInstance(service).setPressing(false, "handleForceInvite");
            }
        }, "handleForceInvite");

        return true;
    }

    /**
     * Only confirms that a call exists for the session; nothing else is done with the location
     * event.
     */
    private boolean handleEventUserLocation2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleEventUserLocation");
        if (call == null) {
            Log.w(TAG, "handleEventUserLocation() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleEventUserLocation()");
        return true;
    }

    /**
     * Ends a forced PTT when this device has no call in the forced channel: clears the running
     * flag, rejoins the last joined channel, stops the return timer and plays the force-channel
     * alarm.
     */
    private boolean handleUserForceLeave2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        ALog.debug(this, "handleUserForceLeave()");
        PTTSettings.getInstance(service).setForcePttRunning(false);

        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleUserRelease");
        if (call != null) {
            ALog.warning(this, "already leave forcePtt.");
            return false;
        }

        // Rejoins the sid ChannelManager recorded as last joined; the new join runs asynchronously
        // with no listener.
        long sid = ChannelManager.getInstance(service).getLastJoinedSid();
        CallManager.getInstance(service).joinPTT(sid, null, "handleUserForceLeave()");
        CallManager.getInstance(service).stopCommandReturnTimer("handleUserForceLeave()");
        PoolManager.getInstance(service).playForceChannelAlarm("handleUserForceLeave()");
        return true;
    }


    /**
     * A member left: status 9 notifies the room first; with no call, a leave from the forced
     * channel ends the forced PTT; with a call, another member is removed and logged, and a leave
     * by the forced-PTT maker returns to the main channel.
     */
    private boolean handleUserLeave2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleUserLeave");

        // Only status 9 triggers the room notification, with flag "Y"; the handleUserEnter2 path
        // uses "N".
        if (rcv.getStatus() == 9) {
            RoomManager.procRoomNotify(service, rcv, "Y");
        }

        if (call == null) {
            Log.w(TAG, "handleUserLeave() - Call is NULL!");
            // Without a call, a leave in the forced channel still ends the forced PTT through
            // handleUserForceLeave2; the result is still false.
            if (rcv.getSid() == PTTSettings.getInstance(service).getForcePttSid()) {
                handleUserForceLeave2(req, rcv);
            }
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleUserLeave()");
        // Own leave echoes are ignored and reported as not handled.
        if (isFromMe(rcv)) {
            Log.w(TAG, "handleUserLeave() - from ME!");
            return false;

        } else {
            MemberObject obj = new MemberObject(rcv.getFrom().getIuid(), rcv.getFrom().getMdn(), rcv.getFrom().getName());
            obj.setStatus(2);
            obj.setPresence(rcv.getPresence() != 0);
            call.getChannelWrapper().memberLeave(obj);

            LocationEvent event = new LocationEvent();
            event.set(req, rcv);
            PTTIntent.sendLocationEvent(service, event, "handleLocationInfo");

            DatabaseManager.getInstance(service).getChannelHistory().insertHistory(service.getResources().getString(R.string.channel_history_leave_msg), rcv);
            TBL_CHAT_DATA.insertChannelNotiLeaveChatData(service, rcv);
            ChatManager.getInstance(service).updateMessage("all");

            // Both the sid and the sender must match the stored forced-PTT values; a leave by any
            // other member of the forced channel does not end it.
            if (rcv.getSid() == PTTSettings.getInstance(service).getForcePttSid() && rcv.getFrom().getIuid() == PTTSettings.getInstance(service).getForcePttMaker()) {
                CallManager.getInstance(service).returnMainChannel("handleUserLeave()");
            }
        }
        return true;
    }

    /**
     * A member release always triggers the no-one room notification; with a call, another member
     * is removed by iuid, while an echo of this device is reported as not handled.
     */
    private boolean handleUserRelease2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleUserRelease");
        RoomManager.procRoomNotifyNoOne(rcv.getSid());

        if (call == null) {
            Log.w(TAG, "handleUserRelease() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleUserRelease()");
        if (isFromMe(rcv)) {
            Log.w(TAG, "handleUserLeave() - from ME!");
            return false;
        } else {
            call.getChannelWrapper().memberRelease(rcv.getFrom().getIuid());
        }
        return true;
    }

    /**
     * Stores the update info from an operator message in settings and shows the update popup when
     * the server's version is newer and the force flag is not 2; a UI touch 9012 follows.
     */
    private boolean handleOpeFirmwareUpdate2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOpeFirmwareUpdate()");
        if (rcv.getOpeInfo() == null) {
            Log.w(TAG, "handleOpeFirmwareUpdate() - opeInfo is NULL!");
            return true;
        }
        // A null opeInfo or empty latest version returns true before any setting is written.
        String currentVersion = AppUtils.getAppVersion(service);
        String latestVersion = rcv.getOpeInfo().getVersion();
        if (TextUtils.isEmpty(latestVersion)) {
            Log.w(TAG, "handleOpeFirmwareUpdate() - latestVersion is Empty!");
            return true;
        }

        try {
            JSScfOpeInfo ope = rcv.getOpeInfo();
            if (ope == null) {
                Log.w(TAG, "handleOpeFirmwareUpdate() - opeInfo == NULL");
                return true;
            }

            //업데이트할 버전을 저장해놔야 한다.
            PTTSettings settings = PTTSettings.getInstance(service);
            // Saved before the comparison, so the version, URL and force flag are kept even when
            // no popup is shown.
            settings.setForceUpdate(ope.getForceUpdate());
            settings.setAppLatestVersion(ope.getVersion());
            settings.setAppDownloadUrl(ope.getDownloadUrl());

            // Example: force flag 1 with compareVersion(current, latest) returning -1 shows popup
            // 10; force flag 2 never shows it, even if the app is behind.
            if (ope.getForceUpdate() != 2 && AppUtils.compareVersion(currentVersion, latestVersion) == -1) {
                PopupManager.getInstance(service).startOpePopup(10, rcv, "handleOpeFirmwareUpdate");
            }

            // Sent whether or not the popup appeared.
            PTTIntent.sendUITouchEvent(service, 9012, "handleOpeFirmwareUpdate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only broadcasts an organization update event; the data itself is not touched here.
     */
    private boolean handleOrganizationUpdate2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOrganizationUpdate()");

        try {
            PTTIntent.sendOrganizationUpdateEvent(service, "handleOrganizationUpdate", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Notices of this kind all open the operator popup with type 11; handleOpeEventCompanyNotice2
     * and handleOpeEventLicenseNotice2 do the same.
     */
    private boolean handleOpeEventNotice2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOpeEventNotice()");
        PopupManager.getInstance(service).startOpePopup(11, rcv, "handleOpeEventNotice");
        return true;
    }

    private boolean handleOpeEventCompanyNotice2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOpeEventCompanyNotice()");
        PopupManager.getInstance(service).startOpePopup(11, rcv, "handleOpeEventCompanyNotice");
        return true;
    }

    private boolean handleOpeEventLicenseNotice2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOpeEventLicenseNotice()");
        PopupManager.getInstance(service).startOpePopup(11, rcv, "handleOpeEventLicenseNotice");
        return true;
    }

    /**
     * Reloads the organization chart from the BSS server with the stored credentials, saving the
     * returned company info and organization data, and records the sync time.
     */
    private boolean handleOpeEventOrgManage2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOpeEventOrgManage()");

        PopupManager.getInstance(service).showToastD("조직도 정보가 변경되었습니다.");

        JSBssOrganizationBody body = new JSBssOrganizationBody();
        body.setCpCode(PTTSettings.getInstance(service).getCpCode());
        body.setBssId(PTTSettings.getInstance(service).getBssId());
        body.setBssPwd(PTTSettings.getInstance(service).getBssbssPwd());
        // A null stored dp tag is sent as an empty string.
        body.setDpTag(PTTSettings.getInstance(service).getDpTag() != null ? PTTSettings.getInstance(service).getDpTag() : "");

        BSSManager.getInstance(service).checkOrganiztionUpdate("all", body, new ResponseListener() {
            @Override
            public void onResponse(HttpResponse res, Object result) {
                // A non-EOK response returns before the sync time is written.
                if (!res.isEOK()) {
                    return;
                }

                // Data is saved only for code 200 with the expected result type; the company info
                // may be null, in which case only the organization data is inserted.
                if (res.getCode() == 200 && result instanceof JSBssOrganizationUpdateRes) {
                    Log.i(TAG, "getOganiZationInfoRes: " + JSUtil.json2String(res.getContents()));
                    JSBssOrganizationUpdateRes dpupdate = (JSBssOrganizationUpdateRes) result;
                    JSBssOganizationCpInfoValue cpvalue = dpupdate.getCpInfo();
                    if (cpvalue != null) {
                        String dp_tag = cpvalue.getDpTag();
                        settings.setDpTag(dp_tag);
                        settings.setCpOrgManageFlag(cpvalue.getCpOrgManageFlag());
                        settings.setActiveAdmin(cpvalue.getActiveAdmin());
                    }
                    DatabaseManager.getInstance(service).insertOrization(dpupdate);
                }

                //조직도 동기화시간은 만일 403이라 하더라도 갱신하자.
                String currectTime = DateUtil.toFormatString("yyyy.MM.dd HH:mm");
                PTTSettings.getInstance(service).setOrganizationSyncTime(currectTime);
            }
        });

        return true;
    }

    /**
     * Applies operator location settings: each non-null field overwrites its setting, then, in
     * most builds, a location-disabled device with location on and main power on gets a popup; a
     * touch 9000 follows.
     */
    private boolean handleOpeEventLocControl2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleOpeEventLocControl()");
        try {
            JSScfOpeInfo ope = rcv.getOpeInfo();

            // Only 1 turns location on; any other non-null value turns it off, and a null value
            // leaves the setting unchanged. A null opeInfo ends in the catch and still returns
            // true.
            if (ope.getLocationUseYn() != null) {
                PTTSettings.getInstance(service).setLocationOnOff((ope.getLocationUseYn() == 1) ? true : false);
            }
            if (ope.getLocationCollectCycle() != null) {
                PTTSettings.getInstance(service).setLocationCollectPeriod(ope.getLocationCollectCycle());
            }
            if (ope.getLocationReportCycle() != null) {
                PTTSettings.getInstance(service).setLocationReportPeriod(ope.getLocationReportCycle());
            }

            // The location prompt is skipped for one product variant and one build flavor.
            if (!(VariantManager.isISW())) {
                if (!PTTConfig.isFlavorAmkor()) {
                    if (PTTSettings.getInstance(service).getMainPower() == true &&
                            PTTSettings.getInstance(service).getLocationOnOff() == true) {
                        if (!LocationUtil.getInstance(service).isLocationEnabled(false)) {
                            Log.w(TAG, "Location Not Enabled!");
                            PopupManager.getInstance(service).startPTTPopup(16, null, null, TAG);
                        }
                    }
                }
            }
            // Touch 9000 lets the service react to the new location settings.
            PTTIntent.sendTouchToService(service, 9000, "handleOpeEventLocControl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Forwards received location info as a LocationEvent whether or not a call exists; the call
     * lookup is only logged.
     */
    private boolean handleLocationInfo2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Log.d(TAG, "handleLocationRequest");
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleChat");

        if (call == null) {
            Log.w(TAG, "handleLocationInfo() - Call is NULL!");
        } else {
            Log.v(TAG, call.toDisplay() + " handleLocationInfo()");
        }

        LocationEvent event = new LocationEvent();
        event.set(req, rcv);
        PTTIntent.sendLocationEvent(service, event, "handleLocationInfo");
        return true;
    }

    /**
     * Location request from another member: requires a call; either sends an empty location report
     * popup when the user chose never to ask, or shows the request popup with type 4.
     */
    private boolean handleLocationRequest2(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleLocationRequest");
        if (call == null) {
            Log.w(TAG, "handleLocationRequest() - Call is NULL!");
            return false;
        }

        Log.v(TAG, call.toDisplay() + " handleLocationRequest()");
        NotiObject notiObject = new NotiObject();
        notiObject.set(service, rcv);

        if (PTTSettings.getInstance(service).getNoAskLocationRequest()) { // if NeverAsk, it just report empty location packet.
            Log.e(TAG, "handleLocationRequest() - isNoAskLocationRequest!!");
            PopupManager.getInstance(service).startEmptyLocationPopup(notiObject, "handleLocationRequest");
            return true;
        }
        // Default path when the never-ask setting is off.
        PopupManager.getInstance(service).startLocationRequestPopup(4, notiObject, null, "handleLocationRequest");
        return true;
    }

    /**
     * A member entered: the room is notified with "N" first, then, for a known call and another
     * member, the member is added, and history and chat entries are written.
     */
    private boolean handleUserEnter2(final SCF_DATA_REQ req, final JSScfDataRcv rcv) {

        Call call = CallManager.getInstance(service).getCallBySid(rcv.getSid(), "handleUserEnter");

        // Runs before the call check, so rooms without a call still get the enter notification.
        RoomManager.procRoomNotify(service, rcv, "N");

        if (call == null) {
            Log.w(TAG, "handleUserEnter() - Call is NULL!");
            return false;
        }
        Log.v(TAG, call.toDisplay() + " handleUserEnter()");

        // Own enter echoes are not added to the member list and are reported as not handled.
        if (isFromMe(rcv)) {
            Log.w(TAG, "handleUserEnter() - from ME!");
            return false;
        }

        Log.w(TAG, "handleUserEnter() - from SOMEBODY!");
        // Entered with status 1, accept step 1, the sender's beep id and presence true for any
        // nonzero value, before the enter message is written to history and chat data.
        MemberObject obj = new MemberObject(rcv.getFrom().getIuid(), rcv.getFrom().getMdn(), rcv.getFrom().getName());
        obj.setStatus(1);
        obj.setAccept_step(1);
        obj.setBeepId(rcv.getBeepId());
        obj.setPresence(rcv.getPresence() != 0);
        call.getChannelWrapper().memberEnter(obj);

        DatabaseManager.getInstance(service).getChannelHistory().insertHistory(service.getResources().getString(R.string.channel_history_enter_msg), rcv);
        TBL_CHAT_DATA.insertChannelNotiEnterChatData(service, rcv);

        ChatManager.getInstance(service).updateMessage("all");
        return true;
    }

}
