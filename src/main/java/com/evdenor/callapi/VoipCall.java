/*
 * Answers most Call queries with constants, mostly false. Only the dialing, incoming, in-call and
 * ended checks read getCallState, and isEmergencyCall returns a flag set through setEmergency.
 */
package com.evdenor.callapi;

import android.os.Parcel;

import com.evdenor.call.param.Call;

public class VoipCall extends Call {

    /**
     * Starts false until setEmergency changes it.
     */
    private boolean emergency = false;

    @Override
    public boolean isCallSetupQueuing() {
        return false;
    }

    @Override
    public boolean isTx() {
        return false;
    }

    @Override
    public boolean isRx() {
        return false;
    }

    @Override
    public boolean isPttEnable() {
        return false;
    }

    @Override
    public boolean isIncomingCall() {
        // The state values 2, 4, 1 and 7 used in these checks equal ThirdPartCall's STATE_RINGING,
        // STATE_ACTIVE, STATE_DIALING and STATE_DISCONNECTED.
        return getCallState() == 2;
    }

    @Override
    public boolean isInCall() {
        return getCallState() == 4;
    }

    @Override
    public boolean isDialing() {
        return getCallState() == 1;
    }

    @Override
    public boolean isCallEnd() {
        // Any other state, such as 0, makes all four state checks return false.
        return getCallState() == 7;
    }

    @Override
    public int getCallType() {
        return 1;
    }

    @Override
    public int getNetType() {
        return 12;
    }

    @Override
    public void readFromParcel(Parcel in) {

    }

    @Override
    public void write2Parcel(Parcel dest, int flags) {

    }

    @Override
    public boolean isEmergencyCall() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    @Override
    public boolean hasPendingSetupCall() {
        return false;
    }

    @Override
    public boolean isGroupCall() {
        return false;
    }

    @Override
    public boolean isIndividualCall() {
        return false;
    }

    @Override
    public boolean isAllCall() {
        return false;
    }

    @Override
    public boolean isHangTime() {
        return false;
    }

}
