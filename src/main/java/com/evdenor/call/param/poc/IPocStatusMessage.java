package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents a status message which can be sent from one POC
 * terminal to another.
 * 
 */
public class IPocStatusMessage implements Parcelable
{

	/**
	 * Delegates to the Parcel constructor, whose field order must match writeToParcel.
	 */
	public static final Parcelable.Creator<IPocStatusMessage> CREATOR = new Parcelable.Creator<IPocStatusMessage>()
	{
		public IPocStatusMessage createFromParcel(Parcel source)
		{
			return new IPocStatusMessage(source);
		}

		public IPocStatusMessage[] newArray(int size)
		{
			return new IPocStatusMessage[size];
		}
	};

	/**
	 * caller address for current IPocStatusMessage
	 */
	public String caller;

	/**
	 * receiver address for current IPocStatusMessage
	 */
	public String called;

	/**
	 * status code
	 */
	public int statusCode;

	/**
	 * id for current IPocStatusMessage
	 */
	public int messageId;

	/**
	 * call type
	 */
	public int callType;

	/**
	 * @return the call type
	 */
	public int getCallType()
	{
		return callType;
	}

	/**
	 * @return the called
	 */
	public String getCalled()
	{
		return called;
	}

	/**
	 * @return the caller
	 */
	public String getCaller()
	{
		return caller;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		// The id is held in messageId. getId and setId are the accessors for it.
		return messageId;
	}

	/**
	 * Get the status code.
	 * 
	 * @return the status code.
	 */
	public int getStatusCode()
	{
		return statusCode;
	}

	/**
	 * @param callType
	 *            the callType to set
	 */
	public void setCallType(int callType)
	{
		this.callType = callType;
	}

	/**
	 * @param called
	 *            the called to set
	 */
	public void setCalled(String called)
	{
		this.called = called;
	}

	/**
	 * @param caller
	 *            the caller to set
	 */
	public void setCaller(String caller)
	{
		this.caller = caller;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.messageId = id;
	}

	/**
	 * Set the status code.
	 * 
	 * @param statusCode
	 *            status code number.
	 */
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// The labels use other names: mId is messageId and mMsgType is callType.
		builder.append("IPocStatusMessage [mCaller=");
		builder.append(caller);
		builder.append(", mCalled=");
		builder.append(called);
		builder.append(", mStatusCode=");
		builder.append(statusCode);
		builder.append(", mId=");
		builder.append(messageId);
		builder.append(", mMsgType=");
		builder.append(callType);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Strings stay null and ints stay zero until the setters are called.
	 */
	public IPocStatusMessage()
	{
	}

	public int describeContents()
	{
		return 0;
	}

	public IPocStatusMessage(Parcel in)
	{
		// Reads in the same order writeToParcel writes.
		this.caller = in.readString();
		this.called = in.readString();
		this.statusCode = in.readInt();
		this.messageId = in.readInt();
		this.callType = in.readInt();
	}

	/**
	 * Order is caller, called, statusCode, messageId, callType. Reordering either side shifts
	 * every later value.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(caller);
		dest.writeString(called);
		dest.writeInt(statusCode);
		dest.writeInt(messageId);
		dest.writeInt(callType);
	}
}
