/*
 * Shares the first seven phone event callbacks with IPhoneCallListener; in place of foreground and
 * setup replies it adds updates of a call's elapsed call and recording times.
 */
package com.evdenor.call.param.phone;

public interface IPhoneEventListener {
    void onMute(boolean p_isMute);

    void onPhoneBind(boolean p_isServiceConnected);

    void onCallUpdate(IPhoneCall p_callParam);

    void onDisconnect(IPhoneCall p_call);

    void onIncomingCall(IPhoneCall p_call);

    void onAudioMode(int p_callAudioMode);

    void onSupportedAudioMode(int p_supportedMode);

    void setCallElapsedTime(long callElapsedTime, IPhoneCall call);

    void setRecordElapsedTime(long recordElapasedTime, IPhoneCall call);
}
