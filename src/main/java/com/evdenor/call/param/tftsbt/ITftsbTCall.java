/*
 * Holds the state of one call on top of Call: the call instance, the transmit grant and
 * permission, the in and out status, the contact, caller and speaker ids, and flags such as
 * encryption, silent, emergency and pending setup. It also turns protocol codes into string
 * resources. State tests such as isTx, isInCall and isCallSetupQueuing compare getCallState from
 * Call against the numbers in State, and use callInStatus or callOutStatus where queuing matters.
 * readFromParcel and write2Parcel handle this class's own fields in one shared order, and clone
 * copies the three id objects so that a copy can change without touching the original.
 */
package com.evdenor.call.param.tftsbt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;
import com.evdenor.calljar.R;

import java.lang.reflect.Field;

/**
 * 呼叫相关信息
 */
public class ITftsbTCall extends Call {
    public static final Creator<ITftsbTCall> CREATOR = new Creator<ITftsbTCall>() {
        public ITftsbTCall createFromParcel(Parcel parcel) {
            return new ITftsbTCall(parcel);
        }

        public ITftsbTCall[] newArray(int size) {
            return new ITftsbTCall[size];
        }
    };

    /**
     * 没有延时建立呼叫。
     */
    public static final int PENDING_SETUP_CALL_FLAG_NO = 0x0;
    /**
     * 窄带POC待建立的呼叫
     */
    public static final int PENDING_SETUP_CALL_FLAG_NB = 0x2;
    /**
     * 宽带POC待建立的呼叫
     */
    public static final int PENDING_SETUP_CALL_FLAG_WB = 0x1;
    public int aiService;
    public int area;
    public int callInStatus;
    /**
     * The three ids may be null; clone, readFromParcel and write2Parcel all allow for that.
     */
    public TftsbTCallId callerId;
    public int callOutStatus;
    public int ccInstance;
    public int clir;
    public TftsbTCallId contactId;
    public boolean isAieEncryption;
    public boolean isEmergencyCall;
    public boolean isReqTx;
    public boolean isSilentMode;
    /**
     * 0 means none, 1 a WB pending setup and 2 an NB one, as in the PENDING_SETUP_CALL_FLAG
     * constants; any positive value counts for hasPendingSetupCall, but only exactly 1 or 2 match
     * the WB and NB checks.
     */
    public int pendingSetupCallFlag;
    public int slots;
    public TftsbTCallId speakerId;
    public int talkPartyType;
    public int txGranted;
    public int txReqPermission;
    /**
     * Has no getter or setter here; it only travels through the Parcel and appears in toString.
     */
    public boolean waitingForAnswer;

    public ITftsbTCall() {
    }

    // Parcel deserialization
    public ITftsbTCall(Parcel parcel) {
        // Passes the whole parcel to Call's constructor and reads nothing itself; readFromParcel
        // is the method that reads this class's fields.
        super(parcel);
    }

    /**
     * 根据释放原因码获取释放原因信息
     *
     * @param context Context
     * @param code    释放原因码
     *
     * @return 释放原因信息
     */
    public static final String getCallRelReason(Context context, int code) {
        // Resolves the id from getCallRelReasonResId with the given Context, so a code with no
        // specific entry still yields the generic call-end text.
        return context.getString(getCallRelReasonResId(code));
    }

    /**
     * 根据释放原因码获取释放原因字符资源
     *
     * @param code 释放原因码
     *
     * @return 字符串资源ID
     */
    public static final int getCallRelReasonResId(int code) {
        // Codes 122 to 149 inclusive all map to the undefined-error text before any other check;
        // for example, 130 gives tt_relcause_call_undefine_err.
        if ((code < 122) || (code > 149)) {

            if (code != 2) {
                if (code != 3) {
                    if (code != 13) {
                        if (code != 16) {
                            if (code != 18) {
                                switch (code) {
                                    case 9:
                                        return R.string.tt_relcause_pre_emption;
                                    case 10:
                                        // Code 10 breaks out of this switch and falls through to
                                        // the invalid-call-identifier return, which is the same
                                        // result as for 16 and 18.
                                        break;
                                    case 11:
                                        return R.string.tt_relcause_called_party_rejection;
                                    // Codes not matched so far drop into nested switches: 100 to
                                    // 112 each have an entry, and 105 to 110 share one rejection
                                    // text.
                                    default:
                                        switch (code) {
                                            case 100:
                                                return R.string.tt_not_active;         // 终端未激活
                                            case 101:
                                                return R.string.tt_not_registered;     // 终端未注册
                                            case 102:
                                                return R.string.tt_default_group_not_attached;  // 默认组未附着
                                            case 103:
                                                return R.string.tftsb_txi;
                                            case 104:
                                                return R.string.tt_default_group_is_empty;
                                            case 105:
                                                return R.string.ap_one_operation_is_refected;
                                            case 106:
                                                return R.string.ap_one_operation_is_refected;
                                            case 107:
                                                return R.string.ap_one_operation_is_refected;

                                            case 108:
                                            case 109:
                                            case 110:
                                                return R.string.ap_one_operation_is_refected;
                                            case 111:
                                                return R.string.tt_nb_network_disabled;   // 窄带网络不可用
                                            case 112:
                                                return R.string.tt_power_off;               // 关机
                                            default:
                                                switch (code) {
                                                    case 114:
                                                        return R.string.tt_cps_writting;
                                                    case 115:
                                                        return R.string.tt_invalid_number;
                                                    case 116:
                                                        // Code 116 breaks out to the service-rejected return
                                                        // after this switch, which gives the same text as
                                                        // 118.
                                                        break;
                                                    default:
                                                        switch (code) {
                                                            case 118:
                                                                return R.string.tt_service_rejected;
                                                            case 119:
                                                                return R.string.tt_rua_not_login;
                                                            case 120:
                                                                return R.string.tt_relcause_grp_not_attach;
                                                            case 121:
                                                                return R.string.tt_hardware_e2ee_exception;
                                                            // Any code not named anywhere, such as 0, 1, 4, 12,
                                                            // 113, 117, 150 or a negative number, ends here with
                                                            // the call-end text.
                                                            default:
                                                                return R.string.tt_relcause_call_end;
                                                        }
                                                }
                                                return R.string.tt_service_rejected;
                                        }
                                }
                            }
                        }
                        return R.string.tt_relcause_invalid_call_identifier; // 无效的呼叫标识
                    }
                    return R.string.tt_relcause_timer_expiry; // 时间期满
                }
                return R.string.tt_relcause_called_party_not_reachable; // 被叫方不可响应
            }
            return R.string.tt_relcause_called_party_busy;  // 被叫方忙
        }
        return R.string.tt_relcause_call_undefine_err;
    }

    /**
     * 获取响应的信息
     *
     * @param context Context
     * @param code    状态码
     *
     * @return 响应信息
     */
    public static final String getCommonReplyStr(Context context, int code) {
        return context.getString(getCommonReplyStrResId(code));
    }

    /**
     * 获取响应状态码对应的字符资源
     * 接受			256
     * 拒绝			512
     * 参数错误		32768
     * 其他为未知错误
     *
     * @param code 响应状态码
     *
     * @return 字符串资源ID
     */
    public static final int getCommonReplyStrResId(int code) {
        switch (code) {
            case 256:
                return R.string.nb_call_reply_accepted;
            case 512:
                return R.string.nb_call_reply_refused;
            case 32768:
                return R.string.tftsb_reply_param_error;
            default:
                return R.string.tt_unknown_error;
        }
    }

    public static boolean isAllCall(String number) {
        // Exact string match, so null gives false and a form with a leading zero such as
        // "016777215" does not count.
        return "16777215".equals(number);
    }

    public Object clone() {
        // Relies on Call's clone for the shallow copy of all fields; the block below then replaces
        // the three shared id references with clones of their own.
        Object cloned = super.clone();
        try {
            ITftsbTCall call = (ITftsbTCall) cloned;
            if (this.contactId != null) {
                call.contactId = ((TftsbTCallId) this.contactId.clone());
            }
            if (this.speakerId != null) {
                call.speakerId = ((TftsbTCallId) this.speakerId.clone());
            }
            if (this.callerId != null) {
                call.callerId = ((TftsbTCallId) this.callerId.clone());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cloned;
    }

    public final int getAIService() {
        return this.aiService;
    }


    public final int getArea() {
        return this.area;
    }

    public final int getCCInstace() {
        return this.ccInstance;
    }

    public final int getCLIR() {
        return this.clir;
    }


    public final int getCallInStatus() {
        return this.callInStatus;
    }

    public final int getCallOutStatus() {
        return this.callOutStatus;
    }

    public final TftsbTCallId getCallerTftsbTCallId() {
        return this.callerId;
    }

    public final TftsbTCallId getContactTftsbTCallId() {
        return this.contactId;
    }


    public final boolean getIsReqTx() {
        return this.isReqTx;
    }

    @Override
    public final int getNetType() {
        return 5;
    }

    public final int getSlots() {
        return this.slots;
    }

    public final TftsbTCallId getSpeakerTftsbTCallId() {
        return this.speakerId;
    }


    public final int getTxGranted() {
        return this.txGranted;
    }

    public final int getTxReqPermission() {
        return this.txReqPermission;
    }

    public final int getmTalkPartyType() {
        return this.talkPartyType;
    }

    public final boolean hasPendingSetupCall() {
        // True for both pending kinds (1 or 2); 0 or a negative flag means no pending setup.
        return this.pendingSetupCallFlag > 0;
    }

    public final boolean isAIEEncryption() {
        return this.isAieEncryption;
    }

    public boolean isAllCall() {
        return isAllCall(this.getContactNumber());
    }

    public final boolean isCallEnd() {
        // An IDLE call still counts as live while a setup is pending, so this stays false until
        // the pending flag drops to 0 or below.
        return (getCallState() == 0) && (!hasPendingSetupCall());
    }

    public final boolean isCallInQueuing() {
        // True only for CALL_INCOMING (3) together with callInStatus CALL_QUEUED (1).
        return (getCallState() == 3) && (this.callInStatus == 1);
    }

    /**
     * For CALL_OUTGOING (2) queuing is read from callOutStatus, and for CALL_INCOMING (3) from
     * callInStatus; CALL_QUEUED (1) is the queued value in both. For example, state 2 with
     * callOutStatus 1 gives true, but state 2 with only callInStatus 1 gives false.
     */
    public boolean isCallSetupQueuing() {
        int callState = getCallState();
        boolean queuing = false;
        if (callState == 2) {
            if (callOutStatus == 1) {
                queuing = true;
            }
        } else if ((getCallState() == 3) && (callInStatus == 1)) {
            queuing = true;
        }
        return queuing;
    }

    public final boolean isDialing() {
        return getCallState() == 2;
    }

    public boolean isEmergencyCall() {
        return this.isEmergencyCall;
    }

    public boolean isGroupCall() {
        // Call types 1 and 3 count as group calls, while 0 and anything above 16 count as
        // individual in isIndividualCall, so 2 and 4 to 16 are neither.
        int callType = getCallType();
        return (callType == 1) || (callType == 3);
    }

    public boolean isHangTime() {
        return getCallState() == 6;
    }


    public final boolean isInCall() {
        // True for states 4 through 9 (VOICE_TX to TX_WAIT); IDLE, PENDING_CALL, the two setup
        // states, TXI (10) and CALL_OUT_TXI (11) are not in call.
        return (getCallState() == 4) || (getCallState() == 5) || (getCallState() == 6) || (getCallState() == 7) || (getCallState() == 8) || (getCallState() == 9);
    }

    public boolean isIncomingCall() {
        return getCallState() == 3;
    }

    public boolean isIndividualCall() {
        int callType = getCallType();
        return (callType == 0) || (callType > 16);
    }

    public boolean isPendingSetupCallFromNB() {
        return this.pendingSetupCallFlag == 2;
    }

    public boolean isPendingSetupCallFromWB() {
        return this.pendingSetupCallFlag == 1;
    }

    // TODO: it seems that is a duplicate method
    public boolean isPttEnable() {
        return getCallState() == 6;
    }

    public boolean isRx() {
        return getCallState() == 5;
    }

    public final boolean isSilentMode() {
        return this.isSilentMode;
    }

    public boolean isTx() {
        return getCallState() == 4;
    }

    public boolean isTxQueuing() {
        return getCallState() == 8;
    }

    /**
     * Must read in exactly the order write2Parcel writes. Booleans come back true only for the int
     * 1, and each id is rebuilt with TftsbTCallId's class loader and may be null.
     */
    public final void readFromParcel(Parcel parcel) {
        this.ccInstance = parcel.readInt();             // 呼叫实例
        this.aiService = parcel.readInt();               // AIS
        this.slots = parcel.readInt();                   // Slots
        this.txGranted = parcel.readInt();               // TX状态
        this.txReqPermission = parcel.readInt();         // TX请求权限
        this.area = parcel.readInt();                     // area
        this.clir = parcel.readInt();
        this.isReqTx = (parcel.readInt() == 1);          // 是否请求PTT
        this.callInStatus = parcel.readInt();            // 呼入状态
        this.callOutStatus = parcel.readInt();           // 呼出状态
        this.contactId = ((TftsbTCallId) parcel.readParcelable(TftsbTCallId.class.getClassLoader()));     // contact id
        this.callerId = ((TftsbTCallId) parcel.readParcelable(TftsbTCallId.class.getClassLoader()));       // caller id
        this.speakerId = ((TftsbTCallId) parcel.readParcelable(TftsbTCallId.class.getClassLoader()));     // speaker id
        this.isAieEncryption = (parcel.readInt() == 1);                                                  // mIsAEEncryption
        this.isSilentMode = (parcel.readInt() == 1);                                                     // is SilentMode
        this.isEmergencyCall = (parcel.readInt() == 1);                                                  // is emergency call
        this.waitingForAnswer = (parcel.readInt() == 1);
        this.pendingSetupCallFlag = parcel.readInt();
        this.talkPartyType = parcel.readInt();
    }

    public final void setAIService(int aiService) {
        this.aiService = aiService;
    }

    public final void setArea(int area) {
        this.area = area;
    }

    public final void setCCInstace(int ccInstance) {
        this.ccInstance = ccInstance;
    }

    public final void setCLIR(int clir) {
        this.clir = clir;
    }

    public final void setCallInStatus(int callInStatus) {
        this.callInStatus = callInStatus;
    }

    public final void setCallOutStatus(int callOutStatus) {
        this.callOutStatus = callOutStatus;
    }

    public final void setCallerTftsbTCallId(TftsbTCallId callId) {
        this.callerId = callId;
    }

    public final void setContactTftsbTCallId(TftsbTCallId callId) {
        this.contactId = callId;
    }


    public final void setIsAIEEncryption(boolean aieEncryption) {
        this.isAieEncryption = aieEncryption;
    }

    public void setIsEmergencyCall(boolean emergencyCall) {
        this.isEmergencyCall = emergencyCall;
    }


    public final void setIsReqTx(boolean reqTx) {
        this.isReqTx = reqTx;
    }

    public final void setIsSilentMode(boolean silentMode) {
        this.isSilentMode = silentMode;
    }

    public void setPendingSetupCallFlag(int flag) {
        this.pendingSetupCallFlag = flag;
    }

    public final void setSlots(int slots) {
        this.slots = slots;
    }

    public final void setSpeakerTftsbTCallId(TftsbTCallId callId) {
        this.speakerId = callId;
    }

    public final void setTxGranted(int txGranted) {
        this.txGranted = txGranted;
    }

    public final void setTxReqPermission(int txReqPermission) {
        this.txReqPermission = txReqPermission;
    }

    public final void setmTalkPartyType(int talkPartyType) {
        this.talkPartyType = talkPartyType;
    }

    public final String tinyString() {
        // Short log form with only the transmit fields, followed by Call's own toString.
        return " TxGranted:" + this.txGranted + " TxReqPermission:" + this.txReqPermission + " IsReqTx:" + this.isReqTx + super.toString();
    }

    public final String toString() {
        return " CCInstace:" + this.ccInstance + " AIService:" + this.aiService + " Slots:" + this.slots + " TxGranted:" + this.txGranted + " TxReqPermission:" + this.txReqPermission + " mPendingCallFlag:" + this.pendingSetupCallFlag + " mWaitingForAnswer:" + this.waitingForAnswer + " Area:" + this.area + " CLIR:" + this.clir + " IsReqTx:" + this.isReqTx + " CallInStatus:" + this.callInStatus + " CallOutStatus:" + this.callOutStatus + " ContactIDInfo:" + this.contactId + " CallerIDInfo:" + this.callerId +
                " SpeakerIDInfo:" + this.speakerId + " mTalkPartyType:" + this.talkPartyType + super.toString();
    }

    /**
     * Booleans are written as 1 or 0 to match readFromParcel; a new field has to be inserted at
     * the same position in both methods.
     */
    public final void write2Parcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ccInstance);
        parcel.writeInt(this.aiService);
        parcel.writeInt(this.slots);
        parcel.writeInt(this.txGranted);
        parcel.writeInt(this.txReqPermission);
        parcel.writeInt(this.area);
        parcel.writeInt(this.clir);
        parcel.writeInt(this.isReqTx ? 1 : 0);
        parcel.writeInt(this.callInStatus);
        parcel.writeInt(this.callOutStatus);
        parcel.writeParcelable(this.contactId, flags);
        parcel.writeParcelable(this.callerId, flags);
        parcel.writeParcelable(this.speakerId, flags);
        parcel.writeInt(this.isAieEncryption ? 1 : 0);
        parcel.writeInt(this.isSilentMode ? 1 : 0);
        parcel.writeInt(this.isEmergencyCall ? 1 : 0);
        parcel.writeInt(this.waitingForAnswer ? 1 : 0);
        parcel.writeInt(this.pendingSetupCallFlag);
        parcel.writeInt(this.talkPartyType);
    }

    /**
     * A separate numbering from State: here TXI is 8 and CALL_OUT_TXI is 9, while in State they
     * are 10 and 11, so constants from the two tables are not interchangeable.
     */
    public interface TxGrantValue {
        int CALL_OUT_TXI = 9;

        int TX_GRANTED = 0;     // Tx是允许的

        int TX_NOT_GRANTED = 1;     // Tx是不允许的

        int TX_QUEUING = 2;         // Tx排队中

        int TX_GRANTED_TO_OTHER = 3;    // Tx被允许给其他人

        int TX_WAIT = 4;

        int TX_CONTINUE = 5;

        int TX_NOT_CONTINUE = 6;

        int TX_CEASED = 7;      // 发送已停止

        int TXI = 8;
    }

    /**
     * TIPC呼出状态
     */
    public interface CallOutStatus extends CallInStatus {
    }

    /**
     * TIPC 呼入&呼出状态
     */
    public interface CallInStatus {
        /**
         * CallOutStatus inherits these constants, so callInStatus and callOutStatus share one
         * table; CALL_QUEUED (1) is the value the queuing checks test for.
         */
        int CALL_PROGRESSING = 0x0;      //呼叫正在进行中
        int CALL_QUEUED = 1;            //呼叫已入队列
        int CALLED_PARTY_PAGED = 2;     //被叫方已寻呼
        int CALL_CONTINUE = 3;          //呼叫继续
        int HANG_TIME_EXPIRED = 4;      // 挂断时间使用完毕
    }

    /**
     * The state checks above compare getCallState with these numbers written as literals rather
     * than through these names, so renumbering a constant here changes only toString.
     */
    public static class State {
        public static final int IDLE = 0;
        public static final int PENDING_CALL = 1;
        public static final int CALL_OUTGOING = 2;
        public static final int CALL_INCOMING = 3;
        public static final int VOICE_TX = 4;                    // PTT

        public static final int VOICE_RX = 5;

        public static final int HANG_TIME = 6;                    // Hang TIME

        public static final int FULL_DUPLEX_TALKING = 7;

        public static final int TX_QUEUING = 8;                   // TX排队

        public static final int TX_WAIT = 9;                      // TX等待授权

        public static final int TXI = 10;                          // TXI

        public static final int CALL_OUT_TXI = 11;

        // 通过反射查找取值为state的常量名
        public static String toString(int state) {
            // Scans the public static int fields of State; each value from 0 to 11 appears once,
            // so the order getFields returns does not matter. For example, 6 gives "HANG_TIME" and
            // 12 gives "unknow state:12".
            for (Field field : State.class.getFields()) {
                try {
                    int value = field.getInt(null);
                    if (value == state) {
                        return field.getName();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return "unknow state:" + state;
        }
    }
}
