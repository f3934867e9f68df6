// Stand-in for the media engine's session (com.talrivia.ptt.PTTSession): holds one audio, video and MBCP channel, its call mode and listener; no RTP.
package com.talrivia.ptt;

/**
 * One media session of the engine: an audio channel, a video channel and a floor-control
 * endpoint. Closing it stops all three.
 */
public class PTTSession {

    public interface SessionListener {
        void cbReceiveVideoRtp(Object userData, int isIframe);

        void onNetworkError(Object userData);

        void onNoRtp(Object userData, int active);

        void cbGetAudioLevel(Object userData, int level);
    }

    public enum SRTP_AUTH {
        HMAC_NULL,
        HMAC_SHA1_32,
        HMAC_SHA1_80
    }

    public enum SRTP_CRYPTO {
        AES_CM_128,
        AES_CM_256
    }

    private final PTTAudio audio = new PTTAudio();
    private final PTTVideo video = new PTTVideo();
    private final PTTMbcp mbcp = new PTTMbcp();
    private PTTManager.CALL_MODE callMode = PTTManager.CALL_MODE.PTT;
    private boolean localSession;
    private SessionListener listener;
    private Object userData;

    public synchronized void setCallMode(PTTManager.CALL_MODE mode) {
        this.callMode = mode;
    }

    public synchronized PTTManager.CALL_MODE getCallMode() {
        return callMode;
    }

    public synchronized void setLocalSession(boolean local) {
        this.localSession = local;
    }

    public PTTAudio getAudio() {
        return audio;
    }

    public PTTVideo getVideo() {
        return video;
    }

    public PTTMbcp getMBCP() {
        return mbcp;
    }

    public synchronized void setListener(SessionListener listener, Object userData) {
        this.listener = listener;
        this.userData = userData;
    }

    void close() {
        mbcp.stop();
        video.stop();
        audio.stop();
        synchronized (this) {
            listener = null;
        }
    }
}
