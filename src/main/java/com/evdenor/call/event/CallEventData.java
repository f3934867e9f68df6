/*
 * Wraps one event code from CallEvent and its payload so they can be passed together as a single
 * Parcelable. writeToParcel writes the int eventID and then eventData, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order; changing one side without the other
 * would misread every parcel.
 */
package com.evdenor.call.event;

import android.os.Parcel;
import android.os.Parcelable;

public class CallEventData implements Parcelable {

    public static final Creator<CallEventData> CREATOR = new Creator<CallEventData>() {
        @Override
        public CallEventData createFromParcel(Parcel in) {
            return new CallEventData(in);
        }

        @Override
        public CallEventData[] newArray(int size) {
            return new CallEventData[size];
        }
    };
    /**
     eventID
     Trunking as follow:
     ENST_CALL_STATE_CHANGE 	= 0,
     ENST_TX_DEMAND_REPLY		= 1,
     ENST_TX_CEASED_REPLY	  	= 2,
     ENST_INITIATE_CALL_REPLY	= 3,
     ENST_HANG_UP_CALL_REPLY 	= 4,
     ENST_ANSWER_CALL_REPLY	 	= 5,
     ENST_CALL_LOG_RECEIVED	 	= 6,
     Conventional as follow:
     ENSC_INCOMMING			= 10,
     ENSC_CALL_STATE_CHANGE 	= 11,
     ENSC_SETUP_CALL_ACK   	= 12,
     ENSC_HANGUP_CALL_ACK 	= 13,
     ENSC_ANALOG_CALL_STATUS_ACK = 14,
     Other as follow:
     DSP_onPhysicalPtt 	  	= 7000,
     **/
    public int eventID;

    /**
     * eventID对应的数据
     */
    public Parcelable eventData;

    public CallEventData(int eventID, Parcelable eventData) {
        this.eventID = eventID;
        this.eventData = eventData;
    }

    public CallEventData(Parcel in) {
        eventID = in.readInt();
        // The payload is rebuilt with the class loader that loaded CallEventData, so its concrete
        // Parcelable class must be visible to that loader on the receiving side.
        eventData = in.readParcelable(CallEventData.class.getClassLoader());
    }

    public String toString()
    {
        return "eventID=" + eventID + ", eventData=[" + eventData + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(eventID);
        out.writeParcelable(eventData, flags);
    }
}
