package com.ti2.okitoki.chatting.im;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;

/**
 * The chat rooms kept on this device: their names and the notices posted in them when members
 * come and go.
 */
public class RoomManager {
	public static final String TAG = "RoomManager";

	/**
	 * The room's name; an unnamed room is named after its members (a 1:1 room, rid -iuid, after
	 * its peer).
	 */
	public static String getRoomName(Context context, long rid) {
		RoomDBAPI.updateRoomName(context, rid);
		TBL_ROOM room = RoomDBAPI.getRoom(rid);
		if (room != null && !TextUtils.isEmpty(room.name)) {
			return room.name;
		}
		if (rid < 0) {
			return ContactsManager.getInstance(context).getDepartmentMemberName(-rid, "");
		}
		return "";
	}

	/**
	 * Posts in the member's room (when this device has it) the notice that the member left
	 * (leaveYn "Y") or entered ("N"). The notice keeps the session message's id, so a second post
	 * of one event replaces the first.
	 */
	public static void procRoomNotify(Context context, JSScfDataRcv rcv, String leaveYn) {
		if (RoomDBAPI.getRoom(rcv.getSid()) == null) {
			Log.d(TAG, "procRoomNotify() - no room " + rcv.getSid());
			return;
		}
		if ("Y".equals(leaveYn)) {
			TBL_CHAT_DATA.insertChannelNotiLeaveChatData(context, rcv);
		} else {
			TBL_CHAT_DATA.insertChannelNotiEnterChatData(context, rcv);
		}
		ChatManager.getInstance(context).updateMessage("chat");
	}

	/**
	 * The channel emptied or closed: the room screen and the room list reload its state.
	 */
	public static void procRoomNotifyNoOne(long sid) {
		if (RoomDBAPI.getRoom(sid) == null) {
			return;
		}
		ChatManager.getInstance(ChattingStorage.getInstance().getContext()).updateMessage("list");
	}
}
