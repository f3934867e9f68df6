/*
 * Maps a room list answer into its content type and two lists of JSRmsRoomListValue, joined and
 * owned, with the JSON key of each field given by @SerializedName.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The rooms the user joined and the rooms the user owns.
 */
public class JSRmsRoomShowMyListAllRes {
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("join_room_list")
	public List<JSRmsRoomListValue> joinRoomList;
	@SerializedName("owner_room_list")
	public List<JSRmsRoomListValue> ownerRoomList;

	/**
	 * Returns the held list, not a copy; it stays null when the answer had no join_room_list key.
	 */
	public List<JSRmsRoomListValue> getJoinRoomList() {
		return joinRoomList;
	}

	public List<JSRmsRoomListValue> getOwnerRoomList() {
		return ownerRoomList;
	}

	@Override
	public String toString() {
		return "JSRmsRoomShowMyListAllRes{" +
			"contentType=" + contentType +
			", joinRoomList=" + joinRoomList +
			", ownerRoomList=" + ownerRoomList +
			'}';
	}
}
