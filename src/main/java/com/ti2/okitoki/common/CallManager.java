/*
 * Keeps the list of live Call objects and runs each call from creation through join, media start
 * and release, on top of the PTTManager voice engine. Entry points such as makePTT, makeCall,
 * make1To1PTT, joinPTT and ringing open or look up a channel through ChannelManager and create an
 * MVPCall with createCall. They then either send a start request to the service through PTTIntent
 * or run startCall directly, which joins, schedules a 5 s retry for a first failure with result 9,
 * starts VoIP and routes audio through HeadsetManager. bye, stopCall and releaseCall write call
 * history, send the bye and drop the call from the list. Shared state is the calls list (guarded
 * by its own monitor and usually read through toArray snapshots), the current call id, one pending
 * join retry under joinRequestLock, and the command return timer.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTDefine;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_BAN_REQ;
import com.ti2.okitoki.call.CMD_BYE_REQ;
import com.ti2.okitoki.call.CMD_BYE_RES;
import com.ti2.okitoki.call.CMD_INVITE_REQ;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.CMD_JOIN_RES;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallDefine;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.call.VoipArgs;
import com.ti2.okitoki.call.mvp.MVPCall;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenByChatRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileRes;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.realtalk.R;
import com.talrivia.ptt.PTTAudioDevice;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTVideo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Call Manager
 *
 */
public class CallManager {
    public static final String TAG = CallManager.class.getSimpleName();

    /**
     * Shared instance created lazily by getInstance. It is volatile so that the unlocked null test
     * in getInstance sees a fully constructed manager when another thread has just published it.
     */
    public static volatile CallManager instance = null;

    /**
     * When the manager is built through getInstance this is the application context, so the shared
     * instance does not keep an activity alive.
     */
    public Context context = null;
    /**
     * Handler on the main looper. It posts the delayed rejoin runner after a join failure and the
     * delayed picked-channel resume after a non-PTT call stops.
     */
    public Handler handler = null;
    /**
     * Live calls. Reads and writes in this class lock on this list itself. Loops that call into a
     * Call use a toArray snapshot instead, because releaseCall removes entries from this list.
     */
    public List<Call> calls = null;
    /**
     * Id of the call that getCall(String) returns, with -1 meaning none. createCall sets it, and
     * releaseCall resets it to -1 when that call goes away.
     */
    public int currentCallId;
    /**
     * Next id handed out by nextCallId. It starts at 1, so the value -1 (used for "no call" and
     * passed to clearCalls) never matches a real call.
     */
    public int callIdCounter;
    public PTTManager pttManager = null;
    /**
     * Audio path handed to the headset when a PTT call starts in startCall. It starts at 1 and is
     * reloaded from settings each time releaseCall releases a PTT call.
     */
    public int pttAudioPath = 1;
    /**
     * Source of the random even VoIP base port drawn in getVoipBasePort.
     */
    public Random random;
    /**
     * Flag kept for other components; only its getter and setter touch it.
     */
    public boolean returnMainChannelFlag;
    /**
     * One-shot timer that brings the user back to the last joined channel. startCommandReturnTimer
     * creates it and stopCommandReturnTimer cancels and nulls it; both are synchronized on this
     * manager.
     */
    public Timer commandReturnTimer;

    /**
     * Double-checked lazy creation. The outer test skips locking once the instance exists. The
     * inner test stops two threads that both saw null from building two managers. The context
     * argument matters only on the first successful call; later calls ignore it.
     */
    public static CallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new CallManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Starts with no calls, counter 1 and no current call. It then initializes the PTTManager with
     * logging on, gives the camera a default image to show in place of video, and sets up the
     * audio device and the port randomizer.
     */
    public CallManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.calls = new ArrayList<Call>();
        this.callIdCounter = 1;
        this.currentCallId = -1;

        // init ptt manager
        this.pttManager = PTTManager.getInst();
        this.pttManager.setLogEnable(true);
        this.pttManager.initialize(this.context);
        try {
            // Decoding is wrapped in try/catch so that a missing or broken drawable cannot abort
            // construction of the manager; the camera then just has no substitute image.
            Bitmap alterBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_call_self_img_default);
            if (alterBitmap != null) {
                this.pttManager.setCameraAlterImage(alterBitmap);
            } else {
                Log.e(TAG, "init() - alterBitmap NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PTT Audio init
        PTTAudioDevice audioDevice = PTTManager.getAudioDevice();
        // The audio device can be null at this point. In that case the OpenSL and AGC settings are
        // left as the library has them.
        if (audioDevice != null) {
            audioDevice.setEnableOpenSL(false);
            Log.d(TAG, "init() - setEnableOpenSL false");
            Log.d(TAG, "init() - NORMAL case...");
            audioDevice.setAgcOn(true);
        }

        this.random = new Random();
    }

    /**
     * Re-activates every call whose canActivate(true) agrees, but does nothing while an OEM phone
     * call is in progress. It loops over a snapshot, so a call released during activation cannot
     * disturb the loop. A failed rejoin is only logged.
     */
    public void active(boolean activeFlag, final String f) {
        if (OEMCallManager.isInCall(this.context)) {
            Log.e(TAG, "active() - ptt in oemcall");
            return;
        }
        Call[] calls = this.toArray();
        for (Call call : calls) {
            Log.d(TAG, "active() - f: " + f + ", call: " + call.toDisplay());
            if (call.canActivate(true)) {
                active(call.getCallId(), activeFlag, new Call.OnResultListener() {
                    @Override
                    public void onResult(Call call, CMD_RES result) {
                        if (!result.isOK()) {
                            Log.w(TAG, "active() - rejoin() failed");
                            return;
                        }
                    }
                }, f);
            }
        }
    }

    /**
     * Builds a join request of type 1 and runs it through startCall with releaseOnFailed false, so
     * a failed reactivation leaves the call in the list. Type 1 also makes startCall play the
     * start sound on success.
     */
    public void active(int callId, boolean activeFlag, Call.OnResultListener onResultListener, String f) {
        Log.d(TAG, "active() - f: " + f + ", callId: " + callId);
        CMD_JOIN_REQ request = new CMD_JOIN_REQ();
        request.setType(1);
        startCall(callId, request, false, onResultListener, "active", false);
    }

    /**
     * Forwards the ban request to the call. For an unknown id the listener gets a null call and a
     * CMD_RES with code 2, the same code that bye, invite and join answer for a missing call.
     */
    public void ban(int callId, CMD_BAN_REQ request, final Call.OnResultListener onResultListener, String f) {
        Call call = null;

        Log.v(TAG, "ban() - f: " + f + ", callId: " + callId + ", request: " + request);
        call = this.getCall(callId,"ban");
        if (call == null) {
            Log.e(TAG, "bye() failed! - callId: " + callId);
            if (onResultListener != null) {
                onResultListener.onResult(null, new CMD_RES(2));
            }
            return;
        }

        call.doBan(request,onResultListener);
    }

    /**
     * Sends a bye for the call. Before that, calls on the listed room types record the finished
     * call into my-history, the chat room, its last message and its members. Any exception in this
     * bookkeeping is printed and swallowed, so doBye still runs.
     */
    public void bye(int callId, CMD_BYE_REQ request, final Call.OnResultListener onResultListener, String f) {
        Call call = null;
        Log.v(TAG, "bye() - f: " + f + ", callId: " + callId + ", request: " + request);
        call = this.getCall(callId,"bye");
        if (call == null) {
            Log.e(TAG, "bye() failed! - already released! callId: " + callId);
            if (onResultListener != null) {
                onResultListener.onResult(null, new CMD_BYE_RES(2));
            }
            return;
        }

        // 실제 서비스 접속해제 전에 통화이력(내) 업데이트
        try {
            int roomType = call.getChannel().getRoomType();
            // 1:1 call room types
            if (roomType == 11 || roomType == 12 || roomType == 21 || roomType == 22 || roomType == 41) {
                MyHistoryObject history = call.getChannel().getMyHistory();
                if (history != null) {
                    long endTime = System.currentTimeMillis();
                    long startTime = history.getStartTime();
                    long acceptTime = history.getAcceptTime();
                    int outgoing = history.getOutgoing();
                    // The history is closed with the same endTime that the duration below is
                    // computed from, so the stored stop time and the shown duration agree.
                    DatabaseManager.getInstance(context).stopMyHistory(history.getHistoryId(), history.getSid(), 0, endTime, "bye");

                    // Whole seconds since the call was accepted, or 0 if it never was. Example:
                    // acceptTime 10,000 ms and endTime 75,500 ms give 65,500 / 1000 = 65 s, and
                    // getDuration then formats 65,000 ms.
                    long durationTime = 0;
                    if (acceptTime > 0) {
                        durationTime = (endTime - acceptTime) / 1000;
                    }

                    String durationString = "00:00";
                    if (acceptTime > 0) {
                        durationString = ChatManager.getInstance(context).getDuration(durationTime * 1000);
                    }

                    // Failure needs the history's outgoing value to be 0, a duration of 0 (never
                    // accepted, or ended within a second of acceptance), and a bye request whose
                    // type is not 5. A null request never marks failure.
                    boolean callFailed = false;
                    if (outgoing == 0 && durationTime == 0 && request != null && request.getType() != 5)
                        callFailed = true;

                    // chat type of the call history
                    int history_type;
                    // Room types 11, 41 and 12 use the first pair of history codes and every other
                    // room type uses the second pair. Within each pair, callFailed selects one
                    // value and success the other.
                    if (call.getChannel().getRoomType() == 11
                            || call.getChannel().getRoomType() == 41
                            || call.getChannel().getRoomType() == 12) {
                        history_type = callFailed ? 28675 : 28673;
                    } else {
                        history_type = callFailed ? 28676 : 28674;
                    }

                    // The room row keyed by the history sid is written first. The call-history
                    // chat entry and the last-message update below reuse that same sid.
                    long roomSid = history.getSid();
                    RoomDBAPI.createRoom(context, roomSid, 0, history.getHistoryName(), "N", "", call.getChannel().getMemberList().size(), call.getChannel().getRoomType(), "bye");
                    TBL_CHAT_DATA chatType = DatabaseManager.getInstance(context).getChatData();
                    chatType.insertCallHistory(context, history, startTime, endTime, durationString, call.getChannel(), history_type, roomSid);

                    RoomDBAPI.updateLastMessage(roomSid, history_type,
                            startTime, history.getHistoryName(), context.getResources().getString(R.string.chatting_room_call_message), -1L, "bye()");

                    // chat/room member add
                    RoomDBAPI.addRoomMember(context, call.getChannel(), call.getChannel().getMemberList());

                    // A PBX 1:1 call whose channel has no member besides the local user keeps the
                    // history name, flagged "Y". Otherwise the room name is recomputed from the
                    // stored members.
                    if (call.isTypePBXCall1To1() && call.getChannel().getMemberListExceptMe().size() == 0) {
                        RoomDBAPI.updateRoomName(roomSid, history.getHistoryName(), "Y");
                    } else {
                        RoomDBAPI.updateRoomName(context, roomSid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the history writes. The listener sees doBye's result, not the outcome of the
        // bookkeeping.
        call.doBye(request, onResultListener);
    }

    /**
     * Re-joins an existing call with a new request, for example a media change. A missing call
     * answers the callback with a null call and CMD_JOIN_RES(2).
     */
    public void changeCall(int callId, CMD_JOIN_REQ request, final Call.OnResultListener cb, String f) {
        Log.v(TAG, "changeCall() - f: " + f + ", callId: " + callId + ", request: " + request);
        final Call call = this.getCall(callId,"changeCall");
        if (call == null) {
            Log.e(TAG, "changeCall() failed! - callId: " + callId);
            if (cb != null) {
                cb.onResult(null, new CMD_JOIN_RES(2));
            }
            return;
        }

        // update local address/voip port
        String localAddress = this.getVoipLocalIP(false, false);
        int basePort = this.getVoipBasePort();
        int voipPort = basePort + 2;
        call.setLocalAddress(localAddress, voipPort);

        // On success the wrapper's video is switched to match the request, and the media type
        // becomes 2 for video or 0 for audio. The caller's callback runs before the channel
        // refresh. On failure nothing is changed and the callback just receives the result.
        call.doJoin(request, new Call.OnResultListener() {
            @Override
            public void onResult(Call call, CMD_RES result) {
                if (!result.isOK()) {
                    Log.w(TAG, call.toDisplay() + "changeCall() failed! result: " + result);
                    if (cb != null) {
                        cb.onResult(call, result);
                    }
                    return;
                }

                call.getVoipWrapper().enableVideo(request.isVideoEnabled());
                if (request.isVideoEnabled()) {
                    call.getCallInfo().setMediaType(2);
                } else {
                    call.getCallInfo().setMediaType(0);
                }

                if (cb != null) {
                    cb.onResult(call, result);
                }
                call.getChannelWrapper().refresh(true, "changeCall", null);
            }
        });
    }

    /**
     * Moves to the user's own channel with the given sid by calling joinPTT with singleTop and
     * loading off. It returns true as soon as the join is issued, not when it succeeds; the
     * outcome shows only as a toast. If the channel is not found, it sends call event 15 for the
     * given call and returns false.
     */
    public boolean channelScanForCommand(Call call, long sid, String f) {
        boolean isSend = false;
        Log.d(TAG, "channelScanForCommand() - f: " + f + ", sid: " + sid);

        ChannelObject myChannel = ChannelManager.getInstance(context).getMyChannel(sid, false);
        if (myChannel == null) {
            Log.w(TAG, "channelScanForCommand() - NO myChannel!");
            PTTIntent.sendCallEvent(context, call.getCallInfo(), 15, "handleChannelClose");
            return isSend;
        }

        // JOIN channel!!
        CallManager.getInstance(context).joinPTT(myChannel.isTypePTTVideo(), myChannel,  null, false, false, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse result) {
                if (result.isFAIL()) {
                    if (result.getHttpReason() == 100008) {
                        PopupManager.getInstance(context).showToast(context.getString(R.string.warning_call_in_progress));
                    } else {
                        PopupManager.getInstance(context).showToast("joinPTT : " + result.toDisplay());
                    }
                }
                PTTSettings.getInstance(context).setForcePttMaker(0);
                PTTSettings.getInstance(context).setMainPowerLock(false);
                PTTSettings.getInstance(context).setForcePttRunning(false);
            }
        }, "channelScan()");
        isSend = true;

        return isSend;
    }

    /**
     * exceptId를 가진 콜을 제외한 Call 객체들을 모두 해제한다.
     */
    public void clearCalls(int exceptId, String f) {
        Log.v(TAG, "clearCalls() - f: " + f + ", exceptId: " + exceptId);

        // Works on a snapshot because releaseCall removes entries from calls. joinPTT passes -1,
        // which no id can equal since ids start at 1, so every call is released.
        final Call[] array = this.toArray();
        if ((array == null) || (array.length == 0)) {
            return;
        }

        for (Call call : array) {
            if (exceptId != call.getCallId()) {
                this.releaseCall(call.getCallId(), null, (f + "/clearCall"));
            }
        }
    }

    /**
     * Assigns the next id, builds and initializes an MVPCall, adds it to the list, broadcasts call
     * event 100 and makes it the current call. Returns the new id, or -1 if any of these steps
     * throws.
     */
    public int createCall(CallInfo callInfo, ChannelObject channelObject, String f) {
        Log.v(TAG, "createCall() - f: " + f + ", callInfo: " + callInfo);

        try {
            callInfo.setCallId(this.nextCallId());
            Call call = new MVPCall(this, callInfo, channelObject);
            call.initialize();
            this.addCall(call);

            PTTIntent.sendCallEvent(context, callInfo, 100, "createCall");

            this.updateCurrentCallId(call.getCallId());

            Log.e(TAG, "createCall() success! - f: " + f + ", callId: " + call.getCallId() + ", size: " + this.calls.size());
            return call.getCallId();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "createCall() failed! - f: " + f);
        }
        return -1;
    }

    /**
     * Same steps as createCall up to adding the call. It sends no creation event and leaves
     * currentCallId unchanged, so getCall(String) keeps returning the previous current call.
     */
    public int newCall(CallInfo callInfo, ChannelObject channelObject, String f) {
        Log.v(TAG, "newCall() - f: " + f + ", callInfo: " + callInfo);

        try {
            callInfo.setCallId(this.nextCallId());
            Call call = new MVPCall(this, callInfo, channelObject);
            call.initialize();
            this.addCall(call);

            Log.e(TAG, "newCall() success! - f: " + f + ", callId: " + call.getCallId() + ", size: " + this.calls.size());
            return call.getCallId();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "newCall() failed! - f: " + f);
        }
        return -1;
    }

    /**
     * Sets the call to state 8, optionally releases it, shows the failure UI chosen by result
     * code, and finally broadcasts call event 1 with that code. The isReleased checks stop a
     * second release when the call was already released. Any exception, including one from a null
     * call, is printed and swallowed.
     */
    public void failCall(Call call, CMD_RES result, boolean releaseOnFailed, String f) {
        try {
            Log.e(TAG, "failCall() - f: " + f + ", call: " + call.toDisplay() + ", result: " + CallDefine.CMD_RES_CODE.valueOf(result.getResultCode()));
            call.updateCallState(8, "failCall");
            if (releaseOnFailed) {
                if (!call.getCallInfo().isReleased()) {
                    this.releaseCall(call.getCallId(), null, "failCall");
                }
            }
            // Codes 9 and 10 show the start-failed popup and play the fail sound. Codes 103 and
            // 104 show it except on the Smcon flavor. Code 107 shows the password popup for PTT
            // calls and releases the call even when releaseOnFailed is false. Any other code shows
            // the start-failed popup.
            switch (result.getResultCode()) {
                case 9:
                case 10:
                    PopupManager.getInstance(context).startCallStartFailed(result, "failCall");
                    PoolManager.getInstance(context).playMyFail("CMD_RES_CODE.I_NO_NETWORK");
                    break;

                case 103:
                case 104: {
                    if (!PTTConfig.isFlavorSmcon()) {
                        PopupManager.getInstance(context).startCallStartFailed(result, "failCall");
                    }
                    break;
                }

                case 107:
                    if (call.isPTTCall()) {
                        PopupManager.getInstance(context).startCallPasswordFailed(call.getChannel(), result, "failCall");
                    }
                    if (!call.getCallInfo().isReleased()) {
                        this.releaseCall(call.getCallId(), null, "failCall");
                    }
                    break;

                default:
                    PopupManager.getInstance(context).startCallStartFailed(result, "failCall");
                    break;
            }

            PTTIntent.sendCallEvent(context, call.getCallInfo(), 1, result.getResultCode(), "failCall");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts calls that report isCallActive while holding the list lock, so the count reflects a
     * single moment of the list. stopCall uses it to decide whether media may be stopped.
     */
    public int getActiveCallCount() {
        int activeCallCount = 0;

        synchronized (this.calls) {
            for (Call call : this.calls) {
                if (call.isCallActive()) {
                    activeCallCount++;
                }
            }
        }

        return activeCallCount;
    }

    /**
     * Linear search by id under the list lock. It returns the first match or null, and logs the
     * outcome with f so callers can be told apart in logs.
     */
    public Call getCall(int callId,String f) {
        Call callReturned = null;
        synchronized (this.calls) {
            for (Call call : this.calls) {
                if (callId == call.getCallId()) {
                    callReturned = call;
                    break;
                }
            }
        }
        if (callReturned != null) {
            Log.v(TAG, "getCall() found - callId: " + callId + ", f: " + f);
        } else {
            Log.e(TAG, "getCall() NOT found - callId: " + callId + ", f: " + f);
        }
        return callReturned;
    }

    /**
     * Returns the first call on the given channel sid, or null. The joinPTT overloads use it to
     * detect that a channel is already joined.
     */
    public Call getCallBySid(long sid, String f) {
        Call callReturned = null;
        synchronized (this.calls) {
            for (Call call : this.calls) {
                if (sid == call.getSid()) {
                    callReturned = call;
                    break;
                }
            }
        }

        if (callReturned != null) {
            Log.v(TAG, "getCallBySid() found - sid: " + sid+ ", f: " + f);
        } else {
            Log.e(TAG, "getCallBySid() NOT found - sid: " + sid+ ", f: " + f);
        }

        return callReturned;
    }

    /**
     * Returns the current call. It gives null when currentCallId is -1 or when that call is no
     * longer in the list.
     */
    public Call getCall(String f) {
        return getCall(this.currentCallId, f);
    }

    public Context getContext() {
        return this.context;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public PTTManager getPTTManager() {
        return this.pttManager;
    }

    public boolean getReturnMainChannelFlag() {
        return this.returnMainChannelFlag;
    }

    /**
     * Draws 0..28179, shifts it to 31820..59999 and rounds odd values up, so the result is an even
     * port from 31820 to 60000. Example: a draw of 5 gives 31825, which is odd and becomes 31826.
     * join uses base, base+2 and base+4, so the highest port it can use is 60004.
     */
    public int getVoipBasePort() {
        // even port in 31820 ~ 60000
        int vp = this.random.nextInt(28180);
        vp = vp + 31820;
        if (vp % 2 != 0) {
            vp += 1;
        }
        return vp;
    }

    /**
     * Resolves the local IPv4 used for VoIP. It returns null when checkDefaultNetwork is set and
     * the default network has changed. Otherwise it returns the last address saved in settings,
     * or, unless settingOnly is set, the first suitable interface address. It gives null when
     * nothing is found or an exception is thrown.
     */
    public String getVoipLocalIP(boolean settingOnly, boolean checkDefaultNetwork) {
        Log.d(TAG, "getVoipLocalIP() - settingOnly: " + settingOnly + ", checkDefaultNetwork: " + checkDefaultNetwork);

        String localIP = null;

        try {
            if (checkDefaultNetwork) {
                DefaultNetworkManager networkManager = DefaultNetworkManager.getInstance(this.context);
                if (networkManager.isDefaultNetworkChanged()) {
                    return null;
                }
            }

            // A saved address is returned at once, without checking it against the interfaces that
            // are up now.
            String lastLocalIp = PTTSettings.getInstance(context).getLastLocalAddress();
            if (lastLocalIp != null) {
                localIP = lastLocalIp;

                Log.d(TAG, "getVoipLocalIP(1) - settingOnly: " + settingOnly + ", localIP: " + localIP);
                return localIP;
            }

            if (!settingOnly) {
                // Interfaces are visited in enumeration order. The first up interface with a
                // non-loopback IPv4 address decides the result if its name contains wlan0,
                // contains rmnet with no '0' character anywhere, or contains clat4. Example:
                // rmnet_data1 qualifies, while rmnet_data0 and rmnet10 do not.
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    if (intf == null || intf.getName() == null || !intf.isUp()) {
                        Log.d(TAG, "network interface is null. " + intf);
                        continue;
                    }
                    Log.d(TAG, "intf name:" + intf.getName() + ", up:" + intf.isUp());
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {

                            if(intf.getName().contains("wlan0")) {
                                localIP = inetAddress.getHostAddress().toString();

                                Log.d(TAG, "getVoipLocalIP(wlan0) - settingOnly: " + settingOnly + ", localIP: " + localIP);
                                return localIP;
                            } else if (intf.getName().contains("rmnet") && (!intf.getName().contains("0"))) {
                                localIP = inetAddress.getHostAddress().toString();

                                Log.d(TAG, "getVoipLocalIP(rmnet) - settingOnly: " + settingOnly + ", localIP: " + localIP);
                                return localIP;
                            } else if (intf.getName().contains("clat4")) {
                                localIP = inetAddress.getHostAddress().toString();

                                Log.d(TAG, "getVoipLocalIP(clat4) - settingOnly: " + settingOnly + ", localIP: " + localIP);
                                return localIP;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d(TAG, "getVoipLocalIP(2) - settingOnly: " + settingOnly + ", localIP: " + localIP);
        return localIP;
    }

    /**
     * True when some PTT call sits on a channel of the 1:1 PTT type.
     */
    public boolean has1To1PTTCall() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (call.isPTTCall()) {
                if (call.getChannel().isTypePTT1To1()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasCall() {
        synchronized (this.calls) {
            return (this.calls.size() != 0);
        }
    }

    public boolean hasCallwithSession(String f) {
        boolean result = false;
        boolean bHasCall = hasCall();
        int nSessionCount = pttManager.getCurrentSessionCount();
        Log.e(TAG, "hasCallwithSession() - f: " + f + ", bHasCall: " + bHasCall + ", nSessionCount:" + nSessionCount);

        result = (bHasCall && (nSessionCount > 0)) ? true : false; //Call 이 있었어도 Session 이 끊기면 true 가 아니라 false 이다.
        return result;
    }

    /**
     * Asks each call's VoIP wrapper in turn and stops at the first that reports a commander
     * talking.
     */
    public boolean hasCommanderTalking() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (call.getVoipWrapper().isCommanderTalking()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPTTCall() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (call.isPTTCall()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any call that is not a PTT call counts here.
     */
    public boolean hasTELCall() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (!call.isPTTCall()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ringing uses this to drop incoming rings while an urgent call exists.
     */
    public boolean hasUrgentCall() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (call.isUrgentCall()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops media for every PTT call that is active. Non-PTT calls and inactive PTT calls are left
     * as they are.
     */
    public void inactive(String f) {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (call.isPTTCall()) {
                if (call.isCallActive()) {
                    inactive(call.getCallId(), f);
                }
            }
        }
    }

    /**
     * Forwards the invite to the call. An unknown id answers with a null call and CMD_RES(2).
     */
    public void invite(int callId, CMD_INVITE_REQ request, Call.OnResultListener onResultListener,String f) {
        Call call = null;

        Log.v(TAG, "invite() - f: " + f + ", callId: " + callId + ", request: " + request);
        call = this.getCall(callId,"invite");
        if (call == null) {
            Log.e(TAG, "bye() failed! - callId: " + callId);
            if (onResultListener != null) {
                onResultListener.onResult(null, new CMD_RES(2));
            }
            return;
        }

        call.doInvite(request, onResultListener);
    }

    /**
     * Same behaviour as reinviteMember.
     */
    public void inviteMember(Call call, List<ContactObject> contactList, final Call.OnResultListener onResultListener) {
        reinviteMember(call, contactList, onResultListener);
    }

    /**
     * Turns each contact into a JSRmsMember (E.164 number, iuid, nickname) and sends one invite
     * for all of them. An empty list shows a no-member toast and answers CMD_JOIN_RES(1) without
     * sending anything. A failed invite shows a toast before the caller's listener runs.
     */
    public void reinviteMember(Call call, List<ContactObject> contactList, final Call.OnResultListener onResultListener) {
        Log.d(TAG, "reinviteMember(1) - contactList: " + contactList + ", size: " + (contactList != null ? contactList.size() : 0));

        List<JSRmsMember> memberList = new ArrayList<JSRmsMember>();
        for (ContactObject contactObject : contactList) {
            memberList.add(new JSRmsMember(contactObject.getE164Number(), contactObject.getIuid(), contactObject.getNickName()));
        }

        if (memberList.size() == 0) {
            PopupManager.getInstance(this.context).showToast(R.string.popup_error_no_call_member);
            if (onResultListener != null) {
                onResultListener.onResult(call, new CMD_JOIN_RES(1));
            }
            return;
        }

        Log.d(TAG, "reinviteMember(3)");
        CMD_INVITE_REQ request = new CMD_INVITE_REQ();
        request.setInviteeList(memberList);
        call.doInvite(request, new Call.OnResultListener() {
            @Override
            public void onResult(Call call, CMD_RES result) {
                if (!result.isOK()) {
                    PopupManager.getInstance(context).showToast(R.string.toast_invite_member_failed);
                }
                if (onResultListener != null) {
                    onResultListener.onResult(call, result);
                }
            }
        });
    }

    /**
     * Wraps the single contact in a list and uses the list version.
     */
    public void reinviteMember(Call call, ContactObject contactObject, Call.OnResultListener onResultListener) {
        List<ContactObject> contactList = new ArrayList<ContactObject>();
        contactList.add(contactObject);
        reinviteMember(call, contactList, onResultListener);
    }

    /**
     * True while setFrontCamera's background switch is running.
     */
    public boolean isCameraChanging() {
        return this.cameraChanging;
    }

    /**
     * Compares the video device's facing with the front camera type. Any exception gives false.
     */
    public boolean isFrontCamera(String f) {
        boolean isFront = false;
        try {
            Log.d(TAG, "isFrontCamera() - f: " + f + ", faceing: " + PTTManager.getVideoDevice().getCameraFaceing());
            if (PTTManager.getVideoDevice().getCameraFaceing() == PTTVideo.CameraType.FRONT_CAMERA) {
                isFront = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFront;
    }

    /**
     * Joins an existing call. It refreshes channel and members, sets call state 2 (and TEL state 2
     * for request type 4), draws a base port, resolves the local IP and calls doJoin. A missing
     * call answers CMD_JOIN_RES(2); an OEM phone call in progress answers CMD_JOIN_RES(3).
     */
    public void join(int callId, CMD_JOIN_REQ request, Call.OnResultListener onResultListener,String f) {
        Log.v(TAG, "join() - f: " + f + ", callId: " + callId + ", request: " + request);

        final Call call = this.getCall(callId,"join");
        if (call == null) {
            Log.e(TAG, "join() failed! - callId: " + callId);
            if (onResultListener != null) {
                onResultListener.onResult(null, new CMD_JOIN_RES(2));
            }
            return;
        }

        if (OEMCallManager.isInCall(this.context)) {
            Log.e(TAG, "join() failed! - callId: " + callId + ", InCall");
            if (onResultListener != null) {
                onResultListener.onResult(call, new CMD_JOIN_RES(3));
            }
            return;
        }

        // refresh channel & member
        call.getChannelWrapper().refresh(true, "join", null);

        // join phase
        call.updateCallState(2, "join");
        if(request.getType() == 4) {
            call.updateTelState(2, "join");
        }

        int basePort = this.getVoipBasePort();
        // Fast path. Only the saved address is considered (settingOnly), and a changed default
        // network gives null, so no interface scan happens here.
        String localIP = this.getVoipLocalIP(true, true);
        if (localIP != null) {
            // The three local endpoints share one address at base, base+2 and base+4. Example:
            // base 40000 gives 40000, 40002 and 40004.
            call.setLocalAddress(localIP, basePort, localIP, (basePort + 2), localIP, (basePort + 4));
            call.doJoin(request, onResultListener);
            return;
        }

        // wait for localIP!
        this.loopVoipLocalIP(new AddressListener() {

            @Override
            public void onAddress(String localIP) {
                if (localIP == null) {
                    // final fail!
                    localIP = getVoipLocalIP(false, false);
                }
                call.setLocalAddress(localIP, basePort, localIP, (basePort + 2), localIP, (basePort + 4));
                call.doJoin(request, onResultListener);
            }
        });
    }

    /**
     * Fetches channel details by sid, fills a new ChannelObject from the show response and joins
     * it with singleTop and loading on. A failed fetch is passed to the listener unchanged; a
     * parse error becomes HttpResponse(3003).
     */
    public void joinPTT(final long sid, final ChannelManager.Listener listener, String f) {
        ChannelManager.getInstance(context).channelShow(sid, null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse result) {
                if (result.isFAIL()) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                    return;
                }
                try {
                    JSRmsRoomShowRes roomShow = JSUtil.json2Object(result, JSRmsRoomShowRes.class);
                    ChannelObject curChannel = new ChannelObject();
                    curChannel.setChannelDetailValue(roomShow);
                    CallManager.this.joinPTT(curChannel, listener, f);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(3003));
                    }
                }

                return;
            }
        });
    }

    /**
     * Convenience overloads. The media type follows the channel's video type. Unless an argument
     * says otherwise, the password is null and singleTop and loading are true.
     */
    public void joinPTT(ChannelObject newChannel, final ChannelManager.Listener listener, String f) {
        joinPTT(newChannel.isTypePTTVideo(), newChannel, null, true, true, listener, f);
    }
    public void joinPTT(ChannelObject newChannel, boolean singleTop, final ChannelManager.Listener listener, String f) {
        joinPTT(newChannel.isTypePTTVideo(), newChannel, null, singleTop, true, listener, f);
    }
    public void joinPTT(ChannelObject newChannel, boolean singleTop, final ChannelManager.Listener listener, String f, boolean bForced) {
        joinPTT(newChannel.isTypePTTVideo(), newChannel, null, singleTop, true, bForced, listener, f);
    }
    public void joinPTT(ChannelObject newChannel, String password, final ChannelManager.Listener listener, String f) {
        joinPTT(newChannel.isTypePTTVideo(), newChannel, password, true, true, listener, f);
    }

    /**
     * Switches from oldChannel to newChannel with no password and singleTop off, through the
     * switch-aware joinPTT.
     */
    public void joinPTT(ChannelObject oldChannel, ChannelObject newChannel, final ChannelManager.Listener listener, String f) {
        joinPTT(newChannel.isTypePTTVideo(), oldChannel, newChannel,  null, false, listener, f);
    }
    /**
     * Stops VoIP for the call and sets state 7 while leaving it in the list.
     */
    public void inactive(int callId, String f) {
        Call call = this.getCall(callId,f);
        if (call == null) {
            Log.e(TAG, "inactive() failed! - callId: " + callId);
            return;
        }

        Log.v(TAG, call.toDisplay() + " inactive() - f: " + f);
        // stopVoip
        call.getVoipWrapper().stopVoip(getPTTManager(), "inactive");
        call.updateCallState(7, "inactive");
    }

    /**
     * Non-forced form of the full join.
     */
    public void joinPTT(boolean isVideo, ChannelObject channel, String password, boolean singleTop, boolean loading, final ChannelManager.Listener listener, String f) {
        joinPTT(isVideo, channel, password, singleTop, loading, false, listener, f);
    }

    /**
     * Starts a PTT call on a channel. Without network it shows a toast only and never calls the
     * listener. Main power is switched on first if it is off. If the channel already has a call
     * and bForced is false, the runtime screen is brought up and 200 is reported. Otherwise every
     * existing call is released and a new call is created and started.
     */
    public void joinPTT(boolean isVideo, ChannelObject channel, String password,  boolean singleTop, boolean loading, boolean bForced, final ChannelManager.Listener listener, String f) {
        Log.d(TAG, "joinPTT() - f: " + f + ", isVideo: " + isVideo + ", channel: " + channel.getNumber() + ", channelType: " + channel.getChannelType() + ", roomType: " + channel.getRoomType() + ", bBCPForcedJoin:" + bForced);

        if (Utils.checkCondition(context) != 0) {
            PopupManager.getInstance(context).showToast(context.getString(R.string.common_error_no_network));
            return;
        }

        if (!PTTSettings.getInstance(this.context).getMainPower()) {
            ProvisionManager.getInstance(this.context).updatePresence(1, null);
            PTTUtil.power(this.context, true, true, "joinPTT");
            PTTIntent.sendTouchToService(this.context, 9000, "joinPTT");
        }

        Call call = this.getCallBySid(channel.getSid(), f);
        if ((call != null) && !bForced) {
            Log.d(TAG, "joinPTT() - Already Joined!!");
            PTTIntent.startPTTRuntimeActivity(context, "ptt.start", call.getCallInfo(), false, "joinPTT");
            if (listener != null) {
                listener.onResponse(new HttpResponse(0, 200, null));
            }
            return;
        }

        // Releases every existing call before the new one is created.
        this.clearCalls(-1, f);

        // create call
        {
            int mediaType = (isVideo) ? 2 : 0;
            int callId = this.createCall(new CallInfo(0, mediaType, channel.getRoomType()), channel, "joinPTT");
            if (callId == -1) {
                PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                if (listener != null) {
                    listener.onResponse(new HttpResponse(3002));
                }
                return;
            }

            // user action
            call = this.getCall(callId,"joinPTT");
            if (call == null) {
                PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_list_empty_create_msg));
                if (listener != null) {
                    listener.onResponse(new HttpResponse(3002));
                }
                return;
            }

            // The listener gets 200 once the start request has been sent to the service. The join
            // outcome itself is not reported to this listener.
            CMD_JOIN_REQ request = new CMD_JOIN_REQ();
            request.setLoading(loading);
            request.setSingleTop(singleTop);
            request.setPassword(password);
            // Only a join whose f is resumePickedChannel (compared case-insensitively) sets the
            // resume-OEM-call-idle reason on the request.
            if (f.equalsIgnoreCase("resumePickedChannel")) {
                request.setReason_resume_oem_callidle(true);
            }
            PTTIntent.sendCallStartToService(this.context, call.getCallInfo(),bForced ,request, "joinPTT");
            call.getChannelWrapper().refresh(true, "joinPTT", null);
            if (listener != null) {
                listener.onResponse(new HttpResponse(0, 200, null));
            }

            // channel local update
            if (call.getChannel().getNumber() != null) {
                DatabaseManager.getInstance(this.context).getChannel().insertOrUpdateChannel(call.getChannel());
            }
        }
    }

    /**
     * Channel switch. Unlike the single-channel join, it stops with a toast when main power is off
     * instead of turning power on. If newChannel has no call yet, it delegates to the full join
     * with loading on.
     */
    public void joinPTT(boolean isvideo, ChannelObject oldChannel, ChannelObject newChannel, String password, boolean singleTop,
                        final ChannelManager.Listener listener, String f) {
        ALog.debug(this, "isVideo=[%b], currentChannel=[%s], channel=[%s], password=[%s], singleTop=[%b]", isvideo, oldChannel, newChannel, password, singleTop);
        if (Utils.checkCondition(context) != 0) {
            PopupManager.getInstance(context).showToast(context.getString(R.string.common_error_no_network));
            return;
        }

        // check mainPower off
        if (!PTTSettings.getInstance(context).getMainPower()) {
            ALog.debug(this, "getMainPower()=[%b]", PTTSettings.getInstance(context).getMainPower());
            ToastUtil.show(this.getContext(), context.getResources().getString(R.string.error_main_power_off_1));
            return;
        }

        // check multi-joined
        Call oldCall = this.getCallBySid(oldChannel.getSid(), f);
        Call newCall = this.getCallBySid(newChannel.getSid(), f);
        if (newCall == null) {
            joinPTT(isvideo, newChannel, password, singleTop, true, listener, f);
            return;
        } else if (oldCall != null) {
            // Both sids resolve to the same call. The runtime screen is reopened and 200 is
            // reported without rejoining.
            if (oldCall.getCallId() == newCall.getCallId()) {
                PTTIntent.startPTTRuntimeActivity(context, "ptt.start", oldCall.getCallInfo(), singleTop, "joinPTT");
                if (listener != null) {
                    listener.onResponse(new HttpResponse(0, 200, null));
                }
                return;
            }
        }

        // Reached when newChannel already has a call and oldChannel has none or a different one.
        // That call is released with all others and then created again.
        this.clearCalls(-1, f);

        // create call
        {
            int mediaType = (isvideo) ? 2 : 0;
            int callId = this.createCall(new CallInfo(0, mediaType, newChannel.getRoomType()), newChannel, "joinPTT");
            if (callId == -1) {
                PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                if (listener != null) {
                    listener.onResponse(new HttpResponse(3002));
                }
                return;
            }

            // user action
            newCall = this.getCall(callId,"joinPTT");
            if (newCall == null) {
                PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_list_empty_create_msg));
                if (listener != null) {
                    listener.onResponse(new HttpResponse(3002));
                }
                return;
            }
            CMD_JOIN_REQ request = new CMD_JOIN_REQ();
            request.setLoading(true);
            request.setSingleTop(singleTop);
            request.setPassword(password);
            PTTIntent.sendCallStartToService(this.context, newCall.getCallInfo(), request, "joinPTT");
            newCall.getChannelWrapper().refresh(true, "joinPTT", null);
            if (listener != null) {
                listener.onResponse(new HttpResponse(0, 200, null));
            }
        }

        // channel local update
        if (newCall.getChannel().getNumber() != null) {
            DatabaseManager.getInstance(this.context).getChannel().insertOrUpdateChannel(newCall.getChannel());
        }
    }

    /**
     * Titles the call with the first member's name, or a fixed fallback when the list is empty,
     * adjusted for the member count. It then runs the full makeCall with group auth number -1 and
     * urgentCall and pbxCall off.
     */
    public void makeCall(CallInfo callInfo, final List<JSRmsMember> memberList, boolean isUrgent, Long parentSid, final ChannelManager.Listener listener, String f) {
        String title = (memberList.size() > 0) ? memberList.get(0).getName() : "제목없음";
        title = PTTUtil.memberCount2CallTitle(this.context, title, memberList.size());
        this.makeCall(callInfo, title, -1, memberList, isUrgent,parentSid,false, listener, f);
    }

    /**
     * Same as the full makeCall with pbxCall off.
     */
    public void makeCall(CallInfo callInfo, String title, long group_auth_no, final List<JSRmsMember> memberList, boolean isUrgent, Long parentSid, boolean urgentCall, final ChannelManager.Listener listener, String f) {
        makeCall(callInfo, title, group_auth_no, memberList, isUrgent, parentSid, urgentCall, false, listener, f);
    }

    /**
     * Builds a local ChannelObject for an outgoing call, starts its call history and asks the
     * server to open a room. MakeCallListener handles the response; it receives the caller's
     * listener, the history, the channel, the call info, the room type, the members and the urgent
     * flag.
     */
    public void makeCall(CallInfo callInfo, String title,  long group_auth_no, final List<JSRmsMember> memberList, boolean isUrgent, Long parentSid, boolean urgentCall, boolean pbxCall, final ChannelManager.Listener listener, String f) {
        Log.d(TAG, "makeCall() - f: " + f + ", title: " + title + ", group_id: " + group_auth_no + ", pbxCall:" + pbxCall);
        Log.d(TAG, "makeCall() - mediatype : " + callInfo.getMediaType());

        final ChannelObject channelObject = new ChannelObject();

        if (!PTTSettings.getInstance(this.context).getMainPower()) {
            ProvisionManager.getInstance(this.context).updatePresence(1, null);
            PTTUtil.power(this.context, true, true, "makeCall");
            PTTIntent.sendTouchToService(this.context, 9000, "makeCall");
        }

        // room type: 12/22 group audio/video, 11/21 1:1 audio/video, 41 1:1 PBX call
        int roomType;
        if (callInfo.getMediaType() == 0)
            roomType = 12;
        else
            roomType = 22;
        // Examples: media type 0 with one member on a PBX-auth system and pbxCall true gives 41;
        // the same without pbxCall gives 11; media type 2 with one member gives 21; media type 2
        // with three members stays 22.
        if (roomType == 12) {
            if (memberList.size() == 1) {
                if (PTTSettings.getInstance(context).isSystemWithPBXAuth() && pbxCall) {
                    roomType = 41;
                } else {
                    roomType = 11;
                }
            }
        } else if (roomType == 22) {
            if (memberList.size() == 1) {
                roomType = 21;
            }
        }
        Log.d(TAG, "makeCall() - channelType : " + roomType + " (" + RMS.ROOM_TYPE.valueOf(roomType) + ")");

        channelObject.setRoomType(roomType);
        channelObject.setTitle(title);
        // The start time is now and the end time stays 0 until the call ends. Send type is 1 here,
        // while ringing uses 2 for incoming calls.
        channelObject.setCallStartTime(System.currentTimeMillis());
        channelObject.setCallEndTime(0);
        channelObject.setSendType(1);
        channelObject.setCallType(PTTDefine.callInfo2HistoryCallType(callInfo));
        channelObject.setJSRmsMemberList(memberList);
        channelObject.setOwnerIuid(PTTSettings.getInstance(this.context).getLocalId());
        channelObject.setOwnerMdn(PTTSettings.getInstance(this.context).getLocalE164());
        channelObject.setOwnerName(PTTSettings.getInstance(this.context).getLocalName());
        if (parentSid != null) {
            channelObject.setParentSid(parentSid);
        }
        // For a PBX 1:1 call, the first member is stored as the channel's other member.
        if (channelObject.isTypePBXCall1To1() && memberList.size() > 0) {
            channelObject.setAnotherMember(new MemberObject(memberList.get(0).getIuid().longValue(), memberList.get(0).getMdn(), memberList.get(0).getName()));
        }

        // The history is started before the room open request, so it exists even when the open
        // fails; the response handling is left to MakeCallListener.
        final MyHistoryObject myHistoryObject = DatabaseManager.getInstance(this.context).startMyCallHistory(channelObject, memberList, true, "makeCall");

        ChannelManager.getInstance(this.context).channelOpen(memberList,
                null, null, null, 500, roomType, 0, null, null, 0, null, null, null, null,
                null, parentSid, new MakeCallListener(this, listener, myHistoryObject, channelObject, callInfo, roomType, memberList, urgentCall));
    }

    /**
     * 1:1 ptt 및 ptt video 를 실행한다.
     */
    public boolean make1To1PTT(boolean isVideo, String phoneNumber, final ChannelManager.Listener listener, String f) {
        // Returns false only when there is no network. The number is normalized to E.164 and
        // looked up among local department members first. A hit starts the call at once, titled
        // "me & name position". Otherwise the profile is fetched and true is returned before it
        // arrives. Room type 7 is used for video and 6 for audio.
        if (Utils.checkCondition(this.context) != 0) {
            PopupManager.getInstance(this.context).showToast(this.context.getString(R.string.common_error_no_network));
            return false;
        }

        final StringBuilder builder = new StringBuilder();
        final List<JSRmsMember> memberList = new ArrayList<JSRmsMember>();
        final String qphoneNumber = PhoneNumberManager.getInstance(this.context).getE164Number(phoneNumber);
        final String myName = ContactsManager.getInstance(this.context).getDepartmentMemberNamePosition(PTTSettings.getInstance(this.context).getLocalId(), PTTSettings.getInstance(this.context).getLocalName());

        // local check
        DepartmentMemberObject member = DatabaseManager.getInstance(this.context).getDepartMember().getDepartmentMember(qphoneNumber);
        if (member != null) {
            builder.append(myName).append(" & ").append(member.getEmpName()).append(" ").append(member.getPositionName());
            memberList.add(new JSRmsMember(member.getEmpMdn(), member.getIuid(), member.getEmpName()));
            this.makePTT((isVideo ? 7 : 6), null, builder.toString(), 1, null, null, null, memberList, listener, f);
            return true;
        }

        ProvisionManager.getInstance(this.context).getProfileByMdn(qphoneNumber, new ProvisionManager.Listener() {

            @Override
            public void onResponse(HttpResponse result) {
                // A transport failure passes the response through unchanged, and a non-200 reply
                // becomes reason 100002. Both play the fail sound, and neither starts a call.
                if (!result.isEOK()) {
                    PoolManager.getInstance(context).playMyFail(f);
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                    return;
                }

                if (!result.isHTTP_200()) {
                    PoolManager.getInstance(context).playMyFail(f);
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(100002));
                    }
                    return;
                }
                JSScsProfileRes profile = (JSScsProfileRes) result.getObject();
                String strTitleName = ContactsManager.getInstance(context).getDepartmentMemberNamePosition(profile.getIuid(), PTTUtil.mdn2Name(qphoneNumber));

                // For such numbers the profile nickname replaces the department name and position
                // in the title.
                if(PTTUtil.isCommanderE164Prefix(qphoneNumber)){//관리자번호
                    strTitleName=profile.getNickName();
                }
                builder.append(myName).append(" & ").append(strTitleName);
                memberList.add(new JSRmsMember(profile.getE164(), profile.getIuid().longValue(), profile.getNickName()));
                makePTT((isVideo ? 7 : 6), null, builder.toString(), 1, null, null, null, memberList, listener, f);
            }
        });
        return true;
    }

    /**
     * Fetches the profile by iuid and hands a ContactObject built from it to the contact overload,
     * which checks the network again. Returns true before the profile answer arrives; failures
     * play the fail sound and go to the listener.
     */
    public boolean make1To1PTT(boolean isVideo, long iuid, final ChannelManager.Listener listener, String f) {
        if (Utils.checkCondition(this.context) != 0) {
            PopupManager.getInstance(this.context).showToast(this.context.getString(R.string.common_error_no_network));
            return false;
        }

        ProvisionManager.getInstance(this.context).getProfileByIuid(iuid, new ProvisionManager.Listener() {

            @Override
            public void onResponse(HttpResponse result) {
                if (!result.isEOK()) {
                    PoolManager.getInstance(context).playMyFail(f);
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                    return;
                }

                if (!result.isHTTP_200()) {
                    PoolManager.getInstance(context).playMyFail(f);
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(100002));
                    }
                    return;
                }
                JSScsProfileRes profile = (JSScsProfileRes) result.getObject();
                ContactObject contactObject = new ContactObject(profile.getNickName(), profile.getE164(), profile.getIuid().longValue());
                make1To1PTT(isVideo, contactObject, listener, f);
            }
        });
        return true;
    }

    /**
     * 1:1 ptt/videoptt를 실행한다.
     */
    public boolean make1To1PTT(boolean isVideo, ContactObject contactObject, final ChannelManager.Listener listener, String f) {
        if (Utils.checkCondition(this.context) != 0) {
            PopupManager.getInstance(this.context).showToast(this.context.getString(R.string.common_error_no_network));
            return false;
        }
        // The title is "me & X". X is the contact's display name for commander-prefixed numbers;
        // otherwise it is the department name and position, falling back to a name derived from
        // the number. The member list holds only this contact.
        StringBuilder builder = new StringBuilder();
        List<JSRmsMember> memberList = new ArrayList<JSRmsMember>();
        String myName = ContactsManager.getInstance(this.context).getDepartmentMemberNamePosition(PTTSettings.getInstance(this.context).getLocalId(), PTTSettings.getInstance(this.context).getLocalName());
        String memberName = ContactsManager.getInstance(this.context).getDepartmentMemberNamePosition(contactObject.getIuid(), PTTUtil.mdn2Name(contactObject.getE164Number()));
        String title;
        if(PTTUtil.isCommanderE164Prefix(contactObject.getE164Number())){//관리자번호
            title = contactObject.getDisplayName();
        }else{
            title = memberName;
        }
        builder.append(myName).append(" & ").append(title);

        memberList.add(new JSRmsMember(contactObject.getE164Number(), contactObject.getIuid(), contactObject.getDisplayName()));
        this.makePTT((isVideo ? 7 : 6), null, builder.toString(), 1, null, null, null, memberList, listener, f);
        return true;
    }

    /**
     * Sends a media change request to the service. isVideo only selects the request type (see the
     * inline notes). The video flag that is sent is the opposite of the call's current video
     * state. Exceptions are printed and dropped.
     */
    public void makeMediaChange(Call call, boolean isVideo,String f) {
        try {
            Log.d(TAG, "[" + f + "] makeMediaChange() - call: " + call.toDisplay());

            CMD_JOIN_REQ request = new CMD_JOIN_REQ();

            if (call.isPTTCall()) {
                if (isVideo) {
                    request.setType(2);	//ptt video
                } else {
                    request.setType(3);	//ptt audio
                }
            } else {
                if (isVideo) {
                    request.setType(6);	//p2p video
                } else {
                    request.setType(7);	//p2p audio
                }
            }
            // Toggle. A call with video on asks to turn it off and a call without video asks to
            // turn it on, whatever isVideo says.
            if (!call.isVideoEnabled()) {
                request.setVideoEnabled(true);
            } else {
                request.setVideoEnabled(false);
            }
            request.setLoading(true);
            PTTIntent.sendMediaChangeToService(this.context, call.getCallInfo(), request, "makeMediaChange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param channelType    룸 타입
     * @param channelNo      채널 번호
     * @param title          채널 타이틀
     * @param displayType    채널 노출 타입
     * @param password       채널 패스워드
     * @param imageUrl       채널 이미지
     * @param thumb_imageUrl 채널 썸네일
     * @param memberList     멤버리스트
     * @param listener       콜백 리스너
     * @param f              from
     */
    public void makePTT(final int channelType, String channelNo, String title, int displayType,
                        String password, String imageUrl, String thumb_imageUrl, final List<JSRmsMember> memberList,
                        final ChannelManager.Listener listener, String f) {
        // Opens a new PTT room on the server. On success it creates the call, saves the channel
        // locally and starts the join. Without network it shows a toast and returns without
        // calling the listener.
        Log.d(TAG, "makePTT() - f: " + f + ", roomType: " + RMS.ROOM_TYPE.valueOf(channelType) + ", channel: " + channelNo);

        if (Utils.checkCondition(this.context) != 0) {
            PopupManager.getInstance(this.context).showToast(this.context.getString(R.string.common_error_no_network));
            return;
        }

        // Media type 2 for video room types, 0 otherwise.
        final CallInfo callInfo = new CallInfo(0, RMS.ROOM_TYPE.isVideo(channelType) ? 2 : 0);
        final ChannelObject channelObject = new ChannelObject();
        channelObject.setNumber(channelNo);
        channelObject.setTitle(title);
        channelObject.setJSRmsMemberList(memberList);
        channelObject.setExpose(displayType);
        channelObject.setPassword(password);
        channelObject.setChannelType(0);
        channelObject.setRoomType(channelType);
        channelObject.setImageUrl(imageUrl);
        channelObject.setThumbUrl(thumb_imageUrl);
        // For 1:1 PTT the first member is stored as the channel's other member.
        if (channelObject.isTypePTT1To1() && memberList.size() > 0) {
            channelObject.setAnotherMember(new MemberObject(memberList.get(0).getIuid().longValue(), memberList.get(0).getMdn(), memberList.get(0).getName()));
        }

        // call make
        ChannelManager.getInstance(this.context).channelOpen(memberList, channelNo, title, null, 500, channelType, displayType, password, null, 0, null, null, thumb_imageUrl, imageUrl, null, null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse result) {
                MyHistoryObject myHistoryObject = null;
                // For 1:1 PTT the history is started on every response, including failures. Each
                // failure path below then closes it with an outcome code.
                if (channelObject.isTypePTT1To1()) {
                    myHistoryObject = DatabaseManager.getInstance(context).startMyHistory(channelObject, true, "makePTT");
                }

                if (result.isFAIL()) {
                    if (channelObject.isTypePTT1To1()) {
                        PoolManager.getInstance(context).playMyFail("FAIL:makePTT(1)");
                    }
                    // HTTP 405 is mapped to reason 6002. That reason closes the history with 3
                    // instead of 1.
                    if (result.getCode() == 405) {
                        result.setHttpReason(6002);
                    }
                    if (myHistoryObject != null) {
                        DatabaseManager.getInstance(context).stopMyHistory(myHistoryObject.getHistoryId(), myHistoryObject.getSid(), (result.getHttpReason() == 6002) ? 3 : 1, "makePTT");
                    }
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                    return;
                }

                JSRmsRoomOpenRes roomOpen = (JSRmsRoomOpenRes) result.getObject();
                // An HTTP success with a nonzero room result code still fails. The listener
                // receives that code wrapped in an HttpResponse.
                if (roomOpen.getResultCode() != 0) {
                    if (channelObject.isTypePTT1To1()) {
                        PoolManager.getInstance(context).playMyFail("FAIL:makePTT(2)");
                    }
                    if (myHistoryObject != null) {
                        DatabaseManager.getInstance(context).stopMyHistory(myHistoryObject.getHistoryId(), myHistoryObject.getSid(), 1, "makePTT");
                    }
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(roomOpen.getResultCode()));
                    }
                    return;
                }

                // re-check mainpower
                if (!PTTSettings.getInstance(context).getMainPower()) {
                    ProvisionManager.getInstance(context).updatePresence(1, null);
                    PTTUtil.power(context, true, true, "makePTT");
                    PTTIntent.sendTouchToService(context, 9000, "makePTT");
                }

                channelObject.setSid(roomOpen.getSid());
                channelObject.setMyHistory(myHistoryObject);
                int callId = CallManager.this.createCall(callInfo, channelObject, "makePTT");
                if (callId == -1) {
                    if (channelObject.isTypePTT1To1()) {
                        PoolManager.getInstance(context).playMyFail("FAIL:makePTT(3)");
                    }
                    PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_open_failed));
                    if (myHistoryObject != null) {
                        DatabaseManager.getInstance(context).stopMyHistory(myHistoryObject.getHistoryId(), myHistoryObject.getSid(), 1, "makePTT");
                    }
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(3002));
                    }
                    return;
                }

                // The channel is saved with local subtype 2 and marked not deleted, and only after
                // createCall has succeeded.
                channelObject.setLocal_subtype(2);
                channelObject.setLocalDeleted(0);
                CallManager.this.insertChannel(channelObject);

                Call call = CallManager.this.getCall(callId, "makePTT");
                if (call == null) {
                    PopupManager.getInstance(context).showToast(context.getResources().getString(R.string.channel_list_empty_create_msg));
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(3002));
                    }
                    return;
                }

                call.getChannelWrapper().setChannelMemberList(channelType, memberList, "makePTT");

                // refresh for title&member list!!
                call.getChannelWrapper().refresh(true, "makePTT", null);

                // The listener learns of success before the join starts. Join errors after this
                // point are not reported to it.
                if (listener != null) {
                    listener.onResponse(new HttpResponse(0, 200, null));
                }

                // starting call!!
                CMD_JOIN_REQ joinRequest = new CMD_JOIN_REQ();
                joinRequest.setLoading(true);
                // The start sound is requested only for 1:1 PTT. startCall also plays it for
                // type-1 requests.
                joinRequest.setPlayStartSound(channelObject.isTypePTT1To1());
                PTTIntent.sendCallStartToService(context, call.getCallInfo(), joinRequest, "makePTT");
                PTTIntent.startPTTRuntimeActivity(context, "ptt.start", call.getCallInfo(), true, "makePTT");
            }
        });
    }

    /**
     * 채팅방으로 PTT 채널을 열고 콜을 시작한다.
     */
    public void makePTTByChat(final long sid, final String title, final List<JSRmsMember> memberList, final ChannelManager.Listener listener, String f) {
        // Opens a PTT channel tied to the chat room sid and creates an audio call with the
        // returned sid and room number. It fills the members under type 4 and sends a start
        // request. A failed open shows the response in a toast and passes it to the listener.
        Log.d(TAG, "makePTTByChat() - f: " + f + ", sid: " + sid);
        if (Utils.checkCondition(this.context) != 0) {
            PopupManager.getInstance(this.context).showToast(this.context.getString(R.string.common_error_no_network));
            return;
        }

        final CallInfo callInfo = new CallInfo(0, 0);
        final ChannelObject channelObject = new ChannelObject();
        channelObject.setSid(sid);
        channelObject.setTitle(title);
        ChannelManager.getInstance(this.context).channelOpenByChat(sid, title, new ChannelManager.Listener() {

            @Override
            public void onResponse(HttpResponse result) {
                if (result.isFAIL()) {
                    PopupManager.getInstance(CallManager.this.context).showToast("channelOpenByChat: " + result.toDisplay());
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                    return;
                }

                if (!PTTSettings.getInstance(CallManager.this.context).getMainPower()) {
                    ProvisionManager.getInstance(CallManager.this.context).updatePresence(1, null);
                    PTTUtil.power(CallManager.this.context, true, true, "makePTTByChat");
                    PTTIntent.sendTouchToService(CallManager.this.context, 9000, "makePTTByChat");
                }

                JSRmsRoomOpenByChatRes roomOpen = (JSRmsRoomOpenByChatRes) result.getObject();
                channelObject.setSid(roomOpen.getSid());
                channelObject.setNumber(roomOpen.getRoomNo());

                int callId = CallManager.this.createCall(callInfo, channelObject, "makePTTByChat");
                if (callId == -1) {
                    PopupManager.getInstance(CallManager.this.context).showToast(CallManager.this.context.getResources().getString(R.string.channel_open_failed));
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(3002));
                    }
                    return;
                }

                // user action
                Call call = CallManager.this.getCall(callId, "makePTTByChat");
                if (call == null) {
                    PopupManager.getInstance(CallManager.this.context).showToast(CallManager.this.context.getResources().getString(R.string.channel_list_empty_create_msg));
                    if (listener != null) {
                        listener.onResponse(new HttpResponse(3002));
                    }
                    return;
                }

                call.getChannelWrapper().setChannelMemberList(4, memberList, "makePTTByChat");
                // refresh for title&member list!!
                call.getChannelWrapper().refresh(true, "makePTTByChat", null);

                // Here the listener receives the raw room-open response rather than a synthesized
                // 200.
                if (listener != null) {
                    listener.onResponse(result);
                }

                CMD_JOIN_REQ request = new CMD_JOIN_REQ();
                request.setLoading(true);
                PTTIntent.sendCallStartToService(context, call.getCallInfo(), request, "makePTTByChat");
            }
        });
    }

    /**
     * The call type stored in settings chooses the route. 0 answers 403 and dials nothing. 1 dials
     * the configured OEM number and answers 200. Any other value starts an urgent audio call to
     * the commander through makeCall.
     */
    public void makeUrgentCall(final ChannelManager.Listener listener, String f) {
        final int type = PTTSettings.getInstance(this.context).getCallType();
        if (type == 0) {
            if (listener != null) {
                listener.onResponse(new HttpResponse(0, 403, null));
            }
            return;
        }
        if (type == 1) {
            Log.d(TAG, "makeUrgentCall() - call to 일반번호");
            OEMCallManager.makeCall(context, PTTSettings.getInstance(context).getOemTel(),"makeUrgentCall");

            if (listener != null) {
                listener.onResponse(new HttpResponse(0, 200, null));
            }
            return;
        }
        List<JSRmsMember> memberList = new ArrayList<JSRmsMember>();

        memberList.add(new JSRmsMember(PhoneNumberManager.getInstance(this.context).getE164Number(PTTSettings.getInstance(this.context).getCommanderTel()), PTTSettings.getInstance(this.context).getCommanderIuid(), "관리자"));
        // If the urgent call fails, the OEM number is dialed instead and the caller's listener is
        // not told.
        makeCall(new CallInfo(1, 0), "긴급통화", -1, memberList, false, null,true, new ChannelManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse httpResponse) {
                        if (httpResponse.isFAIL()) {
                            // 긴급호출 실패시 일반전화로 처리
                            OEMCallManager.makeCall(context, PTTSettings.getInstance(context).getOemTel(),"makeUrgentCall/makeCall");
                            return;
                        }
                        if (listener != null) {
                            listener.onResponse(httpResponse);
                        }
                    }
                }, f);

    }

    /**
     * Adds under the list lock. The size in the log is read after the lock has been released.
     */
    public final void addCall(Call call) {
        synchronized (this.calls) {
            this.calls.add(call);
        }
        Log.d(TAG, call.toDisplay() + " add() - size: " + this.calls.size());
    }

    /**
     * Writes the channel to the channel table and the room table, then records its members as room
     * members.
     */
    public final void insertChannel(ChannelObject channelObject) {
        Log.d(TAG, "insertChannel : ");
        DatabaseManager.getInstance(this.context).getChannel().insert(channelObject);
        TBL_ROOM.insertChannel(this.context, channelObject);
        RoomDBAPI.addRoomMember(this.context, channelObject, channelObject.getMemberList());
    }

    /**
     * Stores the one pending join to replay. A newer request replaces any older one. Guarded by
     * joinRequestLock.
     */
    public final void allocJoinRequest2(int callId, CMD_JOIN_REQ request, boolean releaseOnFailed, final Call.OnResultListener cb, String f) {
        Log.d(TAG, "allocJoinRequest()");
        synchronized (joinRequestLock) {
            this.joinRequest = new JoinRequest(callId, request, releaseOnFailed, cb, f);
        }
    }

    /**
     * Returns 1, 2, 3 and so on under the list lock, so concurrent creations get distinct ids.
     */
    public final int nextCallId() {
        synchronized (this.calls) {
            return this.callIdCounter++;
        }
    }

    /**
     * Cancels any posted rejoin and drops the stored join request, so no retry fires after power
     * off.
     */
    public void onPowerOff() {
        Log.d(TAG, "onPowerOff()");

        if (this.handler != null) {
            this.handler.removeCallbacks(this.waitAndRejoinRunner);
        }
        this.releaseJoinRequest2();
    }

    public final void removeCall(Call call) {
        synchronized (this.calls) {
            this.calls.remove(call);
        }
        Log.d(TAG, call.toDisplay() + " remove() - size: " + this.calls.size());
    }

    /**
     * Removes and releases the call. The PTT audio path is read from settings before removal. The
     * call leaves the list before hasCall and hasPTTCall are checked, so those see only the
     * remaining calls. isReleased is set before release, so failCall does not release the call
     * twice.
     */
    public void releaseCall(int callId, CMD_BYE_REQ request, String f) {
        Log.v(TAG, "releaseCall() - f: " + f + ", callId: " + callId);

        try {
            Call call = this.getCall(callId, f);
            if (call == null) {
                Log.e(TAG, "releaseCall() failed! - f: " + f + ", callId: " + callId);
                return;
            }

            if (call.isPTTCall()) {
                this.pttAudioPath = PTTSettings.getInstance(this.context).getPTTAudioPath();
            }
            this.removeCall(call);
            PTTIntent.sendCallEvent(this.context, call.getCallInfo(), 200, "releaseCall");

            // The headset stops only when no call remains and no OEM phone call is in progress.
            if (!this.hasCall() && !OEMCallManager.isInCall(context)) {
                HeadsetManager.getInstance().stopHeadset("releaseCall");
            }
            // The leave notification is posted only when the last PTT call goes away.
            if (call.isPTTCall() && !this.hasPTTCall()) {
                NotiManager.getInstance(this.context).putLeave(call, "releaseCall");
            }

            call.getCallInfo().setReleased(true);
            call.release(request);

            // currentCallId returns to -1 only if the released call was the current one.
            if (call.getCallId() == this.currentCallId) {
                this.updateCurrentCallId(-1);
            }

            Log.e(TAG, "releaseCall() success! - f: " + f + ", callId: " + callId + ", size: " + this.calls.size());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "releaseCall() failed! - f: " + f + ", callId: " + callId);
        }
    }

    public final void releaseJoinRequest2() {
        Log.d(TAG, "releaseJoinRequest()");
        synchronized (joinRequestLock) {
            this.joinRequest = null;
        }
    }

    /**
     * Returns the current call to the last joined channel right away. This happens only if the
     * call has a nonzero sid, the last sid is known and differs, and the call is not 1:1 PTT; the
     * return timer is then stopped and an alarm and toast play. Otherwise call event 15 is sent
     * for the current call, if any.
     */
    public synchronized void returnMainChannel(String f) {
        Log.d(TAG, "[" + f + "] returnMainChannel() - mCommandReturnTimer: " + this.commandReturnTimer);

        Call call = getCall("mCommandReturnTimer.schedule");
        long lastJoinedSid = ChannelManager.getInstance(context).getLastJoinedSid();
        if (call != null && call.getSid() != 0 && lastJoinedSid != -1 && call.getSid() != lastJoinedSid
                && !call.isTypePTT1To1()) {
            channelScanForCommand(call, lastJoinedSid, "mCommandReturnTimer.schedule");
            getInstance(context).stopCommandReturnTimer(f);
            PoolManager.getInstance(context).playForceChannelAlarm("EndOfForceChannel");
            PopupManager.getInstance(context).showToast(context.getString(R.string.toast_back_to_main_channel), 0);
        } else {
            Log.e(TAG, "returnMainChannel - error!");
            if (call != null) {
                PTTIntent.sendCallEvent(context, call.getCallInfo(), 15, "handleChannelClose");
            }
        }
    }

    /**
     * Handles an incoming call on newChannel. It is dropped during an OEM call or an urgent call.
     * Otherwise it pauses the picked channel, creates the call, starts the history and finishes in
     * the channel refresh callback. Each failure path resumes the picked channel.
     */
    public void ringing(final ChannelObject newChannel) {
        Log.d(TAG, "ringing E");
        if (OEMCallManager.isInCall(this.context)) {
            Log.w(TAG, "ringing() - drop ringing!! - InCall!");
            return;
        }

        if (getInstance(context).hasUrgentCall()) {
            Log.w(TAG, "ringing() - drop ringing!! - UrgentCall!");
            return;
        }

        int mediaType = 0;
        // Room types 21 and 22 ring as media type 2, every other type as 0.
        if ((newChannel.getRoomType() == 21) || (newChannel.getRoomType() == 22)) {
            mediaType = 2;
        }

        ChannelPicker.getInstance(this.context).pausePickedChannel("ringing");

        // create call
        final CallInfo callInfo = new CallInfo(1, mediaType);
        int callId = this.createCall(callInfo, newChannel, "ringing");
        if (callId == -1) {
            PopupManager.getInstance(context).showToast(this.context.getResources().getString(R.string.channel_open_failed));
            ChannelPicker.getInstance(this.context).resumePickedChannel("ringing");
            return;
        }

        // user action
        final Call call = this.getCall(callId,"ringing");
        if (call == null) {
            PopupManager.getInstance(context).showToast(this.context.getResources().getString(R.string.channel_list_empty_create_msg));
            ChannelPicker.getInstance(this.context).resumePickedChannel("ringing");
            return;
        }

        // Incoming calls get send type 2, while makeCall uses 1 for outgoing ones. The end time
        // stays 0 until the call ends.
        newChannel.setCallStartTime(System.currentTimeMillis());
        newChannel.setCallEndTime(0);
        newChannel.setSendType(2);
        newChannel.setCallType(PTTDefine.callInfo2HistoryCallType(callInfo));
        Log.d(TAG, "ringing(). org recv room type : " + newChannel.getRoomType());
        final MyHistoryObject myHistoryObject = DatabaseManager.getInstance(this.context).startMyCallHistory(newChannel, null, false, "ringing");
        newChannel.setMyHistory(myHistoryObject);

        // refresh channel & member
        call.getChannelWrapper().refresh(true, "ringing", new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse result) {
                if (result.isFAIL()) {
                    Log.d(TAG, "ringing() - fail to refreshChannel - " + result.toDisplay());
                    CallManager.this.releaseCall(call.getCallId(), null, "ringing/refreshChannel/failed!");
                    ChannelPicker.getInstance(CallManager.this.context).resumePickedChannel("ringing/refreshChannel/failed!");
                    return;
                }
                if (call.getCallInfo().isCanceled()) {//BYE REQ가 와서 이미 Hangup된 경우 아래코드 진행 안되게.
                    Log.d(TAG, "ringing() - Already Canceled!!");
                    CallManager.this.releaseCall(call.getCallId(), null, "ringing/refreshChannel/canceled!");
                    ChannelPicker.getInstance(CallManager.this.context).resumePickedChannel("ringing/refreshChannel/canceled!");
                    return;
                }

                // modify myHistory member name
                Log.d(TAG, "ringing. update myhistory member");
                DatabaseManager.getInstance(CallManager.this.context).updateMyHistory(myHistoryObject.getHistoryId(), call.getChannel().getMemberList());
                Log.d(TAG, "ringing. memberList size : " + call.getChannel().getMemberList().size());

                // The history room type is rebuilt from the media type and the refreshed member
                // list, where a size of 2 counts as one peer plus the local user. Example: audio,
                // not PBX, two members gives 11; video with four members stays 22.
                int roomType;
                if (callInfo.getMediaType() == 0) {
                    roomType = 12;
                } else {
                    roomType = 22;
                }

                // 1:1 수신통화 Room type 변경
                if (roomType == 12) {
                    if (newChannel.isTypePBXCall1To1()) {
                        roomType = 41;
                    } else {
                        if (call.getChannel().getMemberList().size() == 2)
                            roomType = 11;
                    }
                } else if (roomType == 22) {
                    if (call.getChannel().getMemberList().size() == 2)
                        roomType = 21;
                }
                Log.d(TAG, "update ringing. roomType : " + roomType);
                myHistoryObject.setRoomType(roomType);
                StringBuilder historyNameBuilder = new StringBuilder();
                final int memberCount = call.getChannel().getMemberList().size();
                // The default history name is the other member's nickname, kept only for a
                // single-member call of type 41. In every other case it is rebuilt from the names
                // of all members except the local user, joined with ", ".
                String historyNameWithoutLocal = newChannel.getAnotherMember().getNickName();
                if (memberCount > 1 || roomType != 41) {
                    for (int i = 0; i < memberCount; i++) {
                        MemberObject member = (MemberObject) call.getChannel().getMemberList().get(i);
                        if ((PTTSettings.getInstance(CallManager.this.context).getLocalId() != member.getIuid())) {
                            historyNameBuilder.append(member.getName());
                            if (i != memberCount - 1) {
                                historyNameBuilder.append(", ");
                            }
                        }
                    }
                    historyNameWithoutLocal = historyNameBuilder.toString();
                    // When the local user is the last member, a trailing ", " is left, and its
                    // comma is overwritten with a space. Example: A, B, then the local user gives
                    // "A, B, ", which becomes "A, B" followed by two spaces.
                    if (historyNameWithoutLocal.endsWith(", ")) {
                        StringBuilder replaceSBforDelammerName = new StringBuilder(historyNameWithoutLocal);
                        replaceSBforDelammerName.setCharAt(historyNameWithoutLocal.length() - 2, ' ');
                        historyNameWithoutLocal = replaceSBforDelammerName.toString();
                    }
                }
                Log.d(TAG, "ringing. result update history title : " + historyNameWithoutLocal);
                myHistoryObject.setHistoryName(historyNameWithoutLocal);
                DatabaseManager.getInstance(CallManager.this.context).updateMyHistory(myHistoryObject);

                // call activity start!!
                PTTIntent.startTELRuntimeActivity(CallManager.this.context, "tel.ringing", callInfo, "ringing");
                call.updateTelState(1, "ringing");

                // Local broadcast sent after the ringing screen has started. A false return only
                // means that no registered receiver matched the intent.
                Intent i = new Intent("com.ti2.okitoki.action.STOP_PLAYING");
                IntentUtil.show(TAG, "ringing()", i);
                if (!LocalBroadcastManager.getInstance(context).sendBroadcast(i)) {
                    Log.w(TAG, "[ringing()] sendSTOP_PLAYING() failed!");
                }
            }
        });
    }

    public final void updateCurrentCallId(int callId) {
        Log.d(TAG, "updateCurrCall() - callId: " + this.currentCallId + " --> " + callId);
        this.currentCallId = callId;
    }

    /**
     * Sets PTTAudioDevice gains and VAD/AEC by device variant. A current non-PTT call gets a fixed
     * VoIP setting and the method returns. Otherwise it runs a variant block, then the POINTMOBILE
     * or NORMAL block, then EVDENOR AEC handling and a gain cut at PTT volume 1. Any exception is
     * printed.
     */
    public void setAudioBoost(boolean enable, int curPTTVolume, String f) {
        int maxOEMVolume = PTTUtil.getMAXVolume(context, 0);
        int curOEMVolume = PTTUtil.getOEMVolume(context, 0);

        Log.d(TAG, "setAudioBoost() - f: " + f + ", flag: " + enable + ", curPTTVolume: " + curPTTVolume + ", maxOEMVolume: " + maxOEMVolume + ", curOEMVolume: " + curOEMVolume + ", WHICH_APPKIND: 0, isHowlingMinimized: " + VariantManager.isHowlingMinimized());

        try {
            PTTAudioDevice device = PTTManager.getAudioDevice();
            if (device == null) {
                Log.e(TAG, "setAudioBoost() - device can't be null!!");
                return;
            }

            Call call = getCall("setAudioBoost() - callMode");
            // Uses the current call. When there is no current call, the PTT settings below are
            // applied.
            if (call != null && !call.isPTTCall()) {
                boolean bSpkMode = HeadsetManager.getInstance().isSpeakerphoneOn();
                Log.d(TAG, "setAudioBoost() - voipMode"+" bSpkMode:"+bSpkMode);
                device.setVolumeControl(2, 0);

                if (VariantManager.isPOINTMOBILE() && bSpkMode) {
                    Log.d(TAG, "setAudioBoost() - voipMode AGC_OUT1 set Minus Gain");
                    device.setVolumeControl(1, -2);
                    device.setVolumeControl(4, -6);
                } else {
                    device.setVolumeControl(1, 0);
                    device.setVolumeControl(4, 0);
                }
                device.setVolumeControl(8, 0);
                return;
            }

            if (VariantManager.isISW()) {
                Log.d(TAG, "setAudioBoost() - case(1) for ISW");
                device.setVolumeControl(1, 0);
                device.setVolumeControl(2, 0);
                device.setVolumeControl(4, 0);
                device.setVolumeControl(8, 0);
                device.setVadOn(false);
                device.setAecOn(false);
            } else if (VariantManager.isBLUEBIRD()) {
                Log.d(TAG, "setAudioBoost() - case(1) for BLUEBIRD");
                device.setVolumeControl(1, 2);
                device.setVolumeControl(2, 2);
                device.setVolumeControl(4, 2);
                device.setVolumeControl(8, 2);
                device.setVadOn(false);
                device.setAecOn(false);
            } else if(VariantManager.isKYOCERA_NESIC()){
                Log.d(TAG, "setAudioBoost() - case isKYOCERA_NESIC");
                device.setVolumeControl(1, 0);
                device.setVolumeControl(2, 0);
                device.setVolumeControl(4, 2);
                device.setVolumeControl(8, 2);
                device.setVadOn(false);
                device.setAecOn(false);
            }

            // This if is separate from the chain above. So every variant other than POINTMOBILE
            // also runs the NORMAL branch below, which overwrites the values just set for ISW,
            // BLUEBIRD or KYOCERA_NESIC.
            if (VariantManager.isPOINTMOBILE()) {
                Log.d(TAG, "setAudioBoost() - case isPOINTMOBILE");
                device.setVolumeControl(1, 0);
                device.setVolumeControl(2, 0);
                // At or above the OEM maximum volume, control 4 is lowered to -1; below it,
                // control 4 stays 0.
                if (curOEMVolume >= maxOEMVolume) {
                    Log.d(TAG, "setAudioBoost() - case maxvolume");
                    device.setVolumeControl(4, -1);
                } else {
                    device.setVolumeControl(4, 0);
                }
                device.setVolumeControl(8, 0);
                device.setVadOn(false);
                device.setAecOn(false);
            }
            else {
                Log.d(TAG, "setAudioBoost() - case(1) for NORMAL");
                // With enable set, controls 1, 2 and 4 go to 1. Without it, only control 1 stays
                // at 1. VAD and AEC are off in both cases.
                if(enable){
                    device.setVolumeControl(1, 1);
                    device.setVolumeControl(2, 1);
                    device.setVolumeControl(4, 1);
                    device.setVolumeControl(8, 0);
                    device.setVadOn(false);
                    device.setAecOn(false);
                    Log.d(TAG, "setAecOn(false)");
                }else {
                    device.setVolumeControl(1, 1);
                    device.setVolumeControl(2, 0);
                    device.setVolumeControl(4, 0);
                    device.setVolumeControl(8, 0);
                    device.setVadOn(false);
                    device.setAecOn(false);
                    Log.d(TAG, "setAecOn(false)");
                }
            }

            if (VariantManager.isEVDENOR()) {
                Log.d(TAG, "setAudioBoost() - case(2) for PD || EVDENOR");
                // On EVDENOR, PTT volumes 0 to 3 turn AEC back on. Other volumes keep the value set
                // above.
                switch (curPTTVolume) {
                    case 0:
                    case 1:
                        device.setAecOn(true);
                        Log.d(TAG, "setAecOn(true)");
                        break;
                    case 2:
                    case 3:
                        device.setAecOn(true);
                        Log.d(TAG, "setAecOn(true)");
                        break;
                }
            }

            // Reads the PTT volume stored in settings, not curPTTVolume. At level 1, control 4 is
            // cut to -1 on ABLE, -8 on BLUEBIRD and -2 elsewhere, overriding any earlier value.
            if(PTTSettings.getInstance(context).getPTTVolume() == 1){
                if(VariantManager.isABLE()){
                    Log.d(TAG, "setAudioBoost() - (gain -1)");
                    device.setVolumeControl(4, -1);
                }else if (VariantManager.isBLUEBIRD()) {
                    Log.d(TAG, "setAudioBoost() - (gain -16)");
                    device.setVolumeControl(4, -8);
                }else{
                    Log.d(TAG, "setAudioBoost() - (gain -2)");
                    device.setVolumeControl(4, -2);
                }
            }

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same, with the current PTT volume read through PTTUtil.
     */
    public void setAudioBoost(boolean enable, String f) {
        setAudioBoost(enable, PTTUtil.getPTTVolume(context, 0), f);
    }

    public void setCameraChanging(boolean flag) {
        this.cameraChanging = flag;
    }

    /**
     * Busy flag for setFrontCamera. The switch thread sets it back to false before it reports the
     * result.
     */
    public boolean cameraChanging = false;

    /**
     * Switches the camera on a new thread so the caller does not block. A request made while a
     * switch is running is dropped and its listener is never called. The listener receives the
     * facing actually in effect, which stays rear when no front camera exists.
     */
    public synchronized void setFrontCamera(final boolean front, final CameraChangedListener cameraChangedListener, String f) {
        Log.d(TAG, "setFrontCamera() - f: " + f + ", frontCamera: " + front);

        if (cameraChanging) {
            Log.e(TAG, "setFrontCamera() - Already running!!");
            return;
        }
        cameraChanging = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallManager.this.setCameraFacing(front);
                cameraChanging = false;
                try {
                    cameraChangedListener.onChanged(CallManager.this.isFrontCamera("setFrontCamera"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sets the video device facing. For a current PTT call it also reports 1 for front or 0 for
     * rear to ChannelManager for that call's sid. A front request on a variant without a front
     * camera changes nothing.
     */
    public final void setCameraFacing(boolean front) {
        try {
            if (front) {
                if (VariantManager.hasFrontCamera()) {
                    PTTManager.getVideoDevice().setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA);
                    Call call = getCall("setFrontCamera()");
                    if (call != null) {
                        if (call.isPTTCall()) {
                            ChannelManager.getInstance(context).setCameraFaceing(call.getSid(), 1);
                        }
                    }
                } else {
                    Log.d(TAG, "setFrontCamera() - There is no FrontCamera!");
                }
            } else {
                PTTManager.getVideoDevice().setCameraFaceing(PTTVideo.CameraType.REAR_CAMERA);
                Call call = getCall("setFrontCamera()");
                if (call != null) {
                    if (call.isPTTCall()) {
                        ChannelManager.getInstance(context).setCameraFaceing(call.getSid(), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReturnMainChannelFlag(boolean state) {
        this.returnMainChannelFlag = state;
    }

    /**
     * Full start of a call. It updates the request's try count and joins. On success it sets state
     * 3, starts VoIP, routes audio and notifies cb. A failure with code 9 while tries is 1 is
     * stored and replayed after 5 s through waitAndRejoinRunner. Any other failure goes to
     * failCall and then cb.
     */
    public void startCall(int callId, final CMD_JOIN_REQ request, final boolean releaseOnFailed, final Call.OnResultListener cb,final String from, final boolean bForced) {
        Log.v(TAG, "startCall() - f: " + from + ", callId: " + callId + ", request: " + request + ", bBcpForcedJoin:" + bForced);

        request.updateTries();
        this.join(callId, request, new Call.OnResultListener() {

            @Override
            public void onResult(Call call, CMD_RES result) {
                if (!result.isOK()) {
                    if (call != null) {
                        Log.w(TAG, call.toDisplay() + "join() failed! result: " + result);
                    }
                    // first try failed with result 9: retry after 5 seconds
                    if ((result.getResultCode() == 9) && (request.getTries() == 1)) {
                        Log.e(TAG, "startCall() - f: " + from + ", retries call(" + callId + ")");
                        // Any earlier pending retry is replaced, and its posted runner removed,
                        // before the new runner is posted.
                        CallManager.this.allocJoinRequest2(callId, request, releaseOnFailed, cb, from);
                        if (CallManager.this.handler != null) {
                            CallManager.this.handler.removeCallbacks(CallManager.this.waitAndRejoinRunner);
                            CallManager.this.handler.postDelayed(CallManager.this.waitAndRejoinRunner, 5000);
                        }
                        return;
                    }
                    CallManager.this.failCall(call, result, releaseOnFailed, (from + " -- join() failed!"));
                    if (cb != null) {
                        cb.onResult(call, result);
                    }
                    return;
                }

                // A forced join raises the BCP forced-join popup flag in settings once the join
                // has succeeded.
                if(bForced)
                    PTTSettings.getInstance(CallManager.this.context).setBCPForcedJoinPopup(true);

                call.updateCallState(3, "startCall");
                VoipArgs voipArg = call.getVoipWrapper().getVoipArgs();
                // video enabled, but no remote video port
                if (call.isPTTCall() && call.isVideoEnabled() && (voipArg!=null && voipArg.getRemoteAddress()!=null && voipArg.getRemoteAddress().getVideoPort() <= 0)) {
                    Log.w(TAG, "startCall() - VideoEnabled, but voipArgs is " + voipArg);
                    // The call is downgraded to media type 0 before VoIP starts.
                    call.getCallInfo().setMediaType(0);
                }

                // If VoIP fails, cb gets CMD_JOIN_RES(4). The call is neither released nor passed
                // to failCall.
                boolean result2 = CallManager.this.startVoip(call.getCallId(), "startCall");
                if (!result2) {
                    Log.w(TAG, call.toDisplay() + "startVoip() failed! result: " + result);
                    result = new CMD_JOIN_RES(4);

                    if (cb != null) {
                        cb.onResult(call, result);
                    }
                    return;
                }

                // audio path: 3 default, 2 bluetooth, 1 video
                int audioPath = 3;
                // PTT calls use pttAudioPath, which releaseCall refreshed from settings. Other
                // calls use Bluetooth if a headset is connected, then 1 for video, else the
                // default 3.
                if (call.isPTTCall()) {
                    // select pttSpeaker/pttRecv
                    audioPath = CallManager.this.pttAudioPath;
                } else {
                    if (HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
                        audioPath = 2;
                    } else if (call.isVideoEnabled()) {
                        audioPath = 1;
                    }
                }

                HeadsetManager.getInstance().startHeadset(audioPath, "startCall");

                if (cb != null) {
                    cb.onResult(call, result);
                }

                // The start sound plays when the request asks for it, or for type 1, the type that
                // active() uses.
                if (request.isPlayStartSound() || request.getType() == 1) {
                    PoolManager.getInstance(context).playMyStart("startCall");
                }

                if (call.isPTTCall()) {
                    // NotiManager
                    NotiManager.getInstance(CallManager.this.context).putPowerOn("startCall");
                }

                HeadsetManager.getInstance().startAudioEvent(5000L, true, "startCall");
            }
        }, from);
    }

    /**
     * Arms a 6 s one-shot timer, cancelling any earlier one. When it fires, a current PTT call on
     * a channel other than the last joined one, and not 1:1, gets scan guard time 0 and is moved
     * back. In every case the timer is then discarded and the main power lock and forced-running
     * flags are cleared.
     */
    public synchronized void startCommandReturnTimer(String f) {
        Log.d(TAG, "[" + f + "] startCommandReturnTimer() - mCommandReturnTimer: " + this.commandReturnTimer);

        if (this.commandReturnTimer != null) {
            this.stopCommandReturnTimer("startChannelReturnTimer");
        }
        this.commandReturnTimer = new Timer();
        this.commandReturnTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Call call = CallManager.this.getCall("mCommandReturnTimer.schedule");
                long mLastSid = ChannelManager.getInstance(CallManager.this.context).getLastJoinedSid();
                if ((mLastSid != -1) && (call != null)) {
                    if (call.isPTTCall()) {
                        if ((call.getSid() != mLastSid)) {
                            if (!call.isTypePTT1To1()) {
                                call.setScanChannelGuardTimeo(0, "mCommandReturnTimer.schedule");
                                channelScanForCommand(call, mLastSid, "mCommandReturnTimer.schedule");
                                PopupManager.getInstance(CallManager.this.context).showToast(CallManager.this.context.getString(R.string.toast_back_to_main_channel), 0);
                            }
                        }
                    }
                }
                CallManager.this.stopCommandReturnTimer("mCommandReturnTimer.schedule");
                PTTSettings.getInstance(CallManager.this.context).setMainPowerLock(false);
                PTTSettings.getInstance(CallManager.this.context).setForcePttRunning(false);
            }
        }, 6000);
    }

    /**
     * Sets state 5, applies audio boost from settings and starts the wrapper's VoIP, then sets
     * state 6 on success. On failure it calls the wrapper's stopVoip to undo a partial start and
     * returns false. A missing call also gives false.
     */
    public boolean startVoip(int callId, String f) {
        Log.d(TAG, "startVoip() - f: " + f + ", callId: " + callId);

        Call call = this.getCall(callId, f + "/startVoip()");
        if (call == null) {
            Log.d(TAG, "[" + f + "] startVoip() !EXIST Call - callId: " + callId);
            return false;
        }

        call.updateCallState(5, "startVoip");

        // setAudioBoost
        setAudioBoost(PTTSettings.getInstance(this.context).getAudioBoost(), "startAudio");

        if (!call.getVoipWrapper().startVoip(this.pttManager, f)) {
            Log.d(TAG, "[" + f + "] startVoip() failed - callId: " + callId);
            call.getVoipWrapper().stopVoip(this.pttManager, f);
            return false;
        }

        call.updateCallState(6, "startVoip");
        return true;
    }

    /**
     * Restarts VoIP for every PTT call, whatever its state; non-PTT calls are only logged.
     * stopVoipForReset, by contrast, stops only active PTT calls.
     */
    public void startVoipForReset() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (!call.isPTTCall()) {
                Log.d(TAG, "startVoipForReset() - isPTTCall: " + call.isPTTCall());
            } else {
                this.startVoip(call.getCallId(), "stopVoipForReset");
            }
        }
    }

    /**
     * Forwards a keep-alive to one call's wrapper. Returns false only when the call is missing.
     */
    public boolean stillAlive(int callId, String f) {
        Log.d(TAG, "stillAlive() - f: " + f + ", callId: " + callId);

        Call call = this.getCall(callId, f + "/stillAlive()");
        if (call == null) {
            Log.d(TAG, "stillAlive() !EXIST Call - f: " + f + ", callId: " + callId);
            return false;
        }

        call.getVoipWrapper().stillAlive(f);
        return true;
    }

    /**
     * Sends a keep-alive through every call's wrapper, over a snapshot of the list.
     */
    public void stillAliveAll(String f) {
        Call[] array = this.toArray();
        for (Call call : array) {
            call.getVoipWrapper().stillAlive(f);
        }
    }

    /**
     * Sends a bye, then tears down locally. A null call in the callback ends everything without
     * calling cb. If any call is still active, this call is released and cb is not called.
     * Otherwise VoIP stops; bye types 2 and 3 keep the call in state 7, and other types release it
     * and send call event 2. Then cb runs.
     */
    public void stopCall(int callId, CMD_BYE_REQ request, final Call.OnResultListener cb, String f) {
        Log.v(TAG, "stopCall() - f: " + f + ", callId: " + callId + ", request: " + request);

        // do bye
        this.bye(callId, request, new Call.OnResultListener() {

            @Override
            public void onResult(Call call, CMD_RES result) {
                if (call == null) {
                    Log.e(TAG, "stopCall/bye/onResult() - call == NULL!");
                    return;
                }

                if (CallManager.getInstance(context).getActiveCallCount() > 0) {
                    Log.d(TAG, "stopCall - call == getActiveCallCount exist!!!! :" + CallManager.getInstance(context).getActiveCallCount());
                    CallManager.this.releaseCall(call.getCallId(), request, "stopCall");
                    return;
                }

                // do stopVoip
                CallManager.this.stopVoip(call.getCallId(), "stopCall");

                if (request.getType() == 2
                        || request.getType() == 3) {
                    call.updateCallState(7, "stopCall");
                } else {
                    call.updateTelState(0, "stopCall");

                    // releaseCall to close
                    CallManager.this.releaseCall(call.getCallId(), request, "stopCall");
                    PTTIntent.sendCallEvent(CallManager.this.context, call.getCallInfo(), 2, "stopCall");
                }

                // bye OK!!!
                if (cb != null) {
                    cb.onResult(call, result);
                }

                // For non-PTT calls, the picked channel resumes on the main looper 2 s after the
                // stop.
                if (!call.isPTTCall()) {
                    CallManager.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChannelPicker.getInstance(CallManager.this.context).resumePickedChannel("stopCall");
                        }
                    }, 2000);
                }

            }
        }, f);
    }

    /**
     * Cancels and purges the timer, then clears the field. A second call finds null and does
     * nothing.
     */
    public synchronized void stopCommandReturnTimer(String f) {
        Log.d(TAG, "[" + f + "] stopCommandReturnTimer() - mCommandReturnTimer: " + this.commandReturnTimer);

        if (this.commandReturnTimer != null) {
            this.commandReturnTimer.cancel();
            this.commandReturnTimer.purge();
            this.commandReturnTimer = null;
        }
    }

    /**
     * Returns false if the call is missing or the wrapper reports failure. Unlike inactive, it
     * does not change the call state.
     */
    public boolean stopVoip(int callId, String f) {
        Log.d(TAG, "stopVoip() - f: " + f + ", callId: " + callId);

        Call call = this.getCall(callId, f + "/stopVoip()");
        if (call == null) {
            Log.d(TAG, "[" + f + "] stopVoip() !EXIST Call - callId: " + callId);
            return false;
        }

        if (!call.getVoipWrapper().stopVoip(this.pttManager, f)) {
            Log.d(TAG, "[" + f + "] stopVoip() failed - callId: " + callId);
            return false;
        }
        return true;
    }

    /**
     * Stops VoIP only for PTT calls that are active; every other call is only logged.
     */
    public void stopVoipForReset() {
        Call[] array = this.toArray();
        for (Call call : array) {
            if (call.isPTTCall() && call.isCallActive()) {
                this.stopVoip(call.getCallId(), "stopVoipForReset");
            } else {
                Log.d(TAG, "stopVoipForReset() - isPTTCall: " + call.isPTTCall() + ", isCallActive: " + call.isCallActive());
            }
        }
    }

    /**
     * Snapshot copy taken under the list lock. Callers iterate it without holding the lock, so a
     * call released inside the loop does not change the array being walked.
     */
    public Call[] toArray() {
        synchronized (this.calls) {
            return this.calls.toArray(new Call[this.calls.size()]);
        }
    }

    /**
     * Runs on a new thread, so the listener is called on that thread and not on the main thread.
     * checkDefaultNetwork is on in each poll, so every poll yields null while the default network
     * counts as changed.
     */
    public void loopVoipLocalIP(final AddressListener addressListener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "loopVoipLocalIP() - THREAD STARTED");

                String localIP = null;
                // The address is polled up to 12 times, 500 ms apart, for about 6 s in total. The
                // listener is called with the first non-null address; after 12 misses it is
                // called with null.
                for (int i = 0; i < 12; i++) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception ignored) {
                    }
                    localIP = CallManager.this.getVoipLocalIP(false, true);
                    if (localIP != null) {
                        Log.d(TAG, "getVoipLocalIP() - localIP: " + localIP);
                        addressListener.onAddress(localIP);
                        break;
                    }
                }
                if (localIP == null) {
                    addressListener.onAddress(null);
                }

                Log.d(TAG, "loopVoipLocalIP() - THREAD STOPPED");
            }
        }).start();
    }

    /**
     * Receives the address found by loopVoipLocalIP, or null once it gives up.
     */
    public interface AddressListener {
        public void onAddress(String address);
    }

    /**
     * Posted 5 s after a first join failure with code 9. It replays the stored join through
     * startCall with bForced off, then clears the stored request. If onPowerOff has already
     * cleared it, the runner does nothing.
     */
    public Runnable waitAndRejoinRunner = new Runnable() {
        @Override
        public void run() {
            JoinRequest req = getJoinRequest();
            if (req != null) {
                Log.d(TAG, "mWaitAndRejoinRunner() - restart the call(" + req.getCallId() + ")");
                CallManager.this.startCall(req.getCallId(), req.getRequest(), req.isReleaseOnFailed(), req.getListener(), req.getF(), false);
                CallManager.this.releaseJoinRequest2();
            }
        }
    };
    // lock for joinRequest
    public final String joinRequestLock = "";
    /**
     * The single pending retry, or null. allocJoinRequest2 and releaseJoinRequest2 write it and
     * getJoinRequest reads it, all under joinRequestLock.
     */
    public JoinRequest joinRequest = null;

    public final JoinRequest getJoinRequest() {
        synchronized (joinRequestLock) {
            return this.joinRequest;
        }
    }

    /**
     * Receives the facing in effect after setFrontCamera's switch: true for front.
     */
    public static interface CameraChangedListener {
        void onChanged(boolean isFront);
    }

    /**
     * Arguments of one startCall kept for a single delayed replay: callId, request,
     * releaseOnFailed, listener and the caller tag f.
     */
    public class JoinRequest {
        public CMD_JOIN_REQ m_request;
        public boolean m_releaseOnFailed;
        public Call.OnResultListener m_listener;
        public String m_f;
        public int m_callId;

        public JoinRequest(int callId, CMD_JOIN_REQ request, boolean releaseOnFailed, Call.OnResultListener listener, String f) {
            this.m_callId = callId;
            this.m_request = request;
            this.m_releaseOnFailed = releaseOnFailed;
            this.m_listener = listener;
            this.m_f = f;
        }

        /**
         * Debug text listing every field; the listener appears through its own toString.
         */
        @Override
        public String toString() {
            return "JoinRequest{" +
                    "callId=" + this.m_callId +
                    ", request=" + this.m_request +
                    ", releaseOnFailed=" + this.m_releaseOnFailed +
                    ", listener=" + this.m_listener +
                    ", f='" + this.m_f + '\'' +
                    '}';
        }

        public int getCallId() {
            return this.m_callId;
        }

        public void setCallId(int m_callId) {
            this.m_callId = m_callId;
        }

        public String getF() {
            return this.m_f;
        }

        public void setF(String m_f) {
            this.m_f = m_f;
        }

        public Call.OnResultListener getListener() {
            return this.m_listener;
        }

        public void setListener(Call.OnResultListener m_listener) {
            this.m_listener = m_listener;
        }

        public CMD_JOIN_REQ getRequest() {
            return this.m_request;
        }

        public void setRequest(CMD_JOIN_REQ m_request) {
            this.m_request = m_request;
        }

        public boolean isReleaseOnFailed() {
            return this.m_releaseOnFailed;
        }

        public void setReleaseOnFailed(boolean m_releaseOnFailed) {
            this.m_releaseOnFailed = m_releaseOnFailed;
        }
    }
}
