/*
 * Wraps the media sessions of one call participant and mirrors their audio and video states in
 * plain boolean fields. The constructor always opens a main PTTSession. In PTT call mode with
 * system SFU mode 1, it also opens a non-local extra session and spreads the H.265 and H.264 video
 * objects across the two sessions. The setters forward each flag to PTTAudio or PTTVideo and
 * record it only after that call succeeds; exceptions are caught and printed. In SFU mode,
 * takenVideoCodec, set through updateTakenVideoCodec, picks which of the two PTT video objects is
 * shown and outputs. The decoder start and stop methods keep a started flag and a surface per
 * session, and a stop only acts after a recorded successful start.
 */
package com.ti2.okitoki.call;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.talrivia.ptt.PTTAudio;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTMbBase;
import com.talrivia.ptt.PTTMbcp;
import com.talrivia.ptt.PTTSession;
import com.talrivia.ptt.PTTVideo;

public class VoipSession {
    public static final String TAG = "VoipSession";

    public Context context;
    public Call call;
    public boolean local;
    public PTTManager manager;
    /**
     * Main session, created in the constructor and set to null by closeSession; after that,
     * getAudio, getVideo and getMBCP return null.
     */
    public PTTSession session = null;
    /**
     * Created only for PTT call mode with system SFU mode 1; otherwise it stays null and the
     * extra-decoder methods return early.
     */
    public PTTSession extraSession = null;
    /**
     * Both video references are assigned only in PTT mode; in non-SFU PTT only h264PTTVideo is
     * set, so h265PTTVideo stays null.
     */
    public PTTVideo h265PTTVideo = null;
    public PTTVideo h264PTTVideo = null;
    public boolean singleSession = false;

    public JSUser user;
    public String supportedVideoCodec;
    /**
     * Codec actually in use, compared case-insensitively against "h265" by isH265Taken to choose
     * between the two PTT video objects.
     */
    public String takenVideoCodec;

    /**
     * Each flag holds the last value that was forwarded without error to the audio or video
     * object, not merely the last value requested.
     */
    public boolean audioInputActive;
    public boolean audioOutputActive;

    public boolean videoInputActive;
    public boolean videoOutputActive;

    public Surface localSurface;
    public Surface remoteSurface;
    public Surface extraSurface;

    /**
     * Hold the boolean results of startDecoder, so a failed start leaves the flag false. That lets
     * a later start retry and makes the matching stop a no-op.
     */
    public boolean remoteDecoderStarted = false;
    public boolean extraDecoderStarted = false;

    @Override
    public String toString() {
        return "VoipSession{, manager=" + manager + ", user=" + user + ", supportedVideoCodec='" + supportedVideoCodec + '\'' + ", isLocal=" + local + ", session=" + session + ", extraSession=" + extraSession + ", h265PTTVideo=" + h265PTTVideo + ", h264PTTVideo=" + h264PTTVideo + ", audioInputActive=" + audioInputActive + ", audioOutputActive=" + audioOutputActive + ", videoInputActive=" + videoInputActive + ", videoOutputActive=" + videoOutputActive + ", remoteSurface=" + remoteSurface + ", remoteDecoderStarted=" + remoteDecoderStarted + ", extraSurface=" + extraSurface + ", extraDecoderStarted=" + extraDecoderStarted + '}';
    }

    /**
     * The from argument is used only in the log line; callMode and local are pushed into the main
     * session before any other use.
     */
    public VoipSession(Context context, Call call, PTTManager manager, boolean local, JSUser user, String supportedVideoCodec, PTTManager.CALL_MODE callMode, boolean isSingleSession, String from) {
        this.context = context;
        this.manager = manager;
        this.call = call;
        this.local = local;
        this.user = user;
        this.supportedVideoCodec = supportedVideoCodec;
        this.singleSession = isSingleSession;

        this.session = manager.createSession();
        this.session.setCallMode(callMode);
        this.session.setLocalSession(local);

        Log.d(TAG, "VoipSession [" + from + "] mIsSingleSession :" + this.singleSession + ", user : " + user + ", VoipSession SystemSFUMode:" + PTTConfig.getSystemSFUMode(context) + ", callMode:" + callMode + ", isH265Support : " + this.isH265Support());

        // For any call mode other than PTT, neither video reference is set, so the setPTT* methods
        // log an error and return without effect.
        if (callMode == PTTManager.CALL_MODE.PTT) {
            if (PTTConfig.getSystemSFUMode(context) == 1) {
                Log.i(TAG, " == VoipSession PTT ExtraSession Created ==========");

                this.extraSession = manager.createSession();
                this.extraSession.setCallMode(callMode);
                this.extraSession.setLocalSession(false);

                // Example: supportedVideoCodec "h265" with the H.265 setting on gives the main
                // session the H.265 video and the extra session the H.264 video. Any other
                // combination reverses the mapping, which the surface getters and
                // getExtraVideoCodec follow.
                if (this.isH265Support()) {
                    this.h265PTTVideo = this.session.getVideo();
                    this.h264PTTVideo = this.extraSession.getVideo();
                } else {
                    this.h264PTTVideo = this.session.getVideo();
                    this.h265PTTVideo = this.extraSession.getVideo();
                }

            } else {
                this.h264PTTVideo = this.session.getVideo();
            }
        }
    }

    public boolean IsSingleSession() {
        return singleSession;
    }

    public void closeSession(String from) {
        Log.d(TAG, "closeSession() - f: " + from + ", mSession:" + this.session + ", mExtraSession:" + this.extraSession);
        // Each session is closed in its own try, so an exception while closing the main session
        // does not skip the extra one. A field is nulled only if its close call returns normally.
        try {
            if (this.session != null)
                this.manager.closeSession(this.session);
            this.session = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.extraSession != null)
                this.manager.closeSession(this.extraSession);
            this.extraSession = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PTTAudio getAudio() {
        PTTAudio audio = null;
        if (this.session != null)
            audio = this.session.getAudio();
        return audio;
    }

    public PTTSession getExtraSession() {
        return this.extraSession;
    }

    public Surface getExtraSurface() {
        return this.extraSurface;
    }

    public String getExtraVideoCodec() {
        // Names the codec of the extra session, which is always the opposite of the main one. With
        // H.265 support the main stream is H.265, so this returns "h264-bp30"; otherwise it
        // returns "h265".
        return (isH265Support() ? "h264-bp30" : "h265");
    }

    public long getIuid() {
        // Returns 0 when no user is attached.
        return (this.user != null) ? this.user.getIuid() : 0L;
    }

    public PTTMbcp getMBCP() {
        PTTMbcp mbcp = null;
        if (this.session != null)
            mbcp = this.session.getMBCP();
        return mbcp;
    }

    public Surface getRemoteH264Surface() {
        // extraSurface is the surface given to the extra session's decoder. With H.265 support,
        // the extra session carries H.264, so the H.264 surface is the extra one; without it, the
        // roles swap.
        Surface remoteH264Surface = (isH265Support()) ? (this.extraSurface) : this.remoteSurface;
        return remoteH264Surface;
    }

    public Surface getRemoteH265Surface() {
        // Mirror of getRemoteH264Surface: with H.265 support, the main session's remoteSurface
        // shows H.265.
        Surface remoteH265Surface = (isH265Support()) ? (this.remoteSurface) : this.extraSurface;
        return remoteH265Surface;
    }

    public Surface getRemoteSurface() {
        return this.remoteSurface;
    }

    public PTTSession getSession() {
        return this.session;
    }

    public String getSupportedVideoCodec() {
        return this.supportedVideoCodec;
    }

    public String getTakenVideoCodec() {
        return this.takenVideoCodec;
    }

    public JSUser getUser() {
        return this.user;
    }

    public PTTVideo getVideo() {
        PTTVideo video = null;
        if (this.session != null)
            video = this.session.getVideo();
        return video;
    }

    public boolean isAudioInputActive() {
        return this.audioInputActive;
    }

    public boolean isAudioOutputActive() {
        return this.audioOutputActive;
    }

    public boolean isConference() {
        // A closed session, where session is null, counts as not a conference.
        boolean isConference = (this.session != null && this.session.getCallMode() == PTTManager.CALL_MODE.CONFERENCE);
        return isConference;
    }

    public boolean isH265Support() {
        // All four conditions must hold. A supportedVideoCodec of "H265" passes because of
        // equalsIgnoreCase, while null or empty fails. The result also depends on live settings,
        // so it can change between calls and disagree with the mapping fixed in the constructor.
        boolean isH265Support = !PTTConfig.isFlavorNesic() && PTTSettings.getInstance(this.context).isSystemH265Use() && !TextUtils.isEmpty(this.supportedVideoCodec) && this.supportedVideoCodec.equalsIgnoreCase("h265");
        return isH265Support;
    }

    public boolean isH265Taken() {
        boolean isH265Taken = !TextUtils.isEmpty(this.takenVideoCodec) && this.takenVideoCodec.equalsIgnoreCase("h265");
        return isH265Taken;
    }

    public boolean isLocal() {
        return this.local;
    }

    public boolean isVideoInputActive() {
        return this.videoInputActive;
    }

    public boolean isVideoOutputActive() {
        return this.videoOutputActive;
    }

    public void setAudioOutputActive(boolean flag, String from) {
        Log.d(TAG, "setAudioOutputActive() - f: " + from + ", flag: " + flag);
        try {
            PTTAudio audio = getAudio();
            if (audio != null) {
                audio.setOutputActive(flag);
                // Recorded only after the audio object accepted it; with no session,
                // audioOutputActive keeps its previous value.
                this.audioOutputActive = flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudioTxRtpActive(boolean flag, String from) {
        Log.d(TAG, "setAudioTxRtpActive() - f: " + from + ", flag: " + flag);
        try {
            PTTAudio audio = getAudio();
            if (audio != null) {
                audio.setTxRtpActive(flag);
                // Sending RTP is tracked as audio input activity.
                this.audioInputActive = flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLocal(boolean isLocal) {
        this.local = isLocal;
    }

    public void setPTTDecoderSurfaceVisible(boolean flag, String from) {
        Log.d(TAG, "setPTTDecoderSurfaceVisible() - f: " + from + ", flag: " + flag + ", mTakenVideoCodec: " + this.takenVideoCodec + ", h265PTTVideo: " + ((this.h265PTTVideo != null) ? Integer.valueOf(this.h265PTTVideo.hashCode()) : "null"));

        try {
            // In SFU mode, both video objects must exist; if either is null, nothing is changed on
            // either.
            if (PTTConfig.getSystemSFUMode(this.context) == 1) {
                if (this.h265PTTVideo == null) {
                    Log.e(TAG, "setPTTDecoderSurfaceVisible() - h265PTTVideo is null!");
                    return;
                }
                if (this.h264PTTVideo == null) {
                    Log.e(TAG, "setPTTDecoderSurfaceVisible() - h264PTTVideo is null!");
                    return;
                }
                if (flag) {
                    Log.d(TAG, "setPTTDecoderSurfaceVisible()_1");
                    // Exactly one decoder surface is made visible. A taken codec of "h265" shows
                    // the H.265 video, and anything else, including null, shows H.264.
                    if (isH265Taken()) {
                        Log.d(TAG, "setPTTDecoderSurfaceVisible()_1");
                        this.h265PTTVideo.setDecoderSurfaceVisible(true);
                        this.h264PTTVideo.setDecoderSurfaceVisible(false);
                    } else {
                        Log.d(TAG, "setPTTDecoderSurfaceVisible()_2");
                        this.h264PTTVideo.setDecoderSurfaceVisible(true);
                        this.h265PTTVideo.setDecoderSurfaceVisible(false);
                    }
                } else {
                    Log.d(TAG, "setPTTDecoderSurfaceVisible()_3");
                    this.h265PTTVideo.setDecoderSurfaceVisible(false);
                    this.h264PTTVideo.setDecoderSurfaceVisible(false);
                }
            } else {
                // Without SFU, only the H.264 video exists, and the flag is applied to it
                // directly.
                if (this.h264PTTVideo == null) {
                    Log.e(TAG, "setPTTDecoderSurfaceVisible() - h264PTTVideo is null!");
                    return;
                }
                if (flag) {
                    this.h264PTTVideo.setDecoderSurfaceVisible(true);
                } else {
                    this.h264PTTVideo.setDecoderSurfaceVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPTTVideoOutputActive(boolean flag, String from) {
        Log.d(TAG, "setPTTVideoOutputActive() - f: " + from + ", flag: " + flag + ", mTakenVideoCodec: " + this.takenVideoCodec + ", h265PTTVideo: " + ((this.h265PTTVideo != null) ? (this.h265PTTVideo.hashCode() + "|" + this.h265PTTVideo.getCodec()) : "null"));
        try {
            // Same selection as setPTTDecoderSurfaceVisible, but for output activity: when
            // enabled, only the video matching the taken codec outputs.
            if (PTTConfig.getSystemSFUMode(this.context) == 1) {
                if (this.h265PTTVideo == null) {
                    Log.e(TAG, "setPTTVideoOutputActive() - h265PTTVideo is null!");
                    return;
                }
                if (this.h264PTTVideo == null) {
                    Log.e(TAG, "setPTTVideoOutputActive() - h264PTTVideo is null!");
                    return;
                }
                if (flag) {
                    if (isH265Taken()) {
                        Log.d(TAG, "setPTTVideoOutputActive()_1");
                        this.h265PTTVideo.setOutputActive(true);
                        this.h264PTTVideo.setOutputActive(false);
                    } else {
                        Log.d(TAG, "setPTTVideoOutputActive()_2");
                        this.h265PTTVideo.setOutputActive(false);
                        this.h264PTTVideo.setOutputActive(true);
                    }
                } else {
                    Log.d(TAG, "setPTTVideoOutputActive()_3");
                    this.h265PTTVideo.setOutputActive(false);
                    this.h264PTTVideo.setOutputActive(false);
                }
            } else {
                if (this.h264PTTVideo == null) {
                    Log.e(TAG, "setPTTVideoOutputActive() - h264PTTVideo is null!");
                    return;
                }
                if (flag) {
                    this.h264PTTVideo.setOutputActive(true);
                } else {
                    this.h264PTTVideo.setOutputActive(false);
                }
            }
            // Reached only when no guard returned early and no exception occurred, so
            // videoOutputActive reflects a state that was actually applied.
            this.videoOutputActive = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSupportedVideoCodec(String supportedVideoCodec) {
        this.supportedVideoCodec = supportedVideoCodec;
    }

    public void setUser(JSUser user) {
        this.user = user;
    }

    /**
     * Acts on the main session's video only, not on the h264/h265 fields; in SFU mode that is
     * whichever codec isH265Support picked at construction.
     */
    public void setVideoTxRtpActive(boolean flag, String from) {
        Log.d(TAG, "setVideoTxRtpActive() - f: " + from + ", flag: " + flag + ", mSupportedVideoCodec: " + this.supportedVideoCodec);
        try {
            if (this.session != null) {
                PTTVideo video = this.session.getVideo();
                if (video != null) {
                    video.setTxRtpActive(flag);
                    this.videoInputActive = flag;
                    Log.d(TAG, "setVideoTxRtpActive() - f: " + from + ", flag: " + flag + ", VideoCodec: " + video.getCodec());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVoIPCallDecoderSurfaceVisible(boolean flag, String from) {
        Log.d(TAG, "setVoIPCallDecoderSurfaceVisible() - f: " + from + ", flag: " + flag);
        try {
            if (this.session == null) {
                Log.e(TAG, "setDecoderSurfaceVisible() - session is null");
                return;
            }
            // Uses the main session's video regardless of codec and records no state field, unlike
            // setVoIPCallVideoOutputActive.
            PTTVideo h264PTTVideo = this.session.getVideo();
            h264PTTVideo.setDecoderSurfaceVisible(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVoIPCallVideoOutputActive(boolean flag, String from) {
        Log.d(TAG, "setVoIPCallVideoOutputActive() - f: " + from + ", flag: " + flag);

        try {
            if (this.session != null) {
                // VoIP counterpart of setPTTVideoOutputActive: a single video object with no codec
                // selection.
                PTTVideo video = this.session.getVideo();
                if (video != null) {
                    video.setOutputActive(flag);
                    this.videoOutputActive = flag;
                    Log.d(TAG, "setVoIPCallVideoOutputActive() - f: " + from + ", flag: " + flag + ", VideoCodec: " + video.getCodec());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean startCamera(Surface surface, String from) {
        Log.d(TAG, "startCamera() - f: " + from + ", user: " + this.user.toString() + ", surface: " + surface);
        // The camera starts only for a local session with a live main session and a valid surface;
        // each failed check returns false.
        if (!isLocal()) {
            Log.e(TAG, "startCamera() - NOT local!");
            return false;
        }
        if (this.session == null) {
            Log.e(TAG, "startCamera() - session is null!");
            return false;
        }
        if (surface == null) {
            Log.e(TAG, "startCamera() - surface is null!");
            return false;
        }
        if (!surface.isValid()) {
            Log.e(TAG, "startCamera() - surface is not valid!");
            return false;
        }
        // The camera is the shared device from PTTManager.getVideoDevice(), not part of this
        // session. Its return code ret is only logged, and true is returned whenever the checks
        // pass.
        int ret = PTTManager.getVideoDevice().startCamera(surface);
        this.localSurface = surface;

        Log.d(TAG, "startCamera() - result: " + ret + ", localSurface: " + this.localSurface);
        return true;
    }

    public void startExtraDecoder(Surface surface, boolean isSurfaceChanged, String from) {
        Log.d(TAG, "startExtraDecoder() - f: " + from + ", ignoreAlreadyStarted: " + isSurfaceChanged + ", extraDecoderStarted: " + this.extraDecoderStarted + ", user: " + this.user.toString() + ", surface: " + surface);
        if (this.extraSession == null) {
            Log.e(TAG, "startExtraDecoder() - extraSession is null!");
            return;
        }
        if (surface == null) {
            Log.e(TAG, "startExtraDecoder() - surface is null!");
            return;
        }
        if (!surface.isValid()) {
            Log.e(TAG, "startExtraDecoder() - surface is not valid!");
            return;
        }
        // With isSurfaceChanged true, the decoder is started again on the new surface even if it
        // is already running. With false, a second start is refused.
        if (!isSurfaceChanged &&
                this.extraDecoderStarted) {
            Log.e(TAG, "startExtraDecoder() - decoder is already started!");
            return;
        }
        // The surface is stored even when startDecoder returns false, while the started flag
        // follows the result.
        this.extraDecoderStarted = this.extraSession.getVideo().startDecoder(surface);
        this.extraSurface = surface;
        Log.d(TAG, "startExtraDecoder() - startDecoder result: " + this.extraDecoderStarted + ", extraSurface: " + this.extraSurface);
    }

    public void startRemoteDecoder(Surface surface, boolean isSurfaceChanged, String from) {
        Log.d(TAG, "startRemoteDecoder() - f: " + from + ", ignoreAlreadyStarted: " + isSurfaceChanged + ", remoteStarted: " + this.remoteDecoderStarted + ", user: " + this.user.toString() + ", surface: " + surface);
        if (this.session == null) {
            Log.e(TAG, "startRemoteDecoder() - session is null!");
            return;
        }
        if (surface == null) {
            Log.e(TAG, "startRemoteDecoder() - surface is null!");
            return;
        }
        if (!surface.isValid()) {
            Log.e(TAG, "startRemoteDecoder() - surface is not valid!");
            return;
        }
        if (!isSurfaceChanged &&
                this.remoteDecoderStarted) {
            Log.e(TAG, "startRemoteDecoder() - decoder is already started!");
            return;
        }
        // Same rules as startExtraDecoder, applied to the main session's video and to
        // remoteSurface.
        this.remoteDecoderStarted = this.session.getVideo().startDecoder(surface);
        this.remoteSurface = surface;
        Log.d(TAG, "startRemoteDecoder() - remoteDecoderStarted result: " + this.remoteDecoderStarted + ", remoteSurface: " + this.remoteSurface);
    }

    public void stopAudio() {
        try {
            // Tx mute is cleared before stopping, and stop is called only when the audio reports
            // it has started.
            PTTAudio audio = this.session.getAudio();
            if (audio != null) {
                if (audio.isStarted()) {
                    audio.setTxMute(false);
                    audio.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopCamera(String from) {
        Log.d(TAG, "stopCamera() - f: " + from);
        // Stops the shared camera device without checking isLocal or localSurface, and
        // localSurface is left unchanged.
        PTTManager.getVideoDevice().stopCamera();
    }

    public void stopExtraDecoder(String from) {
        Log.d(TAG, "stopExtraDecoder() - f: " + from + ", extraDecoderStarted: " + this.extraDecoderStarted + ", user: " + this.user.toString() + ", extraSurface: " + this.extraSurface);
        if (this.extraSession == null) {
            Log.e(TAG, "stopExtraDecoder() - extraSession is null!");
            return;
        }
        // No stop is issued unless a start succeeded, so a decoder whose startDecoder returned
        // false is never stopped here.
        if (!this.extraDecoderStarted) {
            Log.e(TAG, "stopExtraDecoder() - already stopped!");
            return;
        }
        this.extraSession.getVideo().stopDecoder();
        this.extraDecoderStarted = false;
        // Clearing the surface makes getExtraSurface, and whichever of getRemoteH264Surface or
        // getRemoteH265Surface maps to it, return null.
        this.extraSurface = null;
    }

    public void stopMbcp() {
        try {
            // Fetched through the PTTMbBase type and stopped only if it reports that it has
            // started.
            PTTMbBase mbcp = this.session.getMBCP();
            if (mbcp != null) {
                if (mbcp.isStarted())
                    mbcp.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRemoteDecoder(String from) {
        Log.d(TAG, "stopRemoteDecoder() - f: " + from + ", remoteDecoderStarted: " + this.remoteDecoderStarted + ", user: " + this.user.toString() + ", remoteSurface: " + this.remoteSurface);
        if (this.session == null) {
            Log.e(TAG, "stopRemoteDecoder() - session is null!");
            return;
        }
        if (!this.remoteDecoderStarted) {
            Log.e(TAG, "stopRemoteDecoder() - already stopped!");
            return;
        }
        // Mirror of stopExtraDecoder for the main session; remoteSurface becomes null, which
        // affects the codec surface getters too.
        this.session.getVideo().stopDecoder();
        this.remoteDecoderStarted = false;
        this.remoteSurface = null;
    }

    public void stopVideo() {
        try {
            Log.d(TAG, "stopVideo() - stop... main video");
            // The main and extra videos are stopped in one try block, so an exception on the main
            // video skips the extra one.
            PTTVideo video = this.session.getVideo();
            if (video != null) {
                if (video.isStarted()) {
                    video.stop();
                }
            }
            if (this.extraSession != null) {
                Log.d(TAG, "stopVideo() - stop... extra video");
                PTTVideo extraVideo = this.extraSession.getVideo();
                if (extraVideo != null) {
                    if (extraVideo.isStarted()) {
                        extraVideo.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTakenVideoCodec(String takenVideoCodec, String from) {
        Log.d(TAG, "updateTakenVideoCodec() - f: " + from + ", mTakenVideoCodec: " + this.takenVideoCodec + " --> " + takenVideoCodec);
        // The value is stored as given; only isH265Taken and the log lines read it.
        this.takenVideoCodec = takenVideoCodec;
    }
}
