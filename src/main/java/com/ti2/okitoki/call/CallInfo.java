/*
 * Holds the changing state of a single call, read and updated through plain getters and setters by
 * the call code; MVPCall.applyJoinAck fills in the server ids from a join answer. The call type is
 * fixed by a constructor and the room type only by the three-argument one. updateLastTakenTalker
 * swaps the last talker as a whole.
 */
package com.ti2.okitoki.call;

import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.proto.http.rms.RMS;

/**
 * The state of one call that travels with every call event (as JSON): its id, kind (0 PTT, 1 TEL),
 * media type (0 audio, 2 video), room type, call/tel/MBCP state, the last talker and the ids the
 * server gave at join.
 */
public class CallInfo {
    /**
     * -1 until setCallId is called; no constructor sets it.
     */
    private int callId = -1;
    /**
     * Has no setter: the no-argument constructor leaves it 0.
     */
    private int callType;
    private int mediaType;
    /**
     * Set only by the three-argument constructor, otherwise 0; isTypePTT1To1 reads nothing else.
     */
    private int roomType;

    private int callState;
    private int telState;
    private int mbcpState;

    private boolean released;
    private boolean canceled;
    private boolean telAccepted;

    private long remoteJoinTime;
    private long localJoinTime;

    // call id the server gave at join; leave and media change send it back
    private String byeId;
    /**
     * Set together with byeId from a join answer's conference_id; an answer to a media change
     * leaves both unchanged.
     */
    private String conferenceId;

    /**
     * Never null: it starts with a user of id 0 and empty name and number, and only a new holder
     * ever replaces it.
     */
    private LastTakenTalker lastTakenTalker = new LastTakenTalker();

    /**
     * The user who last held the floor.
     */
    public static class LastTakenTalker {
        private JSUser talker = new JSUser(0, "", "");

        public JSUser getTalker() {
            return talker;
        }
    }

    public CallInfo() {
    }

    public CallInfo(int callType, int mediaType) {
        this.callType = callType;
        this.mediaType = mediaType;
    }

    /**
     * Chains to the two-argument constructor, so call type and media type are set first.
     */
    public CallInfo(int callType, int mediaType, int roomType) {
        this(callType, mediaType);
        this.roomType = roomType;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCallType() {
        return callType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isTypePTT1To1() {
        return RMS.ROOM_TYPE.isOneChannel(roomType);
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public int getTelState() {
        return telState;
    }

    public void setTelState(int telState) {
        this.telState = telState;
    }

    public int getMbcpState() {
        return mbcpState;
    }

    public void setMbcpState(int mbcpState) {
        this.mbcpState = mbcpState;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isTelAccepted() {
        return telAccepted;
    }

    public void setTelAccepted(boolean telAccepted) {
        this.telAccepted = telAccepted;
    }

    public void setRemoteJoinTime(long remoteJoinTime) {
        this.remoteJoinTime = remoteJoinTime;
    }

    public void setLocalJoinTime(long localJoinTime) {
        this.localJoinTime = localJoinTime;
    }

    public String getByeId() {
        return byeId;
    }

    public void setByeId(String byeId) {
        this.byeId = byeId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * Returns the current holder; a holder fetched before updateLastTakenTalker still shows the
     * old user, because that method replaces the holder rather than changing it.
     */
    public LastTakenTalker getLastTakenTalker() {
        return lastTakenTalker;
    }

    /**
     * Reads through the current holder, so it always reflects the latest updateLastTakenTalker
     * call.
     */
    public JSUser getLastTakenUser() {
        return lastTakenTalker.talker;
    }

    public void updateLastTakenTalker(long iuid, String name, String mdn) {
        LastTakenTalker talker = new LastTakenTalker();
        talker.talker = new JSUser(iuid, name, mdn);
        this.lastTakenTalker = talker;
    }

    @Override
    public String toString() {
        // Leaves out byeId, conferenceId, the join times and the last talker.
        return "CallInfo{callId=" + callId + ", callType=" + callType + ", mediaType=" + mediaType + ", roomType=" + roomType
                + ", callState=" + callState + ", telState=" + telState + ", mbcpState=" + mbcpState
                + ", released=" + released + ", canceled=" + canceled + ", telAccepted=" + telAccepted + "}";
    }
}
