package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Encrypted vocoded voice
 *
 */
public class IEnsVocodedVoice implements Parcelable {
	/**
	 * Whether the frame carries valid data
	 */
	public int dataValid;

	/**
	 * Encode type of the voice frame
	 */
	public int encodeType;

	/**
	 * Voice frame type
	 */
	public int voiceFrameType;

	/**
	 * Emb flag
	 */
	public int embFlag;

	/**
	 * Emb information
	 */
	public byte[] embInfo;

	/**
	 * Lc information block
	 */
	public byte[] lcInfo;

	/**
	 * Pi information block
	 */
	public byte[] piInfo;

	/** Voice data length */
	public int voiceDataLength;

	/** Vocoded voice data */
	public byte[] voiceData;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the dataValid
	 */
	public int getDataValid() {
		return dataValid;
	}

	/**
	 * @return the embFlag
	 */
	public int getEmbFlag() {
		return embFlag;
	}

	/**
	 * @return the embInfo
	 */
	public byte[] getEmbInfo() {
		// Returns the stored array itself, not a copy, so a caller's changes show up in this
		// frame.
		return embInfo;
	}

	/**
	 * @return the encodeType
	 */
	public int getEncodeType() {
		return encodeType;
	}

	/**
	 * @return the lcInfo
	 */
	public byte[] getLcInfo() {
		return lcInfo;
	}

	/**
	 * @return the piInfo
	 */
	public byte[] getPiInfo() {
		return piInfo;
	}

	/**
	 * @return the voiceData
	 */
	public byte[] getVoiceData() {
		return voiceData;
	}

	/**
	 * @return the voiceDataLength
	 */
	public int getVoiceDataLength() {
		return voiceDataLength;
	}

	/**
	 * @return the voiceFrameType
	 */
	public int getVoiceFrameType() {
		return voiceFrameType;
	}

	/**
	 * @param dataValid
	 *            the dataValid to set
	 */
	public void setDataValid(int dataValid) {
		this.dataValid = dataValid;
	}

	/**
	 * @param embFlag
	 *            the embFlag to set
	 */
	public void setEmbFlag(int embFlag) {
		this.embFlag = embFlag;
	}

	/**
	 * @param embInfo
	 *            the embInfo to set
	 */
	public void setEmbInfo(byte[] embInfo) {
		// Keeps the caller's array by reference without copying.
		this.embInfo = embInfo;
	}

	/**
	 * @param encodeType
	 *            the encodeType to set
	 */
	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}

	/**
	 * @param lcInfo
	 *            the lcInfo to set
	 */
	public void setLcInfo(byte[] lcInfo) {
		this.lcInfo = lcInfo;
	}

	/**
	 * @param piInfo
	 *            the piInfo to set
	 */
	public void setPiInfo(byte[] piInfo) {
		this.piInfo = piInfo;
	}

	/**
	 * @param voiceData
	 *            the voiceData to set
	 */
	public void setVoiceData(byte[] voiceData) {
		this.voiceData = voiceData;
	}

	/**
	 * @param voiceDataLength
	 *            the voiceDataLength to set
	 */
	public void setVoiceDataLength(int voiceDataLength) {
		this.voiceDataLength = voiceDataLength;
	}

	/**
	 * @param voiceFrameType
	 *            the voiceFrameType to set
	 */
	public void setVoiceFrameType(int voiceFrameType) {
		this.voiceFrameType = voiceFrameType;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for an unset array, so partly filled frames still print.
		return "IEnsVocodedVoice [dataValid=" + dataValid + ", encodeType=" + encodeType + ", voiceFrameType=" + voiceFrameType + ", embFlag=" + embFlag + ", embInfo="
		        + Arrays.toString(embInfo) + ", lcInfo=" + Arrays.toString(lcInfo) + ", piInfo=" + Arrays.toString(piInfo) + ", voiceDataLength=" + voiceDataLength + ", voiceData="
		        + Arrays.toString(voiceData) + "]";
	}

	/**
	 * Four ints go first, then embInfo, lcInfo and piInfo, then the length int, then voiceData.
	 * The Parcel constructor reads back in exactly this order, so a new field means changing both
	 * places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dataValid);
		dest.writeInt(encodeType);
		dest.writeInt(voiceFrameType);
		dest.writeInt(embFlag);
		dest.writeByteArray(embInfo);
		dest.writeByteArray(lcInfo);
		dest.writeByteArray(piInfo);
		// voiceDataLength is written as its own int and is not taken from voiceData.length. The
		// two can disagree, and nothing here keeps them in step.
		dest.writeInt(voiceDataLength);
		dest.writeByteArray(voiceData);
	}

	/**
	 * All arrays are stored by reference, not copied.
	 */
	public IEnsVocodedVoice(int dataValid, int encodeType, int voiceFrameType, int embFlag, byte[] embInfo, byte[] lcInfo, byte[] piInfo, int voiceDataLength, byte[] voiceData) {
		this.dataValid = dataValid;
		this.encodeType = encodeType;
		this.voiceFrameType = voiceFrameType;
		this.embFlag = embFlag;
		this.embInfo = embInfo;
		this.lcInfo = lcInfo;
		this.piInfo = piInfo;
		this.voiceDataLength = voiceDataLength;
		this.voiceData = voiceData;
	}

	public IEnsVocodedVoice(Parcel in) {
		this.dataValid = in.readInt();
		this.encodeType = in.readInt();
		this.voiceFrameType = in.readInt();
		this.embFlag = in.readInt();
		// createByteArray pairs with writeByteArray, so an array written as null reads back as
		// null.
		this.embInfo = in.createByteArray();
		this.lcInfo = in.createByteArray();
		this.piInfo = in.createByteArray();
		this.voiceDataLength = in.readInt();
		this.voiceData = in.createByteArray();
	}

	public static final Creator<IEnsVocodedVoice> CREATOR = new Creator<IEnsVocodedVoice>() {
		@Override
		public IEnsVocodedVoice createFromParcel(Parcel in) {
			return new IEnsVocodedVoice(in);
		}

		@Override
		public IEnsVocodedVoice[] newArray(int size) {
			return new IEnsVocodedVoice[size];
		}
	};
}
