/*
 * Callbacks for phone call events: mute, service binding, call updates, disconnect, incoming call,
 * audio modes, bringing the UI forward and the reply to an outgoing call setup.
 */
package com.evdenor.call.param.phone;

import com.evdenor.call.param.OutgoingCallParam;

public interface IPhoneCallListener {
    void onMute(boolean p_isMute);

    void onPhoneBind(boolean p_isServiceConnected);

    void onCallUpdate(IPhoneCall p_callParam);

    void onDisconnect(IPhoneCall p_call);

    void onIncomingCall(IPhoneCall p_call);

    void onAudioMode(int p_callAudioMode);

    void onSupportedAudioMode(int p_supportedMode);

    void onBringToForeground(boolean p_showDialpad);
    
    void onSetupCallReply(int i, OutgoingCallParam outgoingCallParam);
}
