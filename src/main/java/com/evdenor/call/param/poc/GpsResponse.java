/*
 * Holds the result of a GPS request (event id, result code, text) and moves it through a Parcel
 * via CREATOR and the Parcel constructor. The write order is gpsEventId, ret, reasonsString, which
 * differs from the order of the three-argument constructor's parameters.
 */
package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

/** GPS请求返回结果 */
public class GpsResponse implements Parcelable {

	public int ret;

	public String reasonsString;

	public GpsResponse(int gpsEventId, int ret, String reasonsString) {
		this.gpsEventId = gpsEventId;
		this.ret = ret;
		this.reasonsString = reasonsString;
	}

	public int gpsEventId;

	@Override
	public String toString() {
		return "gpsEventId: " + gpsEventId + " reason: " + ret + " reasonsString: " + reasonsString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GpsResponse> CREATOR = new Creator<GpsResponse>() {
		@Override
		public GpsResponse createFromParcel(Parcel in) {
			return new GpsResponse(in);
		}

		@Override
		public GpsResponse[] newArray(int size) {
			return new GpsResponse[size];
		}
	};

	/**
	 * Must mirror the reads in the Parcel constructor; swapping the two ints would silently put
	 * ret into gpsEventId.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gpsEventId);
		dest.writeInt(ret);
		dest.writeString(reasonsString);
	}

	public GpsResponse(Parcel in) {
		gpsEventId = in.readInt();
		ret = in.readInt();
		reasonsString = in.readString();
	}

}
