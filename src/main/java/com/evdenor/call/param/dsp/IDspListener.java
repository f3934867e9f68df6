/*
 * Callbacks through which device and DSP events reach the call layer. These cover call-launch
 * replies, PTT from a physical button or the UI, key and knob input, and emergency and
 * vocoded-voice notifications. Lock state, missed calls, and answer or hang-up requests also
 * arrive here.
 */
package com.evdenor.call.param.dsp;

import com.evdenor.call.param.Call;
import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.poc.IEnsVocodedVoice;

public interface IDspListener {

    void onLaunchCallReply(int result1);


    void onLaunchVoipCallReply(int result1);

    /**
     * Delivers the setup parameters for a call started by the physical PTT button.
     */
    void onPhysicalPttSetupCall(OutgoingCallParam callParam);


    void onUIPtt(boolean id);



    void onNbPowerOn();

    void onKey(int keyCode, int state);

    void onPhysicalPtt(boolean status);


    void onUnsolENSVocodedVoice(IEnsVocodedVoice param);


    void onUnsolRequestRoipEmergency(int EmergencyStatus, int RoipSubAddr, int CallIndex);

    void onBackPressed(int flag);

    void onEvdenorLockedStatusChanged(boolean isLocked);
    void onMissedCallNotification(Call callInfo);
    void onTkButtonDown(boolean status);
    void onKnob(int keyEvent);
    void onWBAnswerCall();
    void onWBHungUpCall();
}
