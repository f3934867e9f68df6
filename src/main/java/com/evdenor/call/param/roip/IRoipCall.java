/*
 * Extends Call with call-specific fields: own number, codec, encryption, transmit state, queuing
 * flags and folder and group indexes. It derives the call's status queries from the inherited call
 * state, call type and priority. Call state is an int taken from the nested State constants, and
 * call type is an int matching CALL_TYPE ordinals. The fields cross a Parcel through write2Parcel
 * and readFromParcel, which share one fixed field order. CallResult groups int result codes and
 * message strings.
 */
package com.evdenor.call.param.roip;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;

import java.lang.reflect.Field;

public class IRoipCall extends Call{

  public String myNum;
  public ENCRYPTION_TYPE encryptionType;
  public ENCODING_TYPE encodingType;
  public boolean hold;
  /**
   * transmitState drives isTx and isRx. A value of 0 makes only isTx true, 1 makes only isRx true,
   * 2 makes both true, and the constructor's -1 makes neither true.
   */
  public int transmitState;
  public boolean callAnswered;
  public boolean txQueuing;
  public boolean reqTx;
  public boolean pendingSetupCall;
  public int folderIndex;
  public int groupIndex;
  public boolean needToNotifyNB;
  public boolean callForwarded;

  @Override
  public int getNetType() {
    return 6;
  }

  @Override
  public boolean isIncomingCall() {
    // A QUEUED call counts as incoming when isMoCall() is false, and as dialing (see isDialing)
    // when it is true. An I_SETUP call stops counting as incoming once setCallAnswered(true) is
    // called.
    return ((getCallState() == State.I_SETUP) && !isCallAnswered())
        ||((getCallState() == State.QUEUED) && !isMoCall());
  }

  @Override
  public boolean isHangTime() {
    return false;
  }

  @Override
  public boolean isGroupCall() {
    // Call type is kept as an int equal to a CALL_TYPE ordinal, so reordering the CALL_TYPE
    // constants changes these results. A broadcast call also counts as a group call.
    return (getCallType() == CALL_TYPE.GROUP_CALL.ordinal())
        || (getCallType() == CALL_TYPE.BROADCAST_CALL.ordinal());
  }

  @Override
  public boolean isAllCall() {
    return false;
  }

  @Override
  public boolean isIndividualCall() {
    return getCallType() == CALL_TYPE.INDIVIDUAL_CALL.ordinal();
  }

  @Override
  public boolean isEmergencyCall() {
    // Only a priority of exactly 15 makes this true.
    return getCallPriority() == 15;
  }

  @Override
  public boolean isCallEnd() {
    return (getCallState() == State.IDLE) || (getCallState() == State.DISCONNECTED);
  }

  /**
   * Tests the same two states as isCallEnd, so the two methods always agree.
   */
  public boolean hasHangup() {
    return (getCallState() == State.DISCONNECTED) || (getCallState() == State.IDLE);
  }

  @Override
  public boolean isInCall() {
    // Every state except IDLE, QUEUED, O_SETUP and RINGING counts as in call, so DISCONNECTED,
    // I_SETUP and CONNECTING all return true.
    return getCallState() != State.IDLE && getCallState() != State.QUEUED
        && getCallState() != State.O_SETUP && getCallState() != State.RINGING;
  }

  @Override
  public boolean isDialing() {
    // State.isDialing accepts only RINGING. This method also counts O_SETUP, and a QUEUED call
    // whose isMoCall() is true.
    return getCallState() == State.O_SETUP || getCallState() == State.RINGING
        || (getCallState() == State.QUEUED && isMoCall());
  }

  @Override
  public boolean isCallSetupQueuing() {
    return getCallState() == State.QUEUED;
  }

  @Override
  public boolean hasPendingSetupCall() {
    return pendingSetupCall;
  }

  @Override
  public boolean isPttEnable() {
    return false;
  }

  @Override
  public boolean isTx() {
    return (transmitState == 0) || (transmitState == 2);
  }

  @Override
  public boolean isRx() {
    return (transmitState == 1) || (transmitState == 2);
  }

  public String getMyNum() {
    return myNum;
  }

  public ENCRYPTION_TYPE getEncryptionType() {
    return encryptionType;
  }

  public ENCODING_TYPE getEncodingType() {
    return encodingType;
  }

  public boolean isHold() {
    return hold;
  }

  public boolean isCallAnswered() {
    return callAnswered;
  }

  public boolean isTxQueuing() {
    return txQueuing;
  }

  public boolean getIsReqTx() {
    return reqTx;
  }

  public int getFolderIndex() {
    return folderIndex;
  }

  public int getGroupIndex() {
    return groupIndex;
  }

  public boolean getIsNeedToNotifyNB() {
    return needToNotifyNB;
  }

  public boolean getIsCallForwarded() {
    return callForwarded;
  }

  @Override
  public void readFromParcel(Parcel in) {
    myNum = in.readString();
    encryptionType = in.readParcelable(ENCRYPTION_TYPE.class.getClassLoader());
    encodingType = in.readParcelable(ENCODING_TYPE.class.getClassLoader());
    transmitState = in.readInt();
    hold = in.readInt() == 1;
    callAnswered = in.readInt() == 1;
    txQueuing = in.readInt() == 1;
    reqTx = in.readInt() == 1;
    pendingSetupCall = in.readInt() == 1;
    folderIndex = in.readInt();
    groupIndex = in.readInt();
    needToNotifyNB = in.readInt() == 1;
    callForwarded = in.readInt() == 1;
  }

  public void setIsNeedToNotifyNB(boolean need) {
    this.needToNotifyNB = need;
  }

  public void setIsPendingSetupCall(boolean needSend) {
    this.pendingSetupCall = needSend;
  }

  public void setIsTxQueueing(boolean isTxQueueing) {
    this.txQueuing = isTxQueueing;
  }

  public void setIsReqTx(boolean isReqTx) {
    this.reqTx = isReqTx;
  }

  public void setFolderIndex(int empIndex) {
    this.folderIndex = empIndex;
  }

  public void setGroupIndex(int groupIndex) {
    this.groupIndex = groupIndex;
  }

  public void setIsCallForwarded(boolean isCallForwarded) {
    callForwarded = isCallForwarded;
  }

  public void setTransmitState(int newState) {
    this.transmitState = newState;
  }

  public void setCallAnswered(boolean answered) {
    callAnswered = answered;
  }

  public void setEncodingType(ENCODING_TYPE type) {
    encodingType = type;
  }

  public void setEncryptionType(ENCRYPTION_TYPE treamCipherType) {
    encryptionType = treamCipherType;
  }

  public void setHold(boolean hold) {
    this.hold = hold;
  }

  @Override
  public String toString() {
    // myNum and needToNotifyNB are not included in the output, and Call's own text is appended
    // last.
    return  " CallId:"+ getCallId() + " EncodingType:" + encodingType
        + " EncryptionType" + encryptionType + " IsHold:" + hold
        + " mTransmitState = " + transmitState + " CallAnswered = " + callAnswered
        + " mIsTxQueueing = " + txQueuing
        + " mIsReqTx = " + reqTx
        + " mHasPendingSetupCall = " + pendingSetupCall
        + " folderIndex = " + folderIndex
        + " groupIndex = " + groupIndex
        + "  mIsCallForwarded = " + callForwarded + super.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void write2Parcel(Parcel dest, int flags) {
    dest.writeString(myNum);
    dest.writeParcelable(encryptionType, 0);
    dest.writeParcelable(encodingType, 0);
    dest.writeInt(transmitState);
    dest.writeInt(hold ? 1 : 0);
    dest.writeInt(callAnswered ? 1 : 0);
    dest.writeInt(txQueuing ? 1 : 0);
    dest.writeInt(reqTx ? 1 : 0);
    dest.writeInt(pendingSetupCall ? 1 : 0);
    dest.writeInt(folderIndex);
    dest.writeInt(groupIndex);
    dest.writeInt(needToNotifyNB ? 1 : 0);
    dest.writeInt(callForwarded ? 1 : 0);
  }

  public IRoipCall(String myNum) {
    // Starting at -1 keeps both isTx and isRx false until setTransmitState is called.
    // needToNotifyNB starts true, while the other boolean flags start false.
    transmitState = -1;
    this.myNum = myNum;
    this.callAnswered = false;
    this.txQueuing = false;
    this.reqTx = false;
    this.pendingSetupCall = false;
    needToNotifyNB = true;
    callForwarded = false;
  }

  public IRoipCall(Parcel in) {
    // This constructor only delegates to Call's Parcel constructor and assigns no fields of its
    // own.
    super(in);
  }
  
  public static final Parcelable.Creator<IRoipCall> CREATOR = new Parcelable.Creator<IRoipCall>() {

    @Override
    public IRoipCall createFromParcel(Parcel source) {
      return new IRoipCall(source);
    }

    @Override
    public IRoipCall[] newArray(int size) {
      return new IRoipCall[size];
    }

  };

  public static final int UNINITIAL_ID = -1;

  /**
   * The int codes and the message strings here are separate sets, and this class holds no mapping
   * between them. Some strings, such as NO_CONNECTION_STR, have no matching int code.
   */
  public static final class CallResult {
    public static final int SUCCESS = 0;
    public static final int UNKNOWN_ERROR = 1;
    public static final int TIMEOUT_ERROR = 2;
    public static final int WRONG_STATE_ERROR = 3;
    public static final int EXISTING_CALL_ERROR = 4;
    public static final int DUPLEX_CALL_ERROR = 5;
    public static final int TX_REJECTED_ERROR = 6;

    public static final String SUCCESS_STR = "operation succeeded";
    public static final String UNKNOWN_ERROR_STR = "unknown error";
    public static final String NO_CONNECTION_STR = "no network connection";
    public static final String SERVICE_CLOSED_STR = "service closed";
    public static final String TIMER_EXPIRED_STR = "timer expired";
    public static final String NO_TX_PERMISSION_STR = "no Tx permission to cease";
    public static final String ALREADY_REQUESTED_TX_STR = "already requested Tx permission";
    public static final String DUPLEX_CALL_STR = "no TxDemand/TxCease in full duplex call";
    public static final String NOT_ACTIVE_STR = "call is not active";
    public static final String ALREADY_DISCONNECTED_STR = "call already disconnected";
    public static final String EXISTING_CALL_STR = "already in call with higher priority";
    public static final String OTHER_PARTY_TALKING_STR = "other party is talking";
    public static final String TX_REJECTED_STR = "TxDemand was rejected";
    public static final String STILL_CLOSING_STR = "service is still closing";
  }

  /**
   * The methods above compare getCallState() directly against these ints. Every value is unique,
   * which toString relies on to map a value back to a single name.
   */
  public static class State {
    public static final int IDLE = 0;
    public static final int DISCONNECTED = 1;
    public static final int I_SETUP = 2;
    public static final int O_SETUP = 3;
    public static final int ACTIVE = 4;
    public static final int ON_HOLD = 5;
    public static final int TRANSFER = 6;
    public static final int RINGING = 7;
    public static final int CONNECTING = 8;
    public static final int OUTGOING = 9;
    public static final int QUEUED = 10;

    public static boolean isDialing(int state) {
      return state == RINGING;
    }

    public static boolean isConnectingOrConnected(int state) {
      // Returns true for any state other than IDLE, including DISCONNECTED.
      return state != IDLE;
    }

    public static String toString(int value) {
      // getFields returns the public fields of State, here all the int constants, in no fixed
      // order. Because the values are unique, the order does not change the result; for example, 4
      // yields "ACTIVE".
      Field fields[] = State.class.getFields();
      for (Field field : fields) {
        try {
          if (field.getInt(null) == value) {
            return field.getName();
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      // A value that matches no constant, such as 11, returns the text "unknow state:11".
      return "unknow state:" + value;
    }

  }
}
