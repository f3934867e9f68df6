package com.evdenor.call.param.poc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class indicates a series of configuration variables make impact on all
 * POC calls.
 * 
 */
@SuppressWarnings("unchecked")
public class IPocConfigurations implements Parcelable {

	/**
	 * The single transaction time.
	 */
	public float singleTransactionTime;

	/**
	 * "Total" transaction time.
	 */
	public float totalTransactionTime;

	/**
	 * Interval at which the network status is reported to the upper layer.
	 */
	public float networkStateReportInterval;

	/**
	 * Voice encode type.
	 */
	public int voiceEncodeType;

	/**
	 * IDs of the groups registered for POC calls
	 */
	public List<String> groupList = new ArrayList<String>();

	/**
	 * @return the groupList
	 */
	public List<String> getGroupList() {
		// Returns the live list, so a caller's edits change this configuration.
		return groupList;
	}

	/**
	 * @return the networkStateReportInterval
	 */
	public float getNetworkStateReportInterval() {
		return networkStateReportInterval;
	}

	/**
	 * @return the singleTransactionTime
	 */
	public float getSingleTransactionTime() {
		return singleTransactionTime;
	}

	/**
	 * @return the totalTransactionTime
	 */
	public float getTotalTransactionTime() {
		return totalTransactionTime;
	}

	/**
	 * @return the voiceEncodeType
	 */
	public int getVoiceEncodeType() {
		return voiceEncodeType;
	}

	/**
	 * @param groupList
	 *            the groupList to set
	 */
	public void setGroupList(List<String> groupList) {
		// Replaces the list by reference. Passing null leaves groupList null.
		this.groupList = groupList;
	}

	/**
	 * @param networkStateReportInterval
	 *            the networkStateReportInterval to set
	 */
	public void setNetworkStateReportInterval(float networkStateReportInterval) {
		this.networkStateReportInterval = networkStateReportInterval;
	}

	/**
	 * @param singleTransactionTime
	 *            the singleTransactionTime to set
	 */
	public void setSingleTransactionTime(float singleTransactionTime) {
		this.singleTransactionTime = singleTransactionTime;
	}

	/**
	 * @param totalTransactionTime
	 *            the totalTransactionTime to set
	 */
	public void setTotalTransactionTime(float totalTransactionTime) {
		this.totalTransactionTime = totalTransactionTime;
	}

	/**
	 * @param voiceEncodeType
	 *            the voiceEncodeType to set
	 */
	public void setVoiceEncodeType(int voiceEncodeType) {
		this.voiceEncodeType = voiceEncodeType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Three floats come first, then the int, then the list. The Parcel constructor reads in this
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(singleTransactionTime);
		dest.writeFloat(totalTransactionTime);
		dest.writeFloat(networkStateReportInterval);
		dest.writeInt(voiceEncodeType);
		// writeList writes each element together with its type, so the reading side needs a class
		// loader. The list is declared to hold Strings only.
		dest.writeList(groupList);
	}

	/**
	 * The given list is kept by reference and replaces the default empty ArrayList.
	 */
	public IPocConfigurations(float singleTransactionTime, float totalTransactionTime, float networkStateReportInterval, int voiceEncodeType, List<String> groupList) {
		this.singleTransactionTime = singleTransactionTime;
		this.totalTransactionTime = totalTransactionTime;
		this.networkStateReportInterval = networkStateReportInterval;
		this.voiceEncodeType = voiceEncodeType;
		this.groupList = groupList;
	}

	public IPocConfigurations(Parcel in) {
		this.singleTransactionTime = in.readFloat();
		this.totalTransactionTime = in.readFloat();
		this.networkStateReportInterval = in.readFloat();
		this.voiceEncodeType = in.readInt();
		// The field initializer has already created an empty ArrayList before this body runs.
		// readList appends into that list instead of replacing it.
		in.readList(this.groupList, List.class.getClassLoader());
	}

	public static final Parcelable.Creator<IPocConfigurations> CREATOR = new Parcelable.Creator<IPocConfigurations>() {
		@Override
		public IPocConfigurations createFromParcel(Parcel in) {
			return new IPocConfigurations(in);
		}

		@Override
		public IPocConfigurations[] newArray(int size) {
			return new IPocConfigurations[size];
		}
	};
}
