/*
 * Gson target for a full room description: scalar room fields plus two nested lists, members as
 * JSRmsMemberDetail entries and gateways as JSRmsRoipDetail entries. Several Java names differ
 * from their JSON keys: image maps to imageUrl, thumbnail to thumbUrl, members to roomMemberList
 * and roip_gateways to roipGatewayList. All fields are read back through getters.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A room as the room server describes it, with its members and ROIP gateways.
 */
public class JSRmsRoomDetailValue {
	/**
	 * room_sid is a primitive long, so a missing key reads as 0 rather than null.
	 */
	@SerializedName("room_sid")
	public long roomSID;
	@SerializedName("room_no")
	public String roomNo;
	@SerializedName("title")
	public String title;
	/**
	 * roomType and roomStatus are plain ints with no named values here; each reads 0 when absent.
	 */
	@SerializedName("room_type")
	public int roomType;
	@SerializedName("room_status")
	public int roomStatus;
	@SerializedName("notice")
	public String notice;
	@SerializedName("tags")
	public String tags;
	/**
	 * imageUrl and thumbUrl hold the strings exactly as sent; nothing here loads or checks them.
	 */
	@SerializedName("image")
	public String imageUrl;
	@SerializedName("thumbnail")
	public String thumbUrl;
	/**
	 * resourceId is an int that reads 0 when absent.
	 */
	@SerializedName("resource_id")
	public int resourceId;
	/**
	 * transString is kept as a raw string; nothing in this class parses it.
	 */
	@SerializedName("trans_string")
	public String transString;
	/**
	 * Each list is null when its key is absent, and empty only when the server sends an empty
	 * array.
	 */
	@SerializedName("members")
	public List<JSRmsMemberDetail> roomMemberList;
	@SerializedName("roip_gateways")
	public List<JSRmsRoipDetail> roipGatewayList;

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

	public String getNotice() {
		return notice;
	}

	public String getTags() {
		return tags;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getTransString() {
		return transString;
	}

	/**
	 * Returns the list Gson built; this class makes no copy of it.
	 */
	public List<JSRmsMemberDetail> getRoomMemberList() {
		return roomMemberList;
	}

	public List<JSRmsRoipDetail> getRoipGatewayList() {
		return roipGatewayList;
	}

	@Override
	public String toString() {
		// Prints every member and every gateway through their own toString methods, so the output
		// grows with both lists.
		return "JSRmsRoomDetailValue{" +
			"roomSID=" + roomSID +
			", roomNo=" + roomNo +
			", title=" + title +
			", roomType=" + roomType +
			", roomStatus=" + roomStatus +
			", notice=" + notice +
			", tags=" + tags +
			", imageUrl=" + imageUrl +
			", thumbUrl=" + thumbUrl +
			", resourceId=" + resourceId +
			", transString=" + transString +
			", roomMemberList=" + roomMemberList +
			", roipGatewayList=" + roipGatewayList +
			'}';
	}
}
