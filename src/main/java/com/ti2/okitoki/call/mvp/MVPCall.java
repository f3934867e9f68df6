package com.ti2.okitoki.call.mvp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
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
import com.ti2.okitoki.call.VoipAddress;
import com.ti2.okitoki.call.VoipArgs;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.proto.session.scf.json.JSScfChannelJoinRes;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A call signalled over the SCF session: join, rejoin and media change go out with the
 * SCFManager join/media-change senders, leave with the PTT leave or TEL release/denial senders.
 * The join answer carries the room (given to the ChannelWrapper), the server's call id and the
 * media parameters (given to the VoipWrapper as VoipArgs). Invite and ban go to the room server
 * through ChannelManager. Every request is answered exactly once, also when the session is down.
 */
public class MVPCall extends Call {
    public static final String TAG = "MVPCall";

    public static final String CTYPE_PTT_JOIN = "room/channel/join";
    public static final String CTYPE_PTT_LEAVE = "room/channel/leave";
    public static final String CTYPE_PTT_MEDIA_CHANGE = "room/channel/media-change";
    public static final String CTYPE_TEL_JOIN = "call/join";
    public static final String CTYPE_TEL_RELEASE = "call/release";
    public static final String CTYPE_TEL_DENIAL = "call/denial";
    public static final String CTYPE_TEL_MEDIA_CHANGE = "call/media-change";

    // joined on the server and not left yet
    private volatile boolean joined = false;

    // released locally; a later join answer leaves the server again
    private volatile boolean released = false;

    /**
     * The identifiers and media parameters of a join answer, next to its "room".
     */
    static class JoinAck {
        @SerializedName("result_code") int resultCode;
        @SerializedName("call_id") String callId;
        @SerializedName("conference_id") String conferenceId;
        @SerializedName("dst_ip") String dstIp;
        @SerializedName("dst_port") int dstPort;
        @SerializedName("dst_tbcp_port") int dstTbcpPort;
        @SerializedName("dst_video_port") int dstVideoPort;
        @SerializedName("codec") String codec;
        @SerializedName("payload_type") int payloadType;
        @SerializedName("video_payload_type") int videoPayloadType;
        @SerializedName("ptime") int ptime;
        @SerializedName("srtp") String srtp;
        @SerializedName("encryption") String encryption;
        @SerializedName("local_key") String localKey;
        @SerializedName("remote_key") String remoteKey;
        @SerializedName("still_alive_expire_time") int stillAliveExpireTime;

        VoipArgs toVoipArgs() {
            VoipAddress remote = new VoipAddress(dstIp, dstPort, dstIp, dstVideoPort, dstIp, dstTbcpPort);
            return new VoipArgs(remote, codec, payloadType, videoPayloadType, ptime, "Y".equalsIgnoreCase(srtp),
                    encryption, localKey, remoteKey, stillAliveExpireTime);
        }
    }

    /**
     * Hands a result to the listener once; later answers are dropped.
     */
    private static class Answer {
        private final AtomicBoolean done = new AtomicBoolean(false);
        private final Call call;
        private final OnResultListener listener;

        Answer(Call call, OnResultListener listener) {
            this.call = call;
            this.listener = listener;
        }

        boolean give(CMD_RES result) {
            if (!done.compareAndSet(false, true)) {
                return false;
            }
            if (listener != null) {
                listener.onResult(call, result);
            }
            return true;
        }
    }

    public MVPCall(CallManager manager, CallInfo callInfo, ChannelObject channel) {
        super(manager, callInfo, channel);
    }

    /**
     * Maps the session's result to a command result: no session or a refused send is "no
     * network" (9), an unanswered request "no response" (10); a server refusal keeps its code.
     */
    static int toResultCode(int scfResult) {
        switch (scfResult) {
            case 0:
                return CallDefine.CMD_RES_CODE.I_OK;
            case 100001:
            case 100004:
            case 100005:
                return CallDefine.CMD_RES_CODE.I_NO_NETWORK;
            case 5002:
                return CallDefine.CMD_RES_CODE.I_NO_RESPONSE;
            default:
                return scfResult;
        }
    }

    /**
     * A room-server answer: 0 on success, else its failure reason, or its HTTP status when the
     * request itself went through.
     */
    static int toResultCode(HttpResponse response) {
        if (response.isSUCC()) {
            return CallDefine.CMD_RES_CODE.I_OK;
        }
        return (response.getHttpReason() != 0) ? response.getHttpReason() : response.getCode();
    }

    /**
     * Join types 2/3 (PTT) and 6/7 (TEL) change the media of a running call.
     */
    static boolean isMediaChange(int type) {
        return type == 2 || type == 3 || type == 6 || type == 7;
    }

    @Override
    public void doJoin(final CMD_JOIN_REQ request, final OnResultListener listener) {
        final boolean mediaChange = isMediaChange(request.getType());
        final Answer answer = new Answer(this, listener);
        Log.d(TAG, toDisplay() + " doJoin() - request: " + request + ", local: " + getLocalAddress());

        MESSAGE.Listener onAck = new MESSAGE.Listener() {
            @Override
            public void onResponse(FlowedMessage fm) {
                int code = toResultCode(fm.getResult());
                if (code != 0) {
                    Log.w(TAG, toDisplay() + " doJoin() failed - result: " + fm.getResult());
                    answer.give(new CMD_JOIN_RES(code, fm.getIncomingTime()));
                    return;
                }
                try {
                    code = applyJoinAck(fm.getAck_data(), mediaChange);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = CallDefine.CMD_RES_CODE.I_FAILED;
                }
                answer.give(new CMD_JOIN_RES(code, fm.getIncomingTime()));
            }
        };

        int rc;
        SCFManager scf = SCFManager.getInstance(context);
        if (isPTTCall()) {
            if (mediaChange) {
                rc = scf.sendPTTCallerMediaChange(this, CTYPE_PTT_MEDIA_CHANGE, getLocalAddress(), request.isVideoEnabled(), onAck);
            } else {
                rc = scf.sendPTTJoin(this, CTYPE_PTT_JOIN, request.getPassword(), getLocalAddress(), onAck);
            }
        } else {
            if (mediaChange) {
                rc = scf.sendTelCallerMediaChange(this, CTYPE_TEL_MEDIA_CHANGE, getLocalAddress(), request.isVideoEnabled(), onAck);
            } else {
                rc = scf.sendTelJoin(this, CTYPE_TEL_JOIN, getLocalAddress(), getChannel().getParentSid(), isUrgentCall(), onAck);
            }
        }
        // A send that failed without calling back is answered here.
        if (rc != 0) {
            answer.give(new CMD_JOIN_RES(toResultCode(rc)));
        }
    }

    /**
     * Takes the room, the server's call ids and the media parameters from a join answer, and
     * returns its result: the server may refuse the join in the answer itself (result_code). A
     * media change keeps the ids of the join.
     */
    int applyJoinAck(String ackData, boolean mediaChange) {
        if (TextUtils.isEmpty(ackData)) {
            throw new IllegalArgumentException("empty join answer");
        }
        JoinAck ack = JSUtil.json2Object(ackData, JoinAck.class);
        if (ack.resultCode != 0) {
            Log.w(TAG, toDisplay() + " applyJoinAck() - refused: " + ack.resultCode);
            return ack.resultCode;
        }
        JSScfChannelJoinRes res = JSUtil.json2Object(ackData, JSScfChannelJoinRes.class);

        getChannelWrapper().setChannelJoinValue(res, "doJoin");
        if (!mediaChange) {
            getCallInfo().setByeId(ack.callId);
            getCallInfo().setConferenceId(ack.conferenceId);
            synchronized (this) {
                if (released) {
                    // answered OK as before: startCall finds no call and ends without a failure popup
                    sendLeave(null, null);
                    return CallDefine.CMD_RES_CODE.I_OK;
                }
                joined = true;
            }
        }
        VoipArgs args = ack.toVoipArgs();
        Log.d(TAG, toDisplay() + " applyJoinAck() - " + args);
        getVoipWrapper().setVoipArgs(args);
        return CallDefine.CMD_RES_CODE.I_OK;
    }

    /**
     * Leaves the call on the server: a PTT call leaves its channel; a TEL call is denied (bye type
     * 5) or released. The call is idle (state 0) when the answer is given.
     */
    @Override
    public void doBye(CMD_BYE_REQ request, final OnResultListener listener) {
        final Answer answer = new Answer(this, listener);
        Log.d(TAG, toDisplay() + " doBye() - request: " + request);
        joined = false;

        int rc = sendLeave(request, new MESSAGE.Listener() {
            @Override
            public void onResponse(FlowedMessage fm) {
                updateCallState(0, "doBye");
                answer.give(new CMD_BYE_RES(toResultCode(fm.getResult()), fm.getIncomingTime()));
            }
        });
        if (rc != 0) {
            updateCallState(0, "doBye");
            answer.give(new CMD_BYE_RES(toResultCode(rc)));
        }
    }

    private int sendLeave(CMD_BYE_REQ request, MESSAGE.Listener listener) {
        SCFManager scf = SCFManager.getInstance(context);
        if (isPTTCall()) {
            return scf.sendPTTLeave(this, CTYPE_PTT_LEAVE, getSid(), listener);
        }
        if (request != null && request.getType() == CallDefine.BYE_TYPE.I_DENY) {
            return scf.sendTelDenial(this, CTYPE_TEL_DENIAL, getSid(), listener);
        }
        return scf.sendTelRelease(this, CTYPE_TEL_RELEASE, getSid(), listener);
    }

    /**
     * A call released while still joined (a channel switch, a release from the screen) leaves
     * the server first, without waiting for the answer.
     */
    @Override
    public void release(CMD_BYE_REQ request) {
        synchronized (this) {
            released = true;
            if (joined) {
                joined = false;
                sendLeave(request, null);
            }
        }
        super.release(request);
    }

    @Override
    public void doInvite(CMD_INVITE_REQ request, final OnResultListener listener) {
        final Answer answer = new Answer(this, listener);
        Log.d(TAG, toDisplay() + " doInvite() - request: " + request);
        ChannelManager.getInstance(context).inviteMember(getSid(), request.getInviteeList(), new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                answer.give(new CMD_RES(toResultCode(response)));
            }
        });
    }

    @Override
    public void doBan(CMD_BAN_REQ request, final OnResultListener listener) {
        final Answer answer = new Answer(this, listener);
        Log.d(TAG, toDisplay() + " doBan() - request: " + request);
        ChannelManager.getInstance(context).banMember(getSid(), request.getBanList(), new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                answer.give(new CMD_RES(toResultCode(response)));
            }
        });
    }
}
