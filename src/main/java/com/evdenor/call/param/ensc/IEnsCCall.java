/*
 * Extends Call with EnsC call attributes: source code, operation type, pending-setup flag, channel
 * alias, and monitor, scramble, AIE and duality flags. Calls are grouped by call-type code: 0–2
 * are digital, 3 is analog normal, 4 is analog emergency and 5–7 are PTE. The status queries
 * isCallEnd, isInCall, isHangTime, isRx and isTx pick one of three nested state tables by call
 * type, and then test the current call state together with mSource. AnalogState and
 * AnalogEmergencyState serve the two analog types, and State serves everything else. Static
 * lookups turn numeric release reasons into localized strings.
 */
package com.evdenor.call.param.ensc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evdenor.call.param.Call;
import com.evdenor.call.utils.TextUtils;
import com.evdenor.calljar.R;

import java.lang.reflect.Field;

public class IEnsCCall extends Call {

  /**
   * The pending-setup flag values are compared with hasPendingSetupCall's "greater than zero"
   * test, so WB (1) and NB (2) both mean pending and NO (0) means none.
   */
  public static final int PENDING_SETUP_CALL_FLAG_NO = 0;

  /**
   * 用于区分 是窄带接收、还是宽带接收.
   */
  public static final int PENDING_SETUP_CALL_FLAG_WB = 1;
  public static final int PENDING_SETUP_CALL_FLAG_NB = 2;

  /**
   * Used as the log tag by this class and, through getTag, by the nested State table.
   */
  public static final String TAG = IEnsCCall.class.getSimpleName();


  /**
   * Sub-status or reason code that goes with the call state. The state tables use it to decide
   * whether a fail state ends the call. For example, analog state 3 with source 2 ends the call,
   * but with source 1 it does not.
   */
  public int mSource;

  /**
   * Values 1 and 2 make isEmergencyCall true whatever the call type is.
   */
  public int mOperationType;

  /** 是否为远程监听呼叫. */
  public boolean mRemoteMonitorCall;

  /** 加密状态 . */
  public boolean mScrambleStatus;

  /** AIE加密. */
  public boolean mAIEEncryption;

  /**
   * Holds one of the PENDING_SETUP_CALL_FLAG_* values. Any positive value makes
   * hasPendingSetupCall and isDialing true.
   */
  public int mPendingSetupCallFlag;

  public String mChannelAlias;

  /**
   * Changed only through setDualityCall and reported by isDualityCall and toString.
   */
  public boolean mDualityCall = false;

  /**
   * Starts the operation type at 0, so isEmergencyCall depends only on call type 4 until
   * setOperationType is called.
   */
  public IEnsCCall() {
    mOperationType = 0;
  }

  /**
   * 构造IEnsCCall对象.
   */
  public IEnsCCall(Parcel dest) {
    // Used by CREATOR.createFromParcel to rebuild an instance from a Parcel.
    super(dest);
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Looks up the analog release-reason resource id and then resolves it through the Context. For
   * example, reason 1 yields the channel-busy text.
   */
  public static final String getAnalogCallRelReasonStr(Context context, int releaseReason) {
    int resId = getAnalogCallRelReasonStrResId(releaseReason);
    return context.getString(resId);
  }

  /**
   * Codes 0–5 follow the AnalogState.SOURCE_* numbering: 0 invalid, 1 channel busy, 2 unlock, 3
   * TOT rekey, 4 TX deny, 5 NB off. Any other value, including a negative one, falls to the
   * undefined-exception string.
   */
  public static final int getAnalogCallRelReasonStrResId(int releaseReason) {
    int resId;
    switch (releaseReason) {
      case 0:
        resId = R.string.dd_analog_call_fail_invalid_value;
        break;
      case 1:
        resId = R.string.dd_analog_call_fail_channel_busy;
        break;
      case 2:
        resId = R.string.dd_analog_call_fail_unlock;
        break;
      case 3:
        resId = R.string.dd_analog_call_fail_tot_rekey;
        break;
      case 4:
        resId = R.string.dd_analog_call_fail_tx_deny;
        break;
      case 5:
        resId = R.string.dd_analog_call_fail_nb_off;
        break;
      default:
        resId = R.string.dd_analog_call_fail_undefine_exception;
        break;
    }
    return resId;
  }

  /**
   * Same two-step lookup as the analog version, but it uses the emergency reason table.
   */
  public static final String getAnalogEmergencyCallRelReasonStr(
      Context context, int releaseReason) {
    int resId = getAnalogEmergencyCallRelReasonStrResId(releaseReason);
    return context.getString(resId);
  }

  /**
   * Codes follow the AnalogEmergencyState.SOURCE_* numbering (0 invalid, 1 unlock, 2 TX deny, 3 NB
   * off). So the same number means something else than in the analog normal table: 1 here is
   * unlock, while 1 there is channel busy.
   */
  public static final int getAnalogEmergencyCallRelReasonStrResId(int releaseReason) {
    int resId;
    switch (releaseReason) {
      case 0:
        resId = R.string.dd_analog_emergency_call_fail_invalid_value;
        break;
      case 1:
        resId = R.string.dd_analog_emergency_call_fail_unlock;
        break;
      case 2:
        resId = R.string.dd_analog_emergency_call_fail_tx_deny;
        break;
      case 3:
        resId = R.string.dd_analog_emergency_call_fail_nb_off;
        break;
      default:
        resId = R.string.dd_analog_emergency_call_fail_undefine_exception;
        break;
    }
    return resId;
  }

  /**
   * Resolves a digital or PTE release reason to text through getCallRelReasonStrResId.
   */
  public static final String getCallRelReasonStr(Context context, int releaseReason) {
    int resId = getCallRelReasonStrResId(releaseReason);
    return context.getString(resId);
  }

  /**
   * Codes 0–14 line up with the State.SOURCE_* constants; for example, 3 is low battery, 10 (TX
   * deny) gives the no-authority text and 13 gives network off. Codes 15–26 cover further PTE and
   * TX failures, with 25 and 26 sharing the TX-failed text. Code 100 is a number-format error, and
   * everything else, such as 27–99, gets the undefined-exception text.
   */
  public static final int getCallRelReasonStrResId(int releaseReason) {
    int str_resId;
    switch (releaseReason) {
      case 0:
        str_resId = R.string.dd_call_fail_invalid_value;
        break;
      case 1:
        str_resId = R.string.dd_call_fail_channel_busy;
        break;
      case 2:
        str_resId = R.string.dd_call_fail_rx_only;
        break;
      case 3:
        str_resId = R.string.dd_call_fail_low_battery;
        break;
      case 4:
        str_resId = R.string.dd_call_fail_unlock;
        break;
      case 5:
        str_resId = R.string.dd_call_fail_private_call_no_ack;
        break;
      case 6:
        str_resId = R.string.dd_call_fail_repeater_wakeup_fail;
        break;
      case 7:
        str_resId = R.string.dd_call_fail_no_contact;
        break;
      case 8:
        str_resId = R.string.dd_call_fail_ignition_ptt_disable;
        break;
      case 9:
        str_resId = R.string.dd_call_fail_tot_rekey;
        break;
      case 10:
        str_resId = R.string.dt_initiate_call_reply_noauthority;
        break;
      case 11:
        str_resId = R.string.dd_call_fail_tx_interrupted;
        break;
      case 12:
        str_resId = R.string.dd_call_fail_ex_alarm_no_ack;
        break;
      case 13:
        str_resId = R.string.dd_call_fail_network_off;
        break;
      case 14:
        str_resId = R.string.pte_call_fail_no_use_channel;
        break;
      case 15:
        str_resId = R.string.pte_call_fail_called_inaccessible;
        break;
      case 16:
        str_resId = R.string.pte_call_fail_called_busy;
        break;
      case 17:
        str_resId = R.string.pte_call_fail_call_reject;
        break;
      case 18:
        str_resId = R.string.pte_call_fail_auth_fail;
        break;
      case 19:
        str_resId = R.string.pte_call_fail_all_call_reject;
        break;
      case 20:
        str_resId = R.string.pte_call_fail_out_of_range;
        break;
      case 21:
        str_resId = R.string.pte_call_fail_all_call_reject;
        break;
      case 22:
        str_resId = R.string.pte_call_fail_interrupt_tx_failed;
        break;
      case 23:
        str_resId = R.string.pte_call_fail_no_license;
        break;
      case 24:
        str_resId = R.string.pte_call_fail_network_error;
        break;
      case 25:
        str_resId = R.string.dd_call_fail_tx_failed;
        break;
      case 26:
        str_resId = R.string.dd_call_fail_tx_failed;
        break;
      case 100:
        str_resId = R.string.dd_call_fail_number_format_error;
        break;
      default:
        str_resId = R.string.dd_call_fail_undefine_exception;
    }
    return str_resId;
  }

  /**
   * Only digital (types 0–2) and PTE (types 5–7) calls qualify, so analog calls always return
   * false. A qualifying call returns true once State says it has ended, or while its state is 34
   * (HANG_TIME_RX), 33 (VOICE_RX) or 2 (HANG_TIME_TX).
   */
  public boolean canForceChangeToTx() {
    return (isDigitalCall() || isPteCall())
        && (State.isCallEnd(getCallState(), getSource(), getPreviousCallState())
            || getCallState() == 34
            || getCallState() == 33
            || getCallState() == 2);
  }

  public String getChannelAlias() {
    return mChannelAlias;
  }

  /**
   * get the contact which will be display.
   *
   * @return display contact.
   */
  @Override
  public String getDisplayedContactName() {
    // A non-empty alias wins. The numbers "-1" and "-2" are replaced by fixed text, and any other
    // number is shown as it is.
    if (!TextUtils.isEmpty(getContactAlias())) {
      return getContactAlias();
    } else if ("-1".equals(getContactNumber())) {
      return "MPT Number!";
    } else if ("-2".equals(getContactNumber())) {
      return "unknown!";
    } else {
      return getContactNumber();
    }
  }

  /**
   * Get Speaker on display.
   *
   * @return Speaker
   */
  @Override
  public String getDisplayedSpeakerName() {
    // Same precedence as the contact name, applied to the speaker's alias and number.
    if (!TextUtils.isEmpty(getSpeakerAlias())) {
      return getSpeakerAlias();
    } else if ("-1".equals(getSpeakerNumber())) {
      return "MPT Number!";
    } else if ("-2".equals(getSpeakerNumber())) {
      return "unknown!";
    } else {
      return getSpeakerNumber();
    }
  }

  public int getOperationType() {
    return mOperationType;
  }

  public int getSource() {
    return mSource;
  }

  @Override
  public boolean hasPendingSetupCall() {
    // Negative flag values count as no pending setup, just like 0.
    return mPendingSetupCallFlag > 0;
  }

  @Override
  public String hashCodeString() {
    // The call id from Call serves as the identity string.
    return getCallId();
  }

  public boolean isAIEEncryption() {
    return mAIEEncryption;
  }

  @Override
  public boolean isAllCall() {
    // All-call covers type 2 (digital) and type 7 (PTE). The group and individual checks below use
    // the same pairing: 1/6 for group and 0/5 for individual.
    return getCallType() == 2 || getCallType() == 7;
  }

  @Override
  public int getNetType() {
    // Fixed at 2 for every instance of this class, whatever the call type.
    return 2;
  }

  public boolean isAnalogCall() {
    return isAnalogNormalCall() || isAnalogEmergencyCall();
  }

  public boolean isAnalogEmergencyCall() {
    return getCallType() == 4;
  }

  public boolean isAnalogNormalCall() {
    return getCallType() == 3;
  }

  @Override
  public boolean isCallEnd() {
    // The table is chosen by call type. Analog normal and analog emergency ignore the previous
    // state, while digital and PTE pass it on so that State can spot an end after an alarm
    // failure.
    boolean isEnd;
    int callState = getCallState();

    if (isAnalogNormalCall()) {
      isEnd = AnalogState.isCallEnd(callState, getSource());

    } else if (isAnalogEmergencyCall()) {
      isEnd = AnalogEmergencyState.isCallEnd(callState, getSource());
    } else if (isPteCall()) {

      if (isEmergencyCall()) {
        if (isMoCall()) {
          // Outgoing PTE emergency calls end only on 12 (EMERGENCY_END), 9 (ALARM_TX_END), 3
          // (CALL_END_TX) or 35 (CALL_END_RX). Unlike State.isCallEnd, state 0 or a CALL_FAIL_TX
          // state does not end them here.
          if (callState == 12
              || callState == 9
              || callState == 3
              || callState == 35) { // 紧急结束状态
            isEnd = true;
          } else {
            isEnd = false;
          }
        } else {
          isEnd = State.isCallEnd(callState, getSource(), getPreviousCallState());
        }
      } else {
        isEnd = State.isCallEnd(callState, getSource(), getPreviousCallState());
      }
    } else {
      isEnd = State.isCallEnd(callState, getSource(), getPreviousCallState());
    }
    // Logs each evaluation so that state transitions can be traced in logcat.
    Log.d(TAG, "isCallEnd():" + isEnd);
    return isEnd;
  }

  @Override
  public boolean isDialing() {
    // Depends only on the pending-setup flag, not on the call state.
    return hasPendingSetupCall();
  }

  public boolean isDigitalCall() {
    return getCallType() == 0 || getCallType() == 1 || getCallType() == 2;
  }

  public boolean isDualityCall() {
    return mDualityCall;
  }

  @Override
  public boolean isEmergencyCall() {
    // For example, a digital call (type 0) with operation type 1 counts as emergency, and so does
    // any call of type 4 whatever its operation type.
    return (mOperationType == 2 || mOperationType == 1) || (getCallType() == 4);
  }

  public boolean isEnsCPhoneCall() {
    return isEnsCPhoneCall(getCallType());
  }

  /**
   * Type 5 is both an EnsC phone type here and a PTE type in isPteCall, so one call can satisfy
   * both checks.
   */
  public static boolean isEnsCPhoneCall(int callType) {
    return callType == 3 || callType == 4 || callType == 5;
  }

  @Override
  public boolean isGroupCall() {
    return getCallType() == 1 || getCallType() == 6;
  }

  @Override
  public boolean isHangTime() {
    // The same number means different things in different tables. State 2 is AUDIO_RESET_MODE for
    // analog, STAY for analog emergency and HANG_TIME_TX for the rest, and each of these counts as
    // hang time.
    if (isAnalogNormalCall()) {
      return AnalogState.isHangTime(getCallState());
    } else if (isAnalogEmergencyCall()) {
      return AnalogEmergencyState.isHangTime(getCallState());
    }

    return State.isHangTime(getCallState());
  }

  @Override
  public boolean isInCall() {
    // The exact complement of the matching isCallEnd, so a state that no table lists as an end
    // counts as in call.
    if (isAnalogNormalCall()) {
      return AnalogState.isInCall(getCallState(), getSource());

    } else if (isAnalogEmergencyCall()) {
      return AnalogEmergencyState.isInCall(getCallState(), getSource());
    }

    return State.isInCall(getCallState(), getSource(), getPreviousCallState());
  }

  @Override
  public boolean isIncomingCall() {
    // Returns false for every call, whatever its direction.
    return false;
  }

  @Override
  public boolean isIndividualCall() {
    return getCallType() == 0 || getCallType() == 5;
  }

  /**
   * 用于区分普通呼叫类型.
   *
   * @return true-->窄带，false-->不是窄带 .
   */
  public boolean isPendingSetupCallFromNB() {
    return mPendingSetupCallFlag == PENDING_SETUP_CALL_FLAG_NB;
  }

  /**
   * 用于区分普通呼叫类型.
   *
   * @return true--->宽带，false--->不是宽带 .
   */
  public boolean isPendingSetupCallFromWB() {
    return mPendingSetupCallFlag == PENDING_SETUP_CALL_FLAG_WB;
  }

  @Override
  public boolean isPttEnable() {
    // PTT is reported as enabled for every call, whatever its state.
    return true;
  }

  public boolean isPteCall() {
    return isPteCall(getCallType());
  }

  public static boolean isPteCall(int callType) {
    return callType == 5 || callType == 6 || callType == 7;
  }

  public boolean isRemoteMonitorCall() {
    return mRemoteMonitorCall;
  }

  @Override
  public boolean isRx() {
    // Receiving means state 33 for analog normal and for digital or PTE, but state 4 for analog
    // emergency.
    if (isAnalogNormalCall()) {
      return AnalogState.isRx(getCallState());

    } else if (isAnalogEmergencyCall()) {
      return AnalogEmergencyState.isRx(getCallState());
    }

    return State.isRx(getCallState());
  }

  public boolean isScrambleStatus() {
    return mScrambleStatus;
  }

  @Override
  public boolean isTx() {
    // Transmitting covers VOICE_TX (1) in every table, plus the pre-alert state: 5 for analog
    // normal and 6 for digital or PTE. Analog emergency has no pre-alert state.
    if (isAnalogNormalCall()) {
      return AnalogState.isTx(getCallState());

    } else if (isAnalogEmergencyCall()) {
      return AnalogEmergencyState.isTx(getCallState());
    }

    return State.isTx(getCallState());
  }

  @Override
  public void readFromParcel(Parcel dest) {
    // Reads the fields in the same order write2Parcel writes them. Changing the order or count on
    // one side only would shift every later field.
    mSource = dest.readInt();
    mOperationType = dest.readInt();
    mChannelAlias = dest.readString();
    mPendingSetupCallFlag = dest.readInt();
    // Each boolean travels as an int, and only the value 1 reads back as true.
    mRemoteMonitorCall = dest.readInt() == 1;
    mScrambleStatus = dest.readInt() == 1;
    mAIEEncryption = dest.readInt() == 1;
  }

  public void setAIEEncryption(boolean aIEEncryption) {
    mAIEEncryption = aIEEncryption;
  }

  public void setDualityCall(boolean isDualityCall) {
    mDualityCall = isDualityCall;
  }

  public void setIsRemoteMonitorCall(boolean isRemoteMonitorCall) {
    mRemoteMonitorCall = isRemoteMonitorCall;
  }

  public void setOperationType(int operationType) {
    mOperationType = operationType;
  }

  public void setPendingSetupCallFlag(int flag) {
    mPendingSetupCallFlag = flag;
  }

  public void setScrambleStatus(boolean scrambleStatus) {
    mScrambleStatus = scrambleStatus;
  }

  public void setSource(int source) {
    mSource = source;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();

    sb.append(" Source:");
    sb.append(mSource);

    sb.append(" OperationType:");
    sb.append(mOperationType);
    sb.append(" mPendingSetupCallFlag:");
    sb.append(mPendingSetupCallFlag);

    sb.append(" mChannelAlias:");
    sb.append(mChannelAlias);

    sb.append(",mIsRemoteMonitorCall:");
    sb.append(mRemoteMonitorCall);

    sb.append(",mIsScrambleStatus:");
    sb.append(mScrambleStatus);

    sb.append(" mIsAIEEncryption:");
    sb.append(mAIEEncryption);

    sb.append(" mIsDualityCall:");
    sb.append(mDualityCall);

    sb.append(super.toString());
    return sb.toString();
  }

  @Override
  public void write2Parcel(Parcel dest, int flags) {
    // Writes the source, operation type, alias and pending flag, then the three booleans as 1 or
    // 0. readFromParcel relies on this exact sequence.
    dest.writeInt(mSource);
    dest.writeInt(mOperationType);
    dest.writeString(mChannelAlias);
    dest.writeInt(mPendingSetupCallFlag);
    dest.writeInt(mRemoteMonitorCall ? 1 : 0);
    dest.writeInt(mScrambleStatus ? 1 : 0);
    dest.writeInt(mAIEEncryption ? 1 : 0);
  }

  /**
   * Builds instances through the Parcel constructor and sizes typed arrays for Android's
   * Parcelable machinery.
   */
  public static final Parcelable.Creator<IEnsCCall> CREATOR =
      new Parcelable.Creator<IEnsCCall>() {
        @Override
        public IEnsCCall createFromParcel(Parcel dest) {
          return new IEnsCCall(dest);
        }

        @Override
        public IEnsCCall[] newArray(int size) {
          return new IEnsCCall[size];
        }
      };

  @Override
  public int describeContents() {
    // No special contents such as file descriptors are reported.
    return 0;
  }

  @Override
  public int getCallMode() {
    // The same call mode, 0, is returned for every instance.
    return 0;
  }

  @Override
  public boolean isCallSetupQueuing() {
    // Setup queuing is reported as false for every call.
    return false;
  }

  /**
   * Holds the state codes for analog normal calls (type 3) and the source codes that
   * getAnalogCallRelReasonStrResId maps to text.
   */
  public static class AnalogState {

    public static final int CALL_END = 34;

    public static final int INVALID = 0;

    public static final int AUDIO_RESET_MODE = 2;
    public static final int TOT = 4;
    public static final int TOT_PRE_ALERT_TIME = 5;
    public static final int TX_CALL_FAIL = 3;
    /** 模拟状态机状态. */
    public static final int VOICE_TX = 1;
    public static final int VOICE_RX = 33;

    public static final int SOURCE_INVALID = 0;
    public static final int SOURCE_CHANNEL_BUSY = 1;
    public static final int SOURCE_UNLOCK = 2;
    public static final int SOURCE_TOT_REKEY = 3;
    public static final int SOURCE_TX_DENY = 4;
    public static final int SOURCE_NB_OFF = 5;

    /**
     * The call ends on CALL_END (34), INVALID (0) or a qualifying TX_CALL_FAIL.
     */
    public static boolean isCallEnd(int state, int source) {
      return state == CALL_END || state == INVALID || isFailCallEnd(state, source);
    }

    public static boolean isInCall(int state, int source) {
      return !isCallEnd(state, source);
    }

    public static boolean isFailCallEnd(int state, int source) {
      // Only sources 0, 2 and 5 make state 3 final. For example, state 3 with source 1 (channel
      // busy) is not an end, so isInCall stays true.
      return state == TX_CALL_FAIL
          && (source == SOURCE_INVALID || source == SOURCE_UNLOCK || source == SOURCE_NB_OFF);
    }

    public static boolean isHangTime(int state) {
      return state == AUDIO_RESET_MODE;
    }

    public static boolean isRx(int state) {
      return state == VOICE_RX;
    }

    public static boolean isTx(int state) {
      return state == VOICE_TX || state == TOT_PRE_ALERT_TIME;
    }

    /**
     * Returns an empty string for every state, unlike State.toString.
     */
    public static String toString(int callState) {
      return "";
    }
  }

  /**
   * Holds the state and source codes for analog emergency calls (type 4). FAIL and SOURCE_NB_OFF
   * are both 3 but apply to different arguments.
   */
  public static class AnalogEmergencyState {

    public static final int EMERGENCY_END = 8;

    public static final int INVALID = 0;
    public static final int SIREN_ONLY_END = 7;
    public static final int SIREN_ONLY_START = 6;
    public static final int STAY = 2;
    public static final int VOICE_END = 5;
    public static final int VOICE_RX = 4;

    public static final int VOICE_TX = 1;
    public static final int SOURCE_INVALID = 0;
    public static final int SOURCE_UNLOCK = 1;
    public static final int SOURCE_TX_DENY = 2;
    public static final int SOURCE_NB_OFF = 3;
    public static final int FAIL = 3;

    /**
     * The call ends on VOICE_END (5), EMERGENCY_END (8) or INVALID (0), or on FAIL (3) when the
     * source is 0, 1 or 3. With source 2 (TX deny), state 3 does not end the call.
     */
    public static boolean isCallEnd(int state, int source) {
      return state == VOICE_END || state == EMERGENCY_END || state == INVALID
          || isFailCallEnd(state, source);
    }

    public static boolean isInCall(int state, int source) {
      return !isCallEnd(state, source);
    }

    public static boolean isFailCallEnd(int state, int source) {
      return state == FAIL
          && (source == SOURCE_INVALID
              || source == SOURCE_UNLOCK
              || source == SOURCE_NB_OFF);
    }

    public static boolean isHangTime(int state) {
      return state == STAY;
    }

    public static boolean isRx(int state) {
      return state == VOICE_RX;
    }

    public static boolean isTx(int state) {
      return state == VOICE_TX;
    }

    public static String toString(int callState) {
      return "";
    }
  }

  /**
   * Holds the state and source codes for digital and PTE calls, the default table in IEnsCCall's
   * status queries.
   */
  public static class State {

    public static final int CALL_END_RX = 35;

    public static final int INVALID = 0;
    public static final int CALL_FAIL_TX = 4;
    public static final int EMERGENCY_END = 12;
    public static final int HANG_TIME_RX = 34;
    public static final int HANG_TIME_TX = 2;

    public static final int CALL_END_TX = 3;
    public static final int CALL_CONFIRM = 7;

    public static final int SOURCE_CHANNEL_BUSY = 1;
    public static final int SOURCE_IGNITION_PTT_DISABLE = 8;
    public static final int SOURCE_INVALID = 0;
    public static final int SOURCE_LOW_BATTERY = 3;
    public static final int SOURCE_NO_CONTACT = 7;
    public static final int SOURCE_NB_OFF = 13;
    public static final int SOURCE_REPEATER_WAKEUP_FAIL = 6;
    public static final int SOURCE_RX_ONLY = 2;
    public static final int SOURCE_TOT_REKEY = 9;
    public static final int SOURCE_TX_DENY = 10;
    public static final int SOURCE_TX_INTERRUPTED = 11;
    public static final int SOURCE_TX_ALARM_NO_ACK = 12;
    public static final int SOURCE_NO_USE_CHANNEL = 14;
    public static final int SOURCE_UNLOCK = 4;
    public static final int SOURCE_PTE_PARAM_ERROR = 21;

    public static final int TOT = 5;
    public static final int TOT_PRE_ALERT_TIME = 6;

    /** Digital call status. */
    public static final int VOICE_TX = 1;
    public static final int VOICE_RX = 33;
    public static final int SOURCE_PRIVATE_CALL_NO_ACK = 5;

    public static final int TX_FORBIDDEN_FOR_LOW_RSSI = 36;

    public static final int ALARM_TX_END = 9;
    public static final int ALARM_TX_FAIL = 11;
    public static final int ALARM_TX_START = 8;
    public static final int ALARM_TX_SUCCESS = 10;

    /**
     * The call ends on 35, 3, 0 or 12, or when isFailCallEnd holds. Every evaluation is logged
     * with its inputs.
     */
    public static boolean isCallEnd(int state, int source, int previousCallState) {
      Log.d(
          IEnsCCall.getTag(),
          "static isCallEnd state:" + state + " source：" + source + " previousState:" + previousCallState);
      return state == CALL_END_RX
          || state == CALL_END_TX
          || state == INVALID
          || state
              == EMERGENCY_END
          || isFailCallEnd(state, source, previousCallState);
    }

    public static boolean isInCall(int state, int source, int previousCallState) {
      return !isCallEnd(state, source, previousCallState);
    }

    public static boolean isInCall(int state, int source) {
      // Passes 0 (INVALID) as the previous state, so the alarm-failure path in isFailCallEnd can
      // never match through this overload.
      return isInCall(state, source, 0);
    }

    public static boolean isCallEnd(int state, int source) {
      Log.d(IEnsCCall.getTag(), "static isCallEnd state:" + state + " source：" + source);
      // Logs the inputs, then delegates with a previous state of 0, which has the same effect as
      // in the two-argument isInCall.
      return isCallEnd(state, source, 0);
    }

    /**
     * main for call main status, call fail for call sub status. such as, CALL_END_RX, CALL_END_TX,
     * CALL_FAIL_TX.
     */
    public static boolean isFailCallEnd(int state, int source, int previousCallState) {
      Log.d(
          IEnsCCall.getTag(),
          "static isFailCallEnd state:" + state + " source：" + source + " previousState:" + previousCallState);
      // For example, state 4 with source 1 ends the call, while source 9 or 2 keeps it alive.
      // Outside state 4, the only fail end is HANG_TIME_TX (2) reached right after ALARM_TX_FAIL
      // (11).
      if (state == CALL_FAIL_TX) {
        // call fail
        return source != SOURCE_TOT_REKEY && source != SOURCE_RX_ONLY;
      } else {
        // call end
        return previousCallState == ALARM_TX_FAIL && state == HANG_TIME_TX;
      }
    }

    public static boolean isHangTime(int state) {
      // Hang time on either side: 34 after receiving, 2 after transmitting.
      return state == HANG_TIME_RX || state == HANG_TIME_TX;
    }

    public static boolean isRx(int state) {
      return state == VOICE_RX;
    }

    public static boolean isTx(int state) {
      return state == VOICE_TX || state == TOT_PRE_ALERT_TIME;
    }

    public static String toString(int callState) {
      // 通过反射查找与状态值相同的常量名 .
      Field[] fields = State.class.getFields();
      for (Field field : fields) {
        try {
          if (field.getInt(null) == callState) {
            return field.getName();
          }
        } catch (Throwable e) {
          // A field that cannot be read as an int is logged and skipped, so the search goes on.
          e.printStackTrace();
        }
      }

      // Reached only when no public field holds the value; the raw number is kept in the text.
      return "unknow state:" + callState;
    }
  }
}
