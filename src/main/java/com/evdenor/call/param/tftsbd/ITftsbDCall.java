/*
 * Describes a call, extending Call with mode, alias, identity, encryption, gateway and
 * pending-setup fields. The state predicates such as isTx, isInCall and isCallEnd read
 * getCallState(), getCallType() or getCallPriority() from Call and compare them against the
 * integer constants in State. Release-cause codes become localized text through a static
 * code-to-resource switch. Parcel transfer goes through write2Parcel and readFromParcel, which
 * must keep the same field order, and CREATOR builds instances through the Parcel constructor.
 */
package com.evdenor.call.param.tftsbd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;
import com.evdenor.call.param.tftsbt.ITftsbTCall;
import com.evdenor.calljar.R;

import java.lang.reflect.Field;

public class ITftsbDCall extends Call {
    public int modeType;
    public boolean presenceCheck;
    public String esnNumber;
    public int userDevice;
    /**
     * The overridden alias getters and setters read and write these two fields rather than
     * delegating to Call.
     */
    public String callerAlias2;
    public String speakerAlias2;

    @Override
    public String getDisplayedContactName() {
        return super.getDisplayedContactName();
    }

    @Override
    public String getDisplayedSpeakerName() {
        return super.getDisplayedSpeakerName();
    }

    public int area;

    public String gwRpNumber;
    public boolean lateEntry;
    /**
     * Identities of the contact, caller and speaker; only the contact one feeds back into Call,
     * through setContactTftsbCallID.
     */
    public TftsbCallID contactTftsbCallID;
    public TftsbCallID callerTftsbCallID;
    public TftsbCallID speakerTftsbCallID;
    public boolean aieEncryption;
    public int txGranted;

    public int gw;
    public int gwmcc;
    public int gwMnc;
    public int interleavingDepth;

    /**
     * Values for pendingSetupCallFlag: NO means no setup call is waiting, while WB and NB tell
     * which source it came from. hasPendingSetupCall treats any value above NO as pending.
     */
    public static final int PENDING_SETUP_CALL_FLAG_NO = 0;
    public static final int PENDING_SETUP_CALL_FLAG_WB = 1;
    public static final int PENDING_SETUP_CALL_FLAG_NB = 2;
    public int pendingSetupCallFlag;
    /**
     * Defaults to 0 until setTPNIrequire is called.
     */
    public int tpniRequire = 0;
    public int communicationType;
    public String userDialNumber;

    public String getUserDialNumber() {
        return userDialNumber;
    }

    public void setUserDialNumber(String userDialNumber) {
        this.userDialNumber = userDialNumber;
    }

    public final int getModeType() {
        return modeType;
    }

    public final void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public final boolean isPresenceCheck() {
        return presenceCheck;
    }

    public final void setIsPresenceCheck(boolean presenceCheck) {
        this.presenceCheck = presenceCheck;
    }

    public final String getEsnNumber() {
        return esnNumber;
    }

    public final void setEsnNumber(String esnNumber) {
        this.esnNumber = esnNumber;
    }

    public final int getUserDevice() {
        return userDevice;
    }

    public final void setUserDevice(int userDevice) {
        this.userDevice = userDevice;
    }

    @Override
    public final String getCallerAlias() {
        return callerAlias2;
    }

    @Override
    public final void setCallerAlias(String callerAlias2) {
        this.callerAlias2 = callerAlias2;
    }

    @Override
    public final String getSpeakerAlias() {
        return speakerAlias2;
    }

    @Override
    public final void setSpeakerAlias(String speakerAlias2) {
        this.speakerAlias2 = speakerAlias2;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public final String getGwRpNumber() {
        return gwRpNumber;
    }

    public final void setGwRpNumber(String gwRpNumber) {
        this.gwRpNumber = gwRpNumber;
    }

    public boolean isLateEntry() {
        return lateEntry;
    }

    public final void setIsLateEntry(boolean isLateEntry) {
        this.lateEntry = isLateEntry;
    }

    public TftsbCallID getContactTftsbCallID() {
        return contactTftsbCallID;
    }

    /**
     * Besides storing the identity, it passes the display number (the SSI as a decimal string) to
     * setContactNumber, e.g. ssi 1001 sets contact number "1001". Passing null sets only this
     * field and leaves the previous contact number in place.
     */
    public void setContactTftsbCallID(TftsbCallID contactTftsbCallID) {
        this.contactTftsbCallID = contactTftsbCallID;
        if (contactTftsbCallID != null) {
            setContactNumber(contactTftsbCallID.getDisplayNumber());
        }
    }

    public TftsbCallID getCallerTftsbCallID() {
        return callerTftsbCallID;
    }

    public void setCallerTftsbCallID(TftsbCallID callerTftsbCallID) {
        this.callerTftsbCallID = callerTftsbCallID;
    }

    public TftsbCallID getSpeakerTftsbCallID() {
        return speakerTftsbCallID;
    }

    public void setSpeakerTftsbCallID(TftsbCallID speakerTftsbCallID) {
        this.speakerTftsbCallID = speakerTftsbCallID;
    }

    public boolean isAIEEncryption() {
        return aieEncryption;
    }

    public void setAIEEncryption(boolean AIEEncryption) {
        aieEncryption = AIEEncryption;
    }

    public final int getTxGranted() {
        return txGranted;
    }

    public final void setTxGranted(int tx) {
        this.txGranted = tx;
    }

    public int getGw() {
        return gw;
    }

    public void setGw(int gw) {
        this.gw = gw;
    }

    public int getGwmcc() {
        return gwmcc;
    }

    public void setGwmcc(int gwmcc) {
        this.gwmcc = gwmcc;
    }

    public int getGwMnc() {
        return gwMnc;
    }

    public void setGwMnc(int gwMnc) {
        this.gwMnc = gwMnc;
    }

    public int getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(int communicationType) {
        this.communicationType = communicationType;
    }

    public int getInterleavingDepth() {
        return interleavingDepth;
    }

    public void setInterleavingDepth(int interleavingDepth) {
        this.interleavingDepth = interleavingDepth;
    }

    public int getTPNIrequire() {
        return tpniRequire;
    }

    public void setTPNIrequire(int tpniRequire) {
        this.tpniRequire = tpniRequire;
    }

    @Override
    public boolean hasPendingSetupCall() {
        // Any flag above NO counts, so WB (1), NB (2) or any larger value are pending, while 0 or
        // a negative value is not.
        return pendingSetupCallFlag > PENDING_SETUP_CALL_FLAG_NO;
    }

    public boolean isPendingSetupCallFromWB() {
        return (pendingSetupCallFlag == PENDING_SETUP_CALL_FLAG_WB);
    }

    public boolean isPendingSetupCallFromNB() {
        return (pendingSetupCallFlag == PENDING_SETUP_CALL_FLAG_NB);
    }

    public void setPendingSetupCallFlag(int pendingSetupCallFlag) {
        this.pendingSetupCallFlag = pendingSetupCallFlag;
    }

    /**
     * The body reads nothing itself; all reading is left to Call's constructor.
     */
    public ITftsbDCall(Parcel in) {
        super(in);
    }

    public ITftsbDCall() {
        super();
    }

    /**
     * Maps a release-cause code to a string resource id through a switch. Codes with no case, such
     * as 15, 33 or 999, fall to default and give td_notdefined_or_unknown, as 0 does. Codes 105 to
     * 110 all share ap_one_operation_is_refected. Every branch assigns an R.string id, so callers
     * always get a resolvable id.
     */
    public static final int getCallRelReasonStrResId(int releaseCause) {
        int resId = R.string.td_notdefined_or_unknown;
        switch (releaseCause) {
            case 1: {
                resId = R.string.td_preemptive_use_resource;
                break;
            }
            case 2: {
                resId = R.string.td_user_initiated_release;
                break;
            }
            case 3: {
                resId = R.string.td_called_party_unacceptable;
                break;
            }
            case 4: {
                resId = R.string.td_called_party_not_reachable;
                break;
            }

            case 5: {
                resId = R.string.td_called_party_rejected;
                break;
            }

            case 6: {
                resId = R.string.td_preemption_by_late;
                break;
            }

            case 7: {
                resId = R.string.td_link_to_ensep_or_dmgate_failed;
                break;
            }
            case 8: {
                resId = R.string.td_request_invalid;
                break;
            }

            case 32768: {//call setup error
                resId = R.string.td_setup_error;
                break;
            }
            case 10: {//SWMI(Switching and Management Infrastructure) rejection
                resId = R.string.td_swmi_reject;
                break;
            }
            case 9: {
                resId = R.string.td_dmgate_reject;
                break;
            }
            case 11: {
                resId = R.string.td_tmo_set_up_failure;
                break;
            }
            case 12: {
                resId = R.string.td_tmo_resource_lost_or_call_timer_expired;
                break;
            }
            case 13: {
                resId = R.string.td_transmit_capability_and_authorization_lost;
                break;
            }

            case 14: {
                resId = R.string.td_the_same_dmgate;
                break;
            }
            case 16: {
                resId = R.string.td_cipher_failure;
                break;
            }
            case 17: {
                resId = R.string.td_not_support_endtoend_encryption;
                break;
            }

            case 18: {
                resId = R.string.td_channel_reservation_timer_expired;

                break;
            }

            case 19: {
                resId = R.string.td_channel_is_busy;

                break;
            }

            case 20: {
                resId = R.string.td_occupied_by_other_users;
                break;
            }
            case 21: {
                resId = R.string.td_call_lost;
                break;
            }
            case 22: {
                resId = R.string.td_changeover_or_preemption_failure;

                break;
            }
            case 23: {
                resId = R.string.td_changeover_or_preemption_rejected;

                break;
            }
            case 24: {
                resId = R.string.td_not_support_requested_service;

                break;

            }

            case 25: {
                resId = R.string.td_unknown_tftsb_identity;

                break;

            }

            case 26: {
                resId = R.string.td_unknown_external_subscriber_identity;
                break;
            }
            case 27: {
                resId = R.string.td_busy;
                break;
            }
            case 28: {
                resId = R.string.td_not_support_encryption;

                break;
            }
            case 29: {
                resId = R.string.td_requires_encryption;

                break;
            }
            case 30: {
                resId = R.string.td_requires_endtoend_encryption;
                break;
            }
            case 31: {
                resId = R.string.td_rejected;
                break;
            }

            case 32: {
                resId = R.string.td_security_parameter_mismatch;

                break;
            }
            case 64: {
                resId = R.string.td_not_allowed;
                break;
            }
            case 65: {
                resId = R.string.td_out_of_time;
                break;
            }
            case 66: {
                resId = R.string.td_wrong_address;
                break;
            }
            case 67: {
                resId = R.string.td_device_data_unknown;
                break;
            }

            case 68: {
                resId = R.string.td_minimum_power;
                break;
            }

            case 69: {
                resId = R.string.td_unable_to_send;
                break;
            }

            case 70: {
                resId = R.string.td_incorrect_formatted_request;
                break;
            }
            case 71: {
                resId = R.string.td_channel_state_changed;
                break;
            }
            case 72: {
                resId = R.string.td_restricted_service;
                break;
            }
            case 73: {
                resId = R.string.td_sck_error;
                break;
            }
            case 35: {//for dmo error, rejected by dmgate
                resId = R.string.td_rejected_by_dmgate;
                break;
            }
            case 100: {
                resId = R.string.td_not_active;
                break;
            }
            case 101: {
                resId = R.string.td_not_registered;
                break;
            }
            case 102: {
                resId = R.string.td_default_group_not_attached;
                break;
            }

            case 103: {
                resId = R.string.tftsb_txi;
                break;
            }
            case 104: {
                resId = R.string.td_default_group_is_empty;
                break;
            }
            // Three labels share one body: 105, 106 and 107 give the same text as 108, 109 and 110
            // below.
            case 107:
            case 106:
            case 105: {
                resId = R.string.ap_one_operation_is_refected;
                break;
            }
            case 108: {
                resId = R.string.ap_one_operation_is_refected;
                break;
            }

            case 111: {
                resId = R.string.td_nb_network_disabled;
                break;
            }
            case 112: {
                resId = R.string.td_power_off;
                break;
            }
            case 113: {
                resId = R.string.td_stunned;
                break;
            }
            case 109: {
                resId = R.string.ap_one_operation_is_refected;
                break;
            }
            case 110: {
                resId = R.string.ap_one_operation_is_refected;
                break;
            }
            case 114: {
                resId = R.string.td_cps_writting;
                break;
            }
            case 115:{
                resId = R.string.td_invalid_number;
                break;
            }

            case 0: {//notdefined_or_unknown;
                resId = R.string.td_notdefined_or_unknown;
                break;
            }
            case 121:{
                resId = R.string.td_hardware_e2ee_exception;
                break;
            }
            default: {
                resId = R.string.td_notdefined_or_unknown;
                break;
            }
        }

        return resId;
    }

    /**
     * Resolves the id against the given Context, so the text follows that context's resources and
     * locale; a null context throws NullPointerException.
     */
    public static final String getCallRelReasonStr(Context context, int releaseCause) {
        return context.getString(getCallRelReasonStrResId(releaseCause));
    }

    /**
     * Forwards to ITftsbTCall.getCommonReplyStr with the same arguments.
     */
    public static final String getCommonReplyStr(Context context, int replyCode) {
        return ITftsbTCall.getCommonReplyStr(context, replyCode);
    }

    @Override
    public void write2Parcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that readFromParcel reads back one for one. Adding,
        // removing or reordering a field here without the same change there shifts every later
        // read.
        dest.writeInt(modeType);
        dest.writeInt(userDevice);
        dest.writeString(esnNumber);
        dest.writeString(callerAlias2);
        dest.writeString(speakerAlias2);
        dest.writeString(gwRpNumber);
        // The two flags travel as one boolean array of length 2, with lateEntry at index 0 and
        // presenceCheck at index 1; the reader must use the same indices.
        boolean[] bs = new boolean[]{lateEntry, presenceCheck};
        dest.writeBooleanArray(bs);
        // Each identity may be null; writeParcelable records a null marker, so readParcelable
        // gives null back for it.
        dest.writeParcelable(contactTftsbCallID, flags);
        dest.writeParcelable(callerTftsbCallID, flags);
        dest.writeParcelable(speakerTftsbCallID, flags);
        dest.writeInt(pendingSetupCallFlag);
        // Encoded as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(aieEncryption ? 1 : 0);
        dest.writeInt(txGranted);
        dest.writeInt(communicationType);
        dest.writeString(userDialNumber);
    }

    @Override
    public void readFromParcel(Parcel in) {
        modeType = in.readInt();
        userDevice = in.readInt();
        esnNumber = in.readString();
        callerAlias2 = in.readString();
        speakerAlias2 = in.readString();
        gwRpNumber = in.readString();
        // Must have the same length as the written array (2), because Parcel.readBooleanArray
        // throws when the lengths differ.
        boolean[] bs = new boolean[2];
        in.readBooleanArray(bs);
        lateEntry = bs[0];
        presenceCheck = bs[1];
        // This class's loader is passed so that TftsbCallID, in the same package, can be resolved
        // when its CREATOR is looked up.
        contactTftsbCallID = in.readParcelable(ITftsbDCall.class.getClassLoader());
        callerTftsbCallID = in.readParcelable(ITftsbDCall.class.getClassLoader());
        speakerTftsbCallID = in.readParcelable(ITftsbDCall.class.getClassLoader());
        pendingSetupCallFlag = in.readInt();
        aieEncryption = (in.readInt() == 1) ? true : false;
        txGranted = in.readInt();
        communicationType = in.readInt();
        userDialNumber = in.readString();
    }

    /**
     * Used by Android to rebuild instances; createFromParcel goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<ITftsbDCall> CREATOR = new Parcelable.Creator<ITftsbDCall>() {
        @Override
        public ITftsbDCall createFromParcel(Parcel in) {
            return new ITftsbDCall(in);
        }

        @Override
        public ITftsbDCall[] newArray(int size) {
            return new ITftsbDCall[size];
        }
    };

    @Override
    public String toString() {
        // Lists this class's fields first and then appends Call's own toString; the contact alias
        // is taken from Call because this class keeps no copy of it.
        StringBuilder result = new StringBuilder();
        result.append(" ModeType:").append(modeType);
        result.append(" IsPresenceCheck:").append(presenceCheck);
        result.append(" EsnNumber:").append(esnNumber);
        result.append(" UserDevice:").append(userDevice);
        result.append(" CallerAlias:").append(callerAlias2);
        result.append(" ContactAlias:").append(super.getContactAlias());
        result.append(" SpeakerAlias:").append(speakerAlias2);
        result.append(" CommunicationType").append(communicationType);
        result.append(" GwRpNumber:").append(gwRpNumber);
        result.append(" IsLateEntry:").append(lateEntry);
        result.append(" ContactIDInfo:").append(contactTftsbCallID);
        result.append(" CallerIDInfo:").append(callerTftsbCallID);
        result.append(" SpeakerIDInfo:").append(speakerTftsbCallID);
        result.append(" mIsAIEEncryption:").append(aieEncryption);
        result.append(" mTxGranted:").append(txGranted);
        result.append(" mPendingSetupCallFlag:").append(pendingSetupCallFlag);
        result.append("userDialNumber: ").append(userDialNumber);
        result.append(super.toString());
        return result.toString();
    }

    /**
     * Call-state codes compared against getCallState(). 3 has no constant, so for example isInCall
     * returns true for it.
     */
    public static class State {
        public static final int IDLE = 1;
        public static final int CALL_OUTGOING = 2;
        public static final int VOICE_TX = 4;
        public static final int VOICE_RX = 5;
        public static final int HANG_TIME = 6;

        /**
         * Finds the name by reflection: it scans the public fields of State and returns the name
         * of the first whose static int value equals state. For example, 4 gives "VOICE_TX" and 3
         * gives "unknow state:3". A field that cannot be read as an int prints its stack trace and
         * is skipped. A public int constant added to State shows up here without further changes.
         */
        public static String toString(int state) {
            Field[] fields = State.class.getFields();
            for (Field field : fields) {
                try {
                    if (field.getInt(null) == state) {
                        return field.getName();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return "unknow state:" + state;
        }
    }

    /**
     * 0 - Tx granted fail
     * 1 - Tx granted
     */
    public static class TxGrantValue {
        public static final int TX_GRANTED_FAIL = 0;
        public static final int TX_GRANTED = 1;
    }

    @Override
    public boolean isIndividualCall() {
        // Type 0 is individual and 1 is group, so any other value makes both predicates false.
        return getCallType() == 0;
    }

    @Override
    public boolean isGroupCall() {
        return getCallType() == 1;
    }

    @Override
    public boolean isCallSetupQueuing() {
        // Always false, as isIncomingCall below is, whatever the state.
        return false;
    }

    @Override
    public boolean isEmergencyCall() {
        // Only priority 3 counts as emergency.
        return getCallPriority() == 3;
    }

    @Override
    public boolean isAllCall() {
        // Exact string comparison of the contact number with "16777215", so a number with leading
        // zeros or spaces does not match. If getContactNumber returns null, this throws
        // NullPointerException.
        return getContactNumber().equals("16777215");
    }

    @Override
    public boolean isDialing() {
        return getCallState() == State.CALL_OUTGOING;
    }

    @Override
    public boolean isTx() {
        return getCallState() == State.VOICE_TX;
    }

    @Override
    public boolean isCallEnd() {
        // A waiting setup call keeps the call alive, so IDLE does not end it while the flag is
        // above NO. For example, IDLE with flag NB returns false, while IDLE with flag NO returns
        // true.
        if (hasPendingSetupCall()) {
            return false;
        } else {
            return getCallState() == State.IDLE;
        }
    }

    @Override
    public boolean isRx() {
        return getCallState() == State.VOICE_RX;
    }

    @Override
    public boolean isHangTime() {
        return getCallState() == State.HANG_TIME;
    }

    @Override
    public boolean isInCall() {
        // Everything except IDLE and CALL_OUTGOING counts, so VOICE_TX, VOICE_RX, HANG_TIME and an
        // unnamed code such as 3 all return true.
        return (getCallState() != State.IDLE && getCallState() != State.CALL_OUTGOING);
    }

    @Override
    public boolean isIncomingCall() {
        return false;
    }

    @Override
    public boolean isPttEnable() {
        // Push-to-talk is reported as available only during HANG_TIME, the same test isHangTime
        // makes.
        return getCallState() == State.HANG_TIME;
    }

    @Override
    public int getNetType() {
        // The same fixed value is returned for every instance.
        return 4;
    }
}
