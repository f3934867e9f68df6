/*
 * Callbacks for unsolicited audio-mode changes and for replies that carry IAudioModeData.
 */
package com.evdenor.call.param.dsp;

public interface IAudioModeListener {
    void onUnsolAudioModeChanged(int audioMode);

    void onUnsolModeListChanged(int[] modelist);

    void onSolGetAudioModeData(IAudioModeData data);
}
