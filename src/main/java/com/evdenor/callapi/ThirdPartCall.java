/*
 * Holds the state of one call in seven plain fields and carries it across processes as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. copyFrom, equals and hashCode all
 * cover the same seven fields, so a copied object compares equal to its source.
 */
package com.evdenor.callapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class ThirdPartCall implements Parcelable {
    public static final int STATE_TALK_IDLE = 0;
    public static final int STATE_TALK_SPEAKING = 1;
    public static final int STATE_TALK_LISTENING = 2;

    /**
     * Retained only in source; these annotations tag the int getters and setters below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TalkState {
    }

    public static final int DUPLEX_FULL = 0;
    public static final int DUPLEX_HALF = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DuplexMode {
    }

    /**
     * The call states are not consecutive, and a new ThirdPartCall starts with phoneState 0, which
     * matches none of them.
     */
    public static final int STATE_DIALING = 1;
    public static final int STATE_RINGING = 2;
    public static final int STATE_ACTIVE = 4;
    public static final int STATE_DISCONNECTED = 7;

    public static final int TYPE_PTT_NONE = 0;
    public static final int TYPE_PTT_PHYSICAL = 1;
    public static final int TYPE_PTT_SOFT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PttType {
    }

    private boolean emergency = false;
    private int phoneState = 0, talkState = 0;
    private int pttType = 0;
    private boolean dualityDall = false;
    private String callId = "";
    /**
     * Unlike the other ints, duplexMode starts at DUPLEX_HALF (1) rather than 0.
     */
    private int duplexMode = DUPLEX_HALF;

    /**
     * Parcel readers look up this static CREATOR to rebuild objects; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ThirdPartCall> CREATOR =
        new Parcelable.Creator<ThirdPartCall>() {
            @Override
            public ThirdPartCall createFromParcel(Parcel in) {
                return new ThirdPartCall(in);
            }

            @Override
            public ThirdPartCall[] newArray(int size) {
                return new ThirdPartCall[size];
            }
        };

    // 从Parcel容器中读取传递数据值，封装成ThirdPartCall对象
    public ThirdPartCall(Parcel in) {
        // Booleans travel as ints: only 1 reads as true, so any other value, for example 2, gives
        // false.
        this.emergency = in.readInt() == 1;
        this.phoneState = in.readInt();
        this.talkState = in.readInt();
        this.pttType = in.readInt();
        this.dualityDall = in.readInt() == 1;
        // A null callId was written as null, so it reads back as null.
        this.callId = in.readString();
        // The read order must match writeToParcel exactly; reading duplexMode before callId would
        // misread both.
        this.duplexMode = in.readInt();
    }

    public ThirdPartCall() {

    }

    /**
     * copy from other callInfo
     *
     * @param src other callInfo
     */
    public void copyFrom(ThirdPartCall src) {
        // A null source leaves every field as it was.
        if (null == src) {
            return;
        }
        this.phoneState = src.phoneState;
        this.emergency = src.emergency;
        this.talkState = src.talkState;
        this.pttType = src.pttType;
        this.dualityDall = src.dualityDall;
        // callId is shared by reference, not copied.
        this.callId = src.callId;
        this.duplexMode = src.duplexMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so an instance of a subclass never equals a
        // plain ThirdPartCall.
        if (o == null || getClass() != o.getClass()) return false;
        ThirdPartCall callInfo = (ThirdPartCall) o;
        // Objects.equals lets two null callIds compare equal without a NullPointerException.
        return emergency == callInfo.emergency
            && phoneState == callInfo.phoneState
            && talkState == callInfo.talkState
            && pttType == callInfo.pttType
            && dualityDall == callInfo.dualityDall
            && duplexMode == callInfo.duplexMode
            && Objects.equals(callId, callInfo.callId);
    }

    public String getCallId() {
        return callId;
    }

    @DuplexMode
    public int getDuplexMode() {
        return duplexMode;
    }

    public int getPhoneState() {
        return phoneState;
    }

    @PttType
    public int getPttType() {
        return pttType;
    }

    @TalkState
    public int getTalkState() {
        return talkState;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(emergency,
            phoneState,
            talkState,
            pttType,
            dualityDall,
            callId,
            duplexMode);
    }

    public boolean isDualityDall() {
        return dualityDall;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setDualityDall(boolean dualityDall) {
        this.dualityDall = dualityDall;
    }

    public void setDuplexMode(@DuplexMode int duplexMode) {
        this.duplexMode = duplexMode;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public void setPhoneState(int phoneState) {
        this.phoneState = phoneState;
    }

    public void setPttType(@PttType int pttType) {
        this.pttType = pttType;
    }

    public void setTalkState(@TalkState int talkState) {
        this.talkState = talkState;
    }

    @Override
    public String toString() {
        return "ThirdPartCall{emergency=" + emergency + ", phoneState=" + phoneState + ", talkState="
            + talkState + ", pttType=" + pttType + ", isDualityDall=" + dualityDall + ", callId='"
            + callId + '\'' + ", duplexMode=" + duplexMode + '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // parcel必须以写入顺序读出
        dest.writeInt(emergency ? 1 : 0);
        // Example: emergency true, phoneState 4 (STATE_ACTIVE), talkState 1, pttType 2,
        // dualityDall false, callId "a" and duplexMode 1 write the ints 1, 4, 1, 2, 0, then the
        // string, then 1.
        dest.writeInt(phoneState);
        dest.writeInt(talkState);
        dest.writeInt(pttType);
        dest.writeInt(dualityDall ? 1 : 0);
        // writeString carries null as null, so a null callId is sent as null.
        dest.writeString(callId);
        // duplexMode goes last, matching the last read in the Parcel constructor.
        dest.writeInt(duplexMode);

    }
}
