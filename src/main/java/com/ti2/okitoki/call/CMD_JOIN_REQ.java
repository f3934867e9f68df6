package com.ti2.okitoki.call;

/**
 * A join request for a call, passed from the screens to the service as JSON. The type selects the
 * signalling: 0 join, 1 rejoin, 2/3 PTT media change to video/audio, 4 TEL outgoing, 5 TEL accept,
 * 6/7 TEL media change to video/audio.
 */
public class CMD_JOIN_REQ {
    private int type;
    private boolean loading;
    private boolean singleTop;
    private String password;
    private boolean reason_resume_oem_callidle;
    private boolean playStartSound;
    private boolean videoEnabled;
    private int tries;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSingleTop() {
        return singleTop;
    }

    public void setSingleTop(boolean singleTop) {
        this.singleTop = singleTop;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isReason_resume_oem_callidle() {
        return reason_resume_oem_callidle;
    }

    public void setReason_resume_oem_callidle(boolean reason_resume_oem_callidle) {
        this.reason_resume_oem_callidle = reason_resume_oem_callidle;
    }

    public boolean isPlayStartSound() {
        return playStartSound;
    }

    public void setPlayStartSound(boolean playStartSound) {
        this.playStartSound = playStartSound;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * Counts the attempts made with this request.
     */
    public void updateTries() {
        tries++;
    }

    public int getTries() {
        return tries;
    }

    @Override
    public String toString() {
        return "CMD_JOIN_REQ{type=" + type + ", loading=" + loading + ", singleTop=" + singleTop
                + ", resume_oem_callidle=" + reason_resume_oem_callidle + ", playStartSound=" + playStartSound
                + ", videoEnabled=" + videoEnabled + ", tries=" + tries + "}";
    }
}
