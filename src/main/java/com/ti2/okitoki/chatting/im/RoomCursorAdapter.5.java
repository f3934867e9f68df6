package com.ti2.okitoki.chatting.im;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_OUTGOING;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for chat room rows. It also holds the single shared download and playback state; context
 * must be a RoomActivity because it is cast to one.
 */
public class RoomCursorAdapter extends CursorAdapter {
	public static final String TAG = RoomCursorAdapter.class.getSimpleName();

	public View.OnClickListener thumbClickListener;
	public ViewHolder currentHolder;
	public ProgressBar progressBar;
	public String chatName;
	public int mediaType;
	public String lineCallName;
	public int readPosition;
	public CsDownload downloadRequest;
	public String downloadFilePath;
	public String roomName;
	public boolean isLoading;
	public int contentsMimeType;
	public List<TBL_ROOM_MEMBER> roomMembers;
	public boolean isLineCall;
	public boolean cancelRequested;
	public boolean hasError;
	public boolean isCancelled;
	public int downloadingPosition;
	public int continuousPlayPos;
	public int lastClickedPosition;
	public int lastPosition;
	public View.OnClickListener itemClickListener;
	public Runnable contentsRunnable;
	public UpDownloadListener downloadListener;
	public Context context;
	public long myUserId;
	public HashMap<String, ChatItem> pendingDownloads;
	public Activity activity;

	public final void deleteMessage(Context context, ChatItem item) {
		if (context != null && item != null) {
			// Nothing else happens unless the database row was deleted.
			if (RoomDBAPI.deleteChatData(item.roomId, item.id)) {
				// own image or video whose sending has not finished
				if (item.ownerUid == ChattingStorage.getInstance().getApiSettings().getLocalId()) {
					int type = item.mimeType;
					// Cancels the upload only for the sender's own mime type 2 or 4 messages whose
					// sendYn is neither "Y" nor "S"; sendYn must not be null.
					if ((type == 4 || type == 2) && !item.sendYn.equals("Y") && !item.sendYn.equals("S")) {
						cancelUpload(item.extraData5);
					}
				}
				((RoomActivity) context).updateWindow("deleteMessage");
				ToastUtil.show(this.context, this.context.getString(com.ti2.realtalk.R.string.chatting_delete_message));
				// Removes the outgoing queue entry with the same id, so the deleted message is not
				// left queued.
				TBL_OUTGOING outgoing = new TBL_OUTGOING(Boolean.TRUE);
				outgoing.did = item.id;
				outgoing.delete1();
				notifyDataSetChanged();
			}
			return;
		}
		Log.d(TAG, "\uba54\uc2dc\uc9c0 \uc0ad\uc81c \uc2e4\ud328");
	}

	/**
	 * Own messages are detected by ownerUid equal to myUserId. Sent-side views are null-checked,
	 * but the received branch assumes its date, read count, thumbnail, margin and name views
	 * exist.
	 */
	public final void divideSendReceive(ViewHolder holder, ChatItem item, Cursor cursor, String funcName) {
		Log.d(TAG, "divideSendReceive() - f: " + funcName + ", iuid: " + item.ownerUid + ", " + DateUtil.toFormatString(item.timestamp) + "item.rid" + item.roomId);

		if (item.ownerUid == myUserId) {
			if (holder.rlTxArea != null) {
				holder.rlTxArea.setVisibility(View.VISIBLE);
			}
			if (holder.tvTxDate != null) {
				holder.tvTxDate.setText(TimeUtil.timestampToStringChat(item.timestamp));
			}
			if (holder.tvTxReadCount != null) {
				if (item.unread <= 0) {
					holder.tvTxReadCount.setVisibility(View.INVISIBLE);
				} else {
					holder.tvTxReadCount.setText("" + item.unread);
				}
			}
			if (holder.tvTxDate != null) {
				// The first row always shows its time, even when grouped with the next row.
				if (item.groupedWithNext && item.position != 0) {
					holder.tvTxDate.setVisibility(View.GONE);
				} else {
					holder.tvTxDate.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (holder.llRxArea != null) {
				holder.llRxArea.setVisibility(View.VISIBLE);
			}
			if (holder.tvRxDate != null) {
				holder.tvRxDate.setText(TimeUtil.timestampToStringChat(item.timestamp));
			}
			if (holder.tvRxReadCount != null) {
				if (item.unread <= 0) {
					holder.tvRxReadCount.setVisibility(View.INVISIBLE);
				} else {
					holder.tvRxReadCount.setText("" + item.unread);
				}
			}

			// grouped with the previous row: no sender info
			holder.ivRxThumb.setVisibility(item.groupedWithPrev ? View.GONE : View.VISIBLE);
			holder.vRxMargin.setVisibility(item.groupedWithPrev ? View.VISIBLE : View.GONE);
			holder.tvRxName.setVisibility(item.groupedWithPrev ? View.GONE : View.VISIBLE);

			// grouped with the next row: no time
			if (item.groupedWithNext && item.position != 0) {
				holder.tvRxDate.setVisibility(View.GONE);
			} else {
				holder.tvRxDate.setVisibility(View.VISIBLE);
			}

			// The read count sits flush at 0dp when the time is hidden and at 10dp otherwise. Only
			// RelativeLayout params are adjusted; any other params must be LinearLayout params or
			// the cast throws.
			ViewGroup.LayoutParams layoutParams = holder.tvRxReadCount.getLayoutParams();
			if (holder.tvRxDate.getVisibility() == View.GONE) {
				if (layoutParams instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
					params.bottomMargin = context.getResources().getDimensionPixelSize(com.ti2.realtalk.R.dimen.margin_0dp);
					holder.tvRxReadCount.setLayoutParams(params);
				} else {
					holder.tvRxReadCount.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
				}
			} else if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
				params.bottomMargin = context.getResources().getDimensionPixelSize(com.ti2.realtalk.R.dimen.margin_10dp);
				holder.tvRxReadCount.setLayoutParams(params);
			} else {
				holder.tvRxReadCount.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
			}

			// Sender name and avatar are filled only on the first row of a group, where the
			// thumbnail is visible.
			if (holder.ivRxThumb.getVisibility() == View.VISIBLE) {
				TBL_ROOM_MEMBER member = findRoomMember(item.ownerUid);
				String picture = null;
				if (member != null) {
					if (member.pic_type == 1 && !TextUtils.isEmpty(member.picture)) {
						picture = member.picture;
					}
					// A position stored as the text "null" is treated as absent.
					if (!TextUtils.isEmpty(member.position) && !member.position.equalsIgnoreCase("null")) {
						holder.tvRxName.setText(member.name + " " + member.position);
					} else {
						holder.tvRxName.setText(member.name);
					}
				} else if (isLineCall && !TextUtils.isEmpty(lineCallName)) {
					holder.tvRxName.setText(lineCallName);
				} else {
					holder.tvRxName.setText(context.getResources().getString(com.ti2.realtalk.R.string.chatting_unknown_friend));
					Log.d(TAG, "divideSendReceive() - (\uc54c\uc218\uc5c6\uc74c) - iuid: " + item.ownerUid);
				}

				ImageView ivRxThumb = holder.ivRxThumb;
				// A line call always shows its own icon, even when the member has a picture.
				if (isLineCall) {
					ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.img_profile_thumnail_linecall);
				} else if (!TextUtils.isEmpty(picture)) {
					// Only picture URLs containing "/scs" are loaded; any other picture shows the
					// default thumbnail.
					if (picture.indexOf("/scs") != -1) {
						ProfileManager.getInstance(context).load(ivRxThumb, picture, com.ti2.realtalk.R.drawable.img_profile_thumnail_01);
					} else {
						ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.img_profile_thumnail_01);
					}
				} else {
					// Without a picture the department record decides: commander icon, ROIP
					// gateway icon, else the default.
					DepartmentMemberObject departmentMember = DatabaseManager.getInstance(holder.ivRxThumb.getContext())
							.getDepartMember().getDepartmentMember(item.ownerUid);
					if (departmentMember != null && departmentMember.isSubsTypeCommander()) {
						ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.list_thumbnail_command);
					} else if (departmentMember != null && departmentMember.isRoipGateway()) {
						ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.ic_roip);
					} else {
						ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.img_profile_thumnail_01);
					}
				}
				// The item is stored as the tag so thumbClickListener can tell which sender was
				// tapped.
				ivRxThumb.setTag(item);
				ivRxThumb.setOnClickListener(thumbClickListener);
			}
		}
	}

	public final void updateReadState(String id, long rid, long gid, String status, String kind, long timestamp) {
		// Acts only when status is "N" and kind is "Y"; both must be non-null. The read state is
		// updated only if at least one unread row exists.
		if (status.equals("N") && kind.equals("Y")) {
			List<TBL_CHAT_DATA> chatList = RoomDBAPI.getUnreadData(rid);
			if (chatList != null) {
				int chatListSize = chatList.size();
				if (chatListSize > 0) {
					long startTime = chatList.get(0).timestamp;
					long endTime = chatList.get(chatListSize - 1).timestamp;
					RoomDBAPI.updateChatDataReadStateNCount(rid);
				}
			}
		}
	}

	public final void downloadOrPlay(ChatItem item, boolean isTranslation) {
		String talkDownloadUrlMedia = null;
		String DOWNLOAD_DIR = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;

		if (isTranslation) {
			talkDownloadUrlMedia = item.talkDownloadUrlTrans;
			DOWNLOAD_DIR = PTTConfig.DOWNLOAD_TRANSLATE;
			if (!FileUtil.isExistFile(DOWNLOAD_DIR)) {
				FileUtil.mkdirs(DOWNLOAD_DIR);
				// A .nomedia marker is added only when the translation folder is first created.
				FileUtil.noMedia(DOWNLOAD_DIR);
			}
		} else {
			talkDownloadUrlMedia = item.talkDownloadUrl;
			if (!FileUtil.isExistFile(DOWNLOAD_DIR)) {
				FileUtil.mkdirs(DOWNLOAD_DIR);
			}
		}

		ALog.debug(this, "downloadOrPlay() downloadUrl=[%s]", talkDownloadUrlMedia);

		String file_path = ChatManager.getInstance(context).getChannelFileName(talkDownloadUrlMedia);
		// When no local file name can be derived, the user is told to retry and a sync of the room
		// is requested.
		if (file_path == null) {
			PopupManager.getInstance(context).showToast(context.getResources().getString(com.ti2.realtalk.R.string.chatting_not_read_file_retry));
			ChannelManager.getInstance(context).putSyncRequest(item.roomId, null);
		} else {
			File f = new File(DOWNLOAD_DIR + "/" + file_path);

			if (!f.exists()) {
				// A new download needs free external storage; otherwise an error popup is shown
				// and nothing starts.
				if (!PTTUtil.checkAvailableExternalMemorySize()) {
					ChatManager.getInstance(context).externalMemoryError(activity,
							context.getResources().getString(com.ti2.realtalk.R.string.common_title_00),
							context.getResources().getString(com.ti2.realtalk.R.string.chatting_error_external_memory));
					return;
				}

				/* 오디오 다운로드 */
				pendingDownloads.clear();
				pendingDownloads.put(item.id, item);
				initNextPlayPos(item.position, "ivRxPlayType|ivTxPlayType(1)");
				// The download URL is stored in displayName because contentsMultiDownload reads
				// the URL from displayName for mime type 20481.
				item.displayName = talkDownloadUrlMedia;
				excuteContentsDownload(item);
			} else {
				initNextPlayPos(item.position, "ivRxPlayType|ivTxPlayType(2)");
				startTalkAudioPlay(item, isTranslation, "ivTxPlayType");
			}
		}
	}

	public final TBL_ROOM_MEMBER findRoomMember(long user_id) {
		// Linear scan returning the first member with that id, or null; roomMembers must not be
		// null.
		for (int i = 0; i < roomMembers.size(); i++) {
			if (user_id == roomMembers.get(i).iuid) {
				return roomMembers.get(i);
			}
		}
		return null;
	}

	public final void initNextPlayPos(int position, String funcName) {
		Log.d(TAG, "initNextPlayPos() - f: " + funcName + ", position: " + position);
		// Position -1 also clears the downloading and last clicked positions; lastPosition always
		// resets to 0.
		if (position == -1) {
			downloadingPosition = -1;
			lastClickedPosition = -1;
		}
		continuousPlayPos = position;
		lastPosition = 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Log.d(TAG, "bindView() - cursor: " + cursor.hashCode() + ", focused: " + activity.getCurrentFocus());

		// The "_id" of the last row is kept in roomName.
		if (cursor.isLast()) {
			roomName = cursor.getString(cursor.getColumnIndex("_id"));
		}

		// Clears any key listener left on a recycled row view.
		view.setOnKeyListener(null);

		((RoomActivity) this.context).runOnUiThread(new BindViewRunnable(view, context, cursor));
	}

	public final void updateProgressStatus(ProgressBar pView) {
		ALog.debug(this, "updateProgressStatus() pView=[%s]", pView);
		if (pView != null) {
			pView.setProgress(0);
		}
	}

	/**
	 * Synchronized so only one caller at a time builds a target file and replaces downloadRequest
	 * and downloadFilePath; each call overwrites the previous request reference.
	 */
	public synchronized void contentsMultiDownload(ChatItem item) {
		String cdnFilePath = null;

		Log.d(TAG, "contentsMultiDownload()");

		if (item.mimeType == 2 || item.mimeType == 4) {
			String file_path = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			String file_name;
			File fileStr = null;

			File fFolder = new File(file_path);
			if (fFolder.exists() == false) {
				// mkdir creates only the last folder level, so the parent folders must already
				// exist.
				fFolder.mkdir();
			}

			if (item.mediaType == 3) {
				String title = baseName(item.title);
				// A title is kept only if it has a dot that is not the last character; "report" or
				// "report." fall back to a generated "video_" name.
				if (!TextUtils.isEmpty(title) && title.lastIndexOf(".") != -1 && title.lastIndexOf(".") != title.length() - 1) {
					file_name = title;
				} else {
					file_name = "video_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.extraData5);
				}
				fileStr = new File(file_path + "/" + file_name);
				int i = 1;
				// Appends a counter until the name is free, e.g. "clip.mp4" then "clip(1).mp4",
				// then "clip(2).mp4", so an existing file is never overwritten.
				while (fileStr.exists()) {
					fileStr = new File(file_path + "/" + FileUtil.getName(file_name) + "(" + i + ")." + FileUtil.getExtension(file_name));
					i++;
				}
			} else {
				// Images get a timestamp name with no collision check.
				fileStr = new File(file_path + "/image_" + DateUtil.toFormatString() + ".jpg");
			}
			cdnFilePath = item.extraData5;
			downloadFilePath = fileStr.toString();
			downloadRequest = CSManager.getInstance(context).download(cdnFilePath, fileStr, new DownloadListener(RoomCursorAdapter.this, item, fileStr));
		} else if (item.mimeType == 33) {
			String file_path = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			String file_name;
			File fileStr = null;

			File fFolder = new File(file_path);
			if (fFolder.exists() == false) {
				fFolder.mkdir();
			}
			String name = baseName(item.extraData2);
			if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != name.length() - 1) {
				file_name = name;
			} else {
				file_name = "file_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.extraData9);
			}
			fileStr = new File(file_path + "/" + file_name);
			int i = 1;
			while (fileStr.exists()) {
				fileStr = new File(file_path + "/" + FileUtil.getName(file_name) + "(" + i + ")." + FileUtil.getExtension(file_name));
				i++;
			}
			cdnFilePath = item.extraData9;
			downloadFilePath = fileStr.toString();
			downloadRequest = CSManager.getInstance(context).download(cdnFilePath, fileStr, new SingleDownloadListener(RoomCursorAdapter.this, item, fileStr));
		} else if (item.mimeType == 4194304) {
			String file_path = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			String file_name;
			File fileStr = null;

			File fFolder = new File(file_path);
			if (fFolder.exists() == false) {
				fFolder.mkdir();
			}
			String name = baseName(item.extraData2);
			if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != name.length() - 1) {
				file_name = name;
			} else {
				file_name = "location_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.extraData9);
			}
			fileStr = new File(file_path + "/" + file_name);
			int i = 1;
			while (fileStr.exists()) {
				fileStr = new File(file_path + "/" + FileUtil.getName(file_name) + "(" + i + ")." + FileUtil.getExtension(file_name));
				i++;
			}
			cdnFilePath = item.extraData9;
			downloadFilePath = fileStr.toString();
			downloadRequest = CSManager.getInstance(context).download(cdnFilePath, fileStr, new ToastDownloadListener(RoomCursorAdapter.this, item, fileStr));
		} else if (item.mimeType == 20481 || item.mimeType == 20482) {
			String url;
			if (item.mimeType == 20481) {
				url = item.displayName;
			} else {
				url = item.talkDownloadUrl;
			}

			// The translation folder is chosen only when the URL equals the item's translation
			// URL, matching the folder downloadOrPlay checked.
			boolean isTranslation = url.equals(item.talkDownloadUrlTrans);
			String DOWNLOAD_DIR = isTranslation ? PTTConfig.DOWNLOAD_TRANSLATE : PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			String file_path = ChatManager.getInstance(context).getChannelFileName(url);
			File f = new File(DOWNLOAD_DIR + "/" + file_path);
			String downloadName = PTTUtil.getUrlPrefix(url);
			Log.d(TAG, "channel audio file name : " + f.getAbsolutePath());

			Log.d(TAG, "channel audio file download name : " + downloadName);
			downloadFilePath = f.toString();
			downloadRequest = CSManager.getInstance(context).download(downloadName, f, new ViewDownloadListener(RoomCursorAdapter.this, f, item, item, isTranslation));
		}
	}

	/**
	 * Keeps only the last path component, e.g. "a/b/c.txt" gives "c.txt", so the file stays inside
	 * the download folder; null stays null.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}

	public final void stopPlaying() {
		notifyDataSetChanged();
		ViewHolder holder = currentHolder;
		// The list is refreshed first; playback is stopped only when the current row plays either
		// the original or the translation.
		if (holder != null && (holder.playStatus || holder.transPlayStatus)) {
			onPlayRecordStop("I_STOP_PLAYING");
		}
	}

	public final void retrySend(ChatItem item) {
		// Resending needs main power on and a network connection; otherwise it only shows a toast.
		if (!PTTSettings.getInstance(context).getMainPower()) {
			PopupManager.getInstance(context).showToast(context.getResources().getString(com.ti2.realtalk.R.string.chating_sned_message_power_off_guide));
			return;
		}
		if (!NetworkUtil.isOnline(context)) {
			PopupManager.getInstance(context).showToast(context.getString(com.ti2.realtalk.R.string.http_0));
			return;
		}

		// outgoing type of the message to send again
		int type = item.mimeType;
		if (type == 4194304) {
			// The stored mime type is mapped to the type the outgoing queue expects; other types
			// pass through unchanged.
			type = 80;
		} else if (type == 4) {
			type = 128;
		}

		ImcsSender.inputOutgoingData(item.roomId, item.id, null, type);
		// The window is refreshed only when the retry was accepted.
		if (ImcsSender.retryMessage(item.id)) {
			((RoomActivity) context).updateWindow("retrySend");
		}
	}

	public void excuteContentsDownload(ChatItem item) {
		// loading popup type
		int type = 1;
		if (item.mimeType == 2 || item.mimeType == 4) {
			if (item.mediaType == 3) {
				type = 2;
			}
		} else if (item.mimeType == 33) {
			type = 3;
		} else if (item.mimeType == 4194304) {
			type = 4;
		} else if (item.mimeType == 38) {
			type = 5;
		} else if (item.mimeType == 20481) {
			type = 6;
		} else if (item.mimeType == 20482) {
			type = 7;
		}

		// Types 6 and 7, the two audio mime types, hide the loading popup instead of showing it.
		if (type != 6 && type != 7) {
			ContentsLoadingPopupActivity.show(activity, type, downloadListener);
		} else {
			ContentsLoadingPopupActivity.hide(activity);
		}

		// Flags are reset before the thread starts so contentsRunnable does not see the state of
		// an earlier download.
		cancelRequested = false;
		hasError = false;
		isCancelled = false;
		downloadFilePath = null;
		new Thread(contentsRunnable).start();
	}

	public final void sendEmergency(ChatItem item) {
		if (item != null) {
			String text;
			// Mime type 1048576 carries its text in extraData10, others in extraData2.
			if (item.mimeType == 1048576) {
				text = item.extraData10;
			} else {
				text = item.extraData2;
			}

			// The local id is cast to int, keeping only its low 32 bits.
			String msgId = UUIDUtil.next((int) PTTSettings.getInstance(context).getLocalId());
			ImcsSender.sendEmergency(item.groupId, item.roomId, msgId, text);
		}
	}

	public final void updateNoticeArea(ViewHolder holder, ChatItem item) {
		// This only makes the date header and "here" marker visible; it never hides them.
		if (item.showDate) {
			holder.llTitleNoticeArea.setVisibility(View.VISIBLE);

			String timeString = TimeUtil.timestameToChatDate(item.timestamp);
			holder.tvTitleNotice.setText(timeString);
		}

		if (item.hereMessage) {
			holder.llHereMessageArea.setVisibility(View.VISIBLE);
		}
	}
}
