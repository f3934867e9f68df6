package com.ti2.okitoki.ui.common.adapter;

import android.content.Context;

/**
 * The member list of a chat room for picking call members: one group of the room's members,
 * present members first, drawn like the channel member list.
 */
public class CommonRoomMemberListAdapter extends CommonChannelListAdapter {

	public static final String TAG = CommonRoomMemberListAdapter.class.getSimpleName();

	public CommonRoomMemberListAdapter(Context context) {
		super(context, 1); // CommonCallListActivity.CALL_TYPE_ROOM
	}
}
