/*
 * Holds the IP and port of the audio, video and MBCP streams, and hands out new ports above the
 * highest of them through nextPort; isValid reports only whether an audio IP is set.
 */
package com.ti2.okitoki.call;

public class VoipAddress {
    private String audioIp;
    private int audioPort;
    private String videoIp;
    private int videoPort;
    private String mbcpIp;
    private int mbcpPort;

    /**
     * Highest port handed out so far; 0 means nextPort has not been seeded yet.
     */
    private int lastPort;

    public VoipAddress(String audioIp, int audioPort, String videoIp, int videoPort, String mbcpIp, int mbcpPort) {
        this.audioIp = audioIp;
        this.audioPort = audioPort;
        this.videoIp = videoIp;
        this.videoPort = videoPort;
        this.mbcpIp = mbcpIp;
        this.mbcpPort = mbcpPort;
    }

    public VoipAddress() {
    }

    public String getAudioIp() {
        return audioIp;
    }

    public String getMbcpIp() {
        return mbcpIp;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public int getMbcpPort() {
        return mbcpPort;
    }

    public void setAudioIp(String audioIp) {
        this.audioIp = audioIp;
    }

    public void setMbcpIp(String mbcpIp) {
        this.mbcpIp = mbcpIp;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public void setMbcpPort(int mbcpPort) {
        this.mbcpPort = mbcpPort;
    }

    public String getVideoIp() {
        return videoIp;
    }

    public void setVideoIp(String videoIp) {
        this.videoIp = videoIp;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public boolean isValid() {
        return audioIp != null;
    }

    @Override
    public String toString() {
        return "VoipAddress{" +
                "audioIp='" + audioIp + '\'' +
                ", audioPort=" + audioPort +
                ", mbcpIp='" + mbcpIp + '\'' +
                ", mbcpPort=" + mbcpPort +
                ", videoIp='" + videoIp + '\'' +
                ", videoPort=" + videoPort +
                '}';
    }

    /**
     * Returns the larger of port and lastPort, raising lastPort when port is higher.
     */
    private int raiseLastPort(int port) {
        if (port > lastPort) {
            lastPort = port;
            return port;
        } else {
            return lastPort;
        }
    }

    /**
     * The first call seeds lastPort with the largest of the three ports, then each call adds 2.
     * Example: audio 4000, video 4002, MBCP 4001 give 4004 on the first call and 4006 on the next.
     * If all three are 0, the sequence starts at 2.
     */
    public int nextPort() {
        if (lastPort == 0) {
            lastPort = raiseLastPort(audioPort);
            lastPort = raiseLastPort(videoPort);
            lastPort = raiseLastPort(mbcpPort);
        }

        lastPort += 2;
        return lastPort;
    }

}
