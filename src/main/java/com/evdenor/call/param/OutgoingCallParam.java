/*
 * Carries the settings for placing an outgoing call and moves them between components as a
 * Parcelable. An instance is filled by the no-argument constructor plus setters, from Intent
 * extras, or from an existing Call, and is rebuilt on the receiving side through CREATOR, which
 * reads fields back in the exact order writeToParcel wrote them. The three filling paths apply
 * different defaults, so the same field can hold different values depending on how the object was
 * made. All fields are public and mutable, so callers may also write them directly.
 */
package com.evdenor.call.param;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.telecom.PhoneAccountHandle;

import com.evdenor.call.param.phone.IPhoneCall;

public class OutgoingCallParam implements Parcelable {

    /**
     * Status codes: 0 for a valid parameter set, negative values naming which check failed (empty
     * number, bad net type, bad call type).
     */
    public static final int PARAM_IS_VALID = 0;
    public static final int PARAM_NUM_EMPTY = -1;
    public static final int PARAM_NETTYP_ERR = -2;
    public static final int PARAM_CALL_TYPE_ERR = -3;

    /**
     * Sentinels matching the defaults that the no-argument constructor gives mCallType and
     * mContactID.
     */
    public static final int PARAM_INVALID_CALL_TYPE = -1;
    public static final int PARAM_INVALID_CONTACT_ID = -1;

    /**
     * Holds a NET_TYPE_ code from NetType, not a NETWORK_ category, as the phone check in the Call
     * constructor shows.
     */
    public int mNetType;
    public int mCallType;
    public String mContactNumber;
    public boolean mIsHook;

    /**
     * Mode and priority default to 0 in the no-argument and Intent paths; the Call path copies
     * them from the call.
     */
    public int mCallMode;
    public int mCallPriority;
    public boolean mIsReqTx;
    public int mContactID;

    public int mStartCallWithState;
    /**
     * Starts at -1 in the no-argument and Intent paths; the Call path fills it only when the net
     * type is NET_TYPE_PHONE.
     */
    public int mSlotId;
    public boolean mForceBringUpActivity;
    public boolean mIsAutoCompleteFullNum; // 动态组号内部完整号码

    public int mRoipFolderIndex;
    public int mRoipGroupIndex;
    public boolean mE2EE;
    public boolean mIsVideoCall;

    public boolean mIsTftsbRoipPreambleCall;

    public boolean mIsSetupFromEmergencyUi;

    public boolean mAddParticipant;//是否为添加与会者
    public boolean mIsGroupConference;//是否为组会议
    /**
     * Both may be null: the Intent path copies whatever the extras hold, and the Call path never
     * sets them.
     */
    public Bundle mPhoneExtraData;
    public PhoneAccountHandle mPhoneAccountHandle;

    /**
     * Defaults here: the number is empty rather than null, mIsReqTx is false, and the RoIP indices
     * and preamble flag keep Java's zero and false.
     */
    public OutgoingCallParam() {
        mNetType = 0;
        mCallType = -1;
        mCallMode = 0;
        mContactNumber = "";
        mIsHook = false;
        mCallPriority = 0;
        mIsReqTx = false;
        mContactID = -1;
        mStartCallWithState = 0;
        mSlotId = -1;
        mForceBringUpActivity = false;
        mIsAutoCompleteFullNum = false;
        mE2EE = false;
        mIsVideoCall = false;
        mIsSetupFromEmergencyUi = false;
        mAddParticipant = false;
        mIsGroupConference = false;
        mPhoneExtraData = null;
        mPhoneAccountHandle = null;
    }

    public int getNetType() {
        return mNetType;
    }

    public void setNetType(int mNetType) {
        this.mNetType = mNetType;
    }

    public String getContactNumber() {
        return mContactNumber;
    }

    public void setContactNumber(String mContactNumber) {
        this.mContactNumber = mContactNumber;
    }

    public boolean isHook() {
        return mIsHook;
    }

    public void setIsHook(boolean mIsHook) {
        this.mIsHook = mIsHook;
    }

    public int getCallPriority() {
        return mCallPriority;
    }

    public void setCallPriority(int mCallPriority) {
        this.mCallPriority = mCallPriority;
    }

    @Override
    public String toString() {
        // Leaves out mIsAutoCompleteFullNum, the RoIP fields, the extra bundle and the account
        // handle.
        return "OutgoingCallParam ["
                + "mNetType=" + mNetType
                + ", mCallType=" + mCallType
                + ", mContactNumber=" + mContactNumber
                + ", mIsHook=" + mIsHook
                + ", mCallMode=" + mCallMode
                + ", mCallPriority=" + mCallPriority
                + ", mIsReqTx=" + mIsReqTx
                + ", mContactID=" + mContactID
                + ", mStartCallWithState=" + mStartCallWithState
                + ", mSlotId=" + mSlotId
                + ", mForceBringUpActivity=" + mForceBringUpActivity
                + ", mE2EE=" + mE2EE
                + ",mIsVideoCall=" + mIsVideoCall
                + ", mIsSetupFromEmergencyUi=" + mIsSetupFromEmergencyUi
                + ", mAddParticipant=" + mAddParticipant
                + ", mIsGroupConference=" + mIsGroupConference
                + "]";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that OutgoingCallParam(Parcel) reads back one for one;
     * adding, removing or reordering a write without the matching read shifts every later field.
     * The flags argument is not used.
     */
    public void writeToParcel(Parcel out, int arg1) {
        out.writeInt(mNetType);
        out.writeInt(mCallType);
        out.writeString(mContactNumber);
        // Booleans travel as int 1 or 0, and the reader treats only 1 as true.
        out.writeInt(mIsHook ? 1 : 0);
        out.writeInt(mCallMode);
        out.writeInt(mCallPriority);
        out.writeInt(mIsReqTx ? 1 : 0);
        out.writeInt(mContactID);
        out.writeInt(mStartCallWithState);
        out.writeInt(mSlotId);
        out.writeInt(mForceBringUpActivity ? 1 : 0);
        out.writeInt(mIsAutoCompleteFullNum ? 1 : 0);
        out.writeInt(mE2EE ? 1 : 0);
        out.writeInt(mIsVideoCall ? 1 : 0);

        out.writeInt(mRoipFolderIndex);
        out.writeInt(mRoipGroupIndex);

        out.writeInt(mIsTftsbRoipPreambleCall ? 1 : 0);
        out.writeInt(mIsSetupFromEmergencyUi ? 1 : 0);

        out.writeInt(mAddParticipant ? 1 : 0);
        out.writeInt(mIsGroupConference ? 1 : 0);

        // The bundle and account handle go last; Parcel encodes a null for either, and readBundle
        // and readParcelable then give null back.
        out.writeBundle(mPhoneExtraData);
        out.writeParcelable(mPhoneAccountHandle, 0);

    }

    /**
     * Parcel and Intent use CREATOR to rebuild instances; it hands the parcel to the Parcel
     * constructor.
     */
    public static final Creator<OutgoingCallParam> CREATOR = new Creator<OutgoingCallParam>() {

        @Override
        public OutgoingCallParam createFromParcel(Parcel source) {
            return new OutgoingCallParam(source);
        }

        @Override
        public OutgoingCallParam[] newArray(int size) {
            return new OutgoingCallParam[size];
        }
    };

    /**
     * Reads fixed extra keys, each with a fallback when absent; mRoipFolderIndex, mRoipGroupIndex
     * and mIsTftsbRoipPreambleCall are not read and stay 0 and false. The intent must not be null.
     */
    public OutgoingCallParam(Intent intent) {
        mCallMode = intent.getIntExtra("call_mode", 0);
        mCallPriority = intent.getIntExtra("priority", 0);
        mCallType = intent.getIntExtra("call_type", -1);
        mIsHook = intent.getBooleanExtra("hook", false);
        // Unlike the no-argument constructor, a missing "tx_demand" extra yields true.
        mIsReqTx = intent.getBooleanExtra("tx_demand", true);
        mNetType = intent.getIntExtra("net_type", 0);
        // No fallback here: a missing "number" extra leaves mContactNumber null, not empty.
        mContactNumber = intent.getStringExtra("number");
        mContactID = intent.getIntExtra("contact_id", -1);
        mStartCallWithState = intent.getIntExtra("start_Call_With_State", 0);
        mSlotId = intent.getIntExtra("slot_id", -1);
        mForceBringUpActivity = intent.getBooleanExtra("force_bringup_activity", false);
        mIsAutoCompleteFullNum = intent.getBooleanExtra("auto_complete_full_number", false);
        mE2EE = intent.getBooleanExtra("e2ee", false);
        mIsVideoCall = intent.getBooleanExtra("is_video_call", false);
        mAddParticipant = intent.getBooleanExtra("add_participant",false);
        mIsGroupConference = intent.getBooleanExtra("is_group_conference",false);
        mPhoneExtraData= intent.getBundleExtra("extra_outgoing_call_extras");
        mPhoneAccountHandle = intent.getParcelableExtra("extra_phone_account_handle");
    }

    /**
     * Copies the core settings from an existing call; fields not taken from it, such as
     * mContactID, and mSlotId for non-phone calls, keep Java's zero and false defaults, so
     * mContactID is 0 rather than PARAM_INVALID_CONTACT_ID.
     */
    public OutgoingCallParam(Call call) {
        mNetType = call.getNetType();
        mCallType = call.getCallType();
        mCallPriority = call.getCallPriority();
        mIsHook = call.isHook();
        mCallMode = call.getCallMode();
        // shouldRequestTx returns false whatever the call, so this path always leaves mIsReqTx
        // false.
        mIsReqTx = shouldRequestTx(call);
        mContactNumber = call.getContactNumber();
        mE2EE = call.isE2EE();

        // The cast is reached only for NET_TYPE_PHONE, so a phone-type Call must implement
        // IPhoneCall or this throws ClassCastException.
        if (call.getNetType() == NetType.NET_TYPE_PHONE){
            IPhoneCall phoneCall = (IPhoneCall)call;
            mSlotId = phoneCall.getSlotId();
        }
    }

    /**
     * Ignores its argument and returns false; being final, subclasses cannot change this.
     */
    public final boolean shouldRequestTx(Call call) {
            return false;

    }

    public boolean ismForceBringUpActivity() {
        return mForceBringUpActivity;
    }
    public void setmForceBringUpActivity(boolean force) {
        mForceBringUpActivity = force;
    }

    public int getCallMode() {
        return mCallMode;
    }

    public void setCallMode(int callMode) {
        this.mCallMode = callMode;
    }

    public boolean isReqTx() {
        return mIsReqTx;
    }

    public void setIsReqTx(boolean isReqTx) {
        this.mIsReqTx = isReqTx;
    }

    public int getContactID() {
        return mContactID;
    }

    public void setContactID(int contactID) {
        this.mContactID = contactID;
    }

    public int getCallType() {
        return mCallType;
    }

    public void setCallType(int mCallType) {
        this.mCallType = mCallType;
    }

    public int getStartCallWithState() {
        return mStartCallWithState;
    }

    public void setStartCallWithState(int startCallWithState) {
        this.mStartCallWithState = startCallWithState;
    }

    public int getSlotID() {
        return mSlotId;
    }

    public void setSlotID(int slotID) {
        this.mSlotId = slotID;
    }

    public boolean isAutoCompleteFullNum() {
        return mIsAutoCompleteFullNum;
    }

    public void setIsAutoCompleteFullNum(boolean isAutoCompleteFullNum) {
        this.mIsAutoCompleteFullNum = isAutoCompleteFullNum;
    }

    public int getRoipFolderIndex() {
        return mRoipFolderIndex;
    }

    public void setRoipFolderIndex(int folderIndex) {
        this.mRoipFolderIndex = folderIndex;
    }

    public int getRoipGroupIndex() {
        return mRoipGroupIndex;
    }

    public void setRoipGroupIndex(int mRoipGroupIndex) {
        this.mRoipGroupIndex = mRoipGroupIndex;
    }

    public boolean isE2EE() {
        return mE2EE;
    }

    public void setE2EE(boolean mE2EE) {
        this.mE2EE = mE2EE;
    }

    public boolean getIsVideoCall() {
        return mIsVideoCall;
    }

    public void setIsVideoCall(boolean mIsVideoCall) {
        this.mIsVideoCall = mIsVideoCall;
    }

    public boolean isTftsbRoipPreambleCall() {
        return mIsTftsbRoipPreambleCall;
    }

    public void setIsTftsbRoipPreambleCall(boolean mIsTftsbRoipPreambleCall) {
        this.mIsTftsbRoipPreambleCall = mIsTftsbRoipPreambleCall;
    }

    public boolean isSetupFromEmergencyUi() {
        return mIsSetupFromEmergencyUi;
    }

    public void setIsSetupFromEmergencyUi(boolean setupFromEmergencyUi) {
        this.mIsSetupFromEmergencyUi = setupFromEmergencyUi;
    }

    public boolean isAddParticipant() {
        return mAddParticipant;
    }

    public void setAddParticipant(boolean mAddParticipant) {
        this.mAddParticipant = mAddParticipant;
    }

    public boolean isGroupConference() {
        return mIsGroupConference;
    }

    public void setIsGroupConference(boolean mIsGroupConference) {
        this.mIsGroupConference = mIsGroupConference;
    }

    public Bundle getPhoneExtraData(){
        return mPhoneExtraData;
    }

    public PhoneAccountHandle getPhoneAccountHandle(){
        return  mPhoneAccountHandle;
    }

    /**
     * Used by CREATOR; reads in the same order writeToParcel writes, so the two must change
     * together.
     */
    public OutgoingCallParam(Parcel in) {
        mNetType = in.readInt();
        mCallType = in.readInt();
        mContactNumber = in.readString();
        mIsHook = in.readInt() == 1;
        mCallMode = in.readInt();
        mCallPriority = in.readInt();
        mIsReqTx = in.readInt() == 1;
        mContactID = in.readInt();
        mStartCallWithState = in.readInt();
        mSlotId = in.readInt();
        mForceBringUpActivity = in.readInt() == 1;
        mIsAutoCompleteFullNum = in.readInt() == 1;
        mE2EE = in.readInt() == 1;
        mIsVideoCall = in.readInt() == 1;
        mRoipFolderIndex = in.readInt();
        mRoipGroupIndex = in.readInt();
        mIsTftsbRoipPreambleCall = in.readInt() == 1;
        mIsSetupFromEmergencyUi = in.readInt() == 1;
        mAddParticipant = in.readInt() == 1;
        mIsGroupConference = in.readInt() == 1;
        mPhoneExtraData = in.readBundle();
        // The PhoneAccountHandle class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        mPhoneAccountHandle = in.readParcelable(PhoneAccountHandle.class.getClassLoader());
    }
}
