/*
 * Adapts a ThirdPartCall to the Call type, deriving each state query from its phone state and talk
 * state codes. Phone state 1 reads as dialing, 2 as incoming, 7 as ended, and 1 through 6 as in
 * call. State 4 is split by talk state into hang time (0), transmit (1) and receive (2).
 * updateCall copies new data into the held ThirdPartCall and mirrors its priority, call id and
 * duplex mode onto the Call fields. Parcels carry only the wrapped ThirdPartCall.
 */
package com.evdenor.call.param.third_party;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.call.param.Call;
import com.evdenor.callapi.ThirdPartCall;

public class IThirdPartyCall extends Call {

    public ThirdPartCall thirdPartyCall;

    /**
     * This constructor creates no ThirdPartCall itself; the null checks in the state queries cover
     * a null field.
     */
    public IThirdPartyCall(Parcel parcel) {
        super(parcel);
    }

    public IThirdPartyCall() {
        super();
        thirdPartyCall = new ThirdPartCall();
    }

    public ThirdPartCall getCall() {
        return thirdPartyCall;
    }

    @Override
    public int getCallPriority() {
        // Outside phone states 1 to 6 the priority is -1, whatever value the base class holds.
        if(!isInCall()) {
            return -1;
        }
        
        return super.getCallPriority();
    }

    @Override
    public int getNetType() {
        return 12;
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
        return thirdPartyCall != null && thirdPartyCall.getPhoneState() == 7;
    }

    @Override
    public boolean isCallSetupQueuing() {
        return false;
    }

    @Override
    public boolean isDialing() {
        return thirdPartyCall != null && thirdPartyCall.getPhoneState() == 1;
    }
    
    public boolean isDualityCall() {
        // isInCall runs first and is true only when thirdPartyCall is non-null, so the second call
        // cannot hit null.
        return isInCall() && thirdPartyCall.isDualityDall();
    }

    @Override
    public boolean isEmergencyCall() {
        return thirdPartyCall != null ? thirdPartyCall.isEmergency() : false;
    }

    @Override
    public boolean isGroupCall() {
        return false;
    }

    @Override
    public boolean isHangTime() {
        return thirdPartyCall != null && thirdPartyCall.getPhoneState() == 4
                && thirdPartyCall.getTalkState() == 0;
    }

    @Override
    public boolean isIncomingCall() {
        return thirdPartyCall != null && thirdPartyCall.getPhoneState() == 2;
    }

    @Override
    public boolean isIndividualCall() {
        return false;
    }

    @Override
    public boolean isInCall() {
        if (thirdPartyCall != null) {
            int state = thirdPartyCall.getPhoneState();
            // For example, state 4 counts as in call, while 0 and 7 do not.
            boolean isInCall = state > 0 && state < 7;
            return isInCall;
        }
        return false;
    }

    @Override
    public boolean isPttEnable() {
        return false;
    }

    @Override
    public boolean isRx() {
        return thirdPartyCall != null && thirdPartyCall.getPhoneState() == 4
                && thirdPartyCall.getTalkState() == 2;
    }

    @Override
    public boolean isTx() {
        return thirdPartyCall != null && thirdPartyCall.getPhoneState() == 4
                && thirdPartyCall.getTalkState() == 1;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        try {
            // On failure the exception is printed and thirdPartyCall keeps its earlier value.
            thirdPartyCall = (ThirdPartCall) parcel.readParcelable(ThirdPartCall.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This needs a non-null thirdPartyCall, which the no-argument constructor provides, and a
     * non-null call, since its fields are read. Duplex mode 0 becomes call mode 1, and any other
     * duplex mode becomes call mode 0.
     */
    public void updateCall(ThirdPartCall call, int callPriority) {
        // 拷贝call数据
        thirdPartyCall.copyFrom(call);
        setCallPriority(callPriority);
        setCallId(call.getCallId());
        if (call.getDuplexMode() == 0) {
            setCallMode(1);
        } else {
            setCallMode(0);
        }
    }

    @Override
    public void write2Parcel(Parcel parcel, int flags) {
        parcel.writeParcelable(thirdPartyCall, flags);
    }

    public static final Parcelable.Creator<IThirdPartyCall> CREATOR = new Parcelable.Creator<IThirdPartyCall>() {

        @Override
        public IThirdPartyCall createFromParcel(Parcel parcel) {
            return new IThirdPartyCall(parcel);
        }

        @Override
        public IThirdPartyCall[] newArray(int size) {
            return new IThirdPartyCall[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
