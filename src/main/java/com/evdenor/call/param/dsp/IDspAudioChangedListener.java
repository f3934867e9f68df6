/*
 * Callbacks for DSP replies to volume, audio-route and mic-mute requests, each with an int result,
 * plus notifications when mic or speaker status changes.
 */
package com.evdenor.call.param.dsp;

public interface IDspAudioChangedListener
{
    void onSetVolumeLevelReply(int result, int level);

    void onAdjustVolumeLevelReply(int type , int defaultVolume, int adjustVolume,int result);

    void onAudioRouteSetReply(int result);

    void onAudioRouteGetReply(int audioRoute,int  result);

    void onMuteMicReply(int result);

    void onAudioMicStatusChanged(int which,int action);

    void onAudioSpeakerStatusChanged(int which,int action);
}
