package com.ti2.okitoki.chatting.im;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.SCFManager;
import com.ti2.okitoki.common.data.ChatInfo;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_OUTGOING;
import com.ti2.okitoki.proto.session.scf.json.JSScfChatReq;
import com.ti2.okitoki.proto.session.scf.json.imcs.JSImcsData;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the chat messages of the rooms. Each message is first written to the room as the user's
 * own row (send_yn "Y" while it goes out) and queued in TBL_OUTGOING, its content is uploaded to
 * the CS when it has a file, and it is then sent over the session (SCF, fid 100000). The answer
 * sets send_yn to "S" (sent) or "SF" (failed; an upload that failed is "UF") and the open room is
 * refreshed.
 */
public class ImcsSender {
	public static final String TAG = "ImcsSender";

	/**
	 * The messages on their way: uploading (UPLOADING), or handed to a session and waiting for its
	 * answer (the session's poller). A stopped session drops its queue unanswered, so a message
	 * handed to a poller that is no longer the running one goes out again.
	 */
	private static final Map<String, Object> sending = new ConcurrentHashMap<>();
	private static final Object UPLOADING = new Object();

	private static Context context() {
		return ChattingStorage.getInstance().getContext();
	}

	public static void sendPlainText(long gid, long rid, String id, String text, String link) {
		Log.d(TAG, "sendPlainText() - rid: " + rid + ", id: " + id + ", link: " + link);
		TBL_CHAT_DATA d = newMessage(gid, rid, id, 1);
		d.data2 = text;
		send(d);
	}

	public static void sendEmergency(long gid, long rid, String id, String text) {
		TBL_CHAT_DATA d = newMessage(gid, rid, id, 1048576);
		d.data10 = text;
		send(d);
	}

	public static void sendContact(long gid, long rid, String id, String name, String number) {
		TBL_CHAT_DATA d = newMessage(gid, rid, id, 38);
		d.data2 = name;
		d.data6 = number;
		send(d);
	}

	public static void sendLocation(long rid, String id, double latitude, double longitude, String address, String imagePath, String uploadYn) {
		TBL_CHAT_DATA d = newMessage(0L, rid, id, 4194304);
		d.latitude = latitude;
		d.longitude = longitude;
		d.address_info = address;
		d.local_path = imagePath;
		send(d);
	}

	public static void sendFile(long rid, String id, String name, String path, String uploadYn) {
		TBL_CHAT_DATA d = newMessage(0L, rid, id, 33);
		d.data2 = name;
		d.local_path = path;
		send(d);
	}

	/**
	 * A picture (or, with mediaType 3, a video) from the gallery or the camera: the file at
	 * contentUrl is uploaded and its CS path sent.
	 */
	public static void sendPhoto(long gid, long rid, long aid, long mediaId, String id, int mediaType, String title, String link,
			String displayName, double latitude, double longitude, String thumbUrl, String contentUrl, long picDate,
			String addr1, String addr2, String uploadYn) {
		TBL_CHAT_DATA d = newMessage(gid, rid, id, 4);
		d.aid = aid;
		d.media_type = mediaType;
		d.title = (title != null) ? title : displayName;
		d.content_date = picDate;
		d.latitude = latitude;
		d.longitude = longitude;
		d.data7 = thumbUrl;
		d.data5 = contentUrl;
		d.local_path = contentUrl;
		send(d);
	}

	/**
	 * Queues the message again for sending (TBL_OUTGOING); data is only logged.
	 */
	public static void inputOutgoingData(long rid, String id, String data, int type) {
		Log.d(TAG, "inputOutgoingData() - rid: " + rid + ", id: " + id + ", type: " + type + ", data: " + data);
		TBL_OUTGOING outgoing = new TBL_OUTGOING(true);
		outgoing.did = id;
		outgoing.rid = rid;
		outgoing.type = type;
		outgoing.timestamp = System.currentTimeMillis();
		outgoing.insert();
	}

	/**
	 * Sends the stored message again; false when there is no such message.
	 */
	public static boolean retryMessage(String id) {
		TBL_CHAT_DATA d = new TBL_CHAT_DATA(true).getChatData(id);
		if (d == null) {
			return false;
		}
		send(d);
		return true;
	}

	/**
	 * Stops a message that has not been sent yet: its upload is cancelled and it is marked
	 * cancelled ("UC" while uploading, else "SC"). False for a sent or unknown message.
	 */
	public static boolean cancelMessage(String id) {
		TBL_CHAT_DATA d = new TBL_CHAT_DATA(true).getChatData(id);
		if (d == null || "S".equals(d.send_yn)) {
			return false;
		}
		if (!TextUtils.isEmpty(d.local_path)) {
			CSManager.getInstance(context()).cancelUpload(d.local_path);
		}
		setSendState(d, "UI".equals(d.send_yn) ? "UC" : "SC");
		TBL_OUTGOING outgoing = new TBL_OUTGOING(true);
		outgoing.did = id;
		outgoing.delete1();
		return true;
	}

	/**
	 * Sends every message still queued in TBL_OUTGOING (the session came back); one on its way
	 * is left to its answer (the same session sends it again itself once bound).
	 */
	public static void sendPending() {
		for (TBL_CHAT_DATA d : TBL_CHAT_DATA.select("_id IN (SELECT did FROM TBL_OUTGOING)", null, "timestamp ASC", null)) {
			send(d);
		}
	}

	private static TBL_CHAT_DATA newMessage(long gid, long rid, String id, int mimeType) {
		TBL_CHAT_DATA d = new TBL_CHAT_DATA(true);
		d._id = id;
		d.rid = rid;
		d.gid = gid;
		d.iuid = PTTSettings.getInstance(context()).getLocalId();
		d.mime_type = mimeType;
		d.timestamp = System.currentTimeMillis();
		d.read_yn = "Y";
		d.remove_yn = "N";
		d.recv_yn = "N";
		return d;
	}

	/**
	 * Stores the row as going out, uploads its file when it has one not uploaded yet, then sends
	 * it over the session.
	 */
	private static void send(final TBL_CHAT_DATA d) {
		Object way = sending.putIfAbsent(d._id, UPLOADING);
		if (way != null && (way == UPLOADING || way == SCFManager.getInstance(context()).poller || !sending.replace(d._id, way, UPLOADING))) {
			Log.d(TAG, "send() - on its way: " + d._id);
			return;
		}
		boolean upload = hasFile(d) && TextUtils.isEmpty(cdnPath(d));
		d.send_yn = upload ? "UI" : "Y";
		d.insert();
		inputOutgoingData(d.rid, d._id, null, d.mime_type);
		RoomDBAPI.updateLastMessage(d.rid, d.mime_type, d.timestamp, null, ChatManager.getInstance(context()).getMessageText(d), -1L, "ImcsSender.send");
		ChatManager.getInstance(context()).updateMessage("chat");

		if (!upload) {
			deliver(d);
			return;
		}
		CSManager.getInstance(context()).upload(new File(d.local_path), new CSManager.Listener() {
			@Override
			public void onProgress(int done, int total) {
			}

			@Override
			public void onResponse(HttpResponse response) {
				if (response.isSUCC() && response.getObject() != null) {
					d.data9 = (String) response.getObject();
					d.send_yn = "Y";
					d.insert();
					deliver(d);
				} else {
					Log.e(TAG, "upload failed - " + response.toDisplay());
					setSendState(d, "UF");
				}
			}
		});
	}

	private static void deliver(final TBL_CHAT_DATA d) {
		JSImcsData info = new JSImcsData();
		info.iuid = d.iuid;
		info.mimeType = d.mime_type;
		info.mediaType = d.media_type;
		info.text = ChatManager.toPayload(d);

		JSScfChatReq req = new JSScfChatReq();
		req.contentType = contentType(d.mime_type, d.media_type);
		req.messageId = d._id;
		req.sid = d.rid;
		req.additionalInfo = info;

		Object poller = SCFManager.getInstance(context()).poller;
		if (poller != null) {
			sending.put(d._id, poller);
		}
		int res = SCFManager.getInstance(context()).sendChat(new ChatInfo(req, d.rid > 0), new MESSAGE.Listener() {
			@Override
			public void onResponse(FlowedMessage fm) {
				Log.d(TAG, "sendChat() - id: " + d._id + ", result: " + fm.getResult());
				if (fm.getResult() == 0) {
					setSendState(d, "S");
					TBL_OUTGOING outgoing = new TBL_OUTGOING(true);
					outgoing.did = d._id;
					outgoing.delete1();
				} else {
					setSendState(d, "SF");
				}
			}
		});
		if (res != 0) {
			Log.e(TAG, "sendChat() - not sent: " + res);
			setSendState(d, "SF");
		}
	}

	private static void setSendState(TBL_CHAT_DATA d, String state) {
		sending.remove(d._id);
		d.send_yn = state;
		d.insert();
		ChatManager.getInstance(context()).updateMessage("chat");
	}

	private static boolean hasFile(TBL_CHAT_DATA d) {
		return !TextUtils.isEmpty(d.local_path) && new File(d.local_path).isFile();
	}

	private static String cdnPath(TBL_CHAT_DATA d) {
		return d.data9;
	}

	private static String contentType(int mimeType, int mediaType) {
		switch (mimeType) {
			case 4:
				return (mediaType == 3) ? "talk/chat/video" : "talk/chat/image";
			case 33:
				return "talk/chat/file";
			case 4194304:
				return "talk/chat/location";
			default:
				return "talk/chat/text";
		}
	}
}
