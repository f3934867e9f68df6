package com.ti2.okitoki.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.im.ImcsSender;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ChatRcv;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.RmsInvoker;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.json.imcs.JSImcsData;
import com.ti2.realtalk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The chat rooms and messages of the app: stores the received messages in their rooms, creates
 * the rooms that calls and channels talk in, opens and deletes rooms on the server, tells the
 * open room screen and the room list to refresh ("chat" and "list"), and the helpers the room
 * screens share (talk file names, durations, size checks, error popups).
 */
public class ChatManager {
	public static final String TAG = ChatManager.class.getSimpleName();

	public static volatile ChatManager instance = null;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ChatManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static ChatManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ChatManager.class) {
				if (instance == null) {
					instance = new ChatManager(context);
				}
			}
		}
		return instance;
	}

	// ------------------------------------------------------------------ refresh

	/**
	 * "chat": the open room screen reloads its messages (room_activity, type 3). "list" (and
	 * "all"): the room list and the open room with its members reload (UPDATE_HISTORY,
	 * room_activity type 1).
	 */
	public void updateMessage(String what) {
		Log.d(TAG, "updateMessage() - " + what);
		Intent intent = new Intent("room_activity");
		if ("chat".equals(what)) {
			intent.putExtra("message_type", 3);
		} else {
			intent.putExtra("message_type", 1);
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ti2.okitoki.action.UPDATE_HISTORY"));
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public boolean activatedRoomActivity(long sid) {
		return ChattingStorage.getInstance().getNowRoomID() == sid;
	}

	// ------------------------------------------------------------------ messages

	/**
	 * Stores a received chat message in its room (a 1:1 message, group 0, in the room -iuid of
	 * its sender), creating the room when it is new, and counts it unread unless that room is
	 * open.
	 */
	public void onReceive(ChatRcv chatRcv) {
		JSScfDataRcv rcv = chatRcv.getDataRcv();
		JSImcsData info = rcv.getAdditionalInfo();
		if (info == null) {
			Log.w(TAG, "onReceive() - no message in " + rcv.getMessageId());
			return;
		}
		long rid = (chatRcv.getGroup() == 0) ? -info.getIuid() : rcv.getSid();
		boolean open = activatedRoomActivity(rid);

		TBL_CHAT_DATA d = new TBL_CHAT_DATA(true);
		d._id = rcv.getMessageId();
		d.rid = rid;
		d.iuid = info.getIuid();
		d.mime_type = info.getMimeType();
		d.media_type = info.getMediaType();
		// 0 is "no time" (no or unreadable datetime): the message is stamped on arrival.
		d.timestamp = (rcv.getTimeMillis() != 0L) ? rcv.getTimeMillis() : System.currentTimeMillis();
		d.read_yn = open ? "Y" : "N";
		d.remove_yn = "N";
		d.send_yn = "N";
		d.recv_yn = "Y";
		if (rcv.getFrom() != null) {
			d.mdn = rcv.getFrom().getMdn();
		}
		fromPayload(d, info.getText());
		d.insert();

		String sender = getMsgSenderName(rcv.getFrom());
		if (RoomDBAPI.getRoom(rid) == null) {
			RoomDBAPI.createRoom(context, rid, 0L, (rid < 0) ? sender : null, "N", null, 2,
					(rid < 0) ? RMS.ROOM_TYPE.I_MESSAGE_1TO1 : RMS.ROOM_TYPE.I_MESSAGE_GROUP, "onReceive");
		}
		int newMsgCount = open ? 0 : RoomDBAPI.getNewMsgCount(rid) + 1;
		RoomDBAPI.updateLastMessage(rid, d.mime_type, d.timestamp, newMsgCount, sender, getMessageText(d), "onReceive");
		updateMessage("chat");
		updateMessage("list");
	}

	public void updateTextTranslate(TBL_CHAT_DATA base, String translation, String retranslation) {
		if (base == null) {
			Log.w(TAG, "updateTextTranslate() - no message");
			return;
		}
		base.text_trans_msg = translation;
		base.text_retrans_msg = retranslation;
		base.insert();
		updateMessage("chat");
	}

	public String getMsgSenderName(JSUser from) {
		if (from == null) {
			return "";
		}
		return ContactsManager.getInstance(context).getDepartmentMemberName(from.getIuid(), from.getName());
	}

	/**
	 * The text the room list shows for a message.
	 */
	public String getMessageText(TBL_CHAT_DATA d) {
		switch (d.mime_type) {
			case 4:
			case 2:
				return context.getString(d.media_type == 3 ? R.string.chatting_contents_video : R.string.chatting_contents_picture);
			case 4194304:
				return d.address_info;
			case 1048576:
				return d.data10;
			default:
				return d.data2;
		}
	}

	/**
	 * The message text carried over the session: the text, or the CS path of the content and,
	 * line by line, the fields the kind of message needs. An own picture keeps its file's path in
	 * data5, as the room shows it, and its CS path in data9; a received one keeps the CS path's
	 * full URL in data5, which the room loads and the download opens.
	 */
	public static String toPayload(TBL_CHAT_DATA d) {
		switch (d.mime_type) {
			case 4:
			case 2:
				return d.data9;
			case 33:
				return d.data9 + "\n" + d.data2;
			case 38:
				return d.data2 + "\n" + d.data6;
			case 4194304:
				return d.latitude + "\n" + d.longitude + "\n" + d.address_info + "\n" + (d.data9 != null ? d.data9 : "");
			case 1048576:
				return d.data10;
			default:
				return d.data2;
		}
	}

	public static void fromPayload(TBL_CHAT_DATA d, String text) {
		String[] f = (text != null ? text : "").split("\n", -1);
		switch (d.mime_type) {
			case 4:
			case 2:
				d.data5 = PTTUtil.getUrlPrefix(text);
				break;
			case 33:
				d.data9 = f[0];
				d.data2 = (f.length > 1) ? f[1] : getFileName(f[0]);
				break;
			case 38:
				d.data2 = f[0];
				d.data6 = (f.length > 1) ? f[1] : null;
				break;
			case 4194304:
				try {
					d.latitude = Double.parseDouble(f[0]);
					d.longitude = Double.parseDouble(f[1]);
				} catch (Exception e) {
					Log.w(TAG, "fromPayload() - no position: " + text);
				}
				d.address_info = (f.length > 2) ? f[2] : null;
				d.data9 = (f.length > 3 && f[3].length() > 0) ? f[3] : null;
				break;
			case 1048576:
				d.data10 = text;
				break;
			default:
				d.data2 = text;
				break;
		}
	}

	/**
	 * Sends the messages still waiting in the outgoing queue.
	 */
	public void checkPendingMessages() {
		ImcsSender.sendPending();
	}

	/**
	 * Drops the messages left behind by rooms that no longer exist.
	 */
	public void deleteOldChatData() {
		int n = new TBL_CHAT_DATA(true).delete("rid NOT IN (SELECT rid FROM TBL_ROOM)", null);
		Log.d(TAG, "deleteOldChatData() - " + n);
	}

	// ------------------------------------------------------------------ rooms

	/**
	 * The room a channel talks in: added with the channel's members when it is not there yet.
	 */
	public void createMessageRoom(ChannelObject channel, long time) {
		if (channel == null) {
			return;
		}
		long sid = channel.getSid();
		if (RoomDBAPI.getRoom(sid) == null) {
			int count = (channel.getMemberList() != null) ? channel.getMemberList().size() : 0;
			RoomDBAPI.createRoom(context, sid, 0L, channel.getTitle(), "N", channel.getThumbUrl(), count, channel.getRoomType(), "createMessageRoom");
			if (channel.getMemberList() != null) {
				RoomDBAPI.addRoomMember(context, channel, channel.getMemberList());
			}
			RoomDBAPI.updateFirstJoinTime(sid, time);
			updateMessage("list");
		}
	}

	public void createMessageRoom(Call call) {
		if (call != null) {
			createMessageRoom(call.getChannel(), System.currentTimeMillis());
		}
	}

	/**
	 * Someone took the floor in the call: its room shows a voice (or video) message from the
	 * talker.
	 */
	public void updateMessageRoom(Call call, MbcpEvent event) {
		if (call == null || event == null || event.getTalker() == null) {
			return;
		}
		createMessageRoom(call);
		long sid = call.getChannel().getSid();
		String name = ContactsManager.getInstance(context).getDepartmentMemberName(event.getTalker().getIuid(), event.getTalker().getName());
		RoomDBAPI.updateLastMessage(sid, call.isVideoEnabled() ? 20482 : 20481, System.currentTimeMillis(), -1, name,
				context.getString(R.string.chatting_room_radio_message), "updateMessageRoom");
		updateMessage("list");
	}

	/**
	 * Opens a talk room on the server with the contacts; the listener gets the answer (a
	 * JSRmsRoomOpenRes when it succeeds).
	 */
	public void doTalkRoomOpen(Activity activity, List<ContactObject> contacts, ChannelManager.Listener listener) {
		List<JSRmsMember> members = new ArrayList<JSRmsMember>();
		StringBuilder title = new StringBuilder();
		for (ContactObject c : contacts) {
			members.add(new JSRmsMember(c.getE164Number(), c.getIuid(), c.getDisplayName()));
			if (title.length() > 0) {
				title.append(", ");
			}
			title.append(c.getDisplayName());
		}
		ChannelManager.getInstance(activity).channelOpen(members, null, title.toString(), null, members.size() + 1,
				(members.size() == 1) ? RMS.ROOM_TYPE.I_MESSAGE_1TO1 : RMS.ROOM_TYPE.I_MESSAGE_GROUP, 0, null, null, 0, null, null, null,
				null, null, null, listener);
	}

	/**
	 * Closes the room on the server (room/close); the listener gets the server's answer on the
	 * main thread and removes the room here.
	 */
	public void deleteRoom(long rid, final ChannelManager.Listener listener) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("sid", rid);
		int id = new RmsInvoker(context).request(0, new HttpListener() {
			@Override
			public void onResponse(int tag, int reason, final HttpResponse response) {
				Log.d(TAG, "deleteRoom() --> " + response.toDisplay());
				deliver(listener, response);
			}

			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}
		}, RMS.CTYPE_ROOM_CLOSE, body);
		if (id == -1) {
			deliver(listener, new HttpResponse(100005));
		}
	}

	private void deliver(final ChannelManager.Listener listener, final HttpResponse response) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResponse(response);
			}
		});
	}

	// ------------------------------------------------------------------ talk files

	/**
	 * The local name of a talk recording: the last part of its download URL.
	 */
	public String getChannelFileName(String url) {
		return getFileName(url);
	}

	private static String getFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String name = url;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	public boolean existFile(String dir, String url) {
		String name = getChannelFileName(url);
		return !TextUtils.isEmpty(name) && new File(dir, name).isFile();
	}

	/**
	 * A play time in ms as "mm:ss".
	 */
	public String getDuration(long millis) {
		long seconds = Math.max(0L, millis) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * True when the file is larger than maxMb megabytes (the file cannot be sent).
	 */
	public boolean fileSizeError(String path, double maxMb) {
		return new File(path).length() > (long) (maxMb * 1024 * 1024);
	}

	// ------------------------------------------------------------------ popups

	public void externalMemoryError(Activity activity, String title, String message) {
		PopupManager.getInstance(activity).showDialog(activity, title, message,
				activity.getString(R.string.common_button_confirm), null, false);
	}

	/**
	 * The content is no longer on the server (404).
	 */
	public void expirePopup(Activity activity) {
		PopupManager.getInstance(activity).showDialog(activity, activity.getString(R.string.common_title_00),
				activity.getString(R.string.chatting_download_expired), activity.getString(R.string.common_button_confirm), null, false);
	}
}
