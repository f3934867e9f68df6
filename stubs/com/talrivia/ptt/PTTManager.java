// Stand-in for the media engine's facade (com.talrivia.ptt.PTTManager): creates and closes sessions, holds the shared audio and video devices; loads no native engine.
package com.talrivia.ptt;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrivia.ti2me.core.Ti2Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine singleton. It owns the live sessions and the devices all sessions share.
 */
public class PTTManager {
    public enum CALL_MODE {
        PTT,
        CONFERENCE
    }

    private static PTTManager inst;
    private static PTTAudioDevice audioDevice;
    private static PTTVideoDevice videoDevice;

    private final List<PTTSession> sessions = new ArrayList<>();
    private Bitmap cameraAlterImage;
    private int deviceIdleInterval;
    private int bitrate;

    public static synchronized PTTManager getInst() {
        if (inst == null) {
            inst = new PTTManager();
        }
        return inst;
    }

    public void setLogEnable(boolean enable) {
        Ti2Log.setEnable(enable);
    }

    /**
     * Makes the shared audio device and the camera device; later calls keep the existing ones.
     */
    public void initialize(Context context) {
        synchronized (PTTManager.class) {
            if (audioDevice == null) {
                audioDevice = new PTTAudioDevice();
            }
            if (videoDevice == null) {
                videoDevice = new PTTVideoDevice();
                videoDevice.initialize(context);
            }
        }
    }

    public synchronized void setCameraAlterImage(Bitmap bitmap) {
        this.cameraAlterImage = bitmap;
    }

    /**
     * Null before initialize().
     */
    public static synchronized PTTAudioDevice getAudioDevice() {
        return audioDevice;
    }

    public static synchronized PTTVideoDevice getVideoDevice() {
        return videoDevice;
    }

    public synchronized int getCurrentSessionCount() {
        return sessions.size();
    }

    public synchronized void setDeviceIdleInterval(int interval) {
        this.deviceIdleInterval = interval;
    }

    public synchronized PTTSession createSession() {
        PTTSession session = new PTTSession();
        sessions.add(session);
        return session;
    }

    public void closeSession(PTTSession session) {
        synchronized (this) {
            if (!sessions.remove(session)) {
                return;
            }
        }
        session.close();
    }

    public void closeAllSessions() {
        List<PTTSession> closing;
        synchronized (this) {
            closing = new ArrayList<>(sessions);
            sessions.clear();
        }
        for (PTTSession session : closing) {
            session.close();
        }
    }

    public synchronized void changeBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
