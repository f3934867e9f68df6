/*
 * Models one call on the net type this class reports as 3. It turns the integer call state, call
 * type and priority kept by Call into yes/no queries, and maps numeric release causes and reply
 * codes to Android string resources. Each getXxxStr method gets its resource id from the matching
 * getXxxStrResId method and reads the text from the given Context. The class adds a timer counter
 * and a video flag to Call; write2Parcel writes them and readFromParcel reads them back in the
 * same order. The nested State class names the call-state numbers that the queries compare
 * against.
 */
package com.evdenor.call.param.enst;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;
import com.evdenor.calljar.R;

import java.lang.reflect.Field;

public class IEnsTCall extends Call {
    /**
     * Rebuilds calls sent through a Parcel by way of the Parcel constructor.
     */
    public static final Parcelable.Creator<IEnsTCall> CREATOR = new Parcelable.Creator<IEnsTCall>() {
        @Override
        public IEnsTCall createFromParcel(Parcel in) {
            return new IEnsTCall(in);
        }

        @Override
        public IEnsTCall[] newArray(int size) {
            return new IEnsTCall[size];
        }
    };
    /**
     * The no-argument constructor builds a fresh one; readFromParcel replaces it with the one read
     * from the parcel, which is null if null was written.
     */
    public IEnsTimerCounter timerCounter;
    /**
     * Defaults to false and changes only through setIsVideoCall or readFromParcel.
     */
    public boolean videoCall;

    public IEnsTCall() {
        this.timerCounter = new IEnsTimerCounter();
    }

    /**
     * Does not create a timer counter here, so timerCounter holds a value only once readFromParcel
     * has run for this object.
     */
    public IEnsTCall(Parcel in) {
        super(in);
    }

    public static final String getCallRelReasonStr(Context context, int callRelReasion) {
        return context.getString(getCallRelReasonStrResId(callRelReasion));
    }

    /**
     * Values 0 to 11 each have their own release-cause text; any other value, such as 12 or -1,
     * falls back to the generic call-end string held in resId.
     */
    public static final int getCallRelReasonStrResId(int callRelReasion) {
        int resId = R.string.dt_relcause_call_end;
        switch (callRelReasion) {
            case 0:
                return R.string.dt_relcause_call_normal_end;
            case 1:
                return R.string.dt_relcause_service_busy;
            case 2:
                return R.string.dt_relcause_service_timeout;
            case 3:
                return R.string.dt_relcause_service_not_supported;
            case 4:
                return R.string.dt_relcause_service_not_authorized;
            case 5:
                return R.string.dt_relcause_service_rejected;
            case 6:
                return R.string.dt_relcause_called_no_authorization;
            case 7:
                return R.string.dt_relcause_no_called_party;
            case 8:
                return R.string.dt_relcause_connect_failed;
            case 9:
                return R.string.dt_relcause_called_party_busy;
            case 10:
                return R.string.dt_relcause_called_party_rejected;
            case 11:
                return R.string.dt_relcause_unknown_exception;
            default:
                return resId;
        }
    }

    public static final String getCommonReplyStr(Context context, int reply) {
        return context.getString(getCommonReplyStrResId(reply));
    }

    /**
     * Only 256 and 512 have their own texts; every other code, including 0, maps to the
     * setup-failure string.
     */
    public static final int getCommonReplyStrResId(int reply) {
        switch (reply) {
            case 256:
                return R.string.nb_call_reply_accepted;
            case 512:
                return R.string.nb_call_reply_refused;
            default:
                return R.string.dt_initiate_call_reply_failure;
        }
    }

    public static final String getSetupCallReplyStr(Context context, int reply) {
        return context.getString(getSetupCallReplyStrResId(reply));
    }

    /**
     * Codes 0 and 2 to 12 have setup-specific texts, and the rest go through
     * getCommonReplyStrResId, so 1 gives the failure text and 256 gives the accepted text.
     */
    public static final int getSetupCallReplyStrResId(int reply) {
        switch (reply) {
            case 0:
                return R.string.dt_initiate_call_reply_success;
            case 2:
                return R.string.dt_initiate_call_reply_unregister;
            case 3:
                return R.string.dt_initiate_call_reply_noauthority;
            case 4:
                return R.string.dt_initiate_call_reply_outofservice;
            case 5:
                return R.string.dt_initiate_call_reply_id_forbidden;
            case 6:
                return R.string.dt_initiate_call_reply_unattach;
            case 7:
                return R.string.dt_initiate_call_reply_onlyreceive;
            case 8:
                return R.string.dt_initiate_call_reply_noencriptdevice;
            case 9:
                return R.string.dt_initiate_call_reply_ptt_disable;
            case 10:
                return R.string.dt_initiate_call_reply_nb_closed;
            case 11:
                return R.string.dt_initiate_call_reply_receivegroup;
            case 12:
                return R.string.dt_initiate_call_reply_server_not_support;
            default:
                return getCommonReplyStrResId(reply);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IEnsTimerCounter getTimerCounter() {
        return this.timerCounter;
    }

    @Override
    public boolean isAllCall() {
        // Only the low four bits of the call type are compared, so a type of 18 (0x12) gives 18 &
        // 15 = 2 and counts as an all call.
        if ((getCallType() & 15) == 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCallEnd() {
        // State 14 is CALL_FINISHED_STATE and 0 is IDLE, so a call that never left idle also
        // counts as ended.
        if (getCallState() == 14 || getCallState() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCallSetupQueuing() {
        if (getCallState() == 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDialing() {
        // State 1 is setup requesting. State 5, waiting for the transaction channel, counts as
        // dialing only when the previous state was 2, random connect.
        if (getCallState() == 1 || (getCallState() == 5 && getPreviousCallState() == 2)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEmergencyCall() {
        // Priority 2 is the only priority treated as emergency.
        if (getCallPriority() == 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGroupCall() {
        // Uses the same low-four-bit mask as isAllCall, so a type of 17 (0x11) is a group call.
        if ((getCallType() & 15) == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHangTime() {
        if (getCallState() == 6) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInCall() {
        // Covers state 2 and states 6 through 13. States 0, 1, 3, 4, 5 and 14 fall outside, so a
        // call in state 5 can be dialing without being in call.
        int state = getCallState();
        return state == 12 || state == 6 || state == 11 || state == 7 || state == 2 || state == 10 || state == 9 || state == 8 || state == 13;
    }

    @Override
    public boolean isIncomingCall() {
        if (getCallState() == 4) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isIndividualCall() {
        // Unlike the group and all-call checks, the whole call type is compared here with no mask,
        // so 0, 3 and 4 match but 16 does not.
        int callType = getCallType();
        if (callType == 0 || callType == 4 || callType == 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPttEnable() {
        if (getCallState() == 7) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRx() {
        if (getCallState() == 10) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTx() {
        if (getCallState() == 9) {
            return true;
        }
        return false;
    }

    public boolean isVideoCall() {
        return this.videoCall;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Must read in the order write2Parcel writes: the counter first, then the video flag as an
        // int.
        this.timerCounter = (IEnsTimerCounter) in.readParcelable(IEnsTimerCounter.class.getClassLoader());
        // Only 1 gives true; any other int read back gives false.
        this.videoCall = in.readInt() == 1;
    }

    public void setIsVideoCall(boolean isVideo) {
        this.videoCall = isVideo;
    }

    @Override
    public String toString() {
        // Appends the video flag to the text that Call produces.
        return "" + super.toString() + ",mIsVideoCall=" + this.videoCall;
    }

    @Override
    public void write2Parcel(Parcel dest, int flags) {
        // writeParcelable records the counter's class name before its fields, which is why
        // readFromParcel passes IEnsTimerCounter's class loader.
        dest.writeParcelable(this.timerCounter, flags);
        dest.writeInt(this.videoCall ? 1 : 0);
    }

    @Override
    public boolean hasPendingSetupCall() {
        return false;
    }

    @Override
    public int getNetType() {
        // Fixed for every call of this class, just as hasPendingSetupCall is always false.
        return 3;
    }

    /**
     * Names the call-state numbers that getCallState returns; the query methods above compare
     * against these same literal values.
     */
    public static class State {
        public static final int CALL_FINISHED_STATE = 14;
        public static final int CALL_FORCE_GET_SPEAKING_PERMISSION = 12;
        public static final int CALL_HANGUP_REQUEST_STATE = 13;
        public static final int CALL_HANG_TIME_STATE = 6;
        public static final int CALL_RING = 4;
        public static final int CALL_SETUP_QUEUING = 3;
        public static final int CALL_SETUP_REQUESTING = 1;
        public static final int DUPLEX_TALKING = 11;
        public static final int IDLE = 0;
        public static final int PTT_AUTHORIZED_STATE = 7;
        public static final int RANDOM_CONNECT_STATE = 2;
        public static final int VOICE_RX = 10;
        public static final int VOICE_TX = 9;
        public static final int VOICE_TX_REQUESTING = 8;
        public static final int WAITING_ENTER_TRANSACTION_CHANNEL_STATE = 5;

        // Looks up the name of the constant with the given value by reflection.
        public static String toString(int state) {
            // Scans the public fields, skips any field named $change, and returns the name of the
            // first one whose int value equals state, so 9 gives VOICE_TX.
            for (Field field : State.class.getFields()) {
                try {
                    if (!field.getName().equals("$change") && field.getInt(null) == state) {
                        return field.getName();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Reached when no constant has the value, for example 15.
            return "unknow state:" + state;
        }
    }
}
