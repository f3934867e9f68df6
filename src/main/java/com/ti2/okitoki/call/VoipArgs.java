/*
 * Carries the media parameters of a joined call as a value that cannot change after construction;
 * MVPCall's join answer builds it with toVoipArgs and hands it to the VoipWrapper. The remote
 * address built there uses dst_ip for audio, video and MBCP, each with its own port.
 */
package com.ti2.okitoki.call;

/**
 * The media parameters the server gives for a call when it is joined: where to send audio, video
 * and MBCP, the audio codec and payload types, the packet time, the SRTP keys and the keep-alive
 * expiry.
 */
public class VoipArgs {
    private final VoipAddress remoteAddress;
    private final String audioCodec;
    /**
     * Taken from the answer's payload_type; the video one comes from video_payload_type.
     */
    private final int audioPayloadType;
    private final int videoPayloadType;
    private final int ptime;
    /**
     * True only when the answer's srtp field is "Y" in any letter case; any other value or a
     * missing field gives false.
     */
    private final boolean srtpEnabled;
    private final String encryption;
    private final String localKey;
    private final String remoteKey;
    private final int stillAliveExpireTime;

    /**
     * Stores each value as given, without checks; a field missing from the join answer arrives as
     * null for strings and 0 for numbers.
     */
    public VoipArgs(VoipAddress remoteAddress, String audioCodec, int audioPayloadType, int videoPayloadType, int ptime,
                    boolean srtpEnabled, String encryption, String localKey, String remoteKey, int stillAliveExpireTime) {
        this.remoteAddress = remoteAddress;
        this.audioCodec = audioCodec;
        this.audioPayloadType = audioPayloadType;
        this.videoPayloadType = videoPayloadType;
        this.ptime = ptime;
        this.srtpEnabled = srtpEnabled;
        this.encryption = encryption;
        this.localKey = localKey;
        this.remoteKey = remoteKey;
        this.stillAliveExpireTime = stillAliveExpireTime;
    }

    public VoipAddress getRemoteAddress() {
        return remoteAddress;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public int getAudioPayloadType() {
        return audioPayloadType;
    }

    public int getVideoPayloadType() {
        return videoPayloadType;
    }

    public int getPtime() {
        return ptime;
    }

    public boolean isSrtpEnabled() {
        return srtpEnabled;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    /**
     * Seconds; 0 when the server gives none.
     */
    public int getStillAliveExpireTime() {
        return stillAliveExpireTime;
    }

    @Override
    public String toString() {
        // Leaves out localKey and remoteKey, so the applyJoinAck log line does not print them.
        return "VoipArgs{remote=" + remoteAddress + ", audioCodec='" + audioCodec + "', audioPT=" + audioPayloadType
                + ", videoPT=" + videoPayloadType + ", ptime=" + ptime + ", srtp=" + srtpEnabled
                + ", encryption='" + encryption + "', stillAliveExpireTime=" + stillAliveExpireTime + "}";
    }
}
