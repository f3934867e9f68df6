/*
 * Describes a phone call on the shared Call base, with fixed answers for the push-to-talk, group,
 * hang-time and transmit predicates. A nested State table lists phone call-state codes, and its
 * static helpers classify them. The instance predicates test getCallState() against those codes.
 * The extra fields are the emergency flag, disconnect cause, error code, slot id and incoming
 * flag; write2Parcel writes them and readFromParcel reads them back in the same order.
 */
package com.evdenor.call.param.phone;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;

import java.lang.reflect.Field;

/**
 * Phone呼叫信息
 *
 */
public class IPhoneCall extends Call {

    /**
     * Codes cover 0 to 13 once each, though they are declared out of numeric order, so each code
     * maps back to one name.
     */
    public static class State {
        /**
         * 初始状态
         */
        public static final int INVALID = 0;

        /**
         * 用户按下呼叫按钮 a new
         */
        public static final int NEW = 1;

        /**
         * 通话已连接，成功 Active.
         */
        public static final int ACTIVE = 3;

        /**
         * 通话已挂断 Disconnected. The connection has been torn down and the
         * disconnect cause provides a reason.
         */
        public static final int DISCONNECTED = 10;

        /**
         * 选择电话账户 Select phone account.
         */
        public static final int SELECT_PHONE_ACCOUNT = 12;

        /**
         * 来电状态 Ringing
         */
        public static final int INCOMING = 4;

        /**
         * 呼叫等待 Call waiting.
         */
        public static final int CALL_WAITING = 5;

        /**
         * 空闲，无通话 Idle.
         */
        public static final int IDLE = 2;

        /**
         * 呼叫开始，尚未接通 The call is about to start issuing calls.
         */
        public static final int DIALING = 6;

        /**
         * 重拨 Dialed but remote party is busy.
         */
        public static final int REDIALING = 7;

        /**
         * 主动挂起 Answered but call is currently held.
         */
        public static final int ONHOLD = 8;

        /**
         * 挂断中 The call is being ended.
         */
        public static final int DISCONNECTING = 9;

        /**
         * 会议通话 Conferenced.
         */
        public static final int CONFERENCED = 11;
        /** 正在连接 */
        public static final int CONNECTING = 13;

        /**
         * Same reflective lookup as the IMpt state table: the first public field whose value
         * equals the code gives the name, for example 8 gives ONHOLD; unmatched codes give unknow
         * state: and the number.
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
                    e.printStackTrace();
                }
            }
            return "unknow state:" + state;
        }

        /**
         * @return True if the state is considered a connected state, meaning the call is actually
         * connected.
         */
        public static boolean isConnected(int state) {
            return state == State.ACTIVE || state == State.ONHOLD || state == State.CONFERENCED;
        }

        /**
         * @return True if the state is considered a connecting state, True includes dialing call and
         * active call.
         */
        public static boolean isConnectingOrConnected(int state) {
            // Incoming and call-waiting calls count here, alongside dialing, connecting and
            // connected ones; NEW, IDLE, both disconnect states, account selection and any unknown
            // code give false.
            switch (state) {
                case State.DIALING:
                case State.REDIALING:
                case State.CONNECTING:
                case State.ACTIVE:
                case State.ONHOLD:
                case State.CONFERENCED:
                case State.INCOMING:
                case State.CALL_WAITING:
                    return true;
                case State.NEW:
                case State.IDLE:
                case State.DISCONNECTED:
                case State.DISCONNECTING:
                case State.SELECT_PHONE_ACCOUNT:
                default:
                    return false;
            }
        }

        /**
         * @return True if the state is considered a dialing state.
         */
        public static boolean isDialing(int state) {
            // REDIALING counts here but CONNECTING does not; the instance isDialing makes the
            // opposite choice.
            return state == State.DIALING || state == State.REDIALING;
        }
    }

    /**
     * Values returned by getCallType, chosen from the emergencyCall flag alone.
     */
    public static final int UNEMERGENCY = 0;

    public static final int EMERGENCY = 1;

    public boolean emergencyCall; // 通话是否紧急
    public CharSequence disconnectCause; // 挂断原因
    public int errorCode;
    public int slotId;
    public boolean comming;

    public IPhoneCall() {

    }

    @Override
    public int getCallMode() {
        return 1;
    }

    @Override
    public int getCallType() {
        return emergencyCall ? EMERGENCY : UNEMERGENCY;
    }

    @TargetApi(23)
    public CharSequence getDisconnectCause() {
        // The stored cause is exposed only while the state is DISCONNECTED or IDLE; any other
        // state gets an empty string, and in those two states it is null if never set.
        if (getCallState() == State.DISCONNECTED || getCallState() == State.IDLE) {
            return disconnectCause;
        } else {
            return "";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSlotId() {
        return slotId;
    }

    @Override
    public int getNetType() {
        return 1;
    }

    @Override
    public boolean hasPendingSetupCall() {
        return false;
    }

    @Override
    public boolean isAllCall() {
        return false;
    }

    @Override
    public boolean isCallEnd() {
        // DISCONNECTING already counts as ended, alongside IDLE and DISCONNECTED.
        return getCallState() == State.IDLE || getCallState() == State.DISCONNECTED
                || getCallState() == State.DISCONNECTING;
    }

    @Override
    public boolean isCallSetupQueuing() {
        return false;
    }

    public boolean isComming() {
        return comming;
    }

    @Override
    public boolean isDialing() {
        // Counts DIALING and CONNECTING but not REDIALING, unlike State.isDialing.
        return getCallState() == State.DIALING || getCallState() == State.CONNECTING;
    }

    @Override
    public boolean isEmergencyCall() {
        return emergencyCall;
    }

    @Override
    public boolean isGroupCall() {
        return false;
    }

    @Override
    public boolean isHangTime() {
        return false;
    }

    @Override
    public boolean isHook() {
        return true;
    }

    @Override
    public boolean isInCall() {
        // Connected means ACTIVE, ONHOLD or CONFERENCED, so a held call still reports as in call.
        return State.isConnected(getCallState());
    }

    @Override
    public boolean isIncomingCall() {
        return getCallState() == State.INCOMING;
    }

    @Override
    public boolean isIndividualCall() {
        return true;
    }

    @Override
    public boolean isPttEnable() {
        return false;
    }

    @Override
    public boolean isRx() {
        return false;
    }

    @Override
    public boolean isTx() {
        return false;
    }

    @Override
    public void readFromParcel(Parcel p_in) {
        // Reads in write2Parcel's order: emergency flag, cause, error code, slot id, incoming
        // flag; each flag is true only for a stored 1.
        emergencyCall = p_in.readInt() == 1 ? true : false;
        disconnectCause = p_in.readCharSequence();
        errorCode = p_in.readInt();
        slotId = p_in.readInt();
        comming = p_in.readInt() == 1 ? true : false;
    }

    public void setDisconnectCause(CharSequence p_disconnectCause) {
        this.disconnectCause = p_disconnectCause;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsComming(boolean isComming) {
        this.comming = isComming;
    }

    public void setIsEmergencyCall(boolean p_isEmergencyCall) {
        this.emergencyCall = p_isEmergencyCall;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" mIsEmergencyCall:");
        sb.append(emergencyCall);
        // The slot id follows the error code with no label, so error code 5 and slot 1 print as
        // mErroCode51.
        sb.append("mErroCode");
        sb.append(errorCode);
        sb.append(slotId);
        sb.append(" mConnectTimeMillis:");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void write2Parcel(Parcel p_out, int flag) {
        // Any change to this order or to a field's type must be mirrored in readFromParcel.
        p_out.writeInt(emergencyCall ? 1 : 0);
        p_out.writeCharSequence(disconnectCause);
        p_out.writeInt(errorCode);
        p_out.writeInt(slotId);
        p_out.writeInt(comming ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IPhoneCall> CREATOR = new Parcelable.Creator<IPhoneCall>() {
        @Override
        public IPhoneCall createFromParcel(Parcel in) {
            // Goes through the Parcel constructor, which passes the parcel to the base class.
            return new IPhoneCall(in);
        }

        @Override
        public IPhoneCall[] newArray(int size) {
            return new IPhoneCall[size];
        }
    };

    public IPhoneCall(Parcel in) {
        super(in);
    }
}
