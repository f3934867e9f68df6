/*
 * Carries the result of a call request across Android process boundaries as a Parcelable: an event
 * id, a result code and a text. CREATOR passes the Parcel to the Parcel constructor, which must
 * read the fields in the order writeToParcel writes them: int, int, then string.
 */
package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

/** 呼叫请求返回结果 */
public class CallResponse implements Parcelable {

	/** 请求成功 */
	public static final int CALL_RESPONSE_SUCCESS = 0x00;

	/** 处于队列 */
	public static final int CALL_RESPONSE_QUEQUE = 0x01;

	/** 发起失败 */
	public static final int CALL_RESPONSE_FAILED = 0x02;

	/** 未知错误 */
	public static final int CALL_RESPONSE_UNKNOWN_ERROR = 0x03;

	public int event;

	public int ret;

	public String reasonsString;

	public CallResponse(int event, int ret, String reasonsString) {
		this.event = event;
		this.ret = ret;
		this.reasonsString = reasonsString;
	}

	@Override
	public String toString() {
		// The ret value is printed under the label "reason".
		return "event: " + event + " reason: " + ret + " reasonsString: " + reasonsString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CallResponse> CREATOR = new Creator<CallResponse>() {
		@Override
		public CallResponse createFromParcel(Parcel in) {
			return new CallResponse(in);
		}

		@Override
		public CallResponse[] newArray(int size) {
			return new CallResponse[size];
		}
	};

	/**
	 * This order is the wire format. Reordering or adding a field here without the same change in
	 * the Parcel constructor shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(event);
		dest.writeInt(ret);
		dest.writeString(reasonsString);
	}

	public CallResponse(Parcel in) {
		event = in.readInt();
		ret = in.readInt();
		reasonsString = in.readString();
	}

}
