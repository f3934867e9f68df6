/*
 * Wraps the media library's per-user sessions for one call and drives the floor-control (MBCP)
 * protocol of a push-to-talk or conference call. startVoip builds the sessions from the call type,
 * then sets up and starts audio, video and floor control for each. stopVoip tears all of them
 * down. The floor-control listener reacts to grant, take, release, queue, keep-alive and
 * translation events. It switches the local session's mic, speaker and video paths, plays cue
 * sounds, sends MbcpEvent intents and pushes chat and channel sync work onto fresh threads. The
 * session map is guarded by its own lock, while start and stop lock the wrapper itself.
 */
package com.ti2.okitoki.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.im.RoomActivity;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PeripheralManager;
import com.ti2.okitoki.common.PhoneNumberManager;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.common.data.TalkInfo;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.realtalk.R;
import com.talrivia.ptt.PTTAudio;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTMbBase;
import com.talrivia.ptt.PTTMbcp;
import com.talrivia.ptt.PTTSession;
import com.talrivia.ptt.PTTVideo;
import com.talrivia.ptt.PTTVideoDevice;
import com.talrivia.ti2me.core.Ti2MeFormat;
import com.talrivia.ti2me.core.Ti2MeMbcp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoipWrapper {
    public static final String TAG = VoipWrapper.class.getSimpleName();

    /**
     * Fifteen seconds in milliseconds, passed to setReleaseTalkHoldMs in the isFlavorSmcon branch
     * of talkReq.
     */
    public static final int TALK_HOLD = 15 * 1000;

    /**
     * The four AGC values are distinct single bits (1, 2, 4, 8), so any set of them can be OR-ed
     * into one mask without overlap, e.g. AGC_IN1 | AGC_OUT1 = 5.
     */
    public static final int AGC_IN1 = 1;
    public static final int AGC_IN2 = 2;
    public static final int AGC_OUT1 = 4;
    public static final int AGC_OUT2 = 8;

    private Context context;
    private Handler handler;

    private JSUser localUser;
    /**
     * Every read and write of this map goes through synchronized(sessions), except the clear in
     * stopVoip. It holds at most one session per user id, and the local user's entry is looked up
     * by localUser.getIuid().
     */
    private HashMap<Long, VoipSession> sessions;    // sessions <IUID, VoipSession>

    private Call call;
    private VoipArgs voipArgs;
    private VideoCallView videoView;

    /**
     * Starts true. setMyScreen stores it and passes its inverse to the local camera's alter-active
     * switch.
     */
    private boolean myScreen;
    private boolean commanderTalking;
    private boolean inPreEmptive;

    /**
     * Captures the call's context and a snapshot of the local user from settings at construction
     * time. A later change to the local identity in settings is not seen by this wrapper. voipArgs
     * stays null until setVoipArgs is called, and startVoip needs it.
     */
    public VoipWrapper(Call call) {
        this.call = call;
        this.context = call.getContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.localUser = PTTSettings.getInstance(this.context).toLocalUser();
        this.sessions = new HashMap<>();
        this.myScreen = true;
        this.commanderTalking = false;
        this.inPreEmptive = false;
    }
    /**
     * Creates one media session for a user and registers it under that user's id. If the caller
     * supplies no video codec, a default is chosen from the SFU mode. For example,
     * getSystemSFUMode == 1 gives "h265" and any other value gives "h264-bp30". A second call for
     * the same id replaces the map entry. The earlier session is not released.
     */
    public void createVoipSession(PTTManager service, boolean isLocal, JSUser user,
                                  String supportedVideoCodec,
                                  PTTManager.CALL_MODE mode, boolean isSingleSession) {
        Log.d(TAG, "createVoipSession() - local: " + isLocal
                + ", singleSession:"+isSingleSession
                + ", user.getIuid(): " + user.getIuid()
                + ", supportedVideoCodec:"+supportedVideoCodec
                + ", mode: "+mode);

        if (TextUtils.isEmpty(supportedVideoCodec)) {
            if (PTTConfig.getSystemSFUMode(context) == 1) {
                supportedVideoCodec = "h265";
                Log.e(TAG, "createVoipSession() - supportedVideoCodec null replace H265!!!!");
            } else {
                supportedVideoCodec = "h264-bp30";
                Log.e(TAG, "createVoipSession() - supportedVideoCodec null replace H264_BP30!!!!");
            }
        }
        synchronized (sessions) {
            VoipSession session = new VoipSession(context, call, service, isLocal, user, supportedVideoCodec,
                    mode, isSingleSession, "createVoipSession");
            sessions.put(user.getIuid(), session);
        }
    }

    /**
     * Used for the multi-session paths. It always passes isSingleSession=false, whereas the
     * single-session conference path calls createVoipSession directly with true.
     */
    private void addVoipSession(PTTManager service, boolean isLocal, JSUser user,
                                String supportedVideoCodec,
                                PTTManager.CALL_MODE mode) {
        createVoipSession(service, isLocal, user, supportedVideoCodec, mode, false);
    }

    /**
     * Works out the keep-alive period in priority order: a positive engineer setting wins, then a
     * positive expire time from the call arguments, then 9. For example, engineer 0 and expire 12
     * gives 12, and both 0 gives 9.
     */
    private int resolveStillAlivePeriod(int stillAliveExpireTime) {
        int stillAlivePeriod = PTTEngineer.getInstance(context).getStillAlivePeriod();
        if (stillAlivePeriod > 0) {
            return stillAlivePeriod;
        }

        return stillAliveExpireTime > 0 ? stillAliveExpireTime : 9;
    }

    /**
     * True while at least one session is registered. startVoip and its error path use this to
     * decide whether a stop is needed first.
     */
    public boolean isVoipRunning() {
        synchronized (sessions) {
            return sessions.size() > 0;
        }
    }

    /**
     * Synchronized on the wrapper, so a start cannot interleave with stopVoip. It needs voipArgs
     * to be set beforehand, because every session's audio, video and floor setup reads it. Any
     * exception is caught, running sessions are stopped, and false is returned. On success it
     * returns true after all sessions are set up and started.
     */
    public synchronized boolean startVoip(PTTManager service, String from) {
        try {
            Log.d(TAG, call.toDisplay() + "[" + from + "] "
                      + "startVoip(ENTER)"
                      + " - VoipArgs: " + voipArgs
                      + ", Engineer: " + PTTEngineer.getInstance(context).toString());

            // safe
            if (isVoipRunning()) {
                // A leftover run is stopped first, so the new sessions never share ports or
                // library sessions with old ones. The nested stopVoip call re-enters the same
                // lock.
                Log.w(TAG, call.toDisplay() + "[" + from + "] " +
                        "startVoip() EXIST PTTSession! Stop first!");
                stopVoip(service, from+"/startVoip");
            }
            // Floor state is reset to 0 before new sessions exist, so no stale granted or taken
            // state carries into this run.
            call.updateMbcpState(0, "startVoip");

            // Noise reduction, the idle interval and the recorder preset all act on the shared
            // audio device, so they are set once here, before any session's audio is started.
            PTTManager.getAudioDevice().setNoiseReduction(PTTEngineer.getInstance(context).getNROn());
            Log.d(TAG, "startVoip setNoiseReduction : " + PTTEngineer.getInstance(context).getNROn());

            int deviceIdleInterval = PTTSettings.getInstance(context).getDeviceIdleInterval();
            Log.d(TAG, "startVoip setDeviceIdleInterval: "+deviceIdleInterval);
            service.setDeviceIdleInterval(deviceIdleInterval);

            if (VariantManager.isNeed_RECORDPRESETMODEL()) {
                Log.d(TAG, "startVoip setRecorderPreset() 1");
                PTTManager.getAudioDevice().setRecorderPreset(1);
            }

            String supportedVideoCodec = MediaUtil.getSupportedVideoCodec(context, "startVoip_PTT");

            // Session layout depends on the call type. A PTT call gets one local session. An SFU
            // conference that is not a 1:1 PBX call gets a local session plus one per remote
            // member. Every other conference gets a single local session flagged as
            // single-session.
            if (call.isPTTCall()) {
                // sessions
                addVoipSession(service, true, localUser, supportedVideoCodec, PTTManager.CALL_MODE.PTT);
            } else {
                // sessions: 1:1 PBX Call only 1개
                boolean bPxbCall1To1 = call.isTypePBXCall1To1();
                Log.d(TAG, "startVoip() - bPxbCall1To1: "+bPxbCall1To1
                         + ", roomType:" + RMS.ROOM_TYPE.valueOf(call.getChannel().getRoomType()));

                if (PTTConfig.isSystemSFUMode(context) && bPxbCall1To1 == false) {
                    Log.d(TAG, "startVoip() - MultiSession Mode ======");

                    // local session
                    addVoipSession(service, true, localUser, supportedVideoCodec, PTTManager.CALL_MODE.CONFERENCE);

                    // remote sessions
                    List<MemberObject> members = call.getChannelWrapper().getMemberList(true);
                    // The local user appears in the member list too. The id check keeps the local
                    // user from getting a second, remote session that would overwrite the local
                    // entry in the map.
                    for (MemberObject member : members) {
                        if (member.getIuid() == localUser.getIuid()) {
                            // ignore
                        } else {
                            // A remote member's own codec is only used when H265 is enabled in
                            // settings. Otherwise every remote session is forced to "h264-bp30".
                            String remoteVideoCodec = PTTSettings.getInstance(context).isSystemH265Use() ? member.getVideoCodec() : "h264-bp30";
                            addVoipSession(service, false, member, remoteVideoCodec, PTTManager.CALL_MODE.CONFERENCE);
                        }
                    }
                } else {
                    Log.d(TAG, "startVoip() - SingleSession Mode ------");

                    // local session
                    createVoipSession(service, true, localUser, supportedVideoCodec, PTTManager.CALL_MODE.CONFERENCE, true);
                }
            }

            // hw device
            if (call.isVideoEnabled()) {
                // The camera facing is chosen before any session's video track is configured or
                // started.
                initVideoDevice2();
            }

            // Iterates a copy of the map, so each session is set up and started in turn. A failure
            // inside initSession2 is swallowed there and does not stop the loop.
            for (VoipSession session : getVoipSessionList()) {
                // session
                initSession2(session);
            }

            // Surface views start only after every session has been initialised, and only when a
            // view was attached earlier and is not already running.
            if (videoView != null && videoView.isRunning() == false && call.isVideoEnabled()) {
                Log.d(TAG, "startVoip() startSurfaceViews");
                videoView.startSurfaceViews(getLocalVoipSession(), getVoipSessionList(), null, "startVideo");
            }

            Log.d(TAG, call.toDisplay() + "[" + from + "] "
                      + "startVoip(LEAVE)");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            if (isVoipRunning()) {
                stopVoip(service, from+"/startVoip2");
            }
            return false;
        }
    }

    /**
     * Synchronized on the wrapper like startVoip. It releases each session, clears the map, closes
     * every library session, stops the views and tells the headset manager audio has stopped. It
     * always returns true.
     */
    public synchronized boolean stopVoip(PTTManager service, String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] "
                 + "stopVoip()");

        // Clears any pending talk request from the hook or button layer, so a press that was in
        // progress does not outlive the call's media.
        HookManager.getInstance(context).setRequesting(false);

        // Loops over a copied list, so releaseVoipSession can remove entries from the map without
        // disturbing this iteration.
        for (VoipSession session : getVoipSessionList()) {

            releaseVoipSession(session);

        }
        sessions.clear();
        // Asks the library to close all of its sessions, including any it still holds that were
        // not in this wrapper's map.
        PTTManager.getInst().closeAllSessions();

        if (videoView != null && videoView.isRunning()) {
            videoView.stopSurfaceViews("stopVoip");
        }

        /**
         * audio device begin
         *    onAudioStopped
         */
        HeadsetManager.getInstance().onAudioStopped();
        /**
         * audio device end
         */

        Log.d(TAG, "stopVoip()[LEAVE]");

        return true;
    }

    // stopVoip: releaseVoipSession(session)
    public void releaseVoipSession(VoipSession voipSession) {
        // Removes the session from the map and stops its parts under the map lock, so another
        // thread cannot look it up half torn down.
        Log.d(TAG, "releaseVoipSession() - voipSession.user: " + voipSession.getUser());

        synchronized (sessions) {

            sessions.remove(voipSession.getIuid());

            // Only the local session owns the camera. Remote sessions just stop their decoders.
            if (voipSession.isLocal()) {
                voipSession.stopCamera("releaseVoipSession");
            }

            // Teardown runs decoders, then video, audio and floor control, then closes the
            // session. This is the reverse of the start order in initSession2, which starts floor
            // control first.
            voipSession.stopRemoteDecoder("releaseVoipSession");
            voipSession.stopExtraDecoder("releaseVoipSession");

            voipSession.stopVideo();
            voipSession.stopAudio();
            voipSession.stopMbcp();
            voipSession.closeSession("releaseVoipSession");

        }
    }

    /**
     * The flag is stored even when there is no local session yet. The camera switch is applied
     * only when a local session with video exists. For example, myScreen=false calls
     * setCameraAlterActive(true). Exceptions are printed and swallowed.
     */
    public void setMyScreen(boolean myScreen, String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] " + "setMyScreen() - myScreen: " + myScreen);

        try {
            this.myScreen = myScreen;

            VoipSession localSession = getLocalVoipSession();
            if (localSession == null) {
                Log.w(TAG, "setMyScreen() f:" + from + ", SKIP localSession is NULL");
                return;
            }

            PTTVideo videoCtrl = localSession.getVideo();
            if (videoCtrl != null) {
                boolean alter = !myScreen;
                videoCtrl.setCameraAlterActive(alter);
            } else {
                Log.e(TAG, "setMyScreen() f:" + from + ", PTTVideo is NULL");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMyScreen() {
        return myScreen;
    }

    /*SMCON START*/
    public void setCommanderTalking(boolean flag, String from) {
        // Set from onTaken when the talker's priority is 65535, and cleared on release, failure
        // and grant-end events.
        Log.d(TAG, "setCommanderTalking() - f: " + from + ", commanderTalking: " + flag);
        commanderTalking = flag;
    }
    public boolean isCommanderTalking() {
        return commanderTalking;
    }

    public void setInPreEmptive(boolean flag, String from) {
        Log.d(TAG, "setInPreEmptive() - f: " + from + ", inPreEmptive: " + flag);
        inPreEmptive = flag;
    }
    public boolean isInPreEmptive() {
        return inPreEmptive;
    }
    /*SMCON END*/

    /**
     * CameraChangedListener
     */
    public interface CameraChangedListener {
        /**
         * A callback for camera changes that receives true when the front camera is in use.
         */
        public void onChanged(boolean frontCamera);
    }

    /**
     * Configures one video track, main or extra, from the session's codec and the engineer
     * settings. The same resolution is applied to receive and transmit. SSRCs are set only for
     * conference sessions in SFU mode. SRTP is used only when it is enabled and both keys are
     * present. A null track is logged and skipped.
     */
    private void initVideoTrack(boolean isMain, VoipSession voipSession, PTTVideo videoCtrl, VoipArgs voipArgs) {
        if (videoCtrl == null) {
            Log.e(TAG, "initVideo(2) - video is null!");
            return;
        }

        videoCtrl.setDropCorruptedPacket(true);

        String videoCodec;
        if (isMain) {
            videoCodec = voipSession.getSupportedVideoCodec();
        } else { // extra
            videoCodec = voipSession.getExtraVideoCodec();
        }

        // video source resolution
        String sourceResolution = PTTEngineer.getInstance(context).getSourceResolution();

        // For isFlavorAmkor in SFU mode with an "h265" codec, the engineer resolution is replaced
        // by getAmkorSourceResolution. Every other case keeps the engineer value.
        if(PTTConfig.isFlavorAmkor() && PTTConfig.isSystemSFUMode(context)){
            if(videoCodec.equalsIgnoreCase("h265")){
                sourceResolution = getAmkorSourceResolution();
            }
        }
        videoCtrl.setResolution(PTTVideo.Trans.RX, CallDefine.VIDEO_RESOLUTION.valueOfResolution(sourceResolution));
        videoCtrl.setResolution(PTTVideo.Trans.TX, CallDefine.VIDEO_RESOLUTION.valueOfResolution(sourceResolution));

        // bitrate
        int bitrate = PTTEngineer.getInstance(context).getVideoBitrate();
        // In SFU mode an "h265" codec always takes its bitrate from getH265Bitrate, whatever the
        // flavor. Other codecs keep the engineer bitrate.
        if (PTTConfig.isSystemSFUMode(context) && videoCodec.equalsIgnoreCase("h265")) {
            bitrate = getH265Bitrate();
        }
        videoCtrl.setBitrate(bitrate);

        videoCtrl.showDebugString(true);

        // video codec
        videoCtrl.setCodec(CallDefine.VIDEO_CODEC.valueOfCodec(videoCodec), voipArgs.getVideoPayloadType());

        // fps
        videoCtrl.setFPS(PTTEngineer.getInstance(context).getVideoFps());

        // UDP port
        int videoLocalPort = call.getLocalAddress().getVideoPort();

        // In SFU mode each track takes the next port from the call's local address, so every
        // session and channel gets its own port. Because initSession2 sets up audio before video,
        // that order decides which port each one gets.
        if(PTTConfig.isSystemSFUMode(context)) {
            videoLocalPort = call.getLocalAddress().nextPort();

            if(voipSession.isConference()) {
                long localUserIuid = PTTSettings.getInstance(context).getLocalId();
                long remoteUserIuid = voipSession.getIuid();
                // The long user id is narrowed to int, which keeps its low 32 bits. For example,
                // id 4294967297 gives SSRC 1.
                int localSSRC = (int)(localUserIuid & 0xFFFFFFFF);
                int remoteSSRC = (int)(remoteUserIuid & 0xFFFFFFFF);
                videoCtrl.setSSRC(localSSRC, remoteSSRC);
                Log.d(TAG, "initVideo() setSSRC localSSRC: "+localSSRC+", remoteSSRC: "+remoteSSRC);
            }
        }
        Log.d(TAG, "initVideo() - isMain: "+isMain+", sourceResolution: " + sourceResolution + ", bitrate: " + bitrate + ", fps: " + PTTEngineer.getInstance(context).getVideoFps()
                + ", isLocal: "+voipSession.isLocal()
                + ", videoCodec: "+videoCodec
                + ", localPort: "+videoLocalPort);
        //SRTP
        if (voipArgs.isSrtpEnabled()
                && voipArgs.getLocalKey() != null
                && voipArgs.getRemoteKey() != null) {
            videoCtrl.setSRTPMode(2);
            videoCtrl.setSRTPCryptoType(CallDefine.SRTP_ENCRYPTION.valueOfEncryption(voipArgs.getEncryption()),
                    PTTSession.SRTP_AUTH.HMAC_NULL);
            // Newlines are stripped from both keys before they are handed to the library, so keys
            // stored with line breaks are passed as one continuous string.
            videoCtrl.setSRTP(voipArgs.getLocalKey().replace("\n", ""), voipArgs.getRemoteKey().replace("\n", ""));
        } else {
            videoCtrl.setSRTPMode(0);
        }

        // Binds on all local interfaces, with the same port given as both the low and the high
        // end.
        videoCtrl.getLocalPort("0.0.0.0", videoLocalPort, videoLocalPort, null, null);
        videoCtrl.setRemotePort(voipArgs.getRemoteAddress().getVideoIp(),
                voipArgs.getRemoteAddress().getVideoPort());
        Log.w(TAG, "initVideo() setRemotePort getVideoIp: " + voipArgs.getRemoteAddress().getVideoIp()
                + ", getVideoPort: " + voipArgs.getRemoteAddress().getVideoPort());



    }

    /**
     * Sets up the main session's video and, when present, the extra session's video. Either part
     * is skipped when its session or video control is null.
     */
    private void initVideo2(VoipSession voipSession, VoipArgs voipArgs) {
        Log.d(TAG, "initVideo()");

        // main channel

        PTTSession pttSession = voipSession.getSession();
        if (pttSession != null) {
            PTTVideo videoCtrl = pttSession.getVideo();
            if (videoCtrl != null) {
                initVideoTrack(true, voipSession, videoCtrl, voipArgs);
            }
        }

        // extra channel

        PTTSession extraSession = voipSession.getExtraSession();
        if (extraSession != null) {
            PTTVideo videoCtrl = extraSession.getVideo();
            if (videoCtrl != null) {
                initVideoTrack(false, voipSession, videoCtrl, voipArgs);
            }
        }


    }

    /**
     * Audio is configured only for the local session or for conference sessions in SFU mode. Any
     * other session is logged and left alone.
     */
    private void initAudio2(VoipSession voipSession, VoipArgs voipArgs) {
        Log.d(TAG, "initAudio() voipArgs:"+voipArgs.toString());

        if ((voipSession.isConference() && PTTConfig.isSystemSFUMode(context))
                || voipSession.isLocal()) {

            PTTAudio audioCtrl = voipSession.getAudio();

            // audio codec
            audioCtrl.setCodec(CallDefine.AUDIO_CODEC.valueOfCodec(voipArgs.getAudioCodec().toLowerCase()),
                    voipArgs.getAudioPayloadType());

            // SRTP
            if (voipArgs.isSrtpEnabled()
                    && voipArgs.getLocalKey() != null
                    && voipArgs.getRemoteKey() != null) {
                audioCtrl.setSRTPMode(2);
                audioCtrl.setSRTPCryptoType(CallDefine.SRTP_ENCRYPTION.valueOfEncryption(voipArgs.getEncryption()),
                        PTTSession.SRTP_AUTH.HMAC_NULL);
                audioCtrl.setSRTP(voipArgs.getLocalKey().replace("\n", ""), voipArgs.getRemoteKey().replace("\n", ""));
            } else {
                audioCtrl.setSRTPMode(0);
            }

            // Only non-PTT calls get a 15-second RTP timeout. PTT calls can go silent between talk
            // bursts.
            if (!call.isPTTCall()) {
                audioCtrl.setRtpTimeOutMs(15000);
            }

            audioCtrl.setRemotePort(voipArgs.getRemoteAddress().getAudioIp(),
                    voipArgs.getRemoteAddress().getAudioPort());
            Log.w(TAG, "initAudio() setRemotePort getAudioIp: " + voipArgs.getRemoteAddress().getAudioIp()
                    + ", getAudioPort: " + voipArgs.getRemoteAddress().getAudioPort());

            // In SFU mode each session takes a fresh port via nextPort, and conference sessions
            // also get SSRCs derived from the user ids. Otherwise all audio binds the call's fixed
            // audio port.
            if (PTTConfig.isSystemSFUMode(context)) {
                int localPort = call.getLocalAddress().nextPort();
                audioCtrl.getLocalPort("0.0.0.0", localPort);

                long localUserIuid = PTTSettings.getInstance(context).getLocalId();
                long remoteUserIuid = voipSession.getIuid();
                int localSSRC = (int)(localUserIuid & 0xFFFFFFFF);
                int remoteSSRC = (int)(remoteUserIuid & 0xFFFFFFFF);

                if(voipSession.isConference()) {
                    audioCtrl.setSSRC(localSSRC, remoteSSRC);
                    Log.d(TAG, "initAudio() setSSRC localSSRC: "+localSSRC+", remoteSSRC: "+remoteSSRC);
                }

                Log.d(TAG, "initAudio() getSystemSFUwithH265Use - session.isConference: "+voipSession.isConference()+", localPort: "+localPort+", remotePort: "+voipArgs.getRemoteAddress().getAudioPort());
            } else {
                audioCtrl.getLocalPort("0.0.0.0", call.getLocalAddress().getAudioPort());
            }

            // ptime
            audioCtrl.setPtime(voipArgs.getPtime());

            // audio parameter
            Ti2MeFormat param = audioCtrl.getDefaultParameters();
            // The "vado" parameter is written from the call type, 0 for PTT and 1 otherwise, into
            // a copy of the defaults, which setParameters then applies.
            param.setInteger("vado", call.isPTTCall()?0:1);

            audioCtrl.setParameters(param);

        } else {
            Log.w(TAG, "initAudio() - local session only! session: "+voipSession);
        }
    }

    /**
     * Chooses the H265 bitrate. For isFlavorAmkor, a PTT call gets 1024000, a group VoIP call gets
     * 420000 and a 1:1 VoIP call gets 1024000. Every other flavor gets 420000.
     */
    private int getH265Bitrate() {
        int bitrate = 0;

        if(PTTConfig.isFlavorAmkor()){
            if(call.isPTTCall()){ // AMKOR PTT Call
                bitrate = 1024000;
                Log.d(TAG, "getVideoBitrateForH265 AMKOR PTTCall bitrate : "+bitrate);
            }else{ //AMKOR VoIP Call
                bitrate = (call.getChannelWrapper().isGroup())?420000:1024000;
                Log.d(TAG, "getVideoBitrateForH265 AMKOR - VoIPCall bitrate : "+bitrate);
            }
        }else{
            bitrate = 420000;
        }


        return bitrate;
    }

    /**
     * Chooses the resolution string for isFlavorAmkor H265 tracks. A PTT call gets "VHD720", a
     * group VoIP call gets "VVGA" and a 1:1 VoIP call gets "VHD720".
     */
    private String getAmkorSourceResolution() {
        String resolution = "";

        if(call.isPTTCall()){ // AMKOR PTT Call
            resolution = "VHD720";
            Log.d(TAG, "getVideoSrcResolutionForAMKOR PTTCall resolution : "+resolution);
        }else{ //AMKOR VoIP Call
            resolution = (call.getChannelWrapper().isGroup())?"VVGA":"VHD720";
            Log.d(TAG, "getVideoSrcResolutionForAMKOR - VoIPCall resolution : "+resolution);
        }

        return resolution;
    }

    /**
     * Floor control exists only on the local session. It binds the call's fixed MBCP port, sets
     * the local SSRC, enables keep-alive with the resolved period, enables queuing, attaches
     * mbcpListener, turns off SRTP and applies the sleep mode.
     */
    private void initMbcp2(VoipSession voipSession, VoipArgs voipArgs) {
        Log.d(TAG, "initMbcp()");

        if (voipSession.isLocal()) {

            PTTMbcp mbcpCtrl = voipSession.getMBCP();

            mbcpCtrl.getLocalPort("0.0.0.0", call.getLocalAddress().getMbcpPort());
            mbcpCtrl.setRemotePort(voipArgs.getRemoteAddress().getMbcpIp(),
                    voipArgs.getRemoteAddress().getMbcpPort());
            long localUserIuid = PTTSettings.getInstance(context).getLocalId();
            int localSSRC = (int)(localUserIuid & 0xFFFFFFFF);
            mbcpCtrl.setSSRC(localSSRC);

            int stillAlivePeriod = resolveStillAlivePeriod(voipArgs.getStillAliveExpireTime());

            Log.d(TAG, "initMbcp() - stillAlivePeriod: " + stillAlivePeriod);
            mbcpCtrl.setEnableStillAlive(true, stillAlivePeriod);
            mbcpCtrl.setEnableQueue(true);
            // Attaches the shared listener, so every floor event for this call is handled by
            // mbcpListener.
            mbcpCtrl.setListener(mbcpListener);
            mbcpCtrl.setSRTPMode(0);

            mbcpCtrl.setEnalbeSleepMode(PTTEngineer.getInstance(context).getRTCWakeUpMode());

            // PTT_TalkTime is read here, so talkReq sends 0 as the talk time until a local session
            // has been set up with floor control enabled.
            PTT_TalkTime = PTTSettings.getInstance(context).getPTT_TalkTime();

        } else {
            Log.w(TAG, "initMbcp() - local session only! session: "+voipSession);
        }
    }

    /**
     * Ties the library's session callbacks to the user id, which comes back to sessionListener as
     * userData. It then configures and starts the media parts. Any exception is printed, leaving
     * the session partly started.
     */
    private void initSession2(VoipSession voipSession) {
        Log.d(TAG, "initSession() voipSession:"+voipSession);

        PTTSession session = voipSession.getSession();

        session.setListener(sessionListener, voipSession.getIuid());

        try {
            if (call.isAudioEnabled()) {
                initAudio2(voipSession, voipArgs);
            }
            if (call.isVideoEnabled()) {
                initVideo2(voipSession, voipArgs);
            }
            if (call.isMbcpEnabled()) {
                initMbcp2(voipSession, voipArgs);
            }

            // start order
            if (call.isMbcpEnabled()) {
                // Start order is floor control, then video, then audio. Setup order is audio,
                // video, floor, and that order fixes the SFU port allocation.
                startMbcp2(voipSession);
            }
            if (call.isVideoEnabled()) {
                startVideo2(voipSession);
            }
            if (call.isAudioEnabled()) {
                startAudio2(voipSession);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each overload re-reads the current session list and forwards to the four-argument form.
     */
    public void setVideoView(VideoCallView videoView, String from) {
        setVideoView(getVoipSessionList(), videoView, false, from);
    }
    public void stopVideoView() {
        if (videoView != null && videoView.isRunning()) {
            videoView.stopSurfaceViews("setVideoView");
        }
    }
    public void setVideoView(VideoCallView videoView, boolean checkCurrentRoom, String from) {
        setVideoView(getVoipSessionList(), videoView, checkCurrentRoom, from);
    }
    public void setVideoView(List<VoipSession> voipSessions, VideoCallView videoView, boolean checkCurrentRoom, String from) {
        Log.d(TAG, "setVideoView() - f: " + from + ", sessions:" + voipSessions
            + ", mCall.isVideoEnabled:" + call.isVideoEnabled()
            + ", videoView: " + videoView
            + " fromMain " + checkCurrentRoom
            + ", mVideoView:" + this.videoView);

        // When the caller asks for the room check and the room screen is visible, the call leaves
        // the existing view untouched and keeps it.
        if (true == checkCurrentRoom && CurrentManager.getInstance(context).isVisible(RoomActivity.class)) {
            Log.d(TAG, "setVideoView: fromMain but RoomActivity ON ");
            return;
        }

            // The old view's surfaces are stopped before the new view is stored, so two views
            // never render the same sessions.
            stopVideoView();

            this.videoView = videoView;
            // The new view starts only when a local session with a video control exists and video
            // is enabled. Otherwise it is stored and left idle until startVoip or enableVideo
            // starts it.
            if ((getLocalVoipSession() != null) &&
               (getLocalVoipSession().getVideo() != null) &&
               (call.isVideoEnabled() == true)) {

              videoView.startSurfaceViews(getLocalVoipSession(), voipSessions,
                                          null, "startVideo");
            }
    }

    public VideoCallView getVideoView() {
        return videoView;
    }

    /**
     * Getter & Setter
     */

    public VoipArgs getVoipArgs() {
        return voipArgs;
    }

    public void setVoipArgs(VoipArgs voipArgs) {
        this.voipArgs = voipArgs;
    }

    /**
     * Returns a new list, so callers can loop over it while sessions are added or removed
     * elsewhere.
     */
    public List<VoipSession> getVoipSessionList() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    public VoipSession getVoipSession(long iuid) {
        synchronized (sessions) {
            return sessions.get(iuid);
        }
    }

    /**
     * Returns null before startVoip has created the local session or after stopVoip has cleared
     * the map.
     */
    public VoipSession getLocalVoipSession() {
        return getVoipSession(localUser.getIuid());
    }

    /**
     * Turning video on sets up the camera and the local session's video, starts it and starts the
     * view if it is idle. Turning it off stops the view and the local video. Both paths act only
     * on the local session and expect it to exist.
     */
    public void enableVideo(boolean enabled) {
        Log.d(TAG, "enableVideo() - enabled: " + enabled);

        if (enabled) {
            Log.d(TAG, "startVideo() mVideoView"+videoView
                    +" , mVideoView.isRunning():"+(videoView != null && videoView.isRunning())
                    +", mCall.isVideoEnabled():"+call.isVideoEnabled());

            initVideoDevice2();
            initVideo2(getLocalVoipSession(), voipArgs);
            startVideo2(getLocalVoipSession());
            if (videoView != null && videoView.isRunning() == false) {
                videoView.startSurfaceViews(getLocalVoipSession(), getVoipSessionList(), null, "startVideo");
            }
        } else {
            if (videoView != null && videoView.isRunning()) {
                videoView.stopSurfaceViews("enableVideo");
            }
            getLocalVoipSession().stopVideo();
        }
    }

    private void initVideoDevice2() {
        Log.d(TAG, "initVideoDevice()");

        PTTVideoDevice videoDevice = PTTManager.getVideoDevice();

        // front/rear camera setting
        try {
            // The camera facing is set only for PTT calls. It is the channel's stored facing when
            // the device has a front camera, otherwise the rear camera. An exception is printed
            // and the default facing stays.
            if (call.isPTTCall()) {
                videoDevice.setCameraFaceing(VariantManager.hasFrontCamera()?
                        CallDefine.CAMERA_FACEING.valueOfCamera(ChannelManager.getInstance(context).getCameraFaceing(call.getSid()))
                        : PTTVideo.CameraType.REAR_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "initVideo() - isFrontCamera: "+ CallManager.getInstance(context).isFrontCamera("initVideo"));
    }

    private void startAudio2(VoipSession voipSession) {
        Log.d(TAG, "startAudio() - session: "+voipSession);

        // SFU conference sessions fall through to start audio. Any other non-local session returns
        // here, so only the local one is started.
        if (voipSession.isConference() == true && PTTConfig.isSystemSFUMode(context)) {
            Log.w(TAG, "startAudio() - isConference: "+voipSession);

        } else if (voipSession.isLocal() == false) {
            Log.w(TAG, "startAudio() - PTT local session only! session: "+voipSession);
            return;
        }

        PTTAudio audioCtrl = voipSession.getAudio();
        if (audioCtrl != null) {

            // The headset manager is told that audio is starting just before the control starts.
            HeadsetManager.getInstance().onAudioStarting(call);
            audioCtrl.start();

            if (call.isPTTCall()) {
                setRxMute(voipSession, PTTSettings.getInstance(context).getPTTMute(), "startAudio");

                // When nobody holds the floor, the PTT session starts with both mic transmit and
                // speaker output off. The floor callbacks turn them on later.
                if (call.isMbcpTaken() == false) {
                    //keep mTxMute & setRxMute
                    voipSession.setAudioTxRtpActive(false, "startAudio");
                    voipSession.setAudioOutputActive(false, "startAudio");
                }

            } else {
                // 1) PHWFEATURE: Conference
                //   -. Local: setAudioTxRtpActive(true), setAudioOutputActive(isSingleSession)
                //   -. Remote: setAudioTxRtpActive(false), setAudioOutputActive(true)
                // 2) No-PHWFEATURE
                //   -. setAudioTxRtpActive(true), setAudioOutputActive(true)

                if (call.getChannel().isTypeAmbientCall1To1()) {
                    // An ambient 1:1 call starts with receive muted, and every other conference
                    // starts unmuted.
                    setRxMute(voipSession, true, "startAudio_ambient");
                } else {
                    setRxMute(voipSession, false, "startAudio");
                }

                // PHWFEATURE: Conference
                if (PTTConfig.isSystemSFUMode(context)) {
                    if (voipSession.isLocal()) {
                        voipSession.setAudioTxRtpActive(true, "startAudio");
                        voipSession.setAudioOutputActive(voipSession.IsSingleSession(), "startAudio");
                    } else {
                        voipSession.setAudioTxRtpActive(false, "startAudio");
                        voipSession.setAudioOutputActive(true, "startAudio");
                    }
                } else {
                    // No-PHWFEATURE
                    voipSession.setAudioTxRtpActive(true, "startAudio");
                    voipSession.setAudioOutputActive(true, "startAudio");
                }

            }
        }
    }

    private void startVideo2(VoipSession voipSession) {
        Log.d(TAG, "startVideo() - session.getVideo(): " + voipSession.getVideo() + ", mVideoView: " + videoView);

        // main channel
        PTTSession pttSession = voipSession.getSession();
        if (pttSession != null) {
            PTTVideo videoCtrl = pttSession.getVideo();
            if (videoCtrl != null) {
                videoCtrl.start();
            }
        }

        // extra channel
        PTTSession extraSession = voipSession.getExtraSession();
        if (extraSession != null) {
            PTTVideo videoCtrl = extraSession.getVideo();
            if (videoCtrl != null) {
                videoCtrl.start();
            }
        }

        // A PTT session with a free floor keeps video transmit, output and decoder surface off
        // until a floor event switches them on.
        if (call.isPTTCall()) {
            if (call.isMbcpTaken() == false) {
                voipSession.setVideoTxRtpActive(false, "startVideo");
                voipSession.setPTTVideoOutputActive(false, "startVideo");
                voipSession.setPTTDecoderSurfaceVisible(false, "startVideo");
            }
        } else {
            // PHWFEATURE: Conference
            if (PTTConfig.isSystemSFUMode(context)) {
                if (voipSession.isLocal()) {
                    voipSession.setVideoTxRtpActive(true, "startVideo(local)");
                    voipSession.setVoIPCallVideoOutputActive(voipSession.IsSingleSession(), "startVideo(local)");
                    voipSession.setVoIPCallDecoderSurfaceVisible(voipSession.IsSingleSession(), "startVideo(local)");
                } else {
                    Log.d(TAG, "startVideo() setVoIPCallVideoOutputActive_2");
                    voipSession.setVideoTxRtpActive(false, "startVideo(remote)");
                    voipSession.setVoIPCallVideoOutputActive(true, "startVideo(remote)");
                    voipSession.setVoIPCallDecoderSurfaceVisible(true, "startVideo(remote)");
                }
            } else {
                // No-PHWFEATURE
                voipSession.setVideoTxRtpActive(true, "startVideo(local)");
                voipSession.setVoIPCallVideoOutputActive(true, "startVideo(local)");
                voipSession.setVoIPCallDecoderSurfaceVisible(true, "startVideo(local)");
            }

            // This runs after the SFU and non-SFU branches, so for an ambient 1:1 call it always
            // overrides them and leaves output and the decoder surface off.
            if (call.getChannel().isTypeAmbientCall1To1()) {
                voipSession.setVoIPCallVideoOutputActive(false, "startVideo_ambient");
                voipSession.setVoIPCallDecoderSurfaceVisible(false, "startVideo_ambient");
            }
        }
    }

    /**
     * Starts floor control on the local session only. After that, the peripheral and hook press
     * state are reset even when the session has no floor control.
     */
    private void startMbcp2(VoipSession voipSession) {
        Log.d(TAG, "startMbcp() - session: "+voipSession);

        if (voipSession.isLocal() == false) {
            Log.w(TAG, "startMbcp() - local session only! session: "+voipSession);
            return;
        }

        PTTMbBase mbCtrl = voipSession.getMBCP();
        if (mbCtrl != null) {

            mbCtrl.start();

        }

        PeripheralManager.getInstance(context).reset("startMbcp");

        HookManager.getInstance(context).setPressing(false, "startMbcp");
    }

    /**
     * Sends one keep-alive on the local session's floor control. With no local session the
     * exception is printed and nothing is sent.
     */
    public void stillAlive(String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] " + "stillAlive()");

        try {
            PTTMbcp mbcpCtrl = getLocalVoipSession().getMBCP();
            if (mbcpCtrl != null) {
                mbcpCtrl.MBCP_StillAlive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVadOn(boolean flag, String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] " + "setVadOn() - flag: " + flag);

        try {
            PTTManager.getAudioDevice().setVadOn(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAecOn(boolean flag, String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] " + "setAecOn() - flag: " + flag);

        try {
            PTTManager.getAudioDevice().setAecOn(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean enableVrecAudioTxRtp = false;

    /**
     * Audio Control
     */


    private int PTT_TalkTime = 0; // PTT TalkReq의 TalkTime 파라미터 설정 값
    /**
     * Holds the talkInfo origin from the most recent talkReq. It is set before the request is
     * sent, so it updates even if sending fails.
     */
    private int lastTalkFrom = 0;
    public int getLastTalkFrom() {
        return lastTalkFrom;
    }
    /**
     * Asks for the floor with the caller's priority and PTT_TalkTime. The argument string depends
     * on the flavor. Priority 3 also marks an SOS press, which onGranted turns into pre-emptive
     * state. Any failure, including a missing local session, is printed and swallowed.
     */
    public void talkReq(TalkInfo talkInfo, String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] " + "talkReq() - talkInfo: " + talkInfo +", mPTT_TalkTime:"+PTT_TalkTime);

        try {

            lastTalkFrom = talkInfo.getFrom();

            PTTMbcp mbcpCtrl = getLocalVoipSession().getMBCP();

            if (mbcpCtrl != null) {

                if (PTTConfig.isFlavorSmcon() == true) {
                    mbcpCtrl.setReleaseTalkHoldMs(TALK_HOLD);

                    // priority, maxTalkTime, args
                    String TtransStrTalkArgs = PTTSettings.getInstance(context).getUserCountryCode()
                            + call.getChannel().getTransString();
                    mbcpCtrl.MBCP_TalkReq(talkInfo.getPriority(), PTT_TalkTime, TtransStrTalkArgs);

                } else {
                    String supportedVideoCodec = MediaUtil.getSupportedVideoCodec(context, "talkReq");
                    // The audio codec is upper-cased and cut at the first dash. For example,
                    // "amr-wb" becomes "AMR".
                    String audioCodec = voipArgs.getAudioCodec().toUpperCase();
                    try{
                        if (voipArgs.getAudioCodec().contains("-")) {
                            audioCodec = voipArgs.getAudioCodec().toUpperCase().split("-")[0];
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }

                    String args;
                    // Fields are joined with "^". With video enabled it is id, audio, video codec,
                    // screen size and "0", e.g. "1001^AMR^H264-BP30^1080x2340^0". Without video it
                    // is just "1001^AMR".
                    if (call.isVideoEnabled()) {
                        args = PTTSettings.getInstance(context).getLocalId() + "^" + audioCodec
                                + "^" + supportedVideoCodec.toUpperCase() + "^"
                                + DisplayUtil.getScreenWidth(context) + "x"
                                + DisplayUtil.getScreenHeight(context) + "^"
                                + "0";
                    } else {
                        args = PTTSettings.getInstance(context).getLocalId() + "^" + audioCodec;
                    }

                    Log.d(TAG, "talkReq/args - " + args);
                    // priority, maxTalkTime, args
                    mbcpCtrl.MBCP_TalkReq(talkInfo.getPriority(), PTT_TalkTime, args);

                }

                HookManager.getInstance(context).setSoSPressing(talkInfo.getPriority() == 3);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the floor through the local session's floor control. The listener's offGranted then
     * switches paths off. A missing session is printed and swallowed.
     */
    public void talkRel(String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] " + "talkRel()");

        try {
            PTTMbcp mbcpCtrl = getLocalVoipSession().getMBCP();
            if (mbcpCtrl != null) {
                mbcpCtrl.MBCP_TalkRel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both audio queries report false when there is no local session.
     */
    public boolean isAudioInputActive() {
        VoipSession localSession = getLocalVoipSession();
        return localSession != null ? localSession.isAudioInputActive() : false;
    }

    public boolean isAudioOutputActive() {
        VoipSession localSession = getLocalVoipSession();
        return localSession != null ? localSession.isAudioOutputActive() : false;
    }

    /**
     * The setters in this group act only on the local session and do nothing when it does not
     * exist.
     */
    public void setAudioInputActive(boolean active, String from) {
        VoipSession localSession = getLocalVoipSession();
        if (localSession != null) {
            localSession.setAudioTxRtpActive(active, from);
        }
    }

    public void setAudioOutputActive(boolean active, String from) {
        VoipSession localSession = getLocalVoipSession();
        if (localSession != null) {
            localSession.setAudioOutputActive(active, from);
        }
    }

    public void setPtime(PTTSession session, int value) { // record
        Log.d(TAG, call.toDisplay() + " setPtime() session: " + session);
        if (session != null) {
            try {
                if (session.getAudio() != null) {
                    session.getAudio().setPtime(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isTxMuted(VoipSession session) { // record
        Log.d(TAG, call.toDisplay() + " isTxMuted() session: " + session);
        if (session != null) {
            try {
                if (session.getAudio() != null) {
                    return session.getAudio().isTxMuted();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isTxMuted() {
        return isTxMuted(getLocalVoipSession());
    }

    /**
     * The mute is applied only when the current state differs, so calling it with the same value
     * twice does not reach the audio control again.
     */
    public void setTxMute(VoipSession session, boolean mute, String from) { // record
        Log.d(TAG, call.toDisplay() + " [" + from + "] setTxMute() - mute: " + mute + ", session: " + session);
        if (session != null) {
            try {
                if (isTxMuted(session) != mute) {
                    session.getAudio().setTxMute(mute);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTxMute(boolean mute, String from) {
        setTxMute(getLocalVoipSession(), mute, from);
    }

    public boolean isRxMuted(VoipSession session) { // play
        Log.d(TAG, call.toDisplay() + " isRxMuted() session: " + session);
        if (session != null) {
            try {
                if (session.getAudio() != null) {
                    return session.getAudio().isRxMuted();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Like setTxMute, this changes the receive mute only when the requested value differs from
     * what isRxMuted reports.
     */
    public void setRxMute(VoipSession session, boolean mute, String from) { // play
        Log.d(TAG, call.toDisplay() + " [" + from + "] setRxMute() - mute: " + mute + ", session: " + session);
        if (session != null) {
            try {
                if (this.isRxMuted(session) != mute) {
                    session.getAudio().setRxMute(mute);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRxMute(boolean mute, String from) {
        setRxMute(getLocalVoipSession(), mute, from);
    }

    public void setVideoInputActive(boolean active, String from) {
        VoipSession localVoipSession = getLocalVoipSession();
        if (localVoipSession != null) {
            localVoipSession.setVideoTxRtpActive(active, from);
        }
    }

    public void setPTTVideoOutputActive(boolean active, String from) {
        VoipSession localVoipSession = getLocalVoipSession();
        if (localVoipSession != null) {
            localVoipSession.setPTTVideoOutputActive(active, from);
        }
    }

    public void setPTTDecoderSurfaceVisible(boolean visible, String from) {
        VoipSession localVoipSession = getLocalVoipSession();
        if (localVoipSession != null) {
            localVoipSession.setPTTDecoderSurfaceVisible(visible, from);
        }
    }

    public void updateTakenVideoCodec(String videoCodec, String from) {
        VoipSession localVoipSession = getLocalVoipSession();
        if (localVoipSession != null) {
            localVoipSession.updateTakenVideoCodec(videoCodec, from);
        }
    }

    /**
     * Handles every floor-control event of the local session. Each event updates the call's floor
     * state, switches the local media paths and sends an MbcpEvent whose first argument tells the
     * event kind. It also flags whether the commander is talking and whether the call is
     * pre-emptive. Each handler returns 0.
     */
    private Ti2MeMbcp.v2MbcpListener mbcpListener = new Ti2MeMbcp.v2MbcpListener() {

        // Counts keep-alive failures in a row. It is raised on result 0, reset on any other
        // result, and only logged.
        public int mTimeOutCount = 0;

        // A talk request was refused. This clears the SOS press, the requesting flag, pre-emptive
        // and commander state, and reports the reason. For reason 4 the call is made inactive and
        // the poller is checked on a new thread.
        @Override
        public int cbResultFailTalkReq(int reason) {
            Log.v(TAG, call.toDisplay() + "|==> cbResultFailTalkReq() - reason: " + reason);

            //[Set False] "cbResultFailTalkReq"
            call.getVoipWrapper().setInPreEmptive(false, "cbResultFailTalkReq");

            HookManager.getInstance(context).setSoSPressing(false);
            call.updateMbcpTalkReqing(false, "cbResultFailTalkReq");
            refreshCommandTimer2("offTaken");

            if(isCommanderTalking()){
                setCommanderTalking(false, "cbResultFailTalkReq");
            }

            MbcpEvent event = new MbcpEvent(0, 0,
                    call.getLastTakenUser(), 0, reason, 0, 0, 0, 0);

            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "cbResultFailTalkReq");

            // timeout
            if (reason == 4) {

                runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        CallManager.getInstance(context).inactive(call.getCallId(), "cbResultFailTalkReq() - reason: TIMEOUT");
                        SCFManager.getInstance(context).checkPoller("cbResultFailTalkReq()");
                    }
                });

            }
            // The result is not used here, but the call is kept as it stands.
            HookManager.getInstance(context).getKpiCalcTime();
            return 0;
        }

        // The local user's floor ended. This drops audio focus, resets the floor state to 0 and
        // turns off local mic, speaker and video transmit. It plays the finish sound and reports
        // the local user as talker. The chat room's last message and the channel sync are then
        // updated on a new thread.
        @Override
        public int offGranted(int reason, int priority, int serial) {

            Log.v(TAG, call.toDisplay() + "|==> offGranted()"
                    + " - reason: " + reason
                    + ", revokeCode: " + priority
                    + ", seq: " + serial);

            // For isFlavorSmcon the speaker is switched off before the shared cleanup, and the
            // command return timer is refreshed.
            if (PTTConfig.isFlavorSmcon()) {
                call.getVoipWrapper().setAudioOutputActive(false, "offGranted()");
                refreshCommandTimer2("offGranted");
            }
            HeadsetManager.getInstance().abandonAudioFocus("offGranted");

            call.updateMbcpState(0, "offGranted");

            call.updateMbcpTalkReqing(false, "offGranted");

            if (isCommanderTalking()) {
                setCommanderTalking(false, "offGranted");
            }

            call.getVoipWrapper().setInPreEmptive(false, "offGranted");
            setAudioInputActive(false, "offGranted");
            setAudioOutputActive(false, "offGranted");
            setVideoInputActive(false, "offGranted");

            PoolManager.getInstance(context).playStopNew(PTTOptions.getInstance(context).getRadioFinishSoundPosition(), "offGranted");

            MbcpEvent event = new MbcpEvent(2, 0,
                    buildLocalUser(), 0, reason,
                    0, 0, serial, priority);

            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "offGranted");
            // The chat room, the database write and the channel sync run on a fresh thread,
            // keeping this callback short. For isFlavorSmcon the sync waits 200 ms and then syncs
            // the trans list for the conference.
            runOnNewThread(new Runnable() {
                @Override
                public void run() {

                    long longSid = call.getChannelWrapper().getSid();
                    boolean isvideo = call.isVideoEnabled();
                    String nickname = ContactsManager.getInstance(context).
                            getDepartmentMemberName(event.getTalker().getIuid(), event.getTalker().getName());
                    ChatManager.getInstance(context).createMessageRoom(call);
                    RoomDBAPI.updateLastMessage(longSid, (isvideo ? 20482 : 20481), System.currentTimeMillis(), -1,
                            nickname, context.getResources().getString(R.string.chatting_room_radio_message), "offGranted()");

                    if(PTTConfig.isFlavorSmcon()){
                        ChannelManager.getInstance(context).putSyncRequestDelay(longSid, new ChannelManager.SyncCompleteListener() {
                            @Override
                            public void onCompleted(boolean isSucess) {
                                ChannelManager.getInstance(context).syncTransListOne(longSid, call.getCallInfo().getConferenceId(), true);
                            }
                        }, 200, "offGranted()");
                    }else{
                        ChannelManager.getInstance(context).putSyncRequest(longSid, null);
                    }
                }
            });

            PeripheralManager.getInstance(context).reset("offGranted");
            HookManager.getInstance(context).setPressing(false, "offGranted");

            return 0;
        }

        // A remote talker's floor ended. This matches offGranted, but it also hides remote video
        // and its surface. It reports the last taken user and restarts the audio device at the
        // end.
        @Override
        public int offTaken(int serial) {
            Log.v(TAG, call.toDisplay() + "|==> offTaken() - seq: " + serial);

            HeadsetManager.getInstance().abandonAudioFocus("offTaken");

            call.updateMbcpState(0, "offTaken");

            call.getVoipWrapper().setInPreEmptive(false, "offTaken");
            refreshCommandTimer2("offTaken");
            if (isCommanderTalking()) {
                setCommanderTalking(false, "offTaken");
            }

            setAudioInputActive(false, "offTaken");
            setAudioOutputActive(false, "offTaken");
            setVideoInputActive(false, "offTaken");
            setPTTVideoOutputActive(false, "offTaken");
            setPTTDecoderSurfaceVisible(false, "offTaken");

            PoolManager.getInstance(context).playStopNew(PTTOptions.getInstance(context).getRadioFinishSoundPosition(), "offTaken");

            MbcpEvent event = new MbcpEvent(4, 0,
                    call.getCallInfo().getLastTakenUser(),
                    0, 0, 0, 0, serial, 0);

            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "offTaken");
            runOnNewThread(new Runnable() {
                @Override
                public void run() {

                    long longSid = call.getChannelWrapper().getSid();
                    boolean isvideo = call.isVideoEnabled();
                    String nickname = ContactsManager.getInstance(context).
                            getDepartmentMemberName(event.getTalker().getIuid(), event.getTalker().getName());
                    ChatManager.getInstance(context).createMessageRoom(call);
                    RoomDBAPI.updateLastMessage(longSid, (isvideo ? 20482 : 20481), System.currentTimeMillis(), -1,
                            nickname, context.getResources().getString(R.string.chatting_room_radio_message), "offTaken()");

                    if(PTTConfig.isFlavorSmcon()){
                        ChannelManager.getInstance(context).putSyncRequestDelay(longSid, new ChannelManager.SyncCompleteListener() {
                            @Override
                            public void onCompleted(boolean isSucess) {
                                ChannelManager.getInstance(context).syncTransListOne(longSid, call.getCallInfo().getConferenceId(), true);
                            }
                        }, 200, "offTaken()");
                    }else{
                        ChannelManager.getInstance(context).putSyncRequest(longSid, null);
                    }
                }
            });

            PeripheralManager.getInstance(context).reset("offTaken");
            HookManager.getInstance(context).setPressing(false, "offTaken");

            // The shared audio device is started again after a remote burst ends.
            setAudioDevEnable(true, "offTaken");

            return 0;
        }

        // The local user got the floor. This takes audio focus, sets state 2, plays the start
        // sound and arms the mic-delay timer. The mic is not opened here. It records the local
        // user as last talker and reports the grant.
        @Override
        public int onGranted(int maxFloor, int maxTalkTime, int alertMargin, int seq) {
            Log.v(TAG, call.toDisplay() + "|==> onGranted()"
                    + " - members: " + maxFloor
                    + ", maxTalkTime: " + maxTalkTime
                    + ", alertMargin: " + alertMargin
                    + ", seq: " + seq
                    + ", getTalker: " + buildLocalUser());

            if (PTTConfig.isFlavorSmcon()) {
                stopCommandTimer2("onGranted()");
            }
            HeadsetManager.getInstance().requestAudioFocus("onGranted");
            call.updateMbcpState(2, "onGranted");
            call.updateMbcpTalkReqing(false, "onGranted");

            PoolManager.getInstance(context).playStart(PTTOptions.getInstance(context).getRadioSoundPosition(), "onGranted");

            // The mic and camera open only when the timer fires after the engineer's mic delay,
            // and only if the floor is still granted then.
            startInputTalkTimer2("onGranted");

            /** SOS PTT Begin **/
            if (HookManager.getInstance(context).isSosPressing()) {

                // An SOS press that made the request turns into pre-emptive state once the floor
                // is granted. The press flag is then cleared.
                call.getVoipWrapper().setInPreEmptive(true, "onGranted");

                HookManager.getInstance(context).setSoSPressing(false);
            }
            /** SOS PTT End **/

            JSUser talker = buildLocalUser();
            call.getCallInfo().updateLastTakenTalker(
                          talker.getIuid(), talker.getName(), talker.getMdn());
            Log.v(TAG, call.toDisplay() + "|==> onGranted() - talker: " + talker);

            MbcpEvent event = new MbcpEvent(1, maxFloor,
                    talker, maxTalkTime, 0, 0, 0, seq, 0);

            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "onGranted");

            // Shows the measured press-to-grant time as a toast and logs it.
            long calcTime = HookManager.getInstance(context).getKpiCalcTime();
            PopupManager.getInstance(context).showToastD(calcTime + " ms");

            Log.d(TAG, "HOOK - endTime: " + DateUtil.toFormatString());
            Log.d(TAG, "HOOK - calcTime: " + calcTime);

            return 0;
        }

        // A remote user took the floor. This sets state 4 and flags commander and pre-emptive
        // state from the priority (65535 and 3). It adopts the talker's video codec and switches
        // to listen mode: mic and camera off, speaker and remote video on. It resolves the talker,
        // plays the received sound and reports the event.
        @Override
        public int onTaken(int maxFloor,
                           String talker_domain, String talker_name, String phone_num,
                           int serial, int priority) {
            Log.v(TAG, call.toDisplay() + "|==> onTaken()"
                    + " - members: " + maxFloor
                    + ", talker_domain: " + talker_domain
                    + ", talker_name: " + talker_name
                    + ", phone_num: " + phone_num
                    + ", seq: " + serial
                    + ", pri: " + priority);

            if (PTTConfig.isFlavorSmcon()) {
                stopCommandTimer2("onTaken()");
            }

            HeadsetManager.getInstance().requestAudioFocus("onTaken");
            call.updateMbcpState(4, "onTaken");

            setCommanderTalking(priority == 65535, "onTaken");
            call.getVoipWrapper().setInPreEmptive(priority == 3, "onTaken");

            // The talker's video codec is worked out from the talker domain string and applied to
            // the local session before remote video is shown.
            String strVideoCodec = Utils.getVideoCodecInfo(context, talker_domain);
            updateTakenVideoCodec(strVideoCodec, "onTaken");

            Log.v(TAG, call.toDisplay() + "|==> onTaken() - strVideoCodec: " + strVideoCodec);

            setAudioInputActive(false, "onTaken");
            setAudioOutputActive(true, "onTaken");
            setVideoInputActive(false, "onTaken");
            setPTTVideoOutputActive(true, "onTaken");
            setPTTDecoderSurfaceVisible(true, "onTaken");

            // The talker name parameter is passed where parseTalker expects an id string, and
            // parseTalker parses it as a number.
            JSUser talker = parseTalker(talker_domain, talker_name);
            call.getCallInfo().updateLastTakenTalker(
                              talker.getIuid(), talker.getName(), talker.getMdn());
            Log.v(TAG, call.toDisplay() + "|==> onTaken() - talker: " + talker);
            ALog.debug(this, "Mcall====[%s] iuid=[%s], name=[%s]", call, call.getCallInfo().getLastTakenUser().getIuid(), call.getCallInfo().getLastTakenUser().getName());

            PoolManager.getInstance(context).playTaken(PTTOptions.getInstance(context).getRadioReceivedSoundPosition(), "onTaken");
            MbcpEvent event = new MbcpEvent(3, maxFloor,
                    talker, 0, 0,
                    priority, 0, serial, 0);

            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "onTaken");


            // The chat room update for this burst runs on a new thread with the event built above.
            runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance(context).updateMessageRoom(call, event);
                }
            });

            return 0;
        }

        @Override
        public int onImpGranted() {
            Log.v(TAG, call.toDisplay() + "|==> onImpGranted()");
            return 0;
        }

        // Reports that the request left the queue, with the reason, against the last taken user.
        // No media path is changed.
        @Override
        public int onMovedOutQueuing(int reason) {
            Log.v(TAG, call.toDisplay() + "|==> onMovedOutQueuing() - reason: " + reason);

            MbcpEvent event = new MbcpEvent(6, 0,
                    call.getCallInfo().getLastTakenUser(),
                    0, reason, 0, 0, 0, 0);

            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "onMovedOutQueuing");

            return 0;
        }

        // Reports the queued request's priority and position. No media path is changed.
        @Override
        public int onInQueuingMsg(int priority, int queuePosition) {

            Log.v(TAG, call.toDisplay() + "|==> onInQueuingMsg()"
                    + " - priority: " + priority
                    + ", quePosition: " + queuePosition);

            MbcpEvent event = new MbcpEvent(5, 0,
                    call.getCallInfo().getLastTakenUser(),
                    0, 0, priority, queuePosition, 0, 0);
            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "onInQueuingMsg");

            return 0;
        }

        // Result 0 counts as a failed keep-alive. It bumps the counter, reports the failure, makes
        // the call inactive on a new thread and checks the poller. For isFlavorNesic, a request
        // still pending also sounds the disconnect alarm. Any other result resets the counter.
        @Override
        public int onResultAliveAck(int result) {
            Log.v(TAG, "|==> onResultAliveAck() - result: " + result+", mTimeOutCount:"+mTimeOutCount);

            if (result == 0) {

                if (PTTConfig.isFlavorNesic() == true) {
                    if (call != null && call.isMbcpTalkReqing() == true) {
                        Log.w(TAG, "|==> onResultAliveAck() - isMbcpTalkReqing TRUE");
                        PoolManager.getInstance(context).playDisconnectAlarm(true, true, "onResultAliveAck Timeout");
                    }
                }

                mTimeOutCount++;

                MbcpEvent event = new MbcpEvent(7, 0,
                        call.getLastTakenUser(), 0, 0, 0, 0, 0, 0);

                PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "onResultAliveAck");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CallManager.getInstance(context).inactive(call.getCallId(), "onResultAliveAck() - result: " + result);
                    }
                }).start();
                SCFManager.getInstance(context).checkPoller("onResultAliveAck");
            } else {
                mTimeOutCount = 0;
            }
            return 0;
        }

        // Only isFlavorSmcon handles translation notices. Code 0 sets state 6, turns the speaker
        // on and reports type 8. Code -1 shows a failure toast, sets state 0, turns the speaker
        // off and reports type 9. Any other code also turns the speaker off and reports type 9
        // without changing the state.
        @Override
        public int onNotiTranslation(int code, int userKey, int sequence, String x_result, String x_nict_result) {
            if (PTTConfig.isFlavorSmcon() == false)
                return 0;

            //"0" : Success
            //"-1" : Fail
            ALog.debug(this, "onNotiTranslation() code=[%d], iuid=[%d], seq=[%d], x_result=[%s], x_nict_result=[%s]", code, userKey, sequence, x_result, x_nict_result);

            int msgtype = 9;
            boolean enableRxFlag = false;

            if(code == 0){
                enableRxFlag = true;
                call.updateMbcpState(6, "onNotiTranslation");
                msgtype = 8;
            }else if(code == -1){
                enableRxFlag = false;
                PopupManager.getInstance(context).showToast(R.string.toast_ptt_translate_fail);
                msgtype = 9;
                call.updateMbcpState(0, "onNotiTranslation");
            }
            call.getVoipWrapper().setAudioOutputActive(enableRxFlag, "onNotiTranslation()");


            MbcpEvent event = new MbcpEvent(msgtype, 0,
                    buildLocalUser(), 0, 0, 0, 0, 0, 0);
            PTTIntent.sendMbcpEvent(context, call.getCallInfo(), event, "onTranslation");


            return 0;
        }

    };

    //SMCON START
    private void refreshCommandTimer2(final String who){
        // Restarts the command return timer only for isFlavorSmcon, and only when this is a PTT
        // call on the channel whose sid matches the forced-PTT sid in settings.
        ALog.debug(this, "[%s] refreshCommandTimer()", who);

        if (PTTConfig.isFlavorSmcon() == true) {

            if(call.isPTTCall() && call.getSid() == PTTSettings.getInstance(context).getForcePttSid()){
                CallManager.getInstance(context).startCommandReturnTimer(who);
            }
        }
    }
    /**
     * Stops the command return timer for any isFlavorSmcon PTT call, without the forced-sid check
     * used when it is refreshed.
     */
    private void stopCommandTimer2(final String who){
        ALog.debug(this, "[%s] stopCommandTimer()", who);

        if (PTTConfig.isFlavorSmcon() == true) {

            if(call.isPTTCall()){
                CallManager.getInstance(context).stopCommandReturnTimer(who);
            }
        }
    }
    /**
     * Holds the one pending mic-delay timer. Start and stop are synchronized on the wrapper, so a
     * new grant cancels any earlier pending timer before arming its own.
     */
    private Timer inputTalkTimer;
    private synchronized void startInputTalkTimer2(final String from) {
        Log.d(TAG, "["+from+"] startInputTalkTimer() - mInputTalkTimer: "+ inputTalkTimer);
        if (inputTalkTimer != null) {
            stopInputTalkTimer2("startInputTalkTimer");
        }

        inputTalkTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Runs on the timer's thread. If the floor was lost before the delay ran out, the
                // paths stay as they are and the timer is simply discarded.
                if (call.isMbcpGranted() == true) {
                    setAudioInputActive(true, from);
                    setAudioOutputActive(false, from);
                    setVideoInputActive(true, from);
                }
                stopInputTalkTimer2("mInputTalkTimer.schedule");
            }
        };
        // The delay is the engineer's mic delay in milliseconds. For example, 300 opens the mic
        // and camera 300 ms after onGranted.
        inputTalkTimer.schedule(timerTask, PTTEngineer.getInstance(context).getMicDelay());
    }

    private synchronized void stopInputTalkTimer2(String from) {
        if (inputTalkTimer != null) {
            Log.d(TAG, "["+from+"] stopInputTalkTimer() - mInputTalkTimer: "+ inputTalkTimer);
            inputTalkTimer.cancel();
            inputTalkTimer = null;
        }
    }
    //SMCON END


    private void runOnNewThread(Runnable r) {
        // Starts a new plain thread for each task. The thread is not joined or tracked.
        new Thread(r).start();
    }

    /**
     * Builds the local user from settings, with the display name looked up through the department
     * contacts and the local E.164 number as MDN.
     */
    private JSUser buildLocalUser() {
        long talkerIuid = PTTSettings.getInstance(context).getLocalId();
        String nickname = ContactsManager.getInstance(context).getDepartmentMemberNameExceptMe(talkerIuid, PTTSettings.getInstance(context).getLocalName());
        String talkerMdn = PTTSettings.getInstance(context).getLocalE164();
        return new JSUser(talkerIuid, nickname, talkerMdn);
    }

    /**
     * Turns a talker domain and id string into a user. "tel:" domains give a phone number.
     * "tel:R<n>" domains resolve to the channel's ROIP member n, or to a user named "ROIP" with id
     * 0. Otherwise the id string is parsed, with 0 on failure, and the name comes from the channel
     * member or the contacts.
     */
    private JSUser parseTalker(String talkerDomain, String iuid) {
        String phoneNumber = "";
        if (talkerDomain != null && talkerDomain.startsWith("tel:")) {
            try {
                phoneNumber = PhoneNumberManager.getInstance(context).getE164Number(talkerDomain.substring(4).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long talkerIuid = 0;

        if (talkerDomain != null) {
            if (talkerDomain.startsWith("tel:R")) {
                boolean isRoip = true;
                try {
                    // The ROIP number is read after the five-character "tel:R" prefix. For
                    // example, "tel:R12" gives 12.
                    int roipId = Integer.parseInt(talkerDomain.substring(5).trim());
                    MemberObject member = call.getChannelWrapper().getRoip(roipId);
                    if (member != null) {
                        return new JSUser(member.getIuid(), member.getRoipGatewayName(), "");
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if (isRoip) {
                    return new JSUser(talkerIuid, "ROIP", phoneNumber);
                }
            }
        }

        try {
            talkerIuid = Long.parseLong(iuid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.getResources().getString(R.string.none_title);
        String nickname;

        // The member's own nickname is used first. Failing that, the name comes from the
        // department contacts with a fallback built from the MDN. A talker that is not a member
        // uses the number taken from the domain.
        MemberObject member = call.getChannelWrapper().getMember(talkerIuid);
        if (member != null) {
            Log.d(TAG, "getTalker() - member info exist");

            if (!TextUtils.isEmpty(member.getNickName())) {
                nickname = member.getNickName();
            } else {
                Log.w(TAG, "getTalker() - member nickName null");
                //MDN
                nickname = ContactsManager.getInstance(context).getDepartmentMemberName(member.getIuid(), PTTUtil.mdn2Name(member.getMdn()));
            }
            Log.d(TAG, "getTalker() - name: " + nickname + ", nickname: " + member.getNickName());

        } else {
            Log.w(TAG, "getTalker() - member info NULL");

            nickname = ContactsManager.getInstance(context).getDepartmentMemberName(talkerIuid, PTTUtil.mdn2Name(phoneNumber));
        }
        Log.d(TAG, "getTalker() result - name: " + nickname + ", iuid: " + talkerIuid + ", mdn:" + phoneNumber);
        return new JSUser(talkerIuid, nickname, phoneNumber);
    }

    /**
     * Receives the user id set in initSession2 as userData. It only logs network errors and
     * missing RTP and takes no action.
     */
    private PTTSession.SessionListener sessionListener = new PTTSession.SessionListener() {

        @Override
        public void cbReceiveVideoRtp(Object userData, int isIframe) {
        }

        @Override
        public void onNetworkError(Object userData) {
            Log.w(TAG, "[SessionListener]onNetworkError() - o: " + userData);
        }

        @Override
        public void onNoRtp(Object userData, int active) {
            Log.w(TAG, "[SessionListener]onNoRtp() - o: " + userData+", type:"+active);
        }

        @Override
        public void cbGetAudioLevel(Object userData, int audioLevel) {

        }
    };

    /**
     * Lists the local session's parts and the call arguments. If anything throws, such as a
     * missing local session, the text gathered so far is returned.
     */
    public String toDebug() {
        StringBuffer sb = new StringBuffer();

        try {
            sb.append("getLocalVoipSession().getSession: " + getLocalVoipSession().getSession() + "\n");
            sb.append("getLocalVoipSession().getAudio: " + getLocalVoipSession().getAudio() + "\n");
            sb.append("getLocalVoipSession().getVideo: " + getLocalVoipSession().getVideo() + "\n");
            sb.append("getLocalVoipSession().getMBCP: " + getLocalVoipSession().getMBCP() + "\n");
            sb.append("mVoipArgs: " + voipArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Starts or stops the shared audio device that all sessions use. Exceptions are printed and
     * swallowed.
     */
    public void setAudioDevEnable(boolean enabled, String from) {
        Log.d(TAG, call.toDisplay() + "[" + from + "] "
                 + "setAudioDevEnable()"
                 + " - flag: " + enabled
                 + ", audioDevice: " + PTTManager.getAudioDevice());

        try {
            if (enabled) {
                PTTManager.getAudioDevice().start();
            } else {
                PTTManager.getAudioDevice().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
