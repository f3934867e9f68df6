/*
 * Carries two sub-slot voice payloads plus the sci and pli values through a Parcel. The only
 * constructor reads from a Parcel and is reached through CREATOR. Its reads mirror writeToParcel:
 * four ints, then two byte arrays.
 */
package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Vocoded voice for two sub slots
 * 
 */
public class ITftsbVocodedVoice implements Parcelable {
	/**
	 * voice frame type
	 */
	public int sci;

	/**
	 * power level
	 */
	public int pli;

	/**
	 * Voice数据长度
	 */
	public int subslot1DataLength;

	/**
	 * Voice数据长度
	 */
	public int subslot2DataLength;

	/**
	 * Voice数据
	 */
	public byte[] subslot1Data;

	/**
	 * Voice数据
	 */
	public byte[] subslot2Data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// Arrays.toString prints every byte, so the output grows with payload size; a null array
		// prints as "null".
		StringBuilder builder = new StringBuilder();
		builder.append("ITftsbVocodedVoice [sci=");
		builder.append(sci);
		builder.append(", pli=");
		builder.append(pli);
		builder.append(", subslot1DataLength=");
		builder.append(subslot1DataLength);
		builder.append(", subslot2DataLength=");
		builder.append(subslot2DataLength);
		builder.append(", subslot1Data=");
		builder.append(Arrays.toString(subslot1Data));
		builder.append(", subslot2Data=");
		builder.append(Arrays.toString(subslot2Data));
		builder.append("]");
		return builder.toString();
	}

	/**
	 * writeByteArray records each array's length, or -1 for null. This lets createByteArray
	 * rebuild the array, or null, on the other side. The length ints are written separately and
	 * are not derived from the arrays.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sci);
		dest.writeInt(pli);
		dest.writeInt(subslot1DataLength);
		dest.writeInt(subslot2DataLength);
		dest.writeByteArray(subslot1Data);
		dest.writeByteArray(subslot2Data);
	}

	/**
	 * The read order must match writeToParcel exactly. For example, reading an array before the
	 * second length int would misparse everything after it.
	 */
	public ITftsbVocodedVoice(Parcel in) {
		this.sci = in.readInt();
		this.pli = in.readInt();
		this.subslot1DataLength = in.readInt();
		this.subslot2DataLength = in.readInt();
		this.subslot1Data = in.createByteArray();
		this.subslot2Data = in.createByteArray();
	}

	public static final Creator<ITftsbVocodedVoice> CREATOR = new Creator<ITftsbVocodedVoice>() {
		@Override
		public ITftsbVocodedVoice createFromParcel(Parcel in) {
			return new ITftsbVocodedVoice(in);
		}

		@Override
		public ITftsbVocodedVoice[] newArray(int size) {
			return new ITftsbVocodedVoice[size];
		}
	};
}
