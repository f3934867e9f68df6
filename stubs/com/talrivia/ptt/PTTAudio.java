// Stand-in for the media engine's RTP audio channel (com.talrivia.ptt.PTTAudio): keeps codec, ports, SRTP, mute and active switches and running state; sends and plays no audio.
package com.talrivia.ptt;

import com.talrivia.ti2me.core.Ti2MeFormat;

/**
 * The audio channel of one session. The stand-in keeps what it is told and whether it runs.
 */
public class PTTAudio {
    public enum Codec {
        OPUS_NB, OPUS_WB, PCMU, PCMA, AMR_NB_OA, AMR_NB_BE, AMR_WB_OA, AMR_WB_BE
    }

    private Codec codec;
    private int payloadType;
    private int srtpMode;
    private PTTSession.SRTP_CRYPTO cryptoType;
    private PTTSession.SRTP_AUTH authType;
    private String localKey;
    private String remoteKey;
    private int rtpTimeOutMs;
    private String remoteIp;
    private int remotePort;
    private String localIp;
    private int localPort;
    private int localSSRC;
    private int remoteSSRC;
    private int ptime;
    private Ti2MeFormat parameters = new Ti2MeFormat();
    private boolean started;
    private boolean txMuted;
    private boolean rxMuted;
    private boolean outputActive = true;
    private boolean txRtpActive = true;

    public synchronized void setCodec(Codec codec, int payloadType) {
        this.codec = codec;
        this.payloadType = payloadType;
    }

    public synchronized void setSRTPMode(int mode) {
        this.srtpMode = mode;
    }

    public synchronized void setSRTPCryptoType(PTTSession.SRTP_CRYPTO crypto, PTTSession.SRTP_AUTH auth) {
        this.cryptoType = crypto;
        this.authType = auth;
    }

    public synchronized void setSRTP(String localKey, String remoteKey) {
        this.localKey = localKey;
        this.remoteKey = remoteKey;
    }

    public synchronized void setRtpTimeOutMs(int ms) {
        this.rtpTimeOutMs = ms;
    }

    public synchronized void setRemotePort(String ip, int port) {
        this.remoteIp = ip;
        this.remotePort = port;
    }

    public synchronized int getLocalPort(String ip, int port) {
        this.localIp = ip;
        this.localPort = port;
        return port;
    }

    public synchronized void setSSRC(int local, int remote) {
        this.localSSRC = local;
        this.remoteSSRC = remote;
    }

    public synchronized void setPtime(int ptime) {
        this.ptime = ptime;
    }

    /**
     * A copy of the parameters in force, to be changed and given back with setParameters.
     */
    public synchronized Ti2MeFormat getDefaultParameters() {
        Ti2MeFormat copy = new Ti2MeFormat();
        copy.setInteger("vado", parameters.getInteger("vado", 0));
        return copy;
    }

    public synchronized void setParameters(Ti2MeFormat format) {
        this.parameters = format;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean isTxMuted() {
        return txMuted;
    }

    public synchronized void setTxMute(boolean mute) {
        this.txMuted = mute;
    }

    public synchronized boolean isRxMuted() {
        return rxMuted;
    }

    public synchronized void setRxMute(boolean mute) {
        this.rxMuted = mute;
    }

    public synchronized void setOutputActive(boolean active) {
        this.outputActive = active;
    }

    public synchronized void setTxRtpActive(boolean active) {
        this.txRtpActive = active;
    }
}
