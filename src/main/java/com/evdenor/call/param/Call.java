/*
 * Abstract call record shared across network types. It keeps state, parties, timestamps and flags
 * in public fields with accessors. Each subclass supplies getNetType, the state predicates and its
 * own extra parcel fields. setCallState and the speaker setters keep one step of history by moving
 * the old value into a previous field before overwriting it. Equality rests on net type plus call
 * id, and hashCode on net type alone. Parcelling writes this class's fields and then calls
 * write2Parcel; the Parcel constructor reads them back in the same order and then calls
 * readFromParcel, so the two sequences must stay in step.
 */
package com.evdenor.call.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.utils.TextUtils;

public abstract class Call implements Parcelable, Cloneable {
    /**
     * Named call state codes. This class stores callState as a plain int and never checks it
     * against them.
     */
    public static final int COMMON_STATE_INVALID = -1;
    public static final int COMMON_STATE_INCOMING = 0;
    public static final int COMMON_STATE_OUTGOING = 1;
    public static final int COMMON_STATE_RX = 2;
    public static final int COMMON_STATE_TX = 3;
    public static final int COMMON_STATE_HANGTIME = 4;
    public static final int COMMON_STATE_DUPLEX_VOICE = 5;
    public static final int COMMON_STATE_CALL_END = 6;
    /**
     * These fields are public, so code can change them without the setters, which skips the
     * history kept by setCallState, setSpeakerNumber and setSpeakerAlias.
     */
    public boolean hook;
    public boolean e2ee;
    public boolean notNormalRelease;
    public boolean moCall;
    public boolean canHangup;
    public boolean secretCall;
    public long ringDialTime;
    public long connectTime;
    public long disConnectTime;
    public int callState;
    /**
     * Starts at -1, the same value as COMMON_STATE_INVALID, until setCallState,
     * setPreviousCallState or a parcel replaces it.
     */
    public int previousCallState = -1;
    public int callType;
    public int callMode;
    public int callPriority;
    public String contactIconUri;
    public boolean preambleCall;

    public boolean isAmbienceListening() {
        return ambienceListening;
    }

    public void setIsAmbienceListening(boolean ambienceListening) {
        this.ambienceListening = ambienceListening;
    }

    /**
     * Not part of the parcel's boolean array; it travels as its own int, written right after
     * secretCall.
     */
    public boolean ambienceListening = false;
    public int callReleaseReason;
    public String callId;
    /**
     * Defaults to the empty string rather than null, but the parcel constructor can set it to
     * null, which hashCodeString handles.
     */
    public String contactNumber = "";
    public String callerNumber;
    public String speakerNumber;
    public String previousSpeakerNumber;
    public String contactAlias;
    public String callerAlias;
    public String speakerAlias;
    public String previousSpeakerAlias;
    /**
     * Neither written to nor read from the parcel, so a parcelled copy always has it false.
     */
    public boolean existRecordInCall = false;

    public boolean isExistRecordInCall() {
        return existRecordInCall;
    }

    public void setExistRecordInCall(boolean existRecordInCall) {
        this.existRecordInCall = existRecordInCall;
    }

    /**
     * New calls start with hang-up allowed; the parcel constructor instead takes canHangup from
     * the fifth entry of the boolean array.
     */
    public Call() {
        canHangup = true;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Throwable e) {
            throw new AssertionError();
        }
    }

    /**
     * Two calls are equal when they report the same net type and TextUtils.stringCompare accepts
     * their call ids. The subclass type is not compared, so different subclasses with matching net
     * type and id are equal.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj instanceof Call)
                && (this.getNetType() == ((Call) obj).getNetType())
                && TextUtils.stringCompare(this.getCallId(),
                ((Call) obj).getCallId())) {
            result = true;
        }
        return result;
    }

    /**
     * Uses only the net type, so calls that equals matches always share a hash code whatever
     * rule TextUtils.stringCompare applies to call ids.
     */
    @Override
    public int hashCode() {
        return getNetType();
    }

    /**
     * Builds a 31-based hash from call type, contact number and net type, not from the call id
     * that equals uses. Example: call type 1, null contact number, net type 2 gives
     * ((1*31+1)*31+0)*31+2 = 30754, returned as "30754".
     */
    public String hashCodeString() {
        final int prime = 31;
        int result = 1;
        String contactNumber = getContactNumber();
        result = result * prime + getCallType();
        result = result * prime
                + (contactNumber == null ? 0 : contactNumber.hashCode());
        result = result * prime + getNetType();
        return result + "";
    }

    public final String getCallId() {
        return callId;
    }

    public int getCallMode() {
        return callMode;
    }

    public int getCallPriority() {
        return callPriority;
    }

    public final int getCallReleaseReason() {
        return callReleaseReason;
    }

    public int getCallState() {
        return callState;
    }

    public int getCallType() {
        return callType;
    }

    public String getCallerAlias() {
        return callerAlias;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public String getContactAlias() {
        return contactAlias;
    }

    public String getContactIconUri() {
        return contactIconUri;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public long getDisConnectTime() {
        return disConnectTime;
    }

    /**
     * Falls back to the number when TextUtils.isEmpty reports the alias empty. The contact,
     * speaker and previous-speaker name getters below follow the same rule.
     */
    public String getDisplayedCallerName() {
        if (!TextUtils.isEmpty(this.callerAlias)) {
            return this.callerAlias;
        }
        return this.callerNumber;
    }

    public String getDisplayedContactName() {
        if (!TextUtils.isEmpty(contactAlias)) {
            return contactAlias;
        }
        return contactNumber;
    }

    public String getDisplayedSpeakerName() {
        if (!TextUtils.isEmpty(speakerAlias)) {
            return speakerAlias;
        }
        return speakerNumber;
    }

    /**
     * Subclasses return their network family code; equals, hashCode, hashCodeString and the
     * is...Call checks at the end all rest on it.
     */
    public abstract int getNetType();

    public int getPreviousCallState() {
        return previousCallState;
    }

    public String getPreviousDisplaySpeakerName() {
        if (!TextUtils.isEmpty(previousSpeakerAlias)) {
            return previousSpeakerAlias;
        }
        return previousSpeakerNumber;
    }

    public String getPreviousSpeakerAlias() {
        return previousSpeakerAlias;
    }

    public String getPreviousSpeakerNumber() {
        return previousSpeakerNumber;
    }

    public long getRingDialTime() {
        return ringDialTime;
    }

    public String getSpeakerAlias() {
        return speakerAlias;
    }

    public String getSpeakerNumber() {
        return speakerNumber;
    }

    public abstract boolean hasPendingSetupCall();

    public abstract boolean isAllCall();

    public abstract boolean isCallEnd();

    public abstract boolean isCallSetupQueuing();

    public abstract boolean isDialing();

    public abstract boolean isEmergencyCall();

    public abstract boolean isGroupCall();

    public abstract boolean isHangTime();

    public abstract boolean isIncomingCall();

    public abstract boolean isIndividualCall();

    public final boolean isCanHangup() {
        return canHangup;
    }

    public abstract boolean isInCall();

    public abstract boolean isPttEnable();

    public abstract boolean isRx();

    public boolean isE2EE() {
        return e2ee;
    }

    /**
     * A normal end needs all three: the subclass reports the call ended, it reports no pending
     * setup call, and setIsNotNormalRelease has not been called.
     */
    public boolean isNormalCallEnd() {
        return (this.isCallEnd()) && (!this.hasPendingSetupCall()) && (!this.notNormalRelease);
    }

    public abstract boolean isTx();

    public boolean isHook() {
        return this.hook;
    }

    public boolean isSecretCall() {
        return this.secretCall;
    }

    public final boolean isMoCall() {
        return moCall;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public void setCallPriority(int callPriority) {
        this.callPriority = callPriority;
    }

    public final void setCallReleaseReason(int callReleaseReason) {
        this.callReleaseReason = callReleaseReason;
    }

    /**
     * Shifts the old state into previousCallState first. Example: with state 1, setCallState(2)
     * leaves previous 1 and current 2; calling setCallState(2) again makes previous 2 as well.
     */
    public void setCallState(int callState) {
        this.previousCallState = this.callState;
        this.callState = callState;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallerAlias(String callerAlias) {
        this.callerAlias = callerAlias;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public final void setCanHangup(boolean canHangup) {
        this.canHangup = canHangup;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setContactAlias(String contactAlias) {
        this.contactAlias = contactAlias;
    }

    public void setContactIconUri(String contactIconUri) {
        this.contactIconUri = contactIconUri;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setDisConnectTime(long disConnectTime) {
        this.disConnectTime = disConnectTime;
    }

    public void setIsE2EE(boolean e2ee) {
        this.e2ee = e2ee;
    }

    /**
     * No setter clears this flag once it is set.
     */
    public void setIsNotNormalRelease() {
        notNormalRelease = true;
    }

    public final void setIsMoCall(boolean moCall) {
        this.moCall = moCall;
    }

    public void setIsHook(boolean hook) {
        this.hook = hook;
    }

    public void setIsSecretCall(boolean secretCall) {
        this.secretCall = secretCall;
    }

    /**
     * Overwrites the history directly without touching callState.
     */
    public void setPreviousCallState(int callState) {
        this.previousCallState = callState;
    }

    public void setRingDialTime(long ringDialTime) {
        this.ringDialTime = ringDialTime;
    }

    public void setSpeakerAlias(String speakerAlias) {
        // Remembers the old alias as previous only when it is non-empty. Example: "A", then ""
        // makes previous "A"; setting "B" afterwards leaves previous at "A" because the replaced
        // value was empty.
        if (!TextUtils.isEmpty(this.speakerAlias)) {
            previousSpeakerAlias = this.speakerAlias;
        }
        this.speakerAlias = speakerAlias;
    }

    public void setSpeakerNumber(String speakerNumber) {
        // Same rule as setSpeakerAlias, applied to the number.
        if (!TextUtils.isEmpty(this.speakerNumber)) {
            previousSpeakerNumber = this.speakerNumber;
        }
        this.speakerNumber = speakerNumber;
    }

    public String toString() {
        // Prints super.hashCode, Object's identity hash, not the net-type hashCode above, so equal
        // calls can print different values. It also calls the abstract isEmergencyCall.
        return " hashcode:" + super.hashCode() + " PreviousCallState:"
                + this.previousCallState + " CallState:" + callState
                + " CallID:" + this.getCallId() + " CallType:" + callType
                + " CallMode:" + callMode + " CallPriority:" + callPriority
                + " CallRelCause:" + callReleaseReason + " IsHook:" + hook
                + " IsE2EE:" + e2ee + " ContactNumber:" + contactNumber
                + " CallerNumber:" + callerNumber + " SpeakerNumber:"
                + speakerNumber + " ContactAlias:" + contactAlias
                + " CallerAlias:" + callerAlias + " SpeakerAlias:" + speakerAlias
                + " PreviousSpeakerNumber:" + previousSpeakerNumber
                + " PreviousSpeakerAlias:" + previousSpeakerAlias
                + " isEmergencyCall:" + isEmergencyCall() + " IsNotNormalRelease:"
                + notNormalRelease + " IsMoCall:" + moCall + " CanHangup:"
                + canHangup + " ConnectTime:" + connectTime + " isSecretCall:"
                + secretCall + " isAmbianceListening = " + ambienceListening + " mIsPreambleCall = " + preambleCall;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first five flags go out as one boolean array, indexed hook, e2ee, notNormalRelease,
        // moCall, canHangup, which the parcel constructor reads back by the same indexes. Adding a
        // flag means changing both array sizes.
        boolean[] array = new boolean[5];
        array[0] = hook;
        array[1] = e2ee;
        array[2] = notNormalRelease;
        array[3] = moCall;
        array[4] = canHangup;
        dest.writeBooleanArray(array);
        dest.writeLong(ringDialTime);
        dest.writeLong(connectTime);
        dest.writeLong(disConnectTime);
        dest.writeInt(previousCallState);
        dest.writeInt(callState);
        dest.writeInt(callType);
        dest.writeInt(callMode);
        dest.writeInt(callPriority);
        dest.writeInt(callReleaseReason);
        dest.writeString(callId);
        dest.writeString(contactNumber);
        dest.writeString(callerNumber);
        dest.writeString(speakerNumber);
        dest.writeString(previousSpeakerNumber);
        dest.writeString(contactAlias);
        dest.writeString(callerAlias);
        dest.writeString(speakerAlias);
        dest.writeString(previousSpeakerAlias);
        dest.writeString(contactIconUri);
        // These three flags travel as ints after the strings and are decoded by comparing against
        // 1.
        dest.writeInt(secretCall ? 1 : 0);
        dest.writeInt(ambienceListening ? 1 : 0);
        dest.writeInt(preambleCall ? 1 : 0);
        // Subclass data goes last, after every base field, matching where the parcel constructor
        // calls readFromParcel.
        write2Parcel(dest, flags);
    }

    public abstract void write2Parcel(Parcel dest, int flags);

    public boolean isFullDuplex() {
        // Only mode 1 counts; HALF_DUPLEX (0) and READ_FROM_RCDB (-1) both give false.
        return this.getCallMode() == CallMode.FULL_DUPLEX;
    }

    public boolean isPreambleCall() {
        return this.preambleCall;
    }

    public void setIsPreambleCall(boolean preambleCall) {
        this.preambleCall = preambleCall;
    }

    /**
     * Must read exactly the sequence that writeToParcel writes; any mismatch shifts every later
     * value.
     */
    public Call(Parcel source) {
        boolean[] array = new boolean[5];
        source.readBooleanArray(array);
        this.hook = array[0];
        this.e2ee = array[1];
        this.notNormalRelease = array[2];
        this.moCall = array[3];
        this.canHangup = array[4];
        this.ringDialTime = source.readLong();
        this.connectTime = source.readLong();
        this.disConnectTime = source.readLong();
        this.previousCallState = source.readInt();
        this.callState = source.readInt();
        this.callType = source.readInt();
        this.callMode = source.readInt();
        this.callPriority = source.readInt();
        this.callReleaseReason = source.readInt();
        this.callId = source.readString();
        this.contactNumber = source.readString();
        this.callerNumber = source.readString();
        this.speakerNumber = source.readString();
        this.previousSpeakerNumber = source.readString();
        this.contactAlias = source.readString();
        this.callerAlias = source.readString();
        this.speakerAlias = source.readString();
        this.previousSpeakerAlias = source.readString();
        this.contactIconUri = source.readString();
        this.secretCall = source.readInt() == 1;
        this.ambienceListening = source.readInt() == 1;
        this.preambleCall = source.readInt() == 1;
        // Runs inside the base constructor, before the subclass's own field initialisers. Any
        // subclass field that has an initialiser would overwrite what readFromParcel set.
        readFromParcel(source);
    }

    public abstract void readFromParcel(Parcel in);

    public boolean isNarrowBandCall() {
        // Net types 2 to 5 inclusive.
        return this.getNetType() >= 2
                && this.getNetType() <= 5;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are flattened into the parcel.
        return 0;
    }

    public boolean isPhoneCall() {
        return this.getNetType() == 1;
    }

    public boolean isRoipCall() {
        return this.getNetType() == 6 ||
                this.getNetType() == 7;
    }

    public boolean isThirdPartyCall() {
        return this.getNetType() == 9 ||
                this.getNetType() == 10;
    }

    /**
     * Across these checks, net types 1 to 7 and 9 to 11 each match exactly one; any other value,
     * such as 0 or 8, matches none.
     */
    public boolean isMptCall() {
        return this.getNetType() == 11;
    }
}
