package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * This class represents a text message which can be sent from one POC terminal
 * to another.
 * 
 */
public class IPocTextMessage implements Parcelable
{

	public static final Parcelable.Creator<IPocTextMessage> CREATOR = new Parcelable.Creator<IPocTextMessage>()
	{
		public IPocTextMessage createFromParcel(Parcel source)
		{
			return new IPocTextMessage(source);
		}

		public IPocTextMessage[] newArray(int size)
		{
			return new IPocTextMessage[size];
		}
	};

	/**
	 * caller address for current IPocTextMessage
	 */
	public String caller;

	/**
	 * receiver address for current IPocTextMessage
	 */
	public String called;

	/**
	 * message content
	 */
	public byte[] data;

	/**
	 * id for current IPocTextMessage
	 */
	public int messageId;

	/**
	 * call type
	 */
	public int callType;

	/**
	 * message data type
	 */
	public int dataType;

	public boolean encrypted;
	
	/**
	 * The storeAndForward type
	 */
	public int fieldStoreAndForward;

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
	 * Get the data content of this message.
	 * 
	 * @return The data content of this message.
	 */
	public byte[] getData()
	{
		// Returns the stored array itself, not a copy.
		return data;
	}

	public int getDataType()
	{
		return dataType;
	}
	
	/**
	 * Get the storeAndForward type
	 */
	public int getFieldStoreAndForward()
	{
		return fieldStoreAndForward;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return messageId;
	}

	public boolean isEncrypted()
	{
		return encrypted;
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
	 * Set the data content of this message.
	 * 
	 * @param data
	 *            The data content of this message
	 */
	public void setData(byte[] data)
	{
		// Stores the caller's array by reference.
		this.data = data;
	}

	/**
	 * Set the data type of this message.
	 * @param dataType
	 *            The data type of this message
	 */
	public void setDataType(int dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * Set whether the message is encrypted
	 * 
	 * @param encrypted
	 *            true if current message is encrypted
	 */
	public void setEncrypted(boolean encrypted)
	{
		this.encrypted = encrypted; 
	}

	/**
	 * Set the storeAndForward type.
	 * @param fieldStoreAndForward
	 *            the storeAndForward type to set
	 */
	public void setFieldStoreAndForward(int fieldStoreAndForward)
	{
		this.fieldStoreAndForward = fieldStoreAndForward;
	}
	
	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.messageId = id;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("IPocTextMessage [mCaller=");
		builder.append(caller);
		builder.append(", mCalled=");
		builder.append(called);
		builder.append(", mData=");
		// Prints the raw byte values, or "null" when data is unset.
		builder.append(Arrays.toString(data));
		builder.append(", mId=");
		builder.append(messageId);
		builder.append(", mMsgType=");
		// mMsgType here is callType.
		builder.append(callType);
		builder.append(", mDataType=");
		builder.append(dataType);
		builder.append(", mIsEncrypted=");
		builder.append(encrypted);
		builder.append(", fieldStoreAndForward=");
		builder.append(fieldStoreAndForward);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Fields stay at their defaults: null strings and data, zero ints, and encrypted false.
	 */
	public IPocTextMessage()
	{
	}

	/**
	 * The parameter order differs from the field order: callType comes before data, and id comes
	 * after encrypted. Callers must follow this signature, not the field layout.
	 */
	public IPocTextMessage(String caller, String called, int callType, byte[] data, int dataType, boolean encrypted, int id, int fieldStoreAndForward)
	{
		this.caller = caller;
		this.called = called;
		this.data = data;
		this.messageId = id;
		this.callType = callType;
		this.dataType = dataType;
		this.encrypted = encrypted;
		this.fieldStoreAndForward = fieldStoreAndForward;
	}

	public int describeContents()
	{
		return 0;
	}

	public IPocTextMessage(Parcel in)
	{
		this.caller = in.readString();
		this.called = in.readString();
		this.data = in.createByteArray();
		this.messageId = in.readInt();
		this.callType = in.readInt();
		this.dataType = in.readInt();
		// Only the exact value 1 reads as true. writeToParcel only ever writes 1 or 0.
		this.encrypted = in.readInt() == 1;
		this.fieldStoreAndForward = in.readInt();
	}

	/**
	 * Order is caller, called, data, messageId, callType, dataType, encrypted,
	 * fieldStoreAndForward. It must match the Parcel constructor field by field.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(caller);
		dest.writeString(called);
		dest.writeByteArray(data);
		dest.writeInt(messageId);
		dest.writeInt(callType);
		dest.writeInt(dataType);
		// The boolean is sent as an int because the reader compares it against 1.
		dest.writeInt(encrypted ? 1 : 0);
		dest.writeInt(fieldStoreAndForward);
	}
}
