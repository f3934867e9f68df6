/*
 * A value holder that Android can parcel. writeToParcel and the Parcel constructor move the ten
 * fields in one fixed order, and CREATOR rebuilds single instances and arrays from a parcel.
 */
package com.ti2.okitoki.chatting.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video picked to be sent in a chat room: its media store id, file path (content
 * url), thumbnail, date taken, media type (3 = video), display name and, when known, where it was
 * taken. Parcelable, so a list of them comes back in the result of the photo and video lists.
 */
public class GalleryListInfo implements Parcelable {
	/**
	 * Only id, contentUrl, picDate, mediaType and displayName have setters. thumbUrl, the
	 * coordinates and both address lines get values only when read back from a parcel.
	 */
	private long id;
	private String contentUrl;
	private String thumbUrl;
	private long picDate;
	private int mediaType;
	private String displayName;
	private double latitude;
	private double longtitude;
	private String addr1;
	private String addr2;

	/**
	 * Fields start as null and zero; only the setters below fill them.
	 */
	public GalleryListInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: long, string, string, long, int, string,
	 * double, double, string, string. A change to one side must be made to the other, or each
	 * later field would read the bytes of another.
	 */
	protected GalleryListInfo(Parcel in) {
		id = in.readLong();
		contentUrl = in.readString();
		thumbUrl = in.readString();
		picDate = in.readLong();
		mediaType = in.readInt();
		displayName = in.readString();
		latitude = in.readDouble();
		longtitude = in.readDouble();
		addr1 = in.readString();
		addr2 = in.readString();
	}

	/**
	 * Parcelable needs this static field: Android uses it to rebuild a GalleryListInfo, and
	 * newArray supplies typed arrays for lists of them.
	 */
	public static final Creator<GalleryListInfo> CREATOR = new Creator<GalleryListInfo>() {
		@Override
		public GalleryListInfo createFromParcel(Parcel in) {
			return new GalleryListInfo(in);
		}

		@Override
		public GalleryListInfo[] newArray(int size) {
			return new GalleryListInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0: the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags are not used. Null strings are allowed here and read back as null.
		dest.writeLong(id);
		dest.writeString(contentUrl);
		dest.writeString(thumbUrl);
		dest.writeLong(picDate);
		dest.writeInt(mediaType);
		dest.writeString(displayName);
		dest.writeDouble(latitude);
		dest.writeDouble(longtitude);
		dest.writeString(addr1);
		dest.writeString(addr2);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public long getPicDate() {
		return picDate;
	}

	public void setPicDate(long picDate) {
		this.picDate = picDate;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public String getAddr1() {
		return addr1;
	}

	public String getAddr2() {
		return addr2;
	}

	@Override
	public String toString() {
		return "GalleryListInfo{id=" + id + ", contentUrl=" + contentUrl + ", thumbUrl=" + thumbUrl + ", picDate="
				+ picDate + ", mediaType=" + mediaType + ", displayName=" + displayName + ", latitude=" + latitude
				+ ", longtitude=" + longtitude + ", addr1=" + addr1 + ", addr2=" + addr2 + "}";
	}
}
