// Stand-in for the media engine's RTP video channel (com.talrivia.ptt.PTTVideo): keeps codec, resolution, ports, SRTP, decoder surface and active switches and running state; sends, decodes and shows no video.
package com.talrivia.ptt;

import android.view.Surface;

/**
 * The video channel of one session. The stand-in keeps what it is told and whether it runs; a
 * decoder "starts" on any surface it is given.
 */
public class PTTVideo {
    public enum CameraType {
        FRONT_CAMERA,
        REAR_CAMERA
    }

    public enum Resolution {
        QVGA, VQVGA, VGA, VVGA, HD720, VHD720, HD1080, VHD1080
    }

    public enum Trans {
        RX,
        TX
    }

    public enum Codec {
        H264,
        H265
    }

    private boolean dropCorruptedPacket;
    private Resolution rxResolution;
    private Resolution txResolution;
    private int bitrate;
    private boolean debugString;
    private Codec codec;
    private int payloadType;
    private int fps;
    private int localSSRC;
    private int remoteSSRC;
    private int srtpMode;
    private PTTSession.SRTP_CRYPTO cryptoType;
    private PTTSession.SRTP_AUTH authType;
    private String localKey;
    private String remoteKey;
    private String localIp;
    private int localPort;
    private String remoteIp;
    private int remotePort;
    private boolean started;
    private boolean cameraAlterActive;
    private boolean decoderSurfaceVisible = true;
    private boolean outputActive = true;
    private boolean txRtpActive = true;
    private Surface decoderSurface;

    public synchronized void setDropCorruptedPacket(boolean drop) {
        this.dropCorruptedPacket = drop;
    }

    public synchronized void setResolution(Trans trans, Resolution resolution) {
        if (trans == Trans.RX) {
            rxResolution = resolution;
        } else {
            txResolution = resolution;
        }
    }

    public synchronized void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public synchronized void showDebugString(boolean show) {
        this.debugString = show;
    }

    public synchronized void setCodec(Codec codec, int payloadType) {
        this.codec = codec;
        this.payloadType = payloadType;
    }

    public synchronized Codec getCodec() {
        return codec;
    }

    public synchronized void setFPS(int fps) {
        this.fps = fps;
    }

    public synchronized void setSSRC(int local, int remote) {
        this.localSSRC = local;
        this.remoteSSRC = remote;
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

    /**
     * Takes the RTP and RTCP ports on the given address; the stand-in binds nothing and returns
     * the RTP port.
     */
    public synchronized int getLocalPort(String ip, int rtpPort, int rtcpPort, String extIp, String extPort) {
        this.localIp = ip;
        this.localPort = rtpPort;
        return rtpPort;
    }

    public synchronized void setRemotePort(String ip, int port) {
        this.remoteIp = ip;
        this.remotePort = port;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
        decoderSurface = null;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void setCameraAlterActive(boolean active) {
        this.cameraAlterActive = active;
    }

    public synchronized void setDecoderSurfaceVisible(boolean visible) {
        this.decoderSurfaceVisible = visible;
    }

    public synchronized void setOutputActive(boolean active) {
        this.outputActive = active;
    }

    public synchronized void setTxRtpActive(boolean active) {
        this.txRtpActive = active;
    }

    /**
     * Returns false without a surface.
     */
    public synchronized boolean startDecoder(Surface surface) {
        if (surface == null) {
            return false;
        }
        decoderSurface = surface;
        return true;
    }

    public synchronized void stopDecoder() {
        decoderSurface = null;
    }
}
