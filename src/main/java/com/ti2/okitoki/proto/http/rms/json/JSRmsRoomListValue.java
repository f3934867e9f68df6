/*
 * Gson target for one row of the room list. It has the same first five fields as the room detail
 * type, without members, gateways or images.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * A room of the user's room lists; roomStatus 2 is usable.
 */
public class JSRmsRoomListValue {
	/**
	 * roomSID is a primitive long; a missing key reads as 0.
	 */
	@SerializedName("room_sid")
	public long roomSID;
	@SerializedName("room_no")
	public String roomNo;
	@SerializedName("title")
	public String title;
	@SerializedName("room_type")
	public int roomType;
	/**
	 * roomStatus is an int, so a missing key reads as 0 and never as the usable value 2.
	 */
	@SerializedName("room_status")
	public int roomStatus;

	public long getRoomSID() {
		return roomSID;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getTitle() {
		return title;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getRoomStatus() {
		return roomStatus;
	}

	@Override
	public String toString() {
		// Prints all five fields in declaration order.
		return "JSRmsRoomListValue{" +
			"roomSID=" + roomSID +
			", roomNo=" + roomNo +
			", title=" + title +
			", roomType=" + roomType +
			", roomStatus=" + roomStatus +
			'}';
	}
}
