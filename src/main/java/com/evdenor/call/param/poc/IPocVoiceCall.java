package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;

import java.lang.reflect.Field;

/**
 * This call is for a PoC voice call.
 * 
 */
public class IPocVoiceCall extends Call {

    public static final Parcelable.Creator<IPocVoiceCall> CREATOR = new Parcelable.Creator<IPocVoiceCall>() {
        @Override
        public IPocVoiceCall createFromParcel(Parcel source) {
            return new IPocVoiceCall(source);
        }

        @Override
        public IPocVoiceCall[] newArray(int size) {
            return new IPocVoiceCall[size];
        }
    };

    public IPocVoiceCall(Parcel in) {
        super(in);
    }

    public IPocVoiceCall() {
    }

    public boolean emergencyCall;

    public boolean videoCall;

    /**
     * Determine if current call is the "All Call".
     * 
     * @return true if current call is an "All Call".
     */
    @Override
    public boolean isAllCall() {
        // Call type 3 is the only value reported as an all call.
        return getCallType() == 3;
    }

    /**
     * Determine if current call is end or the PTT state is "IDLE".
     * 
     * @return true if current call is ended or the PTT state is "IDLE"
     */
    @Override
    public boolean isCallEnd() {
        // IDLE counts as ended, as well as CALL_END.
        return getCallState() == State.CALL_END || getCallState() == State.IDLE;
    }

    /**
     * Determine if current call is "dialing" or the PTT state is
     * "SETUP_REQUESTING"
     * 
     * @return true if current call is "dialing" or the PTT state is
     *         "SETUP_REQUESTING"
     */
    @Override
    public boolean isDialing() {
        return getCallState() == State.CALL_SETUP_REQUESTING;
    }

    @Override
    public boolean isCallSetupQueuing() {
        // Always false for this call type.
        return false;
    }

    @Override
    public boolean isEmergencyCall() {
        return emergencyCall;
    }

    /** Call types 0 and 2 are both treated as group calls. */
    @Override
    public boolean isGroupCall() {
        int t = getCallType();
        return t == 0 || t == 2;
    }

    @Override
    public boolean isHangTime() {
        return getCallState() == State.CALL_HANG_TIME_STATE;
    }

    /**
     * Determine if current call is "in call"
     * 
     * @return true if current call is in call.
     */
    @Override
    public boolean isInCall() {
        // This is defined by exclusion. CALL_HANG_TIME_STATE, VOICE_TX, VOICE_RX, DUPLEX_TALKING,
        // CALL_CONFIRMED and any value not listed in State all count as in call.
        return getCallState() != State.CALL_END && getCallState() != State.IDLE && getCallState() != State.CALL_INCOMING
                && getCallState() != State.CALL_SETUP_REQUESTING;
    }

    /**
     * Determine if current call is "incoming call"
     * 
     * @return true if current call is "incoming call"
     */
    @Override
    public boolean isIncomingCall() {
        return getCallState() == State.CALL_INCOMING;
    }

    @Override
    public boolean isIndividualCall() {
        // Only type 1 is individual. Types 0 and 2 are group and type 3 is all call, so any other
        // value matches none of the three.
        return getCallType() == 1;
    }

    @Override
    public boolean isPttEnable() {
        // Uses the same test as isHangTime: PTT is enabled only during hang time.
        return getCallState() == State.CALL_HANG_TIME_STATE;
    }

    /**
     * Determine if it is in received state.
     * 
     * @return true if current is in receive state
     */
    @Override
    public boolean isRx() {
        return getCallState() == State.VOICE_RX;
    }

    /**
     * Determine if it is in transmitting state.
     * 
     * @return true if current is in transmit state
     */
    @Override
    public boolean isTx() {
        return getCallState() == State.VOICE_TX;
    }

    @Override
    public boolean hasPendingSetupCall() {
        // Always false for this call type.
        return false;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setIsEmergencyCall(boolean isEmergencyCall) {
        emergencyCall = isEmergencyCall;
    }

    public void setIsVideoCall(boolean isVideoCall) {
        this.videoCall = isVideoCall;
    }

    @Override
    public int getNetType() {
        return 7;
    }

    /**
     * Reads only the two flags declared in this class, in the order write2Parcel writes them. The
     * value 1 means true and any other value means false.
     */
    @Override
    public void readFromParcel(Parcel in) {
        emergencyCall = in.readInt() == 1;
        videoCall = in.readInt() == 1;
    }

    @Override
    public void write2Parcel(Parcel dest, int flags) {
        // The emergency flag goes first, then video. readFromParcel depends on this order.
        dest.writeInt(emergencyCall ? 1 : 0);
        dest.writeInt(videoCall ? 1 : 0);
    }

    /**
     * The possible states of current call
     */
    public static class State {
        public static final int IDLE = 0;

        /** The call setup has been requested */
        public static final int CALL_SETUP_REQUESTING = 1;

        /** The call is in hang time */
        public static final int CALL_HANG_TIME_STATE = 2;

        /** I'm talking now */
        public static final int VOICE_TX = 3;

        /** I'm receiving others' voice */
        public static final int VOICE_RX = 4;

        /** Receiving and talking at the same time */
        public static final int DUPLEX_TALKING = 5;

        /** There is a call coming in */
        public static final int CALL_INCOMING = 6;

		/** The call has ended */
		public static final int CALL_END = 7;

        /** The call is confirmed */
        public static final int CALL_CONFIRMED = 8;

        /** Returns the name of the constant with the given value. */
        public static String toString(int state) {
            // getFields returns only public fields, and here all of them are int constants. If two
            // constants ever share a value, the first field returned wins, and that order is not
            // guaranteed.
            Class<?> c = State.class;
            Field[] fields = c.getFields();

            for (Field f : fields) {
                try {
                    if (f.getInt(null) == state) {
                        return f.getName();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // This is returned for any value with no matching constant; for example, 9 gives
            // "unknow state:9".
            return "unknow state:" + state;
        }
    }
}
