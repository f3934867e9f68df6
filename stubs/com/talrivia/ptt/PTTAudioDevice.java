// Stand-in for the media engine's shared audio I/O device (com.talrivia.ptt.PTTAudioDevice): keeps its settings and running state; opens no microphone or speaker.
package com.talrivia.ptt;

import java.util.HashMap;
import java.util.Map;

/**
 * The audio input/output shared by all sessions. The stand-in keeps what it is told (processing
 * switches, per-channel gains, recorder preset) and whether it runs.
 */
public class PTTAudioDevice {
    private boolean openSL;
    private boolean agcOn;
    private boolean noiseReduction;
    private boolean vadOn;
    private boolean aecOn;
    private int recorderPreset;
    private boolean running;
    // gain per channel bit (1, 2, 4, 8: input 1/2, output 1/2)
    private final Map<Integer, Integer> gains = new HashMap<>();

    public synchronized void setEnableOpenSL(boolean enable) {
        this.openSL = enable;
    }

    public synchronized void setAgcOn(boolean on) {
        this.agcOn = on;
    }

    public synchronized void setNoiseReduction(boolean on) {
        this.noiseReduction = on;
    }

    public synchronized void setRecorderPreset(int preset) {
        this.recorderPreset = preset;
    }

    public synchronized void setVolumeControl(int channelBit, int gain) {
        gains.put(channelBit, gain);
    }

    public synchronized void setVadOn(boolean on) {
        this.vadOn = on;
    }

    public synchronized void setAecOn(boolean on) {
        this.aecOn = on;
    }

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    @Override
    public synchronized String toString() {
        return "PTTAudioDevice{running=" + running + ", agc=" + agcOn + ", nr=" + noiseReduction + ", vad=" + vadOn
                + ", aec=" + aecOn + ", openSL=" + openSL + ", preset=" + recorderPreset + ", gains=" + gains + "}";
    }
}
