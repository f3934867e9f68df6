/*
 * Describes one IMpt call on top of the shared Call base. A nested State table of call-state codes
 * drives the is... predicates, which compare getCallState(), getPreviousCallState() and
 * getCallType() from the base against those codes. Static helpers turn numeric release, setup and
 * reply codes into Android string resource ids, and matching overloads resolve those ids to text
 * through a Context. Extra per-call data is carried alongside: a timer counter, a scramble flag,
 * and fleet number and size. write2Parcel and readFromParcel serialize that data and must keep the
 * same field order.
 */
package com.evdenor.call.param.mpt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;
import com.evdenor.calljar.R;

import java.lang.reflect.Field;

/**
 * IMpt呼叫信息
 *
 */
public class IMptCall extends Call {

    /**
     * Call-state codes 0 to 12, each value unique, so a code maps back to at most one constant
     * name.
     */
    public static class State {
        public static final int IDLE = 0;
        public static final int CALL_SETUP_REQUESTING = 1;
        public static final int RANDOM_CONNECT_STATE = 2;
        public static final int CALL_SETUP_QUEUING = 3;
        public static final int CALL_RING = 4;
        public static final int WAITING_ENTER_TRANSACTION_CHANNEL_STATE = 5;
        public static final int CALL_HANG_TIME_STATE = 6;
        public static final int PTT_AUTHORIZED_STATE = 7;
        public static final int VOICE_TX_REQUESTING = 8;
        public static final int VOICE_TX = 9;
        public static final int VOICE_RX = 10;
        public static final int CALL_HANGUP_REQUEST_STATE = 11;
        public static final int CALL_FINISHED_STATE = 12;

        /**
         * Finds the name for a code by reflection over the public fields of State and returns the
         * first one whose value matches; for example 9 gives VOICE_TX and 99 gives unknow
         * state:99.
         */
        public static String toString(int state) {
            Class clazz = State.class;
            Field[] fileItems = clazz.getFields();
            for (Field item : fileItems) {
                try {
                    if (item.getInt(null) == state) {
                        return item.getName();
                    }
                } catch (Throwable e) {
                    // A field whose value cannot be read as an int is logged and skipped, and the
                    // search goes on.
                    e.printStackTrace();
                }
            }
            return "unknow state:" + state;
        }

    }

    /**
     * Maps release reasons 0 to 10 to their own strings; any other value, including negatives,
     * falls to the other-reason string, so the -1 start value is never returned.
     */
    public static final int getCallRelReasonStrResId(int reason) {
        int resId = -1;

        switch (reason) {
            case 0:
                resId = R.string.mpt_relcause_normal_end;
                break;
            case 1:
                resId = R.string.mpt_relcause_service_busy;
                break;
            case 2:
                resId = R.string.mpt_relcause_service_time_out;
                break;
            case 3:
                resId = R.string.mpt_relcause_service_not_supported;
                break;
            case 4:
                resId = R.string.mpt_relcause_servuce_not_authorized;
                break;
            case 5:
                resId = R.string.mpt_relcause_service_rejected;
                break;
            case 6:
                resId = R.string.mpt_relcause_called_no_authorization;
                break;
            case 7:
                resId = R.string.mpt_relcause_no_called_party;
                break;
            case 8:
                resId = R.string.mpt_relcause_connect_failed;
                break;
            case 9:
                resId = R.string.mpt_relcause_called_party_busy;
                break;
            case 10:
                resId = R.string.mpt_relcause_called_party_rejected;
                break;
            default:
                resId = R.string.mpt_relcause_other_reason;
                break;
        }

        return resId;
    }

    /**
     * Needs a non-null Context to resolve the resource id chosen above.
     */
    public static final String getCallRelReasonStr(Context context, int reason) {
        int resId = getCallRelReasonStrResId(reason);

        return context.getString(resId);
    }

    /**
     * Shares codes 2 to 5 with getSetupCallReplyStrResId but numbers the rest differently. Here 0
     * and 1 both give the success string, and 6 gives the nb_off string, which the reply table
     * gives for 7.
     */
    public static final int getSetupCallFailedReasonResId(int reason) {
        int resId = -1;

        switch (reason) {
            case 0:
            case 1:
                resId = R.string.mpt_setupcall_success;
                break;
            case 2:
                resId = R.string.mpt_setupcall_unregister;
                break;
            case 3:
                resId = R.string.mpt_setupcall_no_authority;
                break;
            case 4:
                resId = R.string.mpt_setupcall_out_of_service;
                break;
            case 5:
                resId = R.string.mpt_setupcall_id_forbidden;
                break;
            case 6:
                resId = R.string.mpt_setupcall_nb_off;
                break;
            // Anything past the table, such as 256 or 512, is resolved by the common reply
            // mapping.
            default:
                resId = getCommonReplyStrResId(reason);
                break;
        }
        return resId;
    }

    /**
     * Only 256 and 512 have their own strings; every other code, including those forwarded from
     * the two setup tables, ends on the initiate-call failure string.
     */
    public static final int getCommonReplyStrResId(int reason) {
        int resId = -1;
        switch (reason) {
            case 256:
                resId = R.string.nb_call_reply_accepted;
                break;
            case 512:
                resId = R.string.nb_call_reply_refused;
                break;
            default:
                resId = R.string.dt_initiate_call_reply_failure;
                break;
        }
        return resId;
    }

    public static final String getCommonReplyStr(Context context, int reason) {
        int resId = getCommonReplyStrResId(reason);
        return context.getString(resId);
    }

    /**
     * Codes 0 to 7 each have a string; 1 means failure here, while getSetupCallFailedReasonResId
     * maps it to success.
     */
    public static final int getSetupCallReplyStrResId(int reason) {
        int resId = -1;
        switch (reason) {
            case 0:
                resId = R.string.mpt_setupcall_success;
                break;
            case 1:
                resId = R.string.mpt_setupcall_failure;
                break;
            case 2:
                resId = R.string.mpt_setupcall_unregister;
                break;
            case 3:
                resId = R.string.mpt_setupcall_no_authority;
                break;
            case 4:
                resId = R.string.mpt_setupcall_out_of_service;
                break;
            case 5:
                resId = R.string.mpt_setupcall_id_forbidden;
                break;
            case 6:
                resId = R.string.mpt_setupcall_ptt_disable;
                break;
            case 7:
                resId = R.string.mpt_setupcall_nb_off;
                break;
            default:
                resId = getCommonReplyStrResId(reason);
                break;
        }
        return resId;
    }

    public static final String getSetupCallReplyStr(Context context, int reason) {
        int resId = getSetupCallReplyStrResId(reason);
        return context.getString(resId);
    }

    /**
     * Created by the no-arg constructor; the Parcel constructor does not create it, and
     * readFromParcel replaces it with whatever the parcel holds.
     */
    public IMptTimerCounter timerCounter;
    public boolean scrambleStatus;
    public int fleetNumber;
    public int fleetSize;

    public IMptCall() {
        timerCounter = new IMptTimerCounter();
    }

    @Override
    public final int getCallMode() {
        return 0;
    }

    public int getFleetNumber() {
        return fleetNumber;
    }

    public int getFleetSize() {
        return fleetSize;
    }

    @Override
    public int getNetType() {
        return 11;
    }

    public IMptTimerCounter getTimerCounter() {
        return timerCounter;
    }

    @Override
    public boolean hasPendingSetupCall() {
        return false;
    }

    @Override
    public boolean isAllCall() {
        // Only the low four bits of the call type are compared, so a type of 0x12 counts as an all
        // call just as 0x02 does.
        return (getCallType() & (byte) 0x0f) == (byte) 0x02;
    }

    @Override
    public boolean isCallEnd() {
        // IDLE counts as ended as well as the finished state, so a call that has not started also
        // reports as ended.
        return getCallState() == State.CALL_FINISHED_STATE || getCallState() == State.IDLE;
    }

    @Override
    public boolean isCallSetupQueuing() {
        return getCallState() == State.CALL_SETUP_QUEUING;
    }

    @Override
    public boolean isDialing() {
        int code = getCallState();
        // The waiting-for-channel state counts as dialing only when it was reached straight from
        // the random-connect state; reached any other way it is neither dialing nor in call.
        return code == State.CALL_SETUP_REQUESTING
                || (code == State.WAITING_ENTER_TRANSACTION_CHANNEL_STATE
                        && getPreviousCallState() == State.RANDOM_CONNECT_STATE);

    }

    @Override
    public boolean isEmergencyCall() {
        // Decided by the call priority value from the base class, not by the call type.
        return getCallPriority() == 2;
    }

    @Override
    public boolean isGroupCall() {
        // Low four bits equal to 1, so 0x01 and 0x11 are both group calls.
        return (getCallType() & (byte) 0x0f) == (byte) 0x01;
    }

    @Override
    public boolean isHangTime() {
        return getCallState() == State.CALL_HANG_TIME_STATE;
    }

    @Override
    public boolean isInCall() {
        final int code = getCallState();
        // Ringing, queuing, setup requesting and waiting for the channel are not in-call states
        // here; random connect and the hangup request are.
        return code == State.CALL_HANG_TIME_STATE || code == State.PTT_AUTHORIZED_STATE
                || code == State.RANDOM_CONNECT_STATE || code == State.VOICE_RX || code == State.VOICE_TX
                || code == State.VOICE_TX_REQUESTING || code == State.CALL_HANGUP_REQUEST_STATE;
    }

    @Override
    public boolean isIncomingCall() {
        return getCallState() == State.CALL_RING;
    }

    @Override
    public boolean isIndividualCall() {
        int callType = getCallType();
        // Unlike the group and all-call checks, the whole type value is compared without masking,
        // so 0x13 is not individual even though its low four bits are 3.
        return callType == 0 || callType == 4 || callType == 3;
    }

    @Override
    public boolean isPttEnable() {
        return getCallState() == State.PTT_AUTHORIZED_STATE;
    }

    @Override
    public boolean isRx() {
        return getCallState() == State.VOICE_RX;
    }

    public boolean isScrambleStatus() {
        return scrambleStatus;
    }

    @Override
    public boolean isTx() {
        return getCallState() == State.VOICE_TX;
    }

    @Override
    public void readFromParcel(Parcel p_in) {

        // Reads the four fields in the exact order write2Parcel writes them; the scramble flag is
        // true only for a stored 1.
        timerCounter = p_in.readParcelable(IMptTimerCounter.class.getClassLoader());
        scrambleStatus = p_in.readInt() == 1 ? true : false;
        fleetNumber = p_in.readInt();
        fleetSize = p_in.readInt();
    }

    public void setFleetNumber(final int fleetnumber) {
        this.fleetNumber = fleetnumber;
    }

    public void setFleetSize(final int fleetsize) {
        this.fleetSize = fleetsize;
    }

    public void setmIsScrambleStatus(boolean isScrambleStatus) {
        this.scrambleStatus = isScrambleStatus;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only the fleet size and number are added to the base description; the timer and scramble
        // flag are left out.
        sb.append(super.toString());
        sb.append(",FleetSize=");
        sb.append(fleetSize);
        sb.append(",FleetNumber=");
        sb.append(fleetNumber);
        return sb.toString();
    }

    @Override
    public void write2Parcel(Parcel p_out, int flag) {

        // Writes the timer counter, the scramble flag as 1 or 0, then fleet number and fleet size;
        // any change in order or type must be made in readFromParcel too.
        p_out.writeParcelable(timerCounter, flag);
        p_out.writeInt(scrambleStatus ? 1 : 0);
        p_out.writeInt(fleetNumber);
        p_out.writeInt(fleetSize);

    }

    public static final Parcelable.Creator<IMptCall> CREATOR = new Parcelable.Creator<IMptCall>() {
        @Override
        public IMptCall createFromParcel(Parcel in) {
            // Builds the call through the Parcel constructor, which hands the parcel to the base
            // class.
            return new IMptCall(in);
        }

        @Override
        public IMptCall[] newArray(int size) {
            return new IMptCall[size];
        }
    };

    public IMptCall(Parcel in) {
        super(in);
    }

}
