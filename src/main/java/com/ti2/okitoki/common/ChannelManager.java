package com.ti2.okitoki.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.RmsInvoker;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomListValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenByChatRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowMyListAllRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's channels as the room server (RMS) gives them: my channel list, the seek list, the
 * last joined channel, and the room requests (show, open, edit, invite answers, STT texts). Every
 * listener is called on the main thread.
 */
public class ChannelManager {
	public static final String TAG = ChannelManager.class.getSimpleName();

	public interface Listener {
		void onResponse(HttpResponse response);
	}

	public interface GetChannelListener {
		void onSelected(ChannelObject object);
	}

	public interface SyncCompleteListener {
		void onCompleted(boolean error);
	}

	/** The seek answer: rooms from the asked number on, in the asked direction. */
	static class SeekList {
		@SerializedName("room_list")
		List<JSRmsRoomListValue> roomList;
	}

	private static volatile ChannelManager sInstance = null;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** All my rooms (joined and owned) by sid; the usable ones (status 2) in picking order. */
	private final Map<Long, ChannelObject> mAllChannels = new LinkedHashMap<>();
	private final List<ChannelObject> mMyChannels = new ArrayList<>();
	private final List<ChannelObject> mMyOwned = new ArrayList<>();
	private final List<ChannelObject> mSeekChannels = new ArrayList<>();
	private boolean mLastSeekChannel = false;
	private ChannelObject mLastJoinedChannel = null;
	private final LongSparseArray<ChannelObject> mMyFavoriteChannelList = new LongSparseArray<>();
	private final Map<Long, Long> mFirstJoinTimes = new HashMap<>();
	private final Map<Long, Integer> mCameraFaceings = new HashMap<>();
	private final Set<Long> mBlocked = new HashSet<>();
	private final Set<Long> mSyncing = new HashSet<>();

	private ChannelManager(Context context) {
		mContext = context;
	}

	public static ChannelManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (ChannelManager.class) {
				if (sInstance == null) {
					sInstance = new ChannelManager(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	// ------------------------------------------------------------------ requests

	/**
	 * Sends one RMS request; the answer is parsed into cls when it is a 2xx, and handed to done
	 * (on the request's thread) and then to the listener (on the main thread).
	 */
	private void request(final String ctype, Map<String, Object> body, final Class<?> cls, final Listener done, final Listener listener) {
		int id = new RmsInvoker(mContext).request(0, new HttpListener() {
			@Override
			public void onResponse(int tag, int reason, HttpResponse response) {
				HttpResponse res = response;
				if (res.isSUCC() && cls != null) {
					try {
						res.setObject(JSUtil.json2Object(res, cls));
					} catch (Exception e) {
						Log.e(TAG, ctype + " - unreadable answer", e);
						res = new HttpResponse(3003);
					}
				}
				Log.d(TAG, ctype + " --> " + res.toDisplay());
				if (done != null) {
					done.onResponse(res);
				}
				deliver(listener, res);
			}

			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}
		}, ctype, body);
		if (id == -1) {
			HttpResponse res = new HttpResponse(100005);
			if (done != null) {
				done.onResponse(res);
			}
			deliver(listener, res);
		}
	}

	private void deliver(final Listener listener, final HttpResponse response) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResponse(response);
			}
		});
	}

	private static Map<String, Object> body(long sid) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("sid", sid);
		return body;
	}

	// ------------------------------------------------------------------ my channels

	/**
	 * Reloads my rooms; the listener gets the JSRmsRoomShowMyListAllRes.
	 */
	public void updateMyChannelList(Listener listener) {
		request(RMS.CTYPE_ROOM_SHOW_MY_CHANNEL, new LinkedHashMap<String, Object>(), JSRmsRoomShowMyListAllRes.class, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (response.isSUCC()) {
					setMyChannelList((JSRmsRoomShowMyListAllRes) response.getObject());
				}
			}
		}, listener);
	}

	private synchronized void setMyChannelList(JSRmsRoomShowMyListAllRes res) {
		mAllChannels.clear();
		mMyChannels.clear();
		mMyOwned.clear();
		List<JSRmsRoomListValue> rooms = new ArrayList<>();
		if (res.getJoinRoomList() != null) {
			rooms.addAll(res.getJoinRoomList());
		}
		int owned = rooms.size();
		if (res.getOwnerRoomList() != null) {
			rooms.addAll(res.getOwnerRoomList());
		}
		for (int i = 0; i < rooms.size(); i++) {
			JSRmsRoomListValue value = rooms.get(i);
			ChannelObject channel = new ChannelObject();
			channel.setChannelListValue(value);
			mAllChannels.put(channel.getSid(), channel);
			if (value.getRoomStatus() == 2) {
				mMyChannels.add(channel);
			}
			if (i >= owned) {
				mMyOwned.add(channel);
			}
		}
		// company rooms first, then by channel number, as the picker orders them
		Collections.sort(mMyChannels, (a, b) -> {
			boolean ca = RMS.ROOM_TYPE.isCompany(a.getRoomType());
			boolean cb = RMS.ROOM_TYPE.isCompany(b.getRoomType());
			if (ca != cb) {
				return ca ? -1 : 1;
			}
			return Long.compare(number(a), number(b));
		});
	}

	private static long number(ChannelObject channel) {
		try {
			return Long.parseLong(channel.getNumber());
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
	}

	public synchronized ChannelObject[] getMyChannelList() {
		return mMyChannels.toArray(new ChannelObject[0]);
	}

	public synchronized ChannelObject[] getMyOwnedList() {
		return mMyOwned.toArray(new ChannelObject[0]);
	}

	/**
	 * all false: among my usable channels; true: among all my channels.
	 */
	public synchronized ChannelObject getMyChannel(long sid, boolean all) {
		for (ChannelObject channel : all ? mAllChannels.values() : mMyChannels) {
			if (channel.getSid() == sid) {
				return channel;
			}
		}
		return null;
	}

	/**
	 * By channel number; a leading "*" (as dialled) is not part of the number.
	 */
	public synchronized ChannelObject getMyChannel(String number, boolean all) {
		String no = number.startsWith("*") ? number.substring(1) : number;
		for (ChannelObject channel : all ? mAllChannels.values() : mMyChannels) {
			if (no.equals(channel.getNumber())) {
				return channel;
			}
		}
		return null;
	}

	public synchronized void addMyChannel(ChannelObject channel) {
		if (channel == null || mAllChannels.containsKey(channel.getSid())) {
			return;
		}
		mAllChannels.put(channel.getSid(), channel);
		mMyChannels.add(channel);
		if (channel.getOwnerIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
			mMyOwned.add(channel);
		}
	}

	public synchronized ChannelObject getFirstMyChannel() {
		return mMyChannels.isEmpty() ? null : mMyChannels.get(0);
	}

	public synchronized ChannelObject getLastMyChannel() {
		return mMyChannels.isEmpty() ? null : mMyChannels.get(mMyChannels.size() - 1);
	}

	public LongSparseArray<ChannelObject> getmMyFavoriteChannelList() {
		return mMyFavoriteChannelList;
	}

	// ------------------------------------------------------------------ seek

	/**
	 * Loads the channels from number on in the direction dir (1 up, -1 down).
	 */
	public void updateSeekChannelList(final String number, int dir, Listener listener) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("room_no", number);
		body.put("direction", dir);
		request(RMS.CTYPE_CHANNEL_SEEK, body, SeekList.class, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (response.isSUCC()) {
					setSeekChannelList(number, (SeekList) response.getObject());
				}
			}
		}, listener);
	}

	private synchronized void setSeekChannelList(String number, SeekList res) {
		mSeekChannels.clear();
		int further = 0;
		if (res.roomList != null) {
			for (JSRmsRoomListValue value : res.roomList) {
				ChannelObject channel = new ChannelObject();
				channel.setChannelListValue(value);
				mSeekChannels.add(channel);
				if (!number.equals(channel.getNumber())) {
					further++;
				}
			}
		}
		Collections.sort(mSeekChannels, (a, b) -> Long.compare(number(a), number(b)));
		// nothing beyond the asked channel that way
		mLastSeekChannel = (further == 0);
	}

	public synchronized ChannelObject[] getSeekChannelList() {
		return mSeekChannels.toArray(new ChannelObject[0]);
	}

	public synchronized boolean isLastSeekChannel() {
		return mLastSeekChannel;
	}

	public synchronized ChannelObject getFirstSeekChannel() {
		return mSeekChannels.isEmpty() ? null : mSeekChannels.get(0);
	}

	public synchronized ChannelObject getLastSeekChannel() {
		return mSeekChannels.isEmpty() ? null : mSeekChannels.get(mSeekChannels.size() - 1);
	}

	// ------------------------------------------------------------------ joined channel

	public synchronized void setLastJoinedChannel(ChannelObject channel) {
		mLastJoinedChannel = channel;
	}

	public synchronized ChannelObject getLastJoinedChannel() {
		return mLastJoinedChannel;
	}

	public synchronized long getLastJoinedSid() {
		return (mLastJoinedChannel != null) ? mLastJoinedChannel.getSid() : 0L;
	}

	public synchronized long getFirstJoinTime(long sid) {
		Long time = mFirstJoinTimes.get(sid);
		return (time != null) ? time : 0L;
	}

	public synchronized void setFirstJoinTime(long sid, long time) {
		mFirstJoinTimes.put(sid, time);
	}

	public synchronized void setCameraFaceing(long sid, int faceing) {
		mCameraFaceings.put(sid, faceing);
	}

	public synchronized int getCameraFaceing(long sid) {
		Integer faceing = mCameraFaceings.get(sid);
		return (faceing != null) ? faceing : 0;
	}

	/**
	 * A channel where the server lists the local user as blocked is marked so until a talk in it
	 * has started.
	 */
	public synchronized void channelUnblocked(long sid) {
		mBlocked.remove(sid);
	}

	// ------------------------------------------------------------------ room requests

	/**
	 * The room's details with its members; the listener gets a JSRmsRoomShowRes (404: no such room).
	 */
	public void channelShow(final long sid, String password, Listener listener) {
		Map<String, Object> body = body(sid);
		if (password != null) {
			body.put("password", password);
		}
		request(RMS.CTYPE_ROOM_SHOW, body, JSRmsRoomShowRes.class, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (!response.isSUCC()) {
					return;
				}
				JSRmsRoomShowRes room = (JSRmsRoomShowRes) response.getObject();
				long me = PTTSettings.getInstance(mContext).getLocalId();
				if (room.getRoomMemberList() != null) {
					for (JSRmsMemberDetail member : room.getRoomMemberList()) {
						if (member.getIuid() != null && member.getIuid() == me && member.getBlocked() != null && member.getBlocked() == 1) {
							synchronized (ChannelManager.this) {
								mBlocked.add(sid);
							}
						}
					}
				}
			}
		}, listener);
	}

	/**
	 * The channel of the sid: mine when known, else as the server shows it (null when it has none).
	 */
	public ChannelObject getChannel(long sid) {
		return getMyChannel(sid, true);
	}

	public void getChannel(long sid, final GetChannelListener listener) {
		ChannelObject channel = getChannel(sid);
		if (channel != null) {
			listener.onSelected(channel);
			return;
		}
		channelShow(sid, null, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (!response.isSUCC()) {
					listener.onSelected(null);
					return;
				}
				ChannelObject shown = new ChannelObject();
				shown.setChannelDetailValue((JSRmsRoomShowRes) response.getObject());
				listener.onSelected(shown);
			}
		});
	}

	/**
	 * Opens a room with the members; the listener gets a JSRmsRoomOpenRes (405: not allowed).
	 */
	public void channelOpen(List<JSRmsMember> memberList, String roomNo, String title, String notice, int maxMember,
			int roomType, int expose, String password, String category, int inviteAuth, String tags, String cellInfo,
			String thumbUrl, String imageUrl, String resourceId, Long parentSid, Listener listener) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("members", memberList);
		body.put("room_no", roomNo);
		body.put("title", title);
		body.put("notice", notice);
		body.put("max_member", maxMember);
		body.put("room_type", roomType);
		body.put("expose", expose);
		body.put("password", password);
		body.put("category", category);
		body.put("invite_auth", inviteAuth);
		body.put("tags", tags);
		body.put("cell_info", cellInfo);
		body.put("thumbnail", thumbUrl);
		body.put("image", imageUrl);
		body.put("resource_id", resourceId);
		body.put("parent_sid", parentSid);
		request(RMS.CTYPE_ROOM_OPEN, body, JSRmsRoomOpenRes.class, null, listener);
	}

	/**
	 * Opens a talk channel for the members of the chat room sid; the listener gets a
	 * JSRmsRoomOpenByChatRes.
	 */
	public void channelOpenByChat(long sid, String title, Listener listener) {
		Map<String, Object> body = body(sid);
		body.put("title", title);
		request(RMS.CTYPE_ROOM_OPEN_BY_CHAT, body, JSRmsRoomOpenByChatRes.class, null, listener);
	}

	public void channelEdit(long sid, String roomNo, String title, int maxMember, int expose, String password, String notice,
			int inviteAuth, String category, String tags, String thumbUrl, String imageUrl, int resourceId, Listener listener) {
		Map<String, Object> body = body(sid);
		body.put("room_no", roomNo);
		body.put("title", title);
		body.put("max_member", maxMember);
		body.put("expose", expose);
		body.put("password", password);
		body.put("notice", notice);
		body.put("invite_auth", inviteAuth);
		body.put("category", category);
		body.put("tags", tags);
		body.put("thumbnail", thumbUrl);
		body.put("image", imageUrl);
		body.put("resource_id", resourceId);
		request(RMS.CTYPE_ROOM_EDIT, body, JSRmsRoomShowRes.class, null, listener);
	}

	public void inviteDeny(long sid, Listener listener) {
		request(RMS.CTYPE_STATUS_ANSWER_DENY, body(sid), null, null, listener);
	}

	/**
	 * Invites the members into the room sid of a running call.
	 */
	public void inviteMember(long sid, List<JSRmsMember> memberList, Listener listener) {
		Map<String, Object> body = body(sid);
		body.put("members", memberList);
		request(RMS.CTYPE_CONTROL_INVITE, body, null, null, listener);
	}

	/**
	 * Bans the members (iuids) from the room sid of a running call.
	 */
	public void banMember(long sid, List<Long> iuidList, Listener listener) {
		Map<String, Object> body = body(sid);
		body.put("members", iuidList);
		request(RMS.CTYPE_MEMBER_BAN, body, null, null, listener);
	}

	/**
	 * Asks the server to force every member of the company's power-PTT channel, this user too,
	 * into it (each gets the force-PTT event). The button is disabled while the request runs.
	 */
	public void roomForceInvite(final View v) {
		final long sid = PTTSettings.getInstance(mContext).getForcePttSid();
		v.setEnabled(false);
		request(RMS.CTYPE_ROOM_FORCE_INVITE, body(sid), null, null, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				v.setEnabled(true);
				if (!response.isSUCC()) {
					ToastUtil.show(mContext, response.toDisplay());
				}
			}
		});
	}

	/**
	 * The STT texts of the indexes; the listener gets a JSRmsRoomSTTListRes.
	 */
	public void showSTTOrgMsgListBySid(long sid, List sttIndexList, Listener listener) {
		Map<String, Object> body = body(sid);
		body.put("stt_index_list", sttIndexList);
		request(RMS.CTYPE_ROOM_STT_TEXT_LIST, body, JSRmsRoomSTTListRes.class, null, listener);
	}

	// ------------------------------------------------------------------ sync of a room's contents

	/**
	 * Asks the server for the room's record list; one request per room at a time.
	 */
	public void putSyncRequest(final long sid, final SyncCompleteListener listener) {
		synchronized (this) {
			if (!mSyncing.add(sid)) {
				Log.d(TAG, "putSyncRequest() - already syncing: " + sid);
				return;
			}
		}
		request(RMS.CTYPE_ROOM_RECORD_SYNC_LIST, body(sid), null, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				synchronized (ChannelManager.this) {
					mSyncing.remove(sid);
				}
			}
		}, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (listener != null) {
					listener.onCompleted(!response.isSUCC());
				}
			}
		});
	}

	public void putSyncRequestDelay(final long sid, final SyncCompleteListener listener, int delay, String f) {
		Log.d(TAG, "[" + f + "] putSyncRequestDelay() - sid: " + sid + ", delay: " + delay);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				putSyncRequest(sid, listener);
			}
		}, delay);
	}

	/**
	 * Fetches the STT texts still missing in the room's talk messages and stores them.
	 */
	public void syncTransListAll(long sid, boolean refresh) {
		List<String> indexes = new ArrayList<>();
		List<TBL_CHAT_DATA> remains = RoomDBAPI.getRemainSTTList(sid);
		if (remains != null) {
			for (TBL_CHAT_DATA data : remains) {
				indexes.add(data.stt_index);
			}
		}
		syncTrans(sid, indexes, refresh);
	}

	/**
	 * Fetches the STT text of one talk (its conference id is the STT index) and stores it.
	 */
	public void syncTransListOne(long sid, String conferenceId, boolean refresh) {
		List<String> indexes = new ArrayList<>();
		indexes.add(conferenceId);
		syncTrans(sid, indexes, refresh);
	}

	private void syncTrans(long sid, List<String> indexes, final boolean refresh) {
		if (indexes.isEmpty()) {
			return;
		}
		showSTTOrgMsgListBySid(sid, indexes, new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				if (!response.isSUCC()) {
					return;
				}
				JSRmsRoomSTTListRes res = (JSRmsRoomSTTListRes) response.getObject();
				if (res.getStt_list() != null) {
					for (JSRmsRoomSTTListValue v : res.getStt_list()) {
						RoomDBAPI.updateTalkSTTMsg(v.getStt_result_code(), v.getStt_index(), v.getStt_result_text());
					}
				}
				if (refresh) {
					ChatManager.getInstance(mContext).updateMessage("chat");
				}
			}
		});
	}
}
