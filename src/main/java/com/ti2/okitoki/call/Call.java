package com.ti2.okitoki.call;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.data.ChannelObject;

/**
 * One call (a PTT channel or a 1:1/group TEL call): its CallInfo, its channel and members
 * (ChannelWrapper), its media (VoipWrapper) and the local media address. The signalling (join,
 * leave, invite, ban) is done by the subclass.
 *
 * Call state: 0 idle, 2 joining, 3 joined, 5 VoIP starting, 6 VoIP running, 7 inactive, 8 failed.
 * Tel state: 0 idle, 1 ringing, 2 calling, 3 accepted (incoming), 4 connected (outgoing).
 * MBCP state: 0 idle, 2 granted, 4 taken, 6 translation.
 */
public abstract class Call {
    public static final String TAG = "Call";

    public interface OnResultListener {
        void onResult(Call call, CMD_RES result);
    }

    protected final CallManager manager;
    protected final Context context;
    protected final CallInfo callInfo;
    private final ChannelObject channelObject;
    protected ChannelWrapper channelWrapper;
    protected VoipWrapper voipWrapper;
    protected VoipAddress localAddress;

    private volatile boolean mbcpTalkReqing;
    private int scanChannelGuardTimeo;

    public Call(CallManager manager, CallInfo callInfo, ChannelObject channel) {
        this.manager = manager;
        this.context = manager.getContext();
        this.callInfo = callInfo;
        this.channelObject = channel;
    }

    /**
     * Makes the channel and media wrappers and starts the channel refresh.
     */
    public void initialize() {
        this.channelWrapper = new ChannelWrapper(this, channelObject);
        this.voipWrapper = new VoipWrapper(this);
        this.channelWrapper.startRefreshTimer("initialize");
    }

    /**
     * Ends the call locally: the channel refresh stops and any running media is stopped.
     */
    public void release(CMD_BYE_REQ request) {
        Log.d(TAG, toDisplay() + " release() - request: " + request);
        channelWrapper.stopRefreshTimer("release");
        if (voipWrapper.isVoipRunning()) {
            voipWrapper.stopVoip(manager.getPTTManager(), "release");
        }
        updateCallState(0, "release");
    }

    public abstract void doJoin(CMD_JOIN_REQ request, OnResultListener listener);

    public abstract void doBye(CMD_BYE_REQ request, OnResultListener listener);

    public abstract void doInvite(CMD_INVITE_REQ request, OnResultListener listener);

    public abstract void doBan(CMD_BAN_REQ request, OnResultListener listener);

    /*
     * identity
     */
    public int getCallId() {
        return callInfo.getCallId();
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public Context getContext() {
        return context;
    }

    public ChannelWrapper getChannelWrapper() {
        return channelWrapper;
    }

    public VoipWrapper getVoipWrapper() {
        return voipWrapper;
    }

    public ChannelObject getChannel() {
        return channelWrapper.getChannel();
    }

    public long getSid() {
        return channelWrapper.getSid();
    }

    /*
     * kind
     */
    public boolean isPTTCall() {
        return callInfo.getCallType() == 0;
    }

    public boolean isVideoEnabled() {
        return callInfo.getMediaType() == 2;
    }

    public boolean isAudioEnabled() {
        return true;
    }

    /**
     * Floor control is used by PTT calls only.
     */
    public boolean isMbcpEnabled() {
        return isPTTCall();
    }

    public boolean isUrgentCall() {
        return channelWrapper.isUrgentCall();
    }

    public boolean isTypePBXCall1To1() {
        return getChannel().isTypePBXCall1To1();
    }

    public boolean isTypePTT1To1() {
        return getChannel().isTypePTT1To1();
    }

    /*
     * local media address
     */
    public void setLocalAddress(String audioIp, int audioPort, String videoIp, int videoPort, String mbcpIp, int mbcpPort) {
        this.localAddress = new VoipAddress(audioIp, audioPort, videoIp, videoPort, mbcpIp, mbcpPort);
        Log.d(TAG, toDisplay() + " setLocalAddress() - " + localAddress);
    }

    /**
     * Changes the video address only (for a media change); audio and MBCP keep theirs.
     */
    public void setLocalAddress(String videoIp, int videoPort) {
        if (this.localAddress == null) {
            this.localAddress = new VoipAddress();
        }
        this.localAddress.setVideoIp(videoIp);
        this.localAddress.setVideoPort(videoPort);
        Log.d(TAG, toDisplay() + " setLocalAddress(video) - " + localAddress);
    }

    public VoipAddress getLocalAddress() {
        return localAddress;
    }

    /*
     * call state
     */
    public int getCallState() {
        return callInfo.getCallState();
    }

    public void updateCallState(int state, String f) {
        Log.d(TAG, toDisplay() + "[" + f + "] updateCallState() - " + callInfo.getCallState() + " --> " + state);
        callInfo.setCallState(state);
    }

    /**
     * Joined on the server: joined, VoIP starting or running.
     */
    public boolean isCallActive() {
        int state = callInfo.getCallState();
        return state == 3 || state == 5 || state == 6;
    }

    public boolean isRunning() {
        return callInfo.getCallState() == 6;
    }

    /**
     * An inactive (7) or failed (8) call can be joined again; with pttOnly, only a PTT call.
     */
    public boolean canActivate(boolean pttOnly) {
        if (pttOnly && !isPTTCall()) {
            return false;
        }
        int state = callInfo.getCallState();
        return state == 7 || state == 8;
    }

    /**
     * Joined or starting VoIP, but no media runs.
     */
    public boolean hasProblem() {
        int state = callInfo.getCallState();
        return (state == 3 || state == 5) && !voipWrapper.isVoipRunning();
    }

    public void setCanceled(boolean canceled, String f) {
        Log.d(TAG, toDisplay() + "[" + f + "] setCanceled() - " + canceled);
        callInfo.setCanceled(canceled);
    }

    /*
     * tel state
     */
    public int getTelState() {
        return callInfo.getTelState();
    }

    /**
     * Sends call event 5 so the screens follow the change (ring-back tone, proximity lock, hang-up
     * on idle).
     */
    public void updateTelState(int state, String f) {
        Log.d(TAG, toDisplay() + "[" + f + "] updateTelState() - " + callInfo.getTelState() + " --> " + state);
        callInfo.setTelState(state);
        PTTIntent.sendCallEvent(context, callInfo, 5, f);
    }

    public boolean isTelRinging() {
        return callInfo.getTelState() == 1;
    }

    public boolean isTelCalling() {
        return callInfo.getTelState() == 2;
    }

    /**
     * Calling, or connected as the caller.
     */
    public boolean isTelOutgoing() {
        int state = callInfo.getTelState();
        return state == 2 || state == 4;
    }

    /**
     * The other side answered an outgoing call, or this side accepted an incoming one.
     */
    public boolean isTelAccepted() {
        return callInfo.isTelAccepted() || callInfo.getTelState() == 3;
    }

    /**
     * Off hook: joined as caller or callee.
     */
    public boolean isTelBusy() {
        int state = callInfo.getTelState();
        return state == 3 || state == 4;
    }

    /*
     * floor (MBCP) state
     */
    public int getMbcpState() {
        return callInfo.getMbcpState();
    }

    public void updateMbcpState(int state, String f) {
        Log.d(TAG, toDisplay() + "[" + f + "] updateMbcpState() - " + callInfo.getMbcpState() + " --> " + state);
        callInfo.setMbcpState(state);
    }

    public boolean isMbcpIdle() {
        return callInfo.getMbcpState() == 0;
    }

    public boolean isMbcpGranted() {
        return callInfo.getMbcpState() == 2;
    }

    public boolean isMbcpTaken() {
        return callInfo.getMbcpState() == 4;
    }

    public boolean isMbcpTraslation() {
        return callInfo.getMbcpState() == 6;
    }

    public void updateMbcpTalkReqing(boolean reqing, String f) {
        Log.d(TAG, toDisplay() + "[" + f + "] updateMbcpTalkReqing() - " + mbcpTalkReqing + " --> " + reqing);
        this.mbcpTalkReqing = reqing;
    }

    public boolean isMbcpTalkReqing() {
        return mbcpTalkReqing;
    }

    public JSUser getLastTakenUser() {
        return callInfo.getLastTakenUser();
    }

    public void setScanChannelGuardTimeo(int timeo, String f) {
        Log.d(TAG, toDisplay() + "[" + f + "] setScanChannelGuardTimeo() - " + scanChannelGuardTimeo + " --> " + timeo);
        this.scanChannelGuardTimeo = timeo;
    }

    /**
     * A short tag for log lines.
     */
    public String toDisplay() {
        return "[Call#" + callInfo.getCallId() + "|" + (isPTTCall() ? "PTT" : "TEL") + "|sid:"
                + (channelWrapper != null ? channelWrapper.getSid() : 0)
                + "|cs:" + callInfo.getCallState() + "|ts:" + callInfo.getTelState() + "|ms:" + callInfo.getMbcpState() + "]";
    }

    public String toDebug() {
        StringBuilder sb = new StringBuilder();
        sb.append(toDisplay()).append("\n");
        sb.append("callInfo: ").append(callInfo).append("\n");
        sb.append("localAddress: ").append(localAddress).append("\n");
        if (channelWrapper != null) {
            sb.append("members: ").append(channelWrapper.getMemberCount())
                    .append(", events: ").append(channelWrapper.toEventArray().length).append("\n");
        }
        if (voipWrapper != null) {
            sb.append(voipWrapper.toDebug());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toDisplay();
    }
}
