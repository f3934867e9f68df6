/*
 * Chat-room message list adapter. newView inflates a Tx or Rx layout chosen by the row's mime_type
 * and by whether its iuid equals myUserId. bindView hands the row to BindRunnable, which picks a
 * binder by mime_type. Each binder wraps the view in a new ViewHolder, resets its areas with
 * applyTypeVisibility, reads a ChatItem (which also looks at the neighbour rows for grouping),
 * fills one side, then runs updateSendStatus, divideSendReceive, updateReadState and
 * updateNoticeArea. Clicks go through clickListener2 to viewers, resend, delete or downloads; a
 * download is queued in pendingDownloads and run by a worker thread that waits on downloadWorker
 * between items.
 */
package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import com.bumptech.glide.RequestManager;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.realtalk.R;
import java.util.HashMap;
import java.util.List;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import java.io.File;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;
import com.bumptech.glide.Glide;
import com.ti2.okitoki.chatting.common.Emoticon;
import com.ti2.okitoki.common.GlideManager;
import java.io.FileOutputStream;
import java.io.IOException;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.database.TBL_OUTGOING;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import com.ti2.okitoki.chatting.TypeDef;
import com.ti2.okitoki.chatting.ui.ChannelVideoPlayActivity;
import android.widget.Button;
import android.annotation.SuppressLint;
import com.ti2.okitoki.common.ContactsManager;
import android.net.Uri;
import android.os.Message;
import com.ti2.okitoki.chatting.ui.ImageViewActivity;
import com.ti2.okitoki.chatting.ui.RoomPopupMenuActivity;
import com.ti2.okitoki.common.VariantManager;
import java.util.Iterator;
import java.util.Map;
import android.widget.ImageButton;
import androidx.cardview.widget.CardView;
import com.ti2.okitoki.ui.widget.CircleImageView;

/**
 * Chat-room list adapter backed by a message cursor; each bind method fills a row view for one
 * message type and reads room members from RoomDBAPI to resolve display names.
 * Binds chat rows of one room from a cursor. Each bind method builds a holder, sets visibility for
 * its message type, then fills the views from a ChatItem.
 * Adapter that binds chat rows from the cursor; the methods here fill the voice ("talk") rows and
 * their speech-to-text and translation variants.
 * Binds chat room rows from a Cursor. Each bind method builds a MessageItem from the current row
 * and fills either the Tx (own) or the Rx (received) views of a ViewHolder.
 * Adapter for chat room rows. It also holds the single shared download and playback state; context
 * must be a RoomActivity because it is cast to one.
 * Cursor adapter for chat rows. Each row's message type code decides which areas of the row are
 * shown, and own messages (ownerUid equal to myUserId) go to the Tx side while others go to the Rx
 * side.
 * Cursor adapter for chat room rows. Each bind method wraps the row view in a new ViewHolder and
 * calls applyTypeVisibility with that row's type code before filling in the fields.
 * Cursor-backed adapter for the chat room list. Each row's views are reached through the
 * ViewHolder below.
 */
public class RoomCursorAdapter extends CursorAdapter {
    /**
     * Log tag. The static getTag lets the anonymous listeners and inner classes log under the same
     * name.
     */
    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    /**
     * Listener supplied from outside through setExtraClickListener. divideSendReceive puts it on
     * the received avatar and bindCallItem puts it on both call text areas, so while it is null
     * those views have no click handler.
     */
    public View.OnClickListener clickListener;
    /**
     * Play button of the row that setPlayingInfo2 saw last. When another row starts,
     * setPlayingInfo2 and startTalkAudioPlay switch this view back to its play image before
     * replacing it.
     */
    public View anchorView;
    /**
     * Progress bar remembered together with anchorView. setPlayingInfo2 sets it to 0 before a new
     * row takes over, and PlayProgressListener.onComplete zeroes it as well.
     */
    public ProgressBar progressBar;
    /**
     * Time text of the row being played. setPlayingInfo2 copies its current text into the view's
     * tag, and startTalkAudioPlay puts that text back when playback moves to another row.
     */
    public TextView noticeText;
    /**
     * Loading bar of the row whose native voice playback started last. startTalkAudioPlay sets it
     * and getContentLoadingBar returns it.
     */
    public ContentLoadingProgressBar contentLoadingBar;
    public ViewHolder cachedHolder;
    //media
    public RequestManager glideManager;
    public ProgressBar downloadProgressBar; // 채팅방의 나의 userId
	/**
	 * Holds the _id of the cursor's last row, stored by bindView when that row binds, not a room
	 * name. startTalkAudioPlay compares a played item's id with it to decide whether to update the
	 * room's last-message mime type.
	 */
	public String roomName;
    public int currentIndex;
    //query
    public String searchKeyword = "";        // 현재 검색중인 단어
    /**
     * Number of pending items the worker has started. downloadWorker sets it to 0 at the start and
     * on error, cancel or low storage, and adds one before each contentsMultiDownload call.
     */
    public int downloadCount;
	/**
	 * Size of the current download batch. downloadWorker sets it to the size of pendingDownloads
	 * when it starts and to 0 when it stops early.
	 */
	public int downloadIndex = 0;
    /**
     * Handle returned by CSManager.download in contentsMultiDownload; onUpDownloadCancel calls
     * cancel on it when it is not null.
     */
    public CsDownload downloadRequest;
    /**
     * Target file of the download in progress. contentsMultiDownload sets it before the request
     * starts so onUpDownloadCancel can delete a partly written file, and excuteContentsDownload
     * clears it before each new batch.
     */
    public String downloadFilePath;
    public final int layoutType;
    /**
     * Room title passed to setRoomTitle.
     */
    public String chatName; // 채팅방 제목
    public boolean isLoading;
    /**
     * Counter that initNextPlayPos resets to 0 and that startTalkAudioPlay and startTalkVideoPlay
     * raise by one each time they start something.
     */
    public int lastPosition; // 채팅방 제목
	/**
	 * Members handed over by setRoomMember. findRoomMember walks this list without a null check,
	 * so it has to be set before any row from another user is bound.
	 */
	public List<TBL_ROOM_MEMBER> roomMembers = null;        // 현재 검색중인 단어

    /**
     * Cursor position of the first unread row. ChatItem marks the row at this position as the
     * here-message while hereMessageOn is true.
     */
    public int readPosition = 0;
    /**
     * True while a voice row started by startTalkAudioPlay is playing. Switching to another row
     * and PlayProgressListener.onComplete set it back to false.
     */
    public boolean display;
    public boolean downloadInProgress;
	/**
	 * Set by onUpDownloadCancel and reset by excuteContentsDownload. downloadWorker checks it
	 * after each item and, when it is set, ends the batch and shows the cancel toast.
	 */
	public boolean cancelRequested = false;
	/**
	 * Reset to false by excuteContentsDownload, and again by downloadWorker before each item is
	 * requested.
	 */
	public boolean isCancelled = false;
    /**
     * Reset to -1 together with downloadingPosition when initNextPlayPos receives -1.
     */
    public int lastClickedPosition;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the adapter.
     */
    public Handler handler;

	/**
	 * Long press on any tagged message view. The view's tag must be the row's ChatItem; the mime
	 * codes listed below open RoomPopupMenuActivity with request code 116, and the result arrives
	 * in the host activity's onActivityResult.
	 */
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Log.d(getTag(), "onLongClick : " + v.getId());
            ChatItem item = null;
            // A view without a ChatItem tag reaches the early return, so the press is consumed and
            // nothing opens.
            if (v.getTag() != null) {
                item = (ChatItem)v.getTag();
            }
            if (item == null) {
                return true;
            }
            // Only these mime codes get the popup. Every path returns true, so a long press on
            // these views is consumed even when no popup opens.
            switch (item.mimeType) {
                case 1:
                case 4:
                case 33:
                case 38:
                case 4194304:
                case 20481:
                case 20482:
                case 28673:
                case 28674:
                case 28675:
                case 28676:
                    // The popup receives the message id, send_yn, recv_yn and mime_type taken from
                    // the ChatItem; nothing else about the row is passed.
                    Intent intent = new Intent(getActivity(RoomCursorAdapter.this), RoomPopupMenuActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("send_yn", item.sendYn);
                    intent.putExtra("recv_yn", item.recvYn);
                    intent.putExtra("mime_type", item.mimeType);
                    getActivity(RoomCursorAdapter.this).startActivityForResult(intent, 116);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Position of the row whose playback started last. initNextPlayPos(-1) sets it to -1, and
     * getSelectPlayPos returns it.
     */
    public int downloadingPosition;
    /**
     * Cursor position of the row playing now, or -1 when none. setPlayingInfo2 sets it, and the
     * talk binders leave the row at this position alone so a rebind does not reset its stop icon
     * and progress.
     */
    public int playingPosition = -1;
    /**
     * Start position of continuous playback as set by initNextPlayPos; isPlayingContinuously
     * reports true while it is 0 or more.
     */
    public int continuousPlayPos = -1;
	/**
	 * Holder of the row that started playback last. stopPlaying and onPlayRecordStop read its
	 * playStatus and transPlayStatus flags to decide what to stop and reset.
	 */
	public ViewHolder currentHolder = null;
    public int lastVisiblePosition;
	/**
	 * Cleared by excuteContentsDownload before a batch. When downloadWorker wakes up and finds it
	 * set, it resets both counters and ends the batch without a toast.
	 */
	public boolean hasError = false;

	/**
	 * Shared click handler for most controls in a row. It reads the ChatItem from the clicked
	 * view's tag and branches on the view id, and most branches read fields of the item directly,
	 * so those views need a tagged item before they can be clicked.
	 */
	public View.OnClickListener clickListener2 = new View.OnClickListener() {
		// Falls back to the tag of the parent LinearLayout when the view itself has no item
		public final ChatItem resolveItem(View v, ChatItem item) {
			// Returns item unchanged when it is not null. Otherwise the parent's tag is taken only
			// when the parent is a LinearLayout; the text binders tag llTxSelectArea and
			// llRxSelectArea, so a select button placed directly in one of them finds the row's
			// item. With no usable tag the result is null and the select cases skip their action.
			return item == null && v.getParent() instanceof LinearLayout
					? (ChatItem) ((LinearLayout) v.getParent()).getTag() : item;
		}

		@Override
		public void onClick(View v) {
			ChatItem item = null;
			if (v.getTag() != null) {
				item = (ChatItem) v.getTag();
			}
			// Dispatch is by the clicked view's id, so one listener object serves every row and
			// both sides.
			switch (v.getId())
			{
				// Resend button of a failed own message; retrySend checks power and network before
				// queueing it again.
				case R.id.btTxReSend:
					RoomCursorAdapter.this.retrySend(item);
					break;
				// Delete button of a failed own message; deleteMessage removes it from the chat
				// data and from the outgoing table.
				case R.id.btTxDelete:
					RoomCursorAdapter.this.deleteMessage(getContext(RoomCursorAdapter.this), item);
					break;
				// Cancel on an own photo that is still being sent; cancelSentMessage asks
				// ImcsSender to cancel it and refreshes the room window when that succeeds.
				case R.id.btTxPhotoCancel:
					RoomCursorAdapter.this.cancelSentMessage(getContext(RoomCursorAdapter.this), item);
					break;
				case R.id.btInvite:
					// Mime code 131072 hands over the room id and owner uid; every other code
					// hands over the whole item.
					if(item.mimeType == 131072)
						RoomCursorAdapter.this.handleMessageTimes(getContext(RoomCursorAdapter.this), item.roomId, item.ownerUid);
					else
						RoomCursorAdapter.this.handleMessageItem(item);
					break;
				case R.id.rlTxPhoto:
				case R.id.rlRxPhoto:
				case R.id.btTxAttachedVideoPlay:
				case R.id.btRxAttachedVideoPlay:
					
					// Own messages that are not yet in send state S are ignored, so a photo or
					// video that is still uploading or has failed cannot be opened or downloaded
					// from here. Received messages always pass this test.
					if( (item.ownerUid == myUserId) && !item.sendYn.equals("S") ) {
						return;
					} else {
						// mediaType 3 takes the video path. Any other value is treated as a photo
						// and opens the image viewer without checking the local file.
						if(item.mediaType == 3) {
							// Media type : Video
							if(TextUtils.isEmpty(item.localPath)) {
								
								// Storage is checked before anything is queued, so on low space
								// the error dialog shows and pendingDownloads keeps whatever it
								// held.
								if( !PTTUtil.checkAvailableExternalMemorySize() ) {
									ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
											getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
									return;
								}

								// Local path가 없는 경우 다운로드 요청
								RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
								// With the map cleared just before, it holds this single item
								// keyed by message id, so the worker started by
								// excuteContentsDownload downloads only this one.
								RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
								excuteContentsDownload(item);
							}
							else {
								// Local path가 있는 경우 해당 경로의 파일이 존재하면 바로 재생, 그렇지 않으면 다운로드 요청
								File file = new File(item.localPath);
								// An existing file plays at once. stopPlaying first resets any
								// voice row that is playing, then VariantManager plays the local
								// path.
								if(file.exists()) {
									RoomCursorAdapter.this.stopPlaying();
									VariantManager.playVideo(getContext(RoomCursorAdapter.this), item.localPath);
								}
								else {
									
									// localPath is set but the file is gone, so the item is
									// downloaded again after the same storage check as above.
									if( !PTTUtil.checkAvailableExternalMemorySize() ) {
										ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
												getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
										return;
									}

									RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
									RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
									excuteContentsDownload(item);
								}
							}
						}
						else {
							// Media type : Photo
							Intent i = new Intent(getContext(RoomCursorAdapter.this), ImageViewActivity.class);
							// The viewer gets the message id and the room id with the room-view
							// action; the map-image case below uses a different action and passes
							// only the id.
							i.setAction("com.ti2.okitoki.action.IMAGE_VIEW_ROOM");
							i.putExtra("id", item.id);
	                        i.putExtra("rid", item.roomId);
							getContext(RoomCursorAdapter.this).startActivity(i);
						}
					}
					break;
				case R.id.cvRxVideoParent:
				case R.id.cvTxVideoParent:
				case R.id.ivRxVideoLoadingType:
				case R.id.ivTxVideoLoadingType:
				case R.id.ivRxVideoPlay:
				case R.id.ivTxVideoPlay:
				case R.id.rlRxVideoTimeArea:
				case R.id.rlTxVideoTimeArea:
					
					// Download directory가 없으면 생성
					String downloadPath = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
					// The media directory is created on demand; talk video files are looked up in
					// it by the name getChannelFileName derives from talkDownloadUrl.
					File downloadFile = new File(downloadPath);
					if(downloadFile.exists() == false) {
						downloadFile.mkdir();
					}
					
					String fileName = ChatManager.getInstance(getContext(RoomCursorAdapter.this)).getChannelFileName(item.talkDownloadUrl);
					// A null name from getChannelFileName leaves nothing to open or download, so
					// the user gets a retry toast and a sync of the room is queued with
					// ChannelManager.
					if(fileName == null) {
						PopupManager.getInstance(getContext(RoomCursorAdapter.this)).showToast(getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_not_read_file_retry));
						ChannelManager.getInstance(getContext(RoomCursorAdapter.this)).putSyncRequest(item.roomId, null);
					}
					else {
		     			File downloadFile2 = new File(downloadPath+"/"+fileName);
		    			// A clip already downloaded plays straight away; initNextPlayPos first
		    			// records this position as the continuous-play start.
		    			if(downloadFile2.exists()) {
		    				RoomCursorAdapter.this.initNextPlayPos(item.position, "ivRxVideoPlay|ivTxVideoPlay(1)");
		    				RoomCursorAdapter.this.startTalkVideoPlay(item, "ivTxVideoPlay");
		    			}
		    			else {
		    				// 파일이 존재하지 않으면 다운로드
							if( !PTTUtil.checkAvailableExternalMemorySize() ) {
								ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
								return;
							}
							
		    				// Here initNextPlayPos runs before the download, so continuousPlayPos
		    				// already points at this row while the file is fetched.
		    				RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
							RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
							RoomCursorAdapter.this.initNextPlayPos(item.position, "ivRxVideoPlay|ivTxVideoPlay(2)");
							excuteContentsDownload(item);
		    			}
					}
					break;
				case R.id.ivRxDownload:
				case R.id.ivTxDownload:
				{
					// For talk rows (20481 and 20482) a file already present in the media
					// directory only gets the download-complete toast. Other mime codes skip this
					// check and are downloaded again on every tap.
					if(item.mimeType == 20481 || item.mimeType == 20482) {
						// Download directory가 없으면 생성
						String mediaPath = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
						if(new File(mediaPath).exists() == false) {
							new File(mediaPath).mkdir();
						}

						String mediaFileName = ChatManager.getInstance(getContext(RoomCursorAdapter.this)).getChannelFileName(item.talkDownloadUrl);
						if(mediaFileName == null) {
							PopupManager.getInstance(getContext(RoomCursorAdapter.this)).showToast(getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_not_read_file_retry));
							ChannelManager.getInstance(getContext(RoomCursorAdapter.this)).putSyncRequest(item.roomId, null);
							return;
						}
						// 이미 받은 파일이면 완료 안내만 표시
						if(new File(mediaPath + "/" + mediaFileName).exists()) {
							PopupManager.getInstance(getContext(RoomCursorAdapter.this)).showToast(getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_download_complete));
							return;
						}
					}

					// Same storage guard as the other download paths; it returns before the
					// pending map is touched.
					if( !PTTUtil.checkAvailableExternalMemorySize() ) {
						ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
								getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
						return;
					}

					// Single-item queue again: clear the map, put the item under its message id,
					// then start the worker.
					RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
					RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
					excuteContentsDownload(item);
					break;
				}
				case R.id.tvTxSelectUrgent:
				case R.id.tvRxSelectUrgent:
				{
					// The select buttons may have no tag of their own, so resolveItem falls back
					// to the parent's; a null result sends nothing.
					ChatItem selected = resolveItem(v, item);
					if(selected != null) {
						RoomCursorAdapter.this.sendEmergency(selected);
					}
					// Passing an empty id leaves mSelectID empty whatever it held: if it was
					// already empty it is set to empty, otherwise to the argument, which is empty.
					// The list then redraws with no row selected.
					RoomCursorAdapter.this.toggleSelectId("");
					break;
				}
				case R.id.tvTxSelectTime:
				case R.id.tvRxSelectTime:
				{
					ChatItem selected = resolveItem(v, item);
					if(selected != null) {
						String addSchedule = "";
						if(selected.mimeType == 1048576)
							addSchedule = selected.extraData10;
						else
							addSchedule = selected.extraData2;
						if (!TextUtils.isEmpty(addSchedule) && addSchedule.length() > 100) {
							addSchedule = addSchedule.substring(0, 100);
						}
					}
					RoomCursorAdapter.this.toggleSelectId("");
					break;
				}
				case R.id.tvTxSelectSchedule:
				case R.id.tvRxSelectSchedule:
				{
					ChatItem selected = resolveItem(v, item);
					if(selected != null) {
						String addSchedule = "";
						if(selected.mimeType == 1048576)
							addSchedule = selected.extraData10;
						else
							addSchedule = selected.extraData2;
						if (!TextUtils.isEmpty(addSchedule) && addSchedule.length() > 100) {
							addSchedule = addSchedule.substring(0, 100);
						}
					}
					RoomCursorAdapter.this.toggleSelectId("");
					break;
				}
				case R.id.tvTxSelectLoc:
				case R.id.tvRxSelectLoc:
				{
					ChatItem selected = resolveItem(v, item);
					if(selected != null) {
						String addSchedule = "";
						if(selected.mimeType == 1048576)
							addSchedule = selected.extraData10;
						else
							addSchedule = selected.extraData2;
						if (!TextUtils.isEmpty(addSchedule) && addSchedule.length() > 100) {
							addSchedule = addSchedule.substring(0, 100);
						}
					}
					RoomCursorAdapter.this.toggleSelectId("");
					break;
				}
				case R.id.ivRxLoadingType:
				case R.id.rlRxAudioTimeArea:
				case R.id.ivRxPlayType:
				case R.id.ivTxLoadingType:
				case R.id.rlTxAudioTimeArea:
				case R.id.ivTxPlayType:
					Log.d(getTag(), "onClick() - view: " + v);
					// Native voice clip of the row; downloadOrPlay fetches the file when it is
					// missing or plays it when present.
					RoomCursorAdapter.this.downloadOrPlay(item, false);
					break;
				case R.id.ivRxTransLoadingType:
				case R.id.rlRxTransAudioTimeArea:
				case R.id.ivRxTransPlayType:
				case R.id.ivTxTransLoadingType:
				case R.id.rlTxTransAudioTimeArea:
				case R.id.ivTxTransPlayType:
					Log.d(getTag(), "onClick() - view: " + v);
					// Same controls on the translated voice clip; passing true makes
					// downloadOrPlay use talkDownloadUrlTrans and the translate directory.
					RoomCursorAdapter.this.downloadOrPlay(item, true);
					break;
				case R.id.llRxLocationBodyArea:
				case R.id.llTxLocationBodyArea:
					// The two %s slots take latitude and then longitude in their Double.toString
					// forms, so a row at 37.5 and 127.0 gives a query of (37.5,127.0).
					String uri = String.format("http://maps.google.com/maps?f=q&q=(%s,%s)", item.latitude, item.longitude);
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(uri));
					// ACTION_VIEW with the map URI lets whichever installed handler accepts it
					// open the location.
					getContext(RoomCursorAdapter.this).startActivity(it);
					
					break;
				// The map image follows the photo pattern: an empty localPath means download, an
				// existing file opens the image viewer, and a missing file is downloaded again.
				case R.id.llRxLocationMap:
				case R.id.llTxLocationMap:
					// 지도 이미지를 클릭한 경우
					if(TextUtils.isEmpty(item.localPath)) {
						if( !PTTUtil.checkAvailableExternalMemorySize() ) {
							ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
									getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
							return;
						}

						// Local path가 없는 경우 다운로드 요청
						RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
						RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
						excuteContentsDownload(item);
					}
					else {
						// Local path가 있는 경우 해당 경로의 파일이 존재하면 바로 표시, 그렇지 않으면 다운로드 요청
						File file = new File(item.localPath);
						if(file.exists()) {
							Intent i = new Intent(getContext(RoomCursorAdapter.this), ImageViewActivity.class);
							// Single-image action with only the message id, unlike the room-view
							// action used for photos.
							i.setAction("com.ti2.okitoki.action.IMAGE_VIEW_ONE");
							i.putExtra("id", item.id);
							getContext(RoomCursorAdapter.this).startActivity(i);
						}
						else {
							if( !PTTUtil.checkAvailableExternalMemorySize() ) {
								ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
								return;
							}
							
							RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
							RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
							excuteContentsDownload(item);
						}
					}
					break;
				// File attachments make the same three-way choice; an existing local file is
				// handed to VariantManager.playFile.
				case R.id.rlRxFileTextArea:
				case R.id.rlTxFileTextArea:
					// 파일 이미지를 클릭한 경우
					if(TextUtils.isEmpty(item.localPath)) {
						if( !PTTUtil.checkAvailableExternalMemorySize() ) {
							ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
									getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
							return;
						}
						
						RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
						RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
						// Local path가 없는 경우 다운로드 요청
						excuteContentsDownload(item);
					}
					else {
						// Local path가 있는 경우 해당 경로의 파일이 존재하면 바로 재생, 그렇지 않으면 다운로드 요청
						File file = new File(item.localPath);
						if(file.exists()) {
							VariantManager.playFile(getContext(RoomCursorAdapter.this), item.localPath);
						}
						else {
							if( !PTTUtil.checkAvailableExternalMemorySize() ) {
								ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
								return;
							}
							RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).clear();
							RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).put(item.id, item);
							excuteContentsDownload(item);
						}
					}
					break;
				case R.id.rlRxContactTextArea:
				case R.id.rlTxContactTextArea:
					// Insert-contact intent for the contacts directory type; the name comes from
					// extraData2 and the phone number from extraData6 of the row.
					Intent intent = new Intent("android.intent.action.INSERT");
					intent.setType("vnd.android.cursor.dir/contact");

					// When more than one app can take the insert, the first one found is chosen so
					// no chooser appears.
					RoomCursorAdapter.this.setDefaultContactsPackage(intent);
				      
				      intent.putExtra("name", item.extraData2);
				      intent.putExtra("phone", item.extraData6);
				      getContext(RoomCursorAdapter.this).startActivity(intent);
					break;
				default:
					break;
			}
		}
	};
    public Handler uiHandler;
    public Runnable pendingRunnable;

	/**
	 * Cancel callback given to ContentsLoadingPopupActivity.show. It sets cancelRequested before
	 * waking the worker, so the worker finds the flag set as soon as its wait returns.
	 */
	public UpDownloadListener downloadListener = new UpDownloadListener() {
		@Override
		public void onUpDownloadCancel() {
			RoomCursorAdapter.setCancelRequested(RoomCursorAdapter.this, true);
			// The current CSManager request is cancelled if one has been started.
			if (getDownloadRequest(RoomCursorAdapter.this) != null) {
				getDownloadRequest(RoomCursorAdapter.this).cancel();
			}

			// A file left by the cancelled download is deleted and the path cleared, so the same
			// path is not looked at again.
			if (!TextUtils.isEmpty(RoomCursorAdapter.getDownloadFilePath(RoomCursorAdapter.this))) {
				File file = new File(RoomCursorAdapter.getDownloadFilePath(RoomCursorAdapter.this));
				if (file.exists()) {
					file.delete();
				}
				RoomCursorAdapter.setDownloadFilePath(RoomCursorAdapter.this, null);
			}

			// The loading popup is hidden on the cancel path itself.
			ContentsLoadingPopupActivity.hide(getActivity(RoomCursorAdapter.this));

			// notify requires holding the downloadWorker monitor; it wakes the worker thread
			// blocked in wait on the same object.
			synchronized (downloadWorker) {
			    downloadWorker.notify();
			}
		}
	};
	/**
	 * Room id given to the constructor; the bind code reads each row's own rid instead.
	 */
	public final long roomId;
    /**
     * Same object as activity. bindView casts it to RoomActivity, so the adapter has to be created
     * by a RoomActivity.
     */
    public Context context;
    /**
     * Local user id read at construction. A row whose iuid equals it is shown on the Tx side, any
     * other on the Rx side.
     */
    public long myUserId; // 채팅방의 나의 userId
    /**
     * Messages to download, keyed by message id. The click handlers clear it and put one item, and
     * downloadWorker iterates it on its own thread.
     */
    public HashMap<String, ChatItem> pendingDownloads;
    /**
     * List the adapter feeds; updateNextPlayPos selects rows on it for continuous play.
     */
    public ListView listView;
    public Activity activity;
    public String keyword;
	public int selectedPosition = -1;
    public String roomKey;
    public int scrollPosition;
    public Runnable runnable;

    public ProgressBar progressBar2;

	public final int viewType = 1000;
    public boolean isSelectMode;

    public Runnable pendingTask;
    public Runnable pendingAction;
	public int mediaType;
	public String lineCallName;
	public int contentsMimeType;
	public boolean isLineCall;
	public View.OnClickListener itemClickListener;
	
	/**
	 * Body of the download thread started by excuteContentsDownload. For each pending item it
	 * checks storage, requests the download with contentsMultiDownload, then blocks in wait on
	 * this object until notify is called on it, as onUpDownloadCancel does. After waking it stops
	 * on hasError or cancelRequested, otherwise it goes on to the next item.
	 */
	public Runnable downloadWorker = new Runnable() {
		@Override
		public void run() {
			try {
				RoomCursorAdapter.setDownloadCount(RoomCursorAdapter.this, 0);
				// downloadIndex becomes the batch size. With the single-item map the click
				// handlers build this is 1, and downloadCount goes from 0 to 1 as that item
				// starts.
				RoomCursorAdapter.setDownloadIndex(RoomCursorAdapter.this, RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).size());
				// Download를 처리하기 위한 루틴
				Iterator<Map.Entry<String, ChatItem>> it = RoomCursorAdapter.getPendingDownloads(RoomCursorAdapter.this).entrySet().iterator();
				while (it.hasNext()) {
					
					// Storage is checked before each item. On shortage the UI-thread block resets
					// both counters, hides the popup and shows the memory error, and the worker
					// returns.
					if( !PTTUtil.checkAvailableExternalMemorySize() ) {
						getActivity(RoomCursorAdapter.this).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								RoomCursorAdapter.setDownloadCount(RoomCursorAdapter.this, 0);
								RoomCursorAdapter.setDownloadIndex(RoomCursorAdapter.this, 0);
								ContentsLoadingPopupActivity.hide(getActivity(RoomCursorAdapter.this));
								ChatManager.getInstance(getActivity(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getActivity(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getActivity(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
							}
						});
						return;
					}
					
					// The entry's value is the ChatItem the click handler put in the map.
					ChatItem messageObj = it.next().getValue();

					setCancelled(RoomCursorAdapter.this, false); // 다운로드 플래그 초기화 한후 다운로드 생성 요청 및 대기
					// incrementDownloadCount returns the old value, which is ignored here; only
					// the change to the field matters.
					RoomCursorAdapter.incrementDownloadCount(RoomCursorAdapter.this);
					// contentsMultiDownload is synchronized on the adapter and returns once the
					// request is created; the worker then waits for the notify.
					contentsMultiDownload(messageObj);
					try {
						synchronized (downloadWorker) {
							downloadWorker.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch(Exception e) {
						e.printStackTrace();
					}
					// An error ends the batch quietly: both counters go back to 0 and any
					// remaining entries are skipped.
					if(RoomCursorAdapter.this.hasError) {
						RoomCursorAdapter.setDownloadCount(RoomCursorAdapter.this, 0);
						RoomCursorAdapter.setDownloadIndex(RoomCursorAdapter.this, 0);
						return;
					}
					
					// A cancel flagged by onUpDownloadCancel ends the batch. The toast is posted
					// to the UI thread because this code runs on the worker thread.
					if(RoomCursorAdapter.isCancelRequested(RoomCursorAdapter.this)) {
						getActivity(RoomCursorAdapter.this).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								RoomCursorAdapter.setDownloadCount(RoomCursorAdapter.this, 0);
								RoomCursorAdapter.setDownloadIndex(RoomCursorAdapter.this, 0);
								PopupManager.getInstance(getActivity(RoomCursorAdapter.this)).showToast(getActivity(RoomCursorAdapter.this).getResources().getString(R.string.chatting_download_cancel));
							}
						});
						return;
					}
				}
			} catch (Exception e) {
				// Any other exception ends the worker thread and is only printed.
				e.printStackTrace();
			}
		}
	};

    /**
     * Id of the selected message, or empty when none. toggleSelectId changes it and
     * updateSelectedState compares each row's id with it.
     */
    public String mSelectID = "";

	/**
	 * Created without a Looper argument, so it is tied to the thread that builds the adapter.
	 * startTalkAudioPlay posts setPlayingInfo2 calls here so they run after the current call
	 * returns.
	 */
	public Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 0:
				break;
			case 1:
				
				break;
			}
		}
	};


    public ProgressBar mProgressBar;
	/**
	 * Set by setHereMessageOn; only while it is true does ChatItem flag the row at readPosition as
	 * the here-message.
	 */
	public boolean hereMessageOn;
	/**
	 * Row that updateNextPlayPos selects next in continuous play; updateNextPlayPos sets it to -1
	 * when the chain ends.
	 */
	public int nextPlayPos;
	/**
	 * Number of automatic advances in the current chain; updateNextPlayPos stops at 10 and resets
	 * it to 0.
	 */
	public int playedCount;
	public Runnable progressRunnable;
    public boolean isPbxCall; // 채팅방의 멤버 리스트
	
	/**
	 * Settings object from ChattingStorage; bindCallNoticeItem takes the local user's name from
	 * it.
	 */
	public PTTSettings pttSettings = null;
	
	/**
	 * Last value given to setSearchPosition; only a change triggers notifyDataSetInvalidated.
	 */
	public int searchPosition;
    public ViewHolder viewHolder;

	public boolean editMode = false;
	public boolean scrolling = false;
	public int transPlayPosition = -1;
	public int voicePlayPosition = -1;
	public boolean playing = false;
    public final int itemCount;
    public boolean playStatus;
	public int downloadPercent;

    // Static accessors used by the adapter's inner classes.

    public static void accessRefreshList(RoomCursorAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    public static void accessDeleteMessages(RoomCursorAdapter adapter, Context context, long first, long second) {
        adapter.handleMessageTimes(context, first, second);
    }

    public static void accessRetryChatItem(RoomCursorAdapter adapter, ChatItem item) {
        adapter.retrySend(item);
    }

    public static void accessStartDownload(RoomCursorAdapter adapter, ChatItem item) {
        adapter.excuteContentsDownload(item);
    }

    public static void accessBindTextMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindTextItem(view, context, cursor);
    }

    public static void accessSelectItem(RoomCursorAdapter adapter, String selectId) {
        adapter.toggleSelectId(selectId);
    }

    public static int getDownloadCount(RoomCursorAdapter adapter) {
        return adapter.downloadCount;
    }

    public static int setDownloadCount(RoomCursorAdapter adapter, int count) {
        adapter.downloadCount = count;
        return count;
    }

    public static int incrementDownloadCount(RoomCursorAdapter adapter) {
        // Post-increment: returns the count before adding one, so the first call on a fresh batch
        // returns 0 and leaves the field at 1.
        return adapter.downloadCount++;
    }

    public static int getDownloadIndex(RoomCursorAdapter adapter) {
        return adapter.downloadIndex;
    }

    public static int setDownloadIndex(RoomCursorAdapter adapter, int index) {
        adapter.downloadIndex = index;
        return index;
    }

    public static boolean setCancelled(RoomCursorAdapter adapter, boolean cancelled) {
        adapter.isCancelled = cancelled;
        return cancelled;
    }

    public static boolean isDownloadInProgress(RoomCursorAdapter adapter) {
        return adapter.downloadInProgress;
    }

    public static boolean setDownloadInProgress(RoomCursorAdapter adapter, boolean inProgress) {
        adapter.downloadInProgress = inProgress;
        return inProgress;
    }

    public static boolean isCancelRequested(RoomCursorAdapter adapter) {
        return adapter.cancelRequested;
    }

    public static boolean setCancelRequested(RoomCursorAdapter adapter, boolean requested) {
        adapter.cancelRequested = requested;
        return requested;
    }

    public static CsDownload getDownloadRequest(RoomCursorAdapter adapter) {
        return adapter.downloadRequest;
    }

    public static String getDownloadFilePath(RoomCursorAdapter adapter) {
        return adapter.downloadFilePath;
    }

    public static String getTag() {
        return TAG;
    }

    public static String setDownloadFilePath(RoomCursorAdapter adapter, String path) {
        adapter.downloadFilePath = path;
        return path;
    }

    public static void accessBindFileMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindFileItem(view, context, cursor);
    }

    public static int setContinuousPlayPos(RoomCursorAdapter adapter, int position) {
        adapter.continuousPlayPos = position;
        return position;
    }

    public static void accessUpdateProgress(RoomCursorAdapter adapter, View view, ProgressBar bar, TextView textView, int progress) {
        // Forwards to setPlayingInfo2, which treats the progress argument as the row position, so
        // a negative value clears the playback state instead of showing progress.
        adapter.setPlayingInfo2(view, bar, textView, progress);
    }

    public static void accessBindImageMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindViewPhoto(view, context, cursor);
    }

    public static boolean setHasError(RoomCursorAdapter adapter, boolean z) {
        adapter.hasError = z;
        return z;
    }

    public static void accessBindStickerMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindViewSticker(view, context, cursor);
    }

    public static ViewHolder getCachedHolder(RoomCursorAdapter adapter) {
        return adapter.cachedHolder;
    }

    public static void accessBindInviteMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindInviteMessage(view, context, cursor);
    }

    public static void accessSetViewSelected(RoomCursorAdapter adapter, View view, boolean z) {
        // Forwards to updateIvPlayStatus2, which swaps the play and stop images on the play
        // buttons and ignores any other view.
        adapter.updateIvPlayStatus2(view, z);
    }

    public static void accessHideProgressBar(RoomCursorAdapter adapter, ProgressBar bar) {
        // Forwards to updateProgressStatus, which sets the bar's progress to 0 without changing
        // its visibility.
        adapter.updateProgressStatus(bar);
    }

    public static void accessBindLeaveMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        adapter.bindLeaveMessage(view, context, cursor, type);
    }

    public static int getPlayingPosition(RoomCursorAdapter adapter) {
        return adapter.playingPosition;
    }

    public static void accessBindVoiceMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        // type is not passed on; the row goes through bindViewTalk2 whatever the build flavor.
        adapter.bindViewTalk2(view, context, cursor);
    }

    public static void accessBindContactMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindContactItem(view, context, cursor);
    }

    public static ListView getListView(RoomCursorAdapter adapter) {
        return adapter.listView;
    }

    public static ContentLoadingProgressBar getContentLoadingBar(RoomCursorAdapter adapter) {
        return adapter.contentLoadingBar;
    }

    public static void accessBindNoticeMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindCallNoticeItem(view, context, cursor);
    }

    public static void accessBindVideoMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        // type is not passed on; bindTalkVideoView sets the visibility for 20482 itself.
        adapter.bindTalkVideoView(view, context, cursor);
    }

    public static void accessBindLocationMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindLocationItem2(view, context, cursor);
    }

    public static void accessBindEmoticonMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindEmoticonRow(view, context, cursor);
    }

    public static void accessBindDateMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        // type is not passed on; bindDateItem sets the visibility for 262144 itself.
        adapter.bindDateItem(view, context, cursor);
    }

    public static View.OnClickListener getInviteClickListener(RoomCursorAdapter adapter) {
        return adapter.clickListener2;
    }

    public static View.OnLongClickListener getLongClickListener(RoomCursorAdapter adapter) {
        return adapter.longClickListener;
    }

    public static Activity getActivity(RoomCursorAdapter adapter) {
        return adapter.activity;
    }

    public static Context getContext(RoomCursorAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw map; callers cast its values back to ChatItem, as clickListener2 and
     * downloadWorker do.
     */
    public static HashMap getPendingDownloads(RoomCursorAdapter adapter) {
        return adapter.pendingDownloads;
    }

    /**
     * Invite notice row. It looks up the user's name in the room members freshly read from
     * RoomDBAPI and shows the invite text with the message time in brackets.
     */
    public final void bindInviteMessage(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        // 65536 hides both message sides and shows only the notice area.
        applyTypeVisibility(holder, 65536);

        ChatItem item = new ChatItem(cursor);

        // If no member's uid matches the owner, this starting value is kept, so the
        // unknown-friend fallback below replaces it.
        String friendName = null;

        // Read from the database on every bind rather than from roomMembers.
        List<TBL_ROOM_MEMBER> member = RoomDBAPI.getRoomMember(item.roomId);

        for (int i = 0; i < member.size(); ++i) {
            if (member.get(i).iuid == item.ownerUid) {

                // Only a null name falls back to the nickname; an empty name is used as it is.
                if (member.get(i).name != null) {
                    friendName = member.get(i).name;
                } else {
                    friendName = member.get(i).nickname;
                }

                break;
            }
        }

        // Reached when no member matches or the matched member has neither a name nor a nickname.
        if(friendName == null) {
            friendName = this.context.getResources().getString(R.string.chatting_unknown_friend);
        }

        holder.btInvite.setVisibility(View.GONE);
        // With friendName A and a time string T, the text is the invite resource filled with A,
        // then a space and [T].
        holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_invite, friendName) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");

        // Adds the date header and the here-message marker when the item calls for them.
        updateNoticeArea(holder, item);
    }


    /**
     * Leave notice row for mime 131072 and 2097152; type is passed through so applyTypeVisibility
     * shows the notice area for either code.
     */
    public final void bindLeaveMessage(View view, Context context, Cursor cursor, int type) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, type);

        ChatItem item = null;
        try{
            // A cursor read failure is printed and the row is left without binding.
            item = new ChatItem(cursor);
        }catch(Exception e) {
            e.printStackTrace();
        }

        if(item == null)
            return;

        // As with invites, a missing member leaves this null starting value in place, so the
        // unknown-friend text is used when no member matches or the match has no name and no nickname.
        String friendName = null;

        List<TBL_ROOM_MEMBER> member = RoomDBAPI.getRoomMember(item.roomId);

        for (int i = 0; i < member.size(); ++i) {
            if (member.get(i).iuid == item.ownerUid) {

                if (member.get(i).name != null) {
                    friendName = member.get(i).name;
                } else {
                    friendName = member.get(i).nickname;
                }

                break;
            }
        }

        holder.btInvite.setVisibility(View.GONE);
        // The hidden button still carries the item and the shared listener, so the btInvite case
        // in clickListener2 gets this row's item if the button fires.
        holder.btInvite.setTag(item);
        holder.btInvite.setOnClickListener(clickListener2);

        if(friendName == null) {
            friendName = this.context.getResources().getString(R.string.chatting_unknown_friend);
        }

        // A resolved name equal to the my_profile_name resource selects the own-leave wording; any
        // other name uses the general leave text.
        if(friendName.equals(this.context.getResources().getString(R.string.my_profile_name))) {
            holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_leave_me, friendName) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");
        }
        else {
            holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_leave, friendName) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");
        }

        updateNoticeArea(holder, item);
    }

    /**
     * Photo and attached-video row for mime 4 and 2. It tags and wires every photo control, picks
     * a thumbnail (building one on disk for own media when needed), sizes the image area to a
     * fixed width with the source's aspect ratio, and loads the image with Glide.
     */
    public final void bindViewPhoto(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        // Type 4 is used for both mime 4 and 2. It shows the photo areas but not the
        // attached-video buttons, which are set below from mediaType.
        applyTypeVisibility(holder, 4);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null)
            return;

        if (holder.rlTxPhoto != null) {
            holder.rlTxPhoto.setTag(item);
        }

        if (holder.rlRxPhoto != null) {
            holder.rlRxPhoto.setTag(item);
        }

        if (holder.btTxAttachedVideoPlay != null) {
            holder.btTxAttachedVideoPlay.setTag(item);
        }

        if (holder.btRxAttachedVideoPlay != null) {
            holder.btRxAttachedVideoPlay.setTag(item);
        }

        if (holder.btTxPhotoCancel != null) {
            holder.btTxPhotoCancel.setTag(item);
        }

        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setTag(item);
        }

        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setTag(item);
        }

        // Marks the text area selected when this row's id equals mSelectID.
        updateSelectedState(holder, item);

        if (holder.rlTxPhoto != null) {
            holder.rlTxPhoto.setOnClickListener(clickListener2);
        }

        if (holder.rlRxPhoto != null) {
            holder.rlRxPhoto.setOnClickListener(clickListener2);
        }

        if (holder.btTxAttachedVideoPlay != null) {
            holder.btTxAttachedVideoPlay.setOnClickListener(clickListener2);
        }

        if (holder.btRxAttachedVideoPlay != null) {
            holder.btRxAttachedVideoPlay.setOnClickListener(clickListener2);
        }

        if (holder.btTxPhotoCancel != null) {
            holder.btTxPhotoCancel.setOnClickListener(clickListener2);
        }

        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setOnClickListener(clickListener2);
        }

        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setOnClickListener(clickListener2);
        }

        // Image shown when the load fails: videos get the plain placeholder shape, photos the
        // error placeholder.
        int errorImage = R.drawable.placeholder_err;
        if (item.mediaType == 3) {
            if (holder.btRxAttachedVideoPlay != null) {
                holder.btRxAttachedVideoPlay.setVisibility(View.VISIBLE);
            }
            if (holder.btTxAttachedVideoPlay != null) {
                holder.btTxAttachedVideoPlay.setVisibility(View.VISIBLE);
            }
            errorImage = R.drawable.shape_placeholder;
        } else {
            if (holder.btRxAttachedVideoPlay != null) {
                holder.btRxAttachedVideoPlay.setVisibility(View.GONE);
            }
            if (holder.btTxAttachedVideoPlay != null) {
                holder.btTxAttachedVideoPlay.setVisibility(View.GONE);
            }
            // Photos hide the upload progress area here; for own videos it is decided further down
            // from sendYn.
            if (holder.rlTxPhotoProgressArea != null) {
                holder.rlTxPhotoProgressArea.setVisibility(View.GONE);
            }
            errorImage = R.drawable.placeholder_err;
        }

        // Both sides use the Tx maximum width as the display width; only the height follows the
        // image.
        int TxImageWidth = context.getResources().getDimensionPixelSize(R.dimen.room_image_tx_max_width);
        ImageView ivImg = null;
        ImageView ivDownloadBtn = null;
        RelativeLayout rlPhotoArea = null;
        // Own rows fill the Tx views and other rows the Rx views; the views of the other side
        // exist only if the inflated layout has them.
        if (item.ownerUid == myUserId) {
            ivImg = holder.ivTxImage;
            ivDownloadBtn = holder.ivTxDownload;
            rlPhotoArea = holder.rlTxPhotoArea;
        } else {
            ivImg = holder.ivRxImage;
            ivDownloadBtn = holder.ivRxDownload;
            rlPhotoArea = holder.rlRxPhotoArea;
        }

        // Videos hide the download icon; for photos it keeps the visibility the layout gave it.
        if (ivDownloadBtn != null) {
            if (item.mediaType == 3) {
                ivDownloadBtn.setVisibility(View.GONE);
            }
        }

        String thumb = "";
        Log.d(TAG, "bindViewPhoto Thumb : " + item.extraData7);
        Log.d(TAG, "bindViewPhoto photo : " + item.extraData5);
        // The default source is extraData5; a thumbnail path found below replaces it.
        String imagePath = item.extraData5;
        if (item.ownerUid == myUserId) {
            // Own media prefer the stored thumbnail in extraData7; without one, a thumbnail is
            // looked up or built from the local file in extraData5.
            if (!TextUtils.isEmpty(item.extraData7))
                thumb = item.extraData7;
            else if (!TextUtils.isEmpty(item.extraData5)) { // 기본 썸네일이 없을 경우
                // 1.검색
                // 2.만들기

                File photoFile = new File(item.extraData5);
                // The temp directory is created on demand, and FileUtil.noMedia is applied to it
                // at the same time.
                if (!FileUtil.isExistFile(PTTConfig.DOWNLOAD_TEMP_DIRECTORY)) {
                    FileUtil.mkdirs(PTTConfig.DOWNLOAD_TEMP_DIRECTORY);
                    FileUtil.noMedia(PTTConfig.DOWNLOAD_TEMP_DIRECTORY);
                }
                if (photoFile.isFile() && photoFile.exists()) {
                    String fileName = photoFile.getName();
                    int point = fileName.lastIndexOf(".");
                    // Strips the last extension: IMG_1.big.png becomes IMG_1.big. A name starting
                    // with a dot, such as .pic, has point 0 and is kept whole.
                    if (point > 0) {
                        fileName = fileName.substring(0, point);
                    }
                    // The thumbnail path is DOWNLOAD_TEMP_THUMBNAIL plus that base name and .jpg;
                    // once the file exists, the else branch below reuses it on later binds.
                    String thumbSrc = PTTConfig.DOWNLOAD_TEMP_THUMBNAIL + fileName + ".jpg";
                    File newFile = new File(thumbSrc);
                    if (!newFile.exists()) {
                        try {
                            Bitmap bitmap = null;
                            if (item.mediaType != 3) {
                                bitmap = MediaUtil.resizeImage(item.extraData5, 1000000);
                                if (bitmap != null) {
                                    Bitmap resizeBm = null;
                                    // Integer ratio of source width to thumbnail width keeps the
                                    // aspect. With width 3000, height 2000 and a 300 px thumbnail
                                    // width the ratio is 10, so the thumbnail is requested at 300
                                    // by 200. A source narrower than the thumbnail width gives
                                    // ratio 0, and the fixed thumbnail width and height are used
                                    // instead.
                                    int resizeRatio = bitmap.getWidth()
                                            / context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width);
                                    if (resizeRatio != 0)
                                        resizeBm = MediaUtil.resizeImage(bitmap,
                                                context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width),
                                                bitmap.getHeight() / resizeRatio);
                                    else
                                        resizeBm = MediaUtil.resizeImage(bitmap,
                                                context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width),
                                                context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_height));
                                    if (resizeBm != null) {
                                        // Only a stored file becomes the thumbnail; its path and
                                        // size are also written to the chat row through
                                        // TBL_CHAT_DATA.
                                        if (MediaUtil.storeBitmap(resizeBm, thumbSrc)) {
                                            // the stored thumbnail is used even if the database update fails
                                            thumb = thumbSrc;
                                            TBL_CHAT_DATA chat_data = new TBL_CHAT_DATA(true);
                                            chat_data.updateThumbnail(item.id, thumbSrc, resizeBm.getWidth(), resizeBm.getHeight(), "");
                                        }
                                        // Both bitmaps are recycled once the file is written; the
                                        // row displays the file, not these bitmaps.
                                        if (!resizeBm.isRecycled()) {
                                            resizeBm.recycle();
                                        }
                                    }
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            } else {
                                // Videos use a MINI_KIND frame from the platform, and that frame's
                                // own size is recorded with the path.
                                bitmap = ThumbnailUtils.createVideoThumbnail(item.extraData5, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
                                if (MediaUtil.storeBitmap(bitmap, thumbSrc)) {
                                    thumb = thumbSrc;
                                    TBL_CHAT_DATA chat_data = new TBL_CHAT_DATA(true);
                                    chat_data.updateThumbnail(item.id, thumbSrc, bitmap.getWidth(), bitmap.getHeight(), "");
                                }
                            }
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else { // 이미 따로 저장된 파일이 있음.
                        thumb = thumbSrc;
                    }
                }
            }
            // sendYn UI is the only state in which this code leaves an own video's progress area
            // as the layout set it; any other state hides it.
            if (item.mediaType == 3 && !item.sendYn.equals("UI"))
                if (holder.rlTxPhotoProgressArea != null)
                    holder.rlTxPhotoProgressArea.setVisibility(View.GONE);
        } else { // 수신
            // Received rows use extraData7 as it is; no thumbnail is built for them.
            thumb = item.extraData7;
        }
        if (!TextUtils.isEmpty(thumb)) {
            imagePath = thumb;
        }

        ViewGroup.LayoutParams params_photo = rlPhotoArea.getLayoutParams();
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();

        int w = 0, h = 0;
        // The stored size comes first. When either side is 0, the bounds of the local image are
        // read, and with no local file a square of the display width is assumed.
        if (item.photoWidth == 0 || item.photoHeight == 0) {

            if (FileUtil.isExistFile(imagePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill only the size fields of options,
                // without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                w = options.outWidth;
                h = options.outHeight;
            } else {
                w = TxImageWidth;
                h = TxImageWidth;
            }
        } else {
            w = item.photoWidth;
            h = item.photoHeight;
        }

        int Height_photo = 0;
        // The height keeps the aspect at the fixed width: a 1200 by 900 image at width 600 gets
        // 900 * 600 / 1200 = 450. The same size is applied to the image view and to its container.
        if (h != 0 && w != 0) {
            Height_photo = (h * TxImageWidth) / w;
            params.height = Height_photo;
            params.width = TxImageWidth;
            params_photo.height = Height_photo;
            params_photo.width = TxImageWidth;
            rlPhotoArea.setLayoutParams(params_photo);
            ivImg.setLayoutParams(params);
        }

        // Glide loads the file path or URL into the sized view, requests the source size w by h,
        // skips animation and caches on disk and in memory.
        glideManager.load(imagePath).centerCrop().dontAnimate().dontTransform()
                .placeholder(R.drawable.shape_placeholder)
                .error(errorImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(w, h)
                .into(ivImg);

        // Common tail of the binders: send state, then side layout and sender details, then read
        // marking, then the date header and here-message marker.
        updateSendStatus(holder, item);

        divideSendReceive(holder, item, cursor, "bindViewPhoto");

        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);

        updateNoticeArea(holder, item);
    }

    /**
     * Quick-reply row: 23068672 shows the emoticon areas. The ChatItem is built without a try
     * here, so a cursor read failure propagates out of BindRunnable.run.
     */
    public final void bindViewQuickReply(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 23068672);
        ChatItem item = new ChatItem(cursor);

        updateSendStatus(holder, item);

        divideSendReceive(holder, item, cursor, "bindViewQuickReply");

        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);

        updateNoticeArea(holder, item);
    }

    public final void bindViewNotice( View view, Context context, Cursor cursor, int msgType ) {
        ViewHolder holder = new ViewHolder( view );

        applyTypeVisibility( holder, msgType );

        ChatItem item = new ChatItem( cursor );

        throw new NullPointerException();
    }

    public final void bindViewFile(View view, Context context, Cursor cursor, int msgType) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, msgType);
        ChatItem item = new ChatItem(cursor);

        throw new NullPointerException();
    }

    public final void bindViewLocation(View view, Context context, Cursor cursor, int msgType) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, msgType);
        ChatItem item = new ChatItem(cursor);

        throw new NullPointerException();
    }

    /**
     * Sticker row for mime 16: shows both sticker areas, tags them and their image views with the
     * item, then runs the common tail.
     */
    public final void bindViewSticker(View view, Context context, Cursor cursor){
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 16);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null)
            return;

        if (holder.rlRxStickerArea != null) {
            holder.rlRxStickerArea.setTag(item);
        }

        if (holder.rlTxStickerArea != null) {
            holder.rlTxStickerArea.setTag(item);
        }

        if (holder.ivRxSticker != null) {
            holder.ivRxSticker.setTag(item);
        }

        if (holder.ivTxSticker != null) {
            holder.ivTxSticker.setTag(item);
        }

        updateSelectedState(holder, item);
        updateSendStatus(holder, item);

        divideSendReceive(holder, item, cursor, "bindViewSticker");
        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
        updateNoticeArea(holder, item);
    }

    /**
     * Plain voice row, used when neither the isFlavorSmcon nor the isFlavorNesic binder is chosen.
     * The item is read before visibility is reset, so a row whose cursor read fails returns
     * untouched.
     */
    public final void bindViewTalk2(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        Log.d(TAG, "bindViewTalk() - cursor.position: " + cursor.getPosition());

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null)
            return;

        int visibleType = 20481;

        applyTypeVisibility(holder, visibleType);

        bindTalkView(view, holder, context, cursor, item);
    }

    /**
     * Shared body of the three voice binders. It styles the bubble for grouping, tags the controls
     * with the item, picks the Tx or Rx views by owner, shows the duration and either the play
     * controls or the loading controls depending on whether the file is already downloaded, and
     * wires a D-pad key listener to the play button.
     */
    public final void bindTalkView(final View view, ViewHolder viewHolder, Context context, Cursor cursor, final ChatItem item) {
        Log.d(TAG, "bindViewTalk() - _id: " + item.id + ", seq: " + item.talkSeq + ", url: " + item.talkDownloadUrl + ", date: " + DateUtil.toFormatString(item.timestamp) + ", duration: " + item.talkDuration);

        if (viewHolder.rlRxAudioTimeArea != null ) {
            viewHolder.rlRxAudioTimeArea.setTag(item);
            // A row grouped with the one before it, other than the first row, gets the
            // continuation background instead of the bubble selector.
            if (item.groupedWithPrev && item.position != 0) {
                viewHolder.rlRxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
            } else {
                viewHolder.rlRxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
            }
        }

        if (viewHolder.rlTxAudioTimeArea != null) {
            viewHolder.rlTxAudioTimeArea.setTag(item);
            if (item.groupedWithPrev && item.position != 0) {
                viewHolder.rlTxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
            } else {
                viewHolder.rlTxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
            }
        }

        if (viewHolder.ivRxPlayType != null ) {
            viewHolder.ivRxPlayType.setTag(item);
        }
        if (viewHolder.ivTxPlayType != null) {
            viewHolder.ivTxPlayType.setTag(item);
        }

        if (viewHolder.ivRxDownload != null ) {
            viewHolder.ivRxDownload.setTag(item);
        }
        if (viewHolder.ivTxDownload != null) {
            viewHolder.ivTxDownload.setTag(item);
        }

        updateSelectedState(viewHolder, item);

        final ImageView ivPlayType;
        final ImageView ivLoadingType;
        final ProgressBar pbProgress;
        final ProgressBar cpProgress;
        final TextView tvTimeText;
        // Own messages use the Tx views, others the Rx views
        if (item.ownerUid == myUserId) {
            tvTimeText = viewHolder.tvTxTimeText;
            ivPlayType = viewHolder.ivTxPlayType;
            ivLoadingType = viewHolder.ivTxLoadingType;
            pbProgress = viewHolder.pbTxProgress;
            cpProgress = viewHolder.cpTxProgress;
        } else {
            tvTimeText = viewHolder.tvRxTimeText;
            ivPlayType = viewHolder.ivRxPlayType;
            ivLoadingType = viewHolder.ivRxLoadingType;
            pbProgress = viewHolder.pbRxProgress;
            cpProgress = viewHolder.cpRxProgress;
        }

        if (viewHolder.rlRxAudioTimeArea!= null ) {
            viewHolder.rlRxAudioTimeArea.setOnClickListener(clickListener2);
            viewHolder.rlRxAudioTimeArea.setOnLongClickListener(longClickListener);
        }
        if (viewHolder.rlTxAudioTimeArea != null) {
            viewHolder.rlTxAudioTimeArea.setOnClickListener(clickListener2);
            viewHolder.rlTxAudioTimeArea.setOnLongClickListener(longClickListener);
        }

        if (viewHolder.ivRxDownload != null ) {
            viewHolder.ivRxDownload.setOnClickListener(clickListener2);
        }
        if (viewHolder.ivTxDownload != null) {
            viewHolder.ivTxDownload.setOnClickListener(clickListener2);
        }


        // Whether the clip is downloaded decides between play controls and loading controls; the
        // file is looked up in the media directory by the name derived from talkDownloadUrl.
        boolean exist = ChatManager.getInstance(this.context)
                .existFile(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY, item.talkDownloadUrl);
        System.currentTimeMillis();


        // A stored duration of 0 is read from the file when it exists and is shown as 00:00
        // otherwise; a non-zero duration is formatted directly.
        if (item.talkDuration == 0) {
            if (exist) {
                String filePath = ChatManager.getInstance(this.context)
                        .getChannelFileName(item.talkDownloadUrl);

                int duration = TIRecordManager.getInstance(this.context)
                        .getDuration(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY+"/"+filePath);
                tvTimeText.setText(ChatManager.getInstance(this.context).getDuration(duration) + "");
            } else {
                tvTimeText.setText("00:00");
            }
        } else {
            tvTimeText.setText(ChatManager.getInstance(this.context)
                    .getDuration(item.talkDuration) + "");
        }
        cpProgress.setProgress(0);
        // Downloaded: loading icon and circular progress hidden, play icon and linear progress
        // shown.
        if (exist) {
            ivLoadingType.setVisibility(View.GONE);

            cpProgress.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.VISIBLE);

            // Rows other than the one playing are reset to the play image and zero progress; the
            // playing row keeps its stop image through rebinds.
            if (item.position != this.playingPosition) {
                updateIvPlayStatus2(ivPlayType, false);
                updateProgressStatus(pbProgress);
            }
            ALog.debug(this, "itemPosition=[%d], playingPosition=[%d]", item.position, this.playingPosition);
        } else {
            // Not downloaded yet: loading icon and circular progress shown, play controls hidden.
            cpProgress.setVisibility(View.VISIBLE);
            ivLoadingType.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.GONE);
        }


        if (viewHolder.ivRxPlayType != null) {
            // The holder is stored on the item so startTalkAudioPlay, which gets the item from the
            // clicked view's tag, can reach this row's views.
            item.viewHolder = viewHolder;
            viewHolder.ivRxPlayType.setOnClickListener(clickListener2);
        }
        if (viewHolder.ivTxPlayType != null ){
            item.viewHolder = viewHolder;
            viewHolder.ivTxPlayType.setOnClickListener(clickListener2);
        }


        // D-pad centre or Enter on the row clicks the play button, the Tx one when the layout has
        // it and the Rx one otherwise. Other keys and key-up events are not consumed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(RoomCursorAdapter.getTag(), "bindViewTalk.onKey() - view: " + v.hashCode() + ", keyCode: " + keyCode + ", keyEvent: " + event.toString());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (viewHolder.ivTxPlayType != null) {
                            viewHolder.ivTxPlayType.performClick();
                        } else if (viewHolder.ivRxPlayType != null) {
                            viewHolder.ivRxPlayType.performClick();

                        }
                        return true;
                    }
                }
                return false;
            }
        });

        updateSendStatus(viewHolder, item);
        divideSendReceive(viewHolder, item, cursor, "bindViewTalk");
        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);

        updateNoticeArea(viewHolder, item);

        // The read counts set by divideSendReceive are hidden again afterwards, so voice rows show
        // no unread count; this has to come after that call.
        if (viewHolder.tvTxReadCount != null) {
            viewHolder.tvTxReadCount.setVisibility(View.GONE);
        }
        if (viewHolder.tvRxReadCount != null) {
            viewHolder.tvRxReadCount.setVisibility(View.GONE);
        }

    }

    /**
     * Voice row for the isFlavorNesic flavor: the plain voice body plus the speech-to-text result
     * underneath.
     */
    public final void bindTalkSttView(final View view, Context context, Cursor cursor) {
        ALog.debug(this, "bindViewTalkSTT()");
        ViewHolder viewHolder = new ViewHolder(view);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(item == null) {
            return;
        }

        applyTypeVisibility(viewHolder, 20481);

        bindTalkView(view, viewHolder, context, cursor, item);
        if (viewHolder.cdRxSTTOrgMsgArea != null) {
            String sttText = item.sttResultText;
            // Empty text or the literal string null hides the card; any other text is shown in it.
            if (TextUtils.isEmpty(sttText) || sttText.equals("null")) {
                viewHolder.cdRxSTTOrgMsgArea.setVisibility(View.GONE);
            } else {
                viewHolder.cdRxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                viewHolder.tvRxSTTOrgMsg.setText(sttText);
            }
        }

        if (viewHolder.cdTxSTTOrgMsgArea != null) {
            String sttText = item.sttResultText;
            if (TextUtils.isEmpty(sttText) || sttText.equals("null")) {
                viewHolder.cdTxSTTOrgMsgArea.setVisibility(View.GONE);
            } else {
                viewHolder.cdTxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                viewHolder.tvTxSTTOrgMsg.setText(sttText);
            }
        }


    }

    /**
     * Voice row for the isFlavorSmcon flavor: the plain voice body plus an STT card holding the
     * original text, the translation and the retranslation, with a second player for the
     * translated audio.
     */
    public final void bindTalkTransView(final View view, Context context, Cursor cursor) {
        ALog.debug(this, "bindViewTalkTrans()");

        ViewHolder viewHolder = new ViewHolder(view);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(item == null) {
            return;
        }

        applyTypeVisibility(viewHolder, 20481);

        bindTalkView(view, viewHolder, context, cursor, item);

        // me selects the Tx set of translation views, otherwise the Rx set.
        boolean me = (item.ownerUid == myUserId) ? true : false;

        LinearLayout dtvLlAudioArea = null;
        final RelativeLayout dtvRlAudioTimeArea;
        final ImageView dtvIvLoadingType;
        final ProgressBar dtvPbProgress;
        final ProgressBar dtvCpProgress;
        final TextView dtvTvTimeText;
        final ImageView dtvIvPlayType;

        FrameLayout cdSTTMsgArea;
        TableRow transDivRow;
        TextView sttOrgMsgTv;
        TableRow transRow;
        TextView sttTransMsgText;
        TableRow reTransDivRow;
        TableRow reTransmRow;
        TextView sttReTransMsgText;

        if (me){

            dtvLlAudioArea = viewHolder.llTxTransAudioArea;
            dtvRlAudioTimeArea = viewHolder.rlTxTransAudioTimeArea;
            dtvTvTimeText = viewHolder.tvTxTransTimeText;
            dtvIvPlayType = viewHolder.ivTxTransPlayType;
            dtvIvLoadingType = viewHolder.ivTxTransLoadingType;
            dtvPbProgress = viewHolder.pbTxTransProgress;
            dtvCpProgress = viewHolder.cpTxTransProgress;

            cdSTTMsgArea = viewHolder.cdTxSTTMsgArea;
            transDivRow = viewHolder.rowTxTransDiv;
            sttOrgMsgTv = viewHolder.tvTxSTTOrgMsg;
            transRow = viewHolder.rowTxTransMsg;
            sttTransMsgText = viewHolder.tvTxTransMsg;
            reTransDivRow = viewHolder.rowTxReTransDiv;
            reTransmRow = viewHolder.rowTxReTransMsg;
            sttReTransMsgText = viewHolder.tvTxReTransMsg;

        }else {

            dtvLlAudioArea = viewHolder.llRxTransAudioArea;
            dtvRlAudioTimeArea = viewHolder.rlRxTransAudioTimeArea;
            dtvTvTimeText = viewHolder.tvRxTransTimeText;
            dtvIvPlayType = viewHolder.ivRxTransPlayType;
            dtvIvLoadingType = viewHolder.ivRxTransLoadingType;
            dtvPbProgress = viewHolder.pbRxTransProgress;
            dtvCpProgress = viewHolder.cpRxTransProgress;

            cdSTTMsgArea = viewHolder.cdRxSTTMsgArea;
            transDivRow = viewHolder.rowRxTransDiv;
            sttOrgMsgTv = viewHolder.tvRxSTTOrgMsg;
            transRow = viewHolder.rowRxTransMsg;
            sttTransMsgText = viewHolder.tvRxTransMsg;
            reTransDivRow = viewHolder.rowRxReTransDiv;
            reTransmRow = viewHolder.rowRxReTransMsg;
            sttReTransMsgText = viewHolder.tvRxReTransMsg;

        }

        // Without recognised text, the translated player and the STT card are hidden and the
        // bottom area is anchored to the native audio area; with text it is anchored to the STT
        // card.
        if (item.sttOrgMsg == null || item.sttOrgMsg.isEmpty()) {
            dtvLlAudioArea.setVisibility(View.GONE);
            cdSTTMsgArea.setVisibility(View.GONE);
            setLayoutAnchor(viewHolder.llBottomArea, me, Boolean.TRUE);
        }else {
            cdSTTMsgArea.setVisibility(View.VISIBLE);
            sttOrgMsgTv.setText(item.sttOrgMsg);

            setLayoutAnchor(viewHolder.llBottomArea, me, Boolean.FALSE);

            // No translated audio URL hides the translated player and every translation row,
            // leaving only the original text.
            if (item.talkDownloadUrlTrans == null || item.talkDownloadUrlTrans.isEmpty()) {
                dtvLlAudioArea.setVisibility(View.GONE);
                transDivRow.setVisibility(View.GONE);
                transRow.setVisibility(View.GONE);
                reTransDivRow.setVisibility(View.GONE);
                reTransmRow.setVisibility(View.GONE);
            }else {

                dtvLlAudioArea.setVisibility(View.VISIBLE);
                dtvTvTimeText.setText(ChatManager.getInstance(this.context).getDuration(item.sttpDuration) + "");


                // With the show-only-my-language option off, all rows are shown. With it on, own
                // messages and those from a sender with the same country code show the original
                // and the retranslation, while others show only the translation; a received
                // message with a different country code, for example, shows the translation row
                // alone.
                if(!PTTOptions.getInstance(this.context).getShowOnlyMyLanguage()){ //원래표시방식
                    sttOrgMsgTv.setVisibility(View.VISIBLE);
                    transDivRow.setVisibility(View.VISIBLE);
                    transRow.setVisibility(View.VISIBLE);
                    reTransDivRow.setVisibility(View.VISIBLE);
                    reTransmRow.setVisibility(View.VISIBLE);
                }else if(me || (!me && PTTSettings.getInstance(this.context).getUserCountryCode().equals(item.userCountryCode))) {
                    sttOrgMsgTv.setVisibility(View.VISIBLE);
                    transDivRow.setVisibility(View.GONE);
                    transRow.setVisibility(View.GONE);
                    reTransDivRow.setVisibility(View.VISIBLE);
                    reTransmRow.setVisibility(View.VISIBLE);
                } else {
                    sttOrgMsgTv.setVisibility(View.GONE);
                    transDivRow.setVisibility(View.GONE);
                    transRow.setVisibility(View.VISIBLE);
                    reTransDivRow.setVisibility(View.GONE);
                    reTransmRow.setVisibility(View.GONE);
                }


                // Translated audio is looked up in DOWNLOAD_TRANSLATE, not in the media directory.
                boolean exist = ChatManager.getInstance(this.context).existFile(PTTConfig.DOWNLOAD_TRANSLATE, item.talkDownloadUrlTrans);

                dtvCpProgress.setProgress(0);

                if (exist) {
                    dtvIvLoadingType.setVisibility(View.GONE);

                    dtvCpProgress.setVisibility(View.GONE);
                    dtvIvPlayType.setVisibility(View.VISIBLE);
                    dtvPbProgress.setVisibility(View.VISIBLE);

                    // Same rule as the native player: only rows that are not playing are reset.
                    if (item.position != this.playingPosition) {
                        updateIvPlayStatus2(dtvIvPlayType, false);
                        updateProgressStatus(dtvPbProgress);
                    }
                    ALog.debug(this, "itemPosition=[%d], playingPosition=[%d]", item.position, this.playingPosition);
                } else {
                    dtvCpProgress.setVisibility(View.VISIBLE);
                    dtvIvLoadingType.setVisibility(View.VISIBLE);
                    dtvPbProgress.setVisibility(View.GONE);
                    dtvIvPlayType.setVisibility(View.GONE);
                }

                dtvIvPlayType.setOnClickListener(clickListener2);

                sttTransMsgText.setText(item.sttTransMsg);

                // An empty translation also hides its row and divider, but only when the option
                // had left the row visible.
                if((item.sttTransMsg == null || item.sttTransMsg.isEmpty()) && transRow.getVisibility() ==View.VISIBLE){
                    transDivRow.setVisibility(View.GONE);
                    transRow.setVisibility(View.GONE);
                }

                sttReTransMsgText.setText(item.sttRetransMsg);

                if((item.sttRetransMsg == null || item.sttRetransMsg.isEmpty()) && reTransmRow.getVisibility() ==View.VISIBLE){
                    reTransDivRow.setVisibility(View.GONE);
                    reTransmRow.setVisibility(View.GONE);
                }

                // All translated-player controls carry the item, so clickListener2 and
                // longClickListener can act on this row.
                dtvIvPlayType.setTag(item);
                dtvIvLoadingType.setTag(item);
                dtvRlAudioTimeArea.setTag(item);
                cdSTTMsgArea.setTag(item);

                dtvIvLoadingType.setOnClickListener(clickListener2);

                dtvRlAudioTimeArea.setOnClickListener(clickListener2);
                dtvRlAudioTimeArea.setOnLongClickListener(longClickListener);
                cdSTTMsgArea.setOnLongClickListener(longClickListener);

            }

        }

    }
    // 동영상 클립 바인딩
    public final void bindTalkVideoView(final View view, Context context, Cursor cursor) {
        // Voice-with-video clip row for mime 20482. It shows the clip's duration and, once the
        // file is downloaded, a thumbnail saved next to it; before that, a plain background with a
        // loading icon.
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 20482);

        ChatItem messageItem = null;
        try {
            messageItem = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageItem == null) {
            return;
        }
        // Holder stored on the item so startTalkAudioPlay can reach these views.
        messageItem.viewHolder = holder;

        // holding obj for event handling
        if (holder.rlRxVideoTimeArea != null) {
            holder.rlRxVideoTimeArea.setTag(messageItem);
        }
        if (holder.rlTxVideoTimeArea != null) {
            holder.rlTxVideoTimeArea.setTag(messageItem);
        }
        if (holder.ivRxVideoPlay != null) {
            holder.ivRxVideoPlay.setTag(messageItem);
        }
        if (holder.ivTxVideoPlay != null) {
            holder.ivTxVideoPlay.setTag(messageItem);
        }
        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setTag(messageItem);
        }
        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setTag(messageItem);
        }


        updateSelectedState(holder, messageItem);

        TextView tvTalkVideoTime;
        ImageView ivTalkVideoThumb;
        ImageView ivTalkVideoPlay;
        ImageView ivTalkVideoLoadingType;
        ProgressBar cpTalkVideoProgress;
        if (messageItem.ownerUid == myUserId) {
            tvTalkVideoTime = holder.tvTxVideoTimeText;
            ivTalkVideoThumb = holder.ivTxVideoThumb;
            ivTalkVideoPlay = holder.ivTxVideoPlay;
            ivTalkVideoLoadingType = holder.ivTxVideoLoadingType;
            cpTalkVideoProgress = holder.cpTxVideoProgress;
        } else {
            tvTalkVideoTime = holder.tvRxVideoTimeText;
            ivTalkVideoThumb = holder.ivRxVideoThumb;
            ivTalkVideoPlay = holder.ivRxVideoPlay;
            ivTalkVideoLoadingType = holder.ivRxVideoLoadingType;
            cpTalkVideoProgress = holder.cpRxVideoProgress;
        }
        // 클릭 리스너 연결
        if (holder.cvTxVideoParent != null) {
            holder.cvTxVideoParent.setOnClickListener(clickListener2);
            holder.cvTxVideoParent.setOnLongClickListener(longClickListener);
            holder.cvTxVideoParent.setTag(messageItem);
        }
        if (holder.cvRxVideoParent != null) {
            holder.cvRxVideoParent.setOnClickListener(clickListener2);
            holder.cvRxVideoParent.setOnLongClickListener(longClickListener);
            holder.cvRxVideoParent.setTag(messageItem);
        }
        if (holder.rlRxVideoTimeArea != null) {
            holder.rlRxVideoTimeArea.setOnClickListener(clickListener2);
            holder.rlRxVideoTimeArea.setOnLongClickListener(longClickListener);
        }
        if (holder.rlTxVideoTimeArea != null) {
            holder.rlTxVideoTimeArea.setOnClickListener(clickListener2);
            holder.rlTxVideoTimeArea.setOnLongClickListener(longClickListener);
        }
        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setOnClickListener(clickListener2);
        }
        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setOnClickListener(clickListener2);
        }

        // 기본 상태 지정

        if (messageItem.position != playingPosition) {
            // For rows that are not playing, any pending Glide load on the reused thumbnail view
            // is cleared and the progress reset, so a recycled view does not show the previous
            // row's image.
            Glide.with(ivTalkVideoThumb.getContext()).clear(ivTalkVideoThumb);
            cpTalkVideoProgress.setProgress(0);
        }
        // show talk video Image.

        String fileName = "";
        String duration = "";
        String thumbPath = "";
        // 이미지 파일이 있으면 사용하고 없으면 디폴트 이미지 사용
        if (ChatManager.getInstance(this.context).existFile(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY, messageItem.talkDownloadUrl)) {
            // Only with a downloaded file are the duration read from it (when the stored one is 0)
            // and the thumbnail looked up or created.
            fileName = ChatManager.getInstance(this.context).getChannelFileName(messageItem.talkDownloadUrl);
            if (fileName != null) {
                if (messageItem.talkDuration == 0) {
                    int getDuration = TIRecordManager.getInstance(this.context).getDuration(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + fileName);
                    duration = ChatManager.getInstance(this.context).getDuration(getDuration);
                } else {
                    duration = ChatManager.getInstance(this.context).getDuration(messageItem.talkDuration);
                }

                // The thumbnail name replaces everything from the first dot with .png: clip.mp4
                // becomes clip.png, and a.b.mp4 becomes a.png.
                String thumbName = fileName.substring(0, fileName.indexOf(".")) + ".png";
                File saveFile = new File(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + thumbName);
                if (saveFile.exists()) {
                    thumbPath = saveFile.getAbsolutePath();
                } else {
                    TIRecordManager.getInstance(this.context);
                    // A frame of the clip comes from TIRecordManager.getThumb and is written once
                    // by saveThumbnail; later binds find the file.
                    Bitmap bitmap = TIRecordManager.getThumb(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + fileName);
                    thumbPath = saveThumbnail(bitmap, thumbName);
                }
            }

        } else {
            duration = ChatManager.getInstance(this.context).getDuration(messageItem.talkDuration);
        }

        // An empty duration string is shown as 00:00.
        tvTalkVideoTime.setText(TextUtils.isEmpty(duration) ? "00:00" : duration);

        // A non-empty fileName means the clip is downloaded: thumbnail and play icon shown,
        // loading controls hidden, white time text.
        if (!TextUtils.isEmpty(fileName)) {
            GlideManager.loadImgForPTT(TextUtils.isEmpty(thumbPath) ? "" : thumbPath, ivTalkVideoThumb);
            ivTalkVideoPlay.setVisibility(View.VISIBLE);
            ivTalkVideoLoadingType.setVisibility(View.GONE);

            cpTalkVideoProgress.setVisibility(View.INVISIBLE);
            tvTalkVideoTime.setTextColor(this.context.getResources().getColor(R.color.color_FFFFFF));
        } else {
            // Not downloaded: a side-coloured background stands in for the thumbnail, with white
            // time text on own rows and black on received ones.
            if (messageItem.ownerUid == myUserId) {
                ivTalkVideoThumb.setImageResource(R.drawable.room_item_background_tx);
                tvTalkVideoTime.setTextColor(this.context.getResources().getColor(R.color.color_FFFFFF));
            } else {
                ivTalkVideoThumb.setImageResource(R.drawable.room_item_background_rx);
                tvTalkVideoTime.setTextColor(this.context.getResources().getColor(R.color.color_000000));
            }

            ivTalkVideoPlay.setVisibility(View.GONE);

            ivTalkVideoLoadingType.setVisibility(View.VISIBLE);
            cpTalkVideoProgress.setVisibility(View.VISIBLE);
        }

        // D-pad centre or Enter clicks the row's video play icon, the Tx one first; other keys
        // pass through.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(RoomCursorAdapter.getTag(), "bindViewTalkVideo.onKey() - view: " + v.hashCode() + ", keyCode: " + keyCode + ", keyEvent: " + event.toString());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (holder.ivTxVideoPlay != null) {
                                holder.ivTxVideoPlay.performClick();
                            } else if (holder.ivRxVideoPlay != null) {
                                holder.ivRxVideoPlay.performClick();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        updateSendStatus(holder, messageItem);
        divideSendReceive(holder, messageItem, cursor, "bindViewTalkVideo");

        updateReadState(messageItem.id, messageItem.roomId, messageItem.ownerUid, messageItem.readYn, messageItem.recvYn, messageItem.timestamp);

        // 채팅 유형에 따른 공지 영역 반영
        updateNoticeArea(holder, messageItem);
        if (holder.tvTxReadCount != null) {
            holder.tvTxReadCount.setVisibility(View.GONE);
        }
        if (holder.tvRxReadCount != null) {
            holder.tvRxReadCount.setVisibility(View.GONE);
        }

        // The isFlavorNesic flavor also shows the STT result under clips, with the same empty and
        // literal null rule as bindTalkSttView.
        if (PTTConfig.isFlavorNesic()) {
            if (holder.cdRxSTTOrgMsgArea != null) {
                String stt = messageItem.sttResultText;
                if (!TextUtils.isEmpty(stt) && !stt.equals("null")) {
                    holder.cdRxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                    holder.tvRxSTTOrgMsg.setText(stt);
                } else {
                    holder.cdRxSTTOrgMsgArea.setVisibility(View.GONE);
                }
            }
            if (holder.cdTxSTTOrgMsgArea != null) {
                String stt = messageItem.sttResultText;
                if (!TextUtils.isEmpty(stt) && !stt.equals("null")) {
                    holder.cdTxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                    holder.tvTxSTTOrgMsg.setText(stt);
                } else {
                    holder.cdTxSTTOrgMsgArea.setVisibility(View.GONE);
                }
            }
        }
    }

    // 텍스트 클립 공통 바인딩
    public final void bindTextContent(Context context, Cursor cursor, ViewHolder holder, ChatItem messageItem) {
        // Text body shared by bindTextItem and bindTransItem: styles the bubble, tags the text and
        // select areas, sets the text through Emoticon and runs the common tail.
        if (holder.tvTxText != null) {
            holder.tvTxText.setTag(messageItem);
        }
        if (holder.tvRxText != null) {
            holder.tvRxText.setTag(messageItem);
        }
        if (holder.tvTxText != null) {
            holder.tvTxText.setTag(messageItem);
            // A row grouped with the one before it, other than row 0, gets the continuation
            // background.
            if (messageItem.groupedWithPrev && messageItem.position != 0) {
                holder.tvTxText.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
            } else {
                holder.tvTxText.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
            }
        }
        if (holder.tvRxText != null) {
            holder.tvRxText.setTag(messageItem);
            if (messageItem.groupedWithPrev && messageItem.position != 0) {
                holder.tvRxText.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
            } else {
                holder.tvRxText.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
            }
        }
        // The select areas carry the item so resolveItem can find it for the select buttons.
        if (holder.llTxSelectArea != null) {
            holder.llTxSelectArea.setTag(messageItem);
        }
        if (holder.llRxSelectArea != null) {
            holder.llRxSelectArea.setTag(messageItem);
        }

        // selection
        updateSelectedState(holder, messageItem);

        TextView textView;
        if (messageItem.ownerUid == myUserId) {
            textView = holder.tvTxText;
        } else {
            textView = holder.tvRxText;
        }
        // Link taps are enabled on both text views.
        if (holder.tvTxText != null) {
            holder.tvTxText.setLinksClickable(true);
        }
        if (holder.tvRxText != null) {
            holder.tvRxText.setLinksClickable(true);
        }

        // With a search keyword set and non-empty text, the text is set without the null check,
        // since it cannot be null there.
        if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(messageItem.extraData2)) {
            // Emoticon.getSmiledText turns the body into the text shown; a null body is set as
            // null directly.
            if (messageItem.extraData2 != null) {
                textView.setText(Emoticon.getSmiledText(context, messageItem.extraData2, 0));
            } else {
                textView.setText(messageItem.extraData2);
            }
        } else {
            textView.setText(Emoticon.getSmiledText(context, messageItem.extraData2, 0));
        }

        // Common tail, run after the text is set.
        updateSendStatus(holder, messageItem);

        divideSendReceive(holder, messageItem, cursor, "bindViewText");

        updateReadState(messageItem.id, messageItem.roomId, messageItem.ownerUid, messageItem.readYn, messageItem.recvYn, messageItem.timestamp);

        // 채팅 유형에 따른 공지 영역 반영
        updateNoticeArea(holder, messageItem);

    }

    /**
     * Plain text row for mime 1 outside the isFlavorSmcon flavor.
     */
    public final void bindTextItem(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 1);

        ChatItem messageItem = null;
        try {
            messageItem = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageItem == null) {
            return;
        }

        bindTextContent(context, cursor, holder, messageItem);
    }

    /**
     * Text row for mime 1 in the isFlavorSmcon flavor: the text body plus a translation card below
     * it.
     */
    public final void bindTransItem(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 1);

        ChatItem messageItem = null;
        try {
            messageItem = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageItem == null) {
            return;
        }

        bindTextContent(context, cursor, holder, messageItem);

        FrameLayout textTransMsgArea;
        TableRow rowTransMsg;
        TextView tvTransMsg;
        TableRow rowReTransDiv;
        TableRow rowReTransMsg;
        TextView tvReTransMsg;

        Boolean isTx = (messageItem.ownerUid == myUserId);
        if (isTx) {
            textTransMsgArea = holder.cdTxTransMsgArea;
            rowTransMsg = holder.rowTxTransMsg;
            tvTransMsg = holder.tvTxTransMsg;
            rowReTransDiv = holder.rowTxReTransDiv;
            rowReTransMsg = holder.rowTxReTransMsg;
            tvReTransMsg = holder.tvTxReTransMsg;
        } else {
            textTransMsgArea = holder.cdRxTransMsgArea;
            rowTransMsg = holder.rowRxTransMsg;
            tvTransMsg = holder.tvRxTransMsg;
            rowReTransDiv = holder.rowRxReTransDiv;
            rowReTransMsg = holder.rowRxReTransMsg;
            tvReTransMsg = holder.tvRxReTransMsg;
        }

        // No translation hides the whole card, so the retranslation is not shown either.
        if (messageItem.textTransMsg == null || messageItem.textTransMsg.isEmpty()) {
            textTransMsgArea.setVisibility(View.GONE);
        } else {
            textTransMsgArea.setVisibility(View.VISIBLE);
            tvTransMsg.setText(messageItem.textTransMsg);

            // Option off shows the translation and the retranslation. Option on: own messages and
            // same-country senders see only the retranslation, others only the translation.
            if (!PTTOptions.getInstance(this.context).getShowOnlyMyLanguage()) {
                rowTransMsg.setVisibility(View.VISIBLE);
                rowReTransDiv.setVisibility(View.VISIBLE);
                rowReTransMsg.setVisibility(View.VISIBLE);
            } else {
                if (messageItem.ownerUid == myUserId ||
                        PTTSettings.getInstance(this.context).getUserCountryCode().equals(messageItem.userCountryCode)) {
                    rowTransMsg.setVisibility(View.GONE);
                    rowReTransDiv.setVisibility(View.GONE);
                    rowReTransMsg.setVisibility(View.VISIBLE);
                } else {
                    rowTransMsg.setVisibility(View.VISIBLE);
                    rowReTransDiv.setVisibility(View.GONE);
                    rowReTransMsg.setVisibility(View.GONE);
                }
            }

            tvReTransMsg.setText(messageItem.textRetransMsg);
            // An empty retranslation hides its row and divider, but only if the option had left
            // them visible.
            if ((messageItem.textRetransMsg == null || messageItem.textRetransMsg.isEmpty()) && rowReTransMsg.getVisibility() == View.VISIBLE) {
                rowReTransDiv.setVisibility(View.GONE);
                rowReTransMsg.setVisibility(View.GONE);
            }

            textTransMsgArea.setTag(messageItem);
            // A long press on the translation card opens the same message menu as the text bubble.
            textTransMsgArea.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Notice row for mime 524288: the sender's name from the room members, the location-transfer
     * text and the time in brackets. The ChatItem is built without a try.
     */
    public final void bindLocationItem(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 524288);

        ChatItem messageItem = null;
        messageItem = new ChatItem(cursor);

        List<TBL_ROOM_MEMBER> roomMemberList = RoomDBAPI.getRoomMember(messageItem.roomId);
        String userName = null;
        for (int i = 0; i < roomMemberList.size(); i++) {
            if (roomMemberList.get(i).iuid == messageItem.ownerUid) {
                if (roomMemberList.get(i).name != null) {
                    userName = roomMemberList.get(i).name;
                } else {
                    userName = roomMemberList.get(i).nickname;
                }
                break;
            }
        }
        if (userName == null) {
            // Same unknown-friend fallback as the invite and leave notices.
            userName = this.context.getResources().getString(R.string.chatting_unknown_friend);
        }
        holder.btInvite.setVisibility(View.GONE);
        holder.tvNotice.setText(
                userName +
                        this.context.getResources().getString(R.string.chatting_room_transfer_location)
                        + " [" + TimeUtil.timestampToStringChat(messageItem.timestamp) + "]"
        );
        updateNoticeArea(holder, messageItem);
    }

    /**
     * Cancels an own message still being sent. ImcsSender.cancelMessage gets the message id, and
     * on true the context, which must be a RoomActivity, refreshes its window. Null arguments only
     * log.
     */
    public final void cancelSentMessage(Context context, ChatItem messageItem) {
        if (context == null || messageItem == null) {
            Log.d(TAG, "전송 취소 실패");
            return;
        }

        boolean isCancel = ImcsSender.cancelMessage(messageItem.id);

        if (isCancel) {
            ((RoomActivity) context).updateWindow("cancelMessage");
        }
    }

    /**
     * Deletes the temp copy and the temp thumbnail named after fileName: both paths are the name
     * FileUtil.getName returns plus .jpg, under DOWNLOAD_TEMP_FILE and DOWNLOAD_TEMP_THUMBNAIL.
     * Files that do not exist are skipped.
     */
    public final void cleanTempFiles(String fileName) {
        Log.d(TAG, "cleaningTempFile: ");
        String name = FileUtil.getName(fileName);

        Log.d(TAG, "cleaningTempFile: name "+name);
        String path = PTTConfig.DOWNLOAD_TEMP_FILE + name + ".jpg";
        String thumb = PTTConfig.DOWNLOAD_TEMP_THUMBNAIL + name + ".jpg";
        if(FileUtil.isExistFile(path)){
            File file = new File(path);
            file.delete();
        }
        if(FileUtil.isExistFile(thumb)){
            File file = new File(thumb);
            file.delete();
        }
    }


    /**
     * Writes a thumbnail-sized PNG of bitmap into the media directory under the name img and
     * returns its absolute path; a null bitmap returns null without touching the disk. The quality
     * value 100 has no effect on PNG output.
     */
    public final String saveThumbnail(Bitmap bitmap, String img) {
        String path = null;
        if (bitmap != null) {
            bitmap = MediaUtil.resizeImage(bitmap, context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width), context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_height));
            File file = new File(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + img);

            FileOutputStream fout = null;
            try {
                // createNewFile leaves an existing file in place, and the output stream then
                // truncates and overwrites it.
                file.createNewFile();
                fout = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return path;
    }

	/**
	 * Deletes one message. Only when RoomDBAPI removes the row does the rest happen: an own photo
	 * or video not yet in send state Y or S has its upload cancelled, the window refreshes, a
	 * toast shows, the outgoing entry for the id is removed and the list redraws. Null arguments
	 * reach the log line instead.
	 */
	public final void deleteMessage(Context context, ChatItem item) {
		if (context != null && item != null) {
			if (RoomDBAPI.deleteChatData(item.roomId, item.id)) {
				// own image or video whose sending has not finished
				if (item.ownerUid == ChattingStorage.getInstance().getApiSettings().getLocalId()) {
					int type = item.mimeType;
					// For types 4 and 2 in any send state other than Y and S,
					// CSManager.cancelUpload is called with the file in extraData5. The own test
					// above uses the local id from ChattingStorage, the same source myUserId comes
					// from.
					if ((type == 4 || type == 2) && !item.sendYn.equals("Y") && !item.sendYn.equals("S")) {
						CSManager.getInstance(context).cancelUpload(item.extraData5);
					}
				}
				((RoomActivity) context).updateWindow("deleteMessage");
				ToastUtil.show(this.context, this.context.getString(com.ti2.realtalk.R.string.chatting_delete_message));
				// The outgoing table row whose did is this message id is deleted as well.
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
	 * Shows the owner's side and fills its time and unread count. Received rows also get the
	 * avatar, name and read-count margin that depend on grouping with neighbour rows, plus the
	 * sender's picture or an icon from the department member data.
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
				// Unread 0 or less hides the count but keeps its space (INVISIBLE); unread 3 shows
				// 3.
				if (item.unread <= 0) {
					holder.tvTxReadCount.setVisibility(View.INVISIBLE);
				} else {
					holder.tvTxReadCount.setVisibility(View.VISIBLE);
					holder.tvTxReadCount.setText("" + item.unread);
				}
			}
			if (holder.tvTxDate != null) {
				// The time is hidden when the next row belongs to the same group; row 0 shows it
				// even then.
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
					holder.tvRxReadCount.setVisibility(View.VISIBLE);
					holder.tvRxReadCount.setText("" + item.unread);
				}
			}

			// grouped with the previous row: no sender info
			holder.ivRxThumb.setVisibility(item.groupedWithPrev ? View.GONE : View.VISIBLE);
			// vRxMargin is shown exactly when the avatar and name are hidden, that is on rows
			// grouped with the one before.
			holder.vRxMargin.setVisibility(item.groupedWithPrev ? View.VISIBLE : View.GONE);
			holder.tvRxName.setVisibility(item.groupedWithPrev ? View.GONE : View.VISIBLE);

			// grouped with the next row: no time
			if (item.groupedWithNext && item.position != 0) {
				holder.tvRxDate.setVisibility(View.GONE);
			} else {
				holder.tvRxDate.setVisibility(View.VISIBLE);
			}

			// The read count's bottom margin is 0dp when the time is hidden and 10dp when it is
			// shown; LinearLayout params are set back unchanged.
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

			// Sender details are resolved only when the avatar shows, so continuation rows skip
			// the member lookup.
			if (holder.ivRxThumb.getVisibility() == View.VISIBLE) {
				TBL_ROOM_MEMBER member = findRoomMember(item.ownerUid);
				String picture = null;
				if (member != null) {
					// A picture is used only for pic_type 1 with a non-empty value.
					if (member.pic_type == 1 && !TextUtils.isEmpty(member.picture)) {
						picture = member.picture;
					}
					// The position is appended after the name unless it is empty or the literal
					// null: name A with position P shows A P.
					if (!TextUtils.isEmpty(member.position) && !member.position.equalsIgnoreCase("null")) {
						holder.tvRxName.setText(member.name + " " + member.position);
					} else {
						holder.tvRxName.setText(member.name);
					}
				} else if (isLineCall && !TextUtils.isEmpty(lineCallName)) {
					// With no member found, a line call with a name shows that name; otherwise the
					// unknown-friend text is used.
					holder.tvRxName.setText(lineCallName);
				} else {
					holder.tvRxName.setText(context.getResources().getString(com.ti2.realtalk.R.string.chatting_unknown_friend));
					Log.d(TAG, "divideSendReceive() - (\uc54c\uc218\uc5c6\uc74c) - iuid: " + item.ownerUid);
				}

				ImageView ivRxThumb = holder.ivRxThumb;
				// Avatar priority: the line-call image, then a picture path containing /scs loaded
				// through ProfileManager, then department data (the commander icon or the
				// isRoipGateway icon), then the default image.
				if (isLineCall) {
					ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.img_profile_thumnail_linecall);
				} else if (!TextUtils.isEmpty(picture)) {
					// A picture without /scs is not loaded; the default image is shown instead.
					if (picture.indexOf("/scs") != -1) {
						ProfileManager.getInstance(context).load(ivRxThumb, picture, com.ti2.realtalk.R.drawable.img_profile_thumnail_01);
					} else {
						ivRxThumb.setImageResource(com.ti2.realtalk.R.drawable.img_profile_thumnail_01);
					}
				} else {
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
				// The avatar carries the item and the external clickListener.
				ivRxThumb.setTag(item);
				ivRxThumb.setOnClickListener(clickListener);
			}
		}
	}

	/**
	 * Marks a room's unread data read when a received, unread row is bound. readYn must be N and
	 * recvYn Y; the room's unread list is then loaded and, when it is not empty,
	 * updateChatDataReadStateNCount runs for the whole room. gid and timestamp do not affect the
	 * result.
	 */
	public final void updateReadState(String id, long rid, long gid, String status, String kind, long timestamp) {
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

	/**
	 * Download-or-play for a voice clip. isTranslation selects the translated URL and directory
	 * (created together with FileUtil.noMedia) or the native ones. A missing file is queued as a
	 * single download after a storage check; a present one starts playback.
	 */
	public final void downloadOrPlay(ChatItem item, boolean isTranslation) {
		String talkDownloadUrlMedia = null;
		String DOWNLOAD_DIR = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;

		if (isTranslation) {
			talkDownloadUrlMedia = item.talkDownloadUrlTrans;
			DOWNLOAD_DIR = PTTConfig.DOWNLOAD_TRANSLATE;
			if (!FileUtil.isExistFile(DOWNLOAD_DIR)) {
				FileUtil.mkdirs(DOWNLOAD_DIR);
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
		// No local name for the URL: retry toast and room sync, nothing else.
		if (file_path == null) {
			PopupManager.getInstance(context).showToast(context.getResources().getString(com.ti2.realtalk.R.string.chatting_not_read_file_retry));
			ChannelManager.getInstance(context).putSyncRequest(item.roomId, null);
		} else {
			File f = new File(DOWNLOAD_DIR + "/" + file_path);

			if (!f.exists()) {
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
				// displayName carries the chosen URL, so contentsMultiDownload downloads that one
				// and stores it in the translate directory when it equals talkDownloadUrlTrans.
				item.displayName = talkDownloadUrlMedia;
				excuteContentsDownload(item);
			} else {
				initNextPlayPos(item.position, "ivRxPlayType|ivTxPlayType(2)");
				// isTranslation goes into startTalkAudioPlay's isTx parameter, so there true means
				// the translated clip.
				startTalkAudioPlay(item, isTranslation, "ivTxPlayType");
			}
		}
	}

	/**
	 * Linear search of roomMembers by iuid; returns the first match or null.
	 */
	public final TBL_ROOM_MEMBER findRoomMember(long user_id) {
		for (int i = 0; i < roomMembers.size(); i++) {
			if (user_id == roomMembers.get(i).iuid) {
				return roomMembers.get(i);
			}
		}
		return null;
	}

	/**
	 * Starts or ends a continuous-play chain. -1 also clears downloadingPosition and
	 * lastClickedPosition; any value becomes continuousPlayPos, and lastPosition goes back to 0.
	 */
	public final void initNextPlayPos(int position, String funcName) {
		Log.d(TAG, "initNextPlayPos() - f: " + funcName + ", position: " + position);
		if (position == -1) {
			downloadingPosition = -1;
			lastClickedPosition = -1;
		}
		continuousPlayPos = position;
		lastPosition = 0;
	}

	/**
	 * Binds one row. The key listener is cleared first so a recycled view does not keep a previous
	 * row's handler; the talk binders set a new one.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Log.d(TAG, "bindView() - cursor: " + cursor.hashCode() + ", focused: " + activity.getCurrentFocus());

		// When the cursor is on its last row, that row's _id is kept in roomName for
		// startTalkAudioPlay.
		if (cursor.isLast()) {
			roomName = cursor.getString(cursor.getColumnIndex("_id"));
		}

		// Activity.runOnUiThread runs the action at once when called on the UI thread, where list
		// binding happens, so BindRunnable reads the cursor at this row's position.
		view.setOnKeyListener(null);

		((RoomActivity) this.context).runOnUiThread(new BindRunnable(view, context, cursor));
	}

	/**
	 * Sets a bar back to 0 progress; null is ignored.
	 */
	public final void updateProgressStatus(ProgressBar pView) {
		ALog.debug(this, "updateProgressStatus() pView=[%s]", pView);
		if (pView != null) {
			pView.setProgress(0);
		}
	}

	/**
	 * Starts the download for one queued item and keeps the CsDownload handle in downloadRequest.
	 * Each mime type picks its source field, target name and listener class, and downloadFilePath
	 * is set before the request so a cancel can delete the partial file.
	 */
	public synchronized void contentsMultiDownload(ChatItem item) {
		String cdnFilePath = null;

		Log.d(TAG, "contentsMultiDownload()");

		// Photos and attached videos. A video keeps the title's base name when it has an
		// extension, else gets video_ plus DateUtil's time string and the extension of extraData5;
		// a photo is image_ plus the time string and .jpg. The source is extraData5.
		if (item.mimeType == 2 || item.mimeType == 4) {
			String file_path = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			String file_name;
			File fileStr = null;

			File fFolder = new File(file_path);
			if (fFolder.exists() == false) {
				fFolder.mkdir();
			}

			if (item.mediaType == 3) {
				String title = baseName(item.title);
				// A usable name has a dot that is not its last character: report.pdf is kept,
				// while report and report. are replaced by the generated name.
				if (!TextUtils.isEmpty(title) && title.lastIndexOf(".") != -1 && title.lastIndexOf(".") != title.length() - 1) {
					file_name = title;
				} else {
					file_name = "video_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.extraData5);
				}
				fileStr = new File(file_path + "/" + file_name);
				int i = 1;
				// Existing files are not overwritten; a counter goes into the name. If FileUtil
				// gives clip and mp4 for clip.mp4, the candidates are clip(1).mp4, clip(2).mp4 and
				// so on until one is free.
				while (fileStr.exists()) {
					fileStr = new File(file_path + "/" + FileUtil.getName(file_name) + "(" + i + ")." + FileUtil.getExtension(file_name));
					i++;
				}
			} else {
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
			// Files take their name from extraData2 and download from extraData9; the fallback
			// name starts with file_.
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
			// Locations follow the file rule with a location_ prefix and extraData9 as the source.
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
				// Voice rows prefer displayName, set by downloadOrPlay to the URL actually
				// requested; clip rows use talkDownloadUrl.
				url = TextUtils.isEmpty(item.displayName) ? item.talkDownloadUrl : item.displayName;
			} else {
				url = item.talkDownloadUrl;
			}

			// A requested URL equal to talkDownloadUrlTrans marks a translated clip, which is
			// stored in DOWNLOAD_TRANSLATE.
			boolean isTranslation = url.equals(item.talkDownloadUrlTrans);
			String DOWNLOAD_DIR = isTranslation ? PTTConfig.DOWNLOAD_TRANSLATE : PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			String file_path = ChatManager.getInstance(context).getChannelFileName(url);
			File f = new File(DOWNLOAD_DIR + "/" + file_path);
			// The name passed to CSManager is the prefix PTTUtil.getUrlPrefix returns for the URL,
			// while the local file name comes from getChannelFileName.
			String downloadName = PTTUtil.getUrlPrefix(url);
			Log.d(TAG, "channel audio file name : " + f.getAbsolutePath());

			Log.d(TAG, "channel audio file download name : " + downloadName);
			downloadFilePath = f.toString();
			downloadRequest = CSManager.getInstance(context).download(downloadName, f, new ViewDownloadListener(RoomCursorAdapter.this, f, item, item, isTranslation));
		}
	}

	/**
	 * Last path element of name, or null for null: /a/b/c.txt gives c.txt.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}

	/**
	 * Redraws the list, then stops playback through onPlayRecordStop only when the current holder
	 * has a native or translated clip flagged as playing.
	 */
	public final void stopPlaying() {
		notifyDataSetChanged();
		ViewHolder holder = currentHolder;
		if (holder != null && (holder.playStatus || holder.transPlayStatus)) {
			onPlayRecordStop("I_STOP_PLAYING");
		}
	}

	/**
	 * Queues an own failed message again. Power off or no network shows a toast and stops. 4194304
	 * is queued with outgoing type 80, 4 with 128, and any other mime code with its own value; on
	 * success the RoomActivity window refreshes.
	 */
	public final void retrySend(ChatItem item) {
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
			type = 80;
		} else if (type == 4) {
			type = 128;
		}

		ImcsSender.inputOutgoingData(item.roomId, item.id, null, type);
		if (ImcsSender.retryMessage(item.id)) {
			((RoomActivity) context).updateWindow("retrySend");
		}
	}

	public void excuteContentsDownload(ChatItem item) {
		// loading popup type
		int type = 1;
		// Popup type: 2 or 4 give 1, or 2 when mediaType is 3; 33 gives 3, 4194304 gives 4, 38
		// gives 5, 20481 gives 6, 20482 gives 7; anything else stays 1.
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

		// Voice and clip downloads (6 and 7) run without the cancelable popup, and any popup left
		// open is hidden; other types show it with downloadListener as the cancel hook.
		if (type != 6 && type != 7) {
			ContentsLoadingPopupActivity.show(activity, type, downloadListener);
		} else {
			ContentsLoadingPopupActivity.hide(activity);
		}

		// Flags are reset before the thread starts so downloadWorker does not see the state of
		// an earlier download.
		cancelRequested = false;
		hasError = false;
		isCancelled = false;
		downloadFilePath = null;
		// Each call starts a new thread running downloadWorker over the current pendingDownloads.
		new Thread(downloadWorker).start();
	}

	/**
	 * Sends the item's text as an emergency message to its group and room with a new message id.
	 * Type 1048576 keeps its text in extraData10, others in extraData2; a null item does nothing.
	 */
	public final void sendEmergency(ChatItem item) {
		if (item != null) {
			String text;
			if (item.mimeType == 1048576) {
				text = item.extraData10;
			} else {
				text = item.extraData2;
			}

			// Message id from UUIDUtil, seeded with the local id narrowed to int.
			String msgId = UUIDUtil.next((int) PTTSettings.getInstance(context).getLocalId());
			ImcsSender.sendEmergency(item.groupId, item.roomId, msgId, text);
		}
	}

	/**
	 * Only switches the date header and here-message marker on. Hiding them is left to
	 * applyTypeVisibility, which the binders call earlier, so a recycled row does not keep an old
	 * header.
	 */
	public final void updateNoticeArea(ViewHolder holder, ChatItem item) {
		if (item.showDate) {
			holder.llTitleNoticeArea.setVisibility(View.VISIBLE);

			// The header text is the chat date string of this row's timestamp.
			String timeString = TimeUtil.timestameToChatDate(item.timestamp);
			holder.tvTitleNotice.setText(timeString);
		}

		if (item.hereMessage) {
			holder.llHereMessageArea.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Maps each row to one of 41 view types so a reused view matches the layout newView would
     * inflate. Most mime codes get a pair with received even and own odd, so 20481 gives 32
     * received and 33 own; the notice codes share 20, 262144 is 21, and unknown codes or read
     * errors give 40.
     */
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) getItem(position);
        boolean isMine;
        int mimeType = 0;
        try {
            mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));
            if (cursor.getLong(cursor.getColumnIndex("iuid")) == myUserId) {
                isMine = true;
            } else {
                isMine = false;
            }

            if (mimeType == 1) {
                if (isMine) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (mimeType == 1048576) {
                if (isMine) {
                    return 3;
                } else {
                    return 2;
                }
            } else if (mimeType == 4 || mimeType == 2) {
                if (isMine) {
                    return 5;
                } else {
                    return 4;
                }
            } else if (mimeType == 8) {
                if (isMine) {
                    return 7;
                } else {
                    return 6;
                }
            } else if (mimeType == 256 || mimeType == 8388608) {
                if (isMine) {
                    return 9;
                } else {
                    return 8;
                }
            } else if (mimeType == 4194304) {
                if (isMine) {
                    return 11;
                } else {
                    return 10;
                }
            } else if (mimeType == 512 || mimeType == 23068672) {
                if (isMine) {
                    return 13;
                } else {
                    return 12;
                }
            } else if (mimeType == 4096 || mimeType == 8192 || mimeType == 16384) {
                if (isMine) {
                    return 15;
                } else {
                    return 14;
                }
            } else if (mimeType == 2048) {
                if (isMine) {
                    return 17;
                } else {
                    return 16;
                }
            } else if (mimeType == 16) {
                if (isMine) {
                    return 19;
                } else {
                    return 18;
                }
            } else if (mimeType == 65536 || mimeType == 131072 || mimeType == 2097152 || mimeType == 24577
                    || mimeType == 196608 || mimeType == 24578 || mimeType == 524288) {
                return 20;
            } else if (mimeType == 262144) {
                return 21;
            } else if (mimeType == 33) {
                if (isMine) {
                    return 23;
                } else {
                    return 22;
                }
            } else if (mimeType == 34) {
                if (isMine) {
                    return 25;
                } else {
                    return 24;
                }
            } else if (mimeType == 35) {
                if (isMine) {
                    return 27;
                } else {
                    return 26;
                }
            } else if (mimeType == 36) {
                if (isMine) {
                    return 29;
                } else {
                    return 28;
                }
            } else if (mimeType == 37) {
                if (isMine) {
                    return 31;
                } else {
                    return 30;
                }
            } else if (mimeType == 20481) {
                if (isMine) {
                    return 33;
                } else {
                    return 32;
                }
            } else if (mimeType == 20482) {
                if (isMine) {
                    return 35;
                } else {
                    return 34;
                }
            } else if (mimeType == 38) {
                if (isMine) {
                    return 37;
                } else {
                    return 36;
                }
            } else if (mimeType == 28673 || mimeType == 28674 || mimeType == 28675 || mimeType == 28676) {
                if (isMine) {
                    return 39;
                } else {
                    return 38;
                }
            } else {
                return 40;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return 40;
        }
    }

    public int getReadPosition(){return readPosition;}

    /**
     * Returns downloadingPosition, the row whose playback started last.
     */
    public int getSelectPlayPos() {
        return downloadingPosition;
    }
    public ProgressBar getUploadProgressBar() {
        return mProgressBar;
    }


    /**
     * 재생 상태 및 프로그레스바 UI 업데이트
     * @param pView 재생하는 항목의 재생버튼 뷰
     * @param progressView 재생하는 항목의 프로그레스바 뷰
     * @param textView 해당재생 항목의 오른쪽 시간표시 뷰
     * @param pos 재생하는 항목의 인덱스
     */
    public final void setPlayingInfo2(View pView, ProgressBar progressView, TextView textView, int pos) {
        ALog.debug(this, "setPlayingInfo() pos=[%d] playView=[%s], progressView=[%s]", pos, pView, progressView);
        // A position of 0 or more switches the previously remembered button to play and zeroes its
        // progress, then shows stop on pView. A negative position only resets pView and
        // progressView.
        if (pos >= 0) {
            updateIvPlayStatus2(anchorView, false);
            updateProgressStatus(progressBar);
            updateIvPlayStatus2(pView, true);
        } else {
            updateIvPlayStatus2(pView, false);
            updateProgressStatus(progressView);
        }
        // Records the playing position; -1 means nothing plays.
        playingPosition = pos;

        anchorView = pView;  // 현재 재생하려는 항목의 버튼뷰를 기억.
        progressBar = progressView; // 현재 재생하려는 항목의 프로그레스바를 기억.
        noticeText = textView;  // 재생중인 멤버의 타이머텍스트뷰를 기억.
        // textView의 기존 글자를 태그에 저장하고, 재생종료시 다시 복원시킬 때 사용함.
        if(noticeText != null) noticeText.setTag(noticeText.getText().toString());
    }

    /**
     * mSelectID값을 변경합니다.
     */
    public final void toggleSelectId(String selectId) {
        // The same id twice clears the selection: selecting m1 sets m1, selecting m1 again sets
        // empty, and selecting m2 then sets m2. The list redraws each time.
        if (mSelectID.equals(selectId)) {
            mSelectID = "";
        } else {
            mSelectID = selectId;
        }
        notifyDataSetChanged();
    }

    /**
     * True while continuousPlayPos is 0 or more.
     */
    public boolean isPlayingContinuously() {
        return continuousPlayPos >= 0;
    }

    /**
     * Tags the resend and delete buttons with the item and shows the send state. SC, SF, UC and UF
     * show the fail area; S hides progress and fail area and shows the date area. Any other state
     * keeps what applyTypeVisibility set, where all three start hidden.
     */
    public final void updateSendStatus(ViewHolder holder, ChatItem item) {
        if (holder.btTxReSend != null) {
            holder.btTxReSend.setTag(item);
        }
        if (holder.btTxDelete != null) {
            holder.btTxDelete.setTag(item);
        }

        if (item != null) {
            if (item.sendYn.equals("SC") || item.sendYn.equals("SF")
                    || item.sendYn.equals("UC") || item.sendYn.equals("UF")) {
                LinearLayout sendFailArea = holder.llTxSendFailArea;
                if (sendFailArea != null) {
                    sendFailArea.setVisibility(View.VISIBLE);
                }
            } else if (item.sendYn.equals("S")){
                if (holder.pbTxSendProgress != null) {
                    holder.pbTxSendProgress.setVisibility(View.GONE);
                }

                LinearLayout sendFailArea = holder.llTxSendFailArea;
                if (sendFailArea != null) {
                    sendFailArea.setVisibility(View.GONE);
                }

                LinearLayout dateArea = holder.llTxDateArea;
                if (dateArea != null) {
                    dateArea.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Places the bottom area beside either the native audio area (isNativeAudio true) or the STT
     * card: aligned to its bottom, and before it on own rows or after it on received rows. addRule
     * replaces the anchor of the same verb, so a rebind can switch between the two targets.
     */
    public final void setLayoutAnchor(LinearLayout lnView, boolean isTx,Boolean isNativeAudio) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lnView.getLayoutParams();
        if(isNativeAudio) {
            if (isTx) {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlTxAudioArea);
                param.addRule(RelativeLayout.START_OF, R.id.rlTxAudioArea);
            } else {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlRxAudioArea);
                param.addRule(RelativeLayout.END_OF, R.id.rlRxAudioArea);
            }

        }
        else{
            if (isTx) {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cdTxSTTMsgArea);
                param.addRule(RelativeLayout.START_OF, R.id.cdTxSTTMsgArea);
            } else {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cdRxSTTMsgArea);
                param.addRule(RelativeLayout.END_OF, R.id.cdRxSTTMsgArea);
            }
        }
        lnView.setLayoutParams(param);
    }

    /**
     * Starts or toggles voice playback for item; isTx true means the translated clip, as passed by
     * downloadOrPlay. Views come from item.viewHolder, which the talk binders set. Any existing
     * playback is stopped first, and pressing the playing kind on the playing row only stops it.
     */
    public final void startTalkAudioPlay(ChatItem item, boolean isTx, String from) {
        Log.d(TAG, "talkAudioStartPlay() - f: " + from + ", position: " + item.position);
        // The holder's position is updated to this row's position before any view is touched.
        item.viewHolder.position = item.position;

        final ProgressBar progressView;
        final TextView timeTextView;
        final ImageView playTypeView;

        final ProgressBar transProgressView;
        final TextView transTimeTextView;
        final ImageView transPlayTypeView;

        final ContentLoadingProgressBar contentLoadingProgressBar;
        final ContentLoadingProgressBar transContentLoadingProgressBar;
        if (item.ownerUid == myUserId) {
            timeTextView = item.viewHolder.tvTxTimeText;
            playTypeView = item.viewHolder.ivTxPlayType;
            progressView = item.viewHolder.pbTxProgress;
            contentLoadingProgressBar = item.viewHolder.cpTxProgress;

            transTimeTextView = item.viewHolder.tvTxTransTimeText;
            transPlayTypeView = item.viewHolder.ivTxTransPlayType;
            transProgressView = item.viewHolder.pbTxTransProgress;
            transContentLoadingProgressBar = item.viewHolder.cpTxTransProgress;
        } else {
            timeTextView = item.viewHolder.tvRxTimeText;
            playTypeView = item.viewHolder.ivRxPlayType;
            progressView = item.viewHolder.pbRxProgress;
            contentLoadingProgressBar = item.viewHolder.cpRxProgress;

            transTimeTextView = item.viewHolder.tvRxTransTimeText;
            transPlayTypeView = item.viewHolder.ivRxTransPlayType;
            transProgressView = item.viewHolder.pbRxTransProgress;
            transContentLoadingProgressBar = item.viewHolder.cpRxTransProgress;
        }

        // 이전에 재생중이던 항목의 progress, timeTextView, playTypeView 를 사전에 클리어한다.
        if (playingPosition >= 0) {
            Log.d(TAG, "talkAudioStartPlay: item.position "+item.position+" / oldPlayingPosition "+playingPosition);
            // Some row is recorded as playing and it is this row: reset its controls, stop both
            // players, then clear the playing info and the continuous chain.
            if (item.position == playingPosition) {
                // 재생 버튼 상태 업데이트
                updateIvPlayStatus2(playTypeView, false);

                // 프로그래시브 값 0으로 변경
                progressView.setProgress(0);
                contentLoadingProgressBar.setProgress(0);

                // 시간 값 설정
                timeTextView.setText("" + ChatManager.getInstance(context).getDuration(item.talkDuration));

                // The isFlavorSmcon flavor also resets this row's translated player.
                if(PTTConfig.isFlavorSmcon()) {
                    // 재생 버튼 상태 업데이트
                    updateIvPlayStatus2(transPlayTypeView, false);

                    // 프로그래시브 값 0으로 변경
                    transProgressView.setProgress(0);
                    transContentLoadingProgressBar.setProgress(0);

                    // 시간 값 설정
                    transTimeTextView.setText("" + ChatManager.getInstance(context).getDuration(item.sttpDuration));
                }

                if (TIRecordManager.getInstance(context).isMediaPlaying()) {
                    TIRecordManager.getInstance(context).stopMediaPlayer();
                }
                if (TIRecordManager.getInstance(context).isPlaying()) {
                    TIRecordManager.getInstance(context).stopPlayer();
                }

                // Clears playingPosition and the remembered views, then ends the continuous chain
                // with -1.
                setPlayingInfo2(null, null, null, -1);
                initNextPlayPos(-1, "talkAudioStartPlay(1)");

                // 재생중이던 쪽을 다시 누른 경우, 해당 재생 상태만 클리어하고 리턴한다.
                if (item.viewHolder.transPlayStatus && isTx) {
                    // The requested kind was the one playing, so clearing its flag and returning
                    // makes the second press a stop.
                    item.viewHolder.transPlayStatus = false;
                    return;
                } else if (item.viewHolder.playStatus && !isTx) {
                    item.viewHolder.playStatus = false;
                    return;
                }

                // Reached when the other kind was requested, for example translated pressed while
                // native played: both flags are cleared and the new kind starts below.
                item.viewHolder.transPlayStatus = false;
                item.viewHolder.playStatus = false;
            } else {
                // A different row was playing: stop the players, switch the previous button to
                // play, zero its progress and restore its time text from the tag setPlayingInfo2
                // stored.
                display = false;
                if (TIRecordManager.getInstance(context).isMediaPlaying()) {
                    TIRecordManager.getInstance(context).stopMediaPlayer();
                }
                if (TIRecordManager.getInstance(context).isPlaying()) {
                    TIRecordManager.getInstance(context).stopPlayer();
                }
                updateIvPlayStatus2(anchorView, false);
                progressBar.setProgress(0);
                noticeText.setText((String)noticeText.getTag());
            }
        }

        // Translated clip: played with startMediaPlayer from DOWNLOAD_TRANSLATE, with a
        // PlayStateListener reporting back.
        if(isTx) {
            ALog.debug(TAG, "talkAudioStartPlay() - pos[%d], transPlayStatus=[%b]", item.position, item.viewHolder.transPlayStatus);

            transContentLoadingProgressBar.setVisibility(View.GONE);
            item.viewHolder.transPlayStatus = true;
            lastPosition++;
            downloadingPosition = item.position;

            currentHolder = item.viewHolder;
            display = true;
            // Posted, so setPlayingInfo2 records these views after this method returns.
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    RoomCursorAdapter.this.setPlayingInfo2(transPlayTypeView, transProgressView, transTimeTextView, item.position);
                }
            });

            final String filename = PTTConfig.DOWNLOAD_TRANSLATE + "/" + ChatManager.getInstance(context).getChannelFileName(item.talkDownloadUrlTrans);
            TIRecordManager.getInstance(context).startMediaPlayer(filename, null, new PlayStateListener(this, transPlayTypeView, transProgressView, transTimeTextView, item));

        } else {
            final String filename = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + ChatManager.getInstance(context).getChannelFileName(item.talkDownloadUrl);

            TIRecordManager.getInstance(context).getDuration(filename);
            boolean hasVideo  = TIRecordManager.getInstance(context).hasVideo(filename);

            Log.d(TAG, "talkAudioStartPlay() - file: " + filename +", hasVideo:"+hasVideo+", org_mime_type:"+TypeDef.valueof(item.mimeType));
            // A 20482 clip whose file has a video track opens the video player instead of playing
            // audio.
            if(hasVideo && item.mimeType == 20482) {
                ChatManager.getInstance(context).updateMessage("chat");
                startTalkVideoPlay(item, "talkAudioStartPlay() - hasVideo");
                // roomName holds the newest row's id, so the room's last-message type is updated
                // only when the newest message is the one played.
                if (item.id.equals(roomName)){
                    RoomDBAPI.updateLastMessageMimeType(item.roomId, 20482);
                }
            } else {
                ALog.debug(TAG, "talkAudioStartPlay() - pos[%d], playStatus=[%b]", item.position, item.viewHolder.playStatus);

                // Native clip: the loading bar is hidden, playStatus is set and this holder
                // becomes currentHolder before the player starts.
                contentLoadingProgressBar.setVisibility(View.GONE);
                item.viewHolder.playStatus = true;
                lastPosition++;
                downloadingPosition = item.position;

                contentLoadingBar = contentLoadingProgressBar;
                currentHolder = item.viewHolder;
                display = true;

                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        RoomCursorAdapter.this.setPlayingInfo2(playTypeView, progressView, timeTextView, item.position);
                    }
                });

                // Files that MediaUtil.isMediaTypeT2RC accepts go to startPlayer, others to
                // startMediaPlayer; both report to a PlayProgressListener.
                if (!MediaUtil.isMediaTypeT2RC(filename)) {
                    TIRecordManager.getInstance(context).startMediaPlayer(filename, null, new PlayProgressListener(playTypeView, progressView, timeTextView, contentLoadingProgressBar, item));
                } else {
                    TIRecordManager.getInstance(context).startPlayer(filename, null, new PlayProgressListener(playTypeView, progressView, timeTextView, contentLoadingProgressBar, item));
                }
            }
        }
    }

    /**
     * Opens ChannelVideoPlayActivity with request code 117 for the clip's local file, after
     * stopping voice playback; nothing happens when the file is absent.
     */
    public final void startTalkVideoPlay(ChatItem item, String from) {
        Log.d(TAG, "talkVideoStartPlay() - f: " + from +", position: " + item.position);

        String rootDir = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
        String fileName = ChatManager.getInstance(context).getChannelFileName(item.talkDownloadUrl);
        File file = new File(rootDir + "/" + fileName);

        if (file.exists()) {
            lastPosition++;
            downloadingPosition = item.position;
            stopPlaying();

            Intent intent = new Intent(activity, ChannelVideoPlayActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            activity.startActivityForResult(intent, 117);
        }
    }
    /**
     * 재생 상태에 따라 바꿔주는 이미지 소스값을 설정합니다.
     * @param pView 재생버튼 뷰
     * @param isPlaying 재생 여부
     */
    public final void updateIvPlayStatus2(View pView, boolean isPlaying) {
        // Own play buttons get the me stop or play image and received ones the other-side images;
        // null or any other view id is ignored.
        ALog.debug(this, "updateIvPlayStatus() pView=[%s], isPlaying=[%b]", pView, isPlaying);

        if (null == pView) {
            return;
        }

        int resId;
        switch (pView.getId()) {
            case R.id.ivTxPlayType :
            case R.id.ivTxTransPlayType :
                resId = isPlaying ? R.drawable.ic_msg_me_ctrl_stop : R.drawable.ic_msg_me_ctrl_play;
                break;
            case R.id.ivRxPlayType :
            case R.id.ivRxTransPlayType :
                resId = isPlaying ? R.drawable.ic_msg_other_ctrl_stop_active : R.drawable.ic_msg_other_ctrl_play;
                break;
            default: return;
        }

        ((ImageView) pView).setImageResource(resId);
    }

    /**
     * Inflates a layout for the row's mime type and owner side; the isFlavorSmcon flavor uses
     * translation layouts for 1 and 20481. Codes without a layout of their own get
     * activity_room_item.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean isMine = false;
        int mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));

        if (cursor.getLong(cursor.getColumnIndex("iuid")) == myUserId) {
            isMine = true;
        }

        if (mimeType == 1) {
            if (isMine) {
                view = inflater.inflate(PTTConfig.isFlavorSmcon() ? R.layout.activity_room_item_text_trans_tx : R.layout.activity_room_item_text_tx, parent, false);
            } else {
                view = inflater.inflate(PTTConfig.isFlavorSmcon() ? R.layout.activity_room_item_text_trans_rx : R.layout.activity_room_item_text_rx, parent, false);
            }
        } else if (mimeType == 4194304) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_location_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_location_rx, parent, false);
            }
        } else if (mimeType == 4 || mimeType == 2) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_photo_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_photo_rx, parent, false);
            }
        } else if (mimeType == 38) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_contact_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_contact_rx, parent, false);
            }
        } else if (mimeType == 4096 || mimeType == 8192 || mimeType == 16384) {
            view = inflater.inflate(R.layout.activity_room_item, parent, false);
        } else if (mimeType == 33) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_file_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_file_rx, parent, false);
            }
        } else if(mimeType == 65536 || mimeType == 131072 || mimeType == 2097152 || mimeType == 24577
                || mimeType == 196608 || mimeType == 24578 || mimeType == 524288) {
            view = inflater.inflate(R.layout.activity_room_item_notice_leave_invite, parent, false);
        } else if (mimeType == 262144) {
            view = inflater.inflate(R.layout.activity_room_item, parent, false);
        } else if (mimeType == 20481) {
            if (isMine) {
                view = inflater.inflate((PTTConfig.isFlavorSmcon()) ? R.layout.activity_room_item_talk_trans_tx : R.layout.activity_room_item_talk_tx, parent, false);
            } else {
                view = inflater.inflate((PTTConfig.isFlavorSmcon()) ? R.layout.activity_room_item_talk_trans_rx : R.layout.activity_room_item_talk_rx, parent, false);
            }
        } else if (mimeType == 20482) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_talk_video_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_talk_video_rx, parent, false);
            }
        } else if (mimeType == 28673 || mimeType == 28675 || mimeType == 28674 || mimeType == 28676) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_call_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_call_rx, parent, false);
            }
        } else {
            view = inflater.inflate(R.layout.activity_room_item, parent, false);
        }

        // The tag holder's constructor wires the text and select listeners; the binders later
        // build their own holders from the same view rather than reading this tag.
        view.setTag(new ViewHolder(view));

        // Rows are focusable for D-pad use; a focused row is dimmed to half alpha and restored
        // when focus leaves.
        view.setFocusable(true);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(getTag(), "newView onFocusChange() hasFocus : " + hasFocus);
                if (hasFocus) {
                    v.setAlpha(0.5f);
                } else {
                    v.setAlpha(1.0f);
                }
            }
        });

        return view;
    }

    /**
     * With more than one matching activity the intent is pinned to the first one's package; with
     * one or none it is left as it is.
     */
    public final void setDefaultContactsPackage(Intent intent) {
        // 처리 가능한 액티비티가 여러 개이면 첫 번째 항목의 패키지로 지정한다.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if(resolveInfoList != null && resolveInfoList.size() > 1) {
            ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
            if(activityInfo != null) {
                String packageName = activityInfo.packageName;
                if(packageName != null) {
                    Log.v(TAG, "Default contacts package name=" + packageName);
                    intent.setPackage(packageName);
                }
            }
        }
    }

	// moves to the next item for continuous playback, up to 10 items
	public final void updateNextPlayPos(long delayMillis) {
		// count is the row total, pre-decremented in the test below.
		int count = getCount();
		String tag = TAG;
		Log.d(tag, "updateNextPlayPos() - playedCount: " + playedCount + ", nextPlayPos: " + nextPlayPos + ", totalCount: " + count);
		int nextPos = nextPlayPos;
		if (nextPos != -1) {
			// Both limits must hold to keep going. playedCount is raised on each advance, and --count
			// means a later row must exist: with 5 rows, position 3 advances to 4, but at 4 the
			// test fails and the chain resets.
			if (playedCount < 10 && nextPos < --count) {
				Log.d(tag, "updateNextPlayPos() - more");
				nextPlayPos++;
				playedCount++;
				// After delayMillis the list selects the new position and
				// ChatManager.updateMessage is called with chat.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						RoomCursorAdapter.getListView(RoomCursorAdapter.this)
								.setSelection(RoomCursorAdapter.this.nextPlayPos);
						ChatManager.getInstance(RoomCursorAdapter.this.context).updateMessage("chat");
					}
				}, delayMillis);
			} else {
				Log.d(tag, "updateNextPlayPos() - done");
				// End of the chain: nextPlayPos and continuousPlayPos go to -1 and the advance
				// count restarts at 0.
				nextPlayPos = -1;
				continuousPlayPos = -1;
				playedCount = 0;
			}
		}
	}

	public boolean onHereMessage() {
		return hereMessageOn;
	}

	/**
	 * A finished clip clears playingPosition and advances after 1000 ms.
	 */
	public void onPlayRecordCompleted(String file) {
		Log.d(TAG, "onPlayRecordCompleted() - f: " + file);
		playingPosition = -1;
		updateNextPlayPos(1000L);
	}

	/**
	 * A skipped clip advances after 300 ms; playingPosition is left as it is.
	 */
	public void onPlayRecordSkip(int index, String file) {
		Log.d(TAG, "onPlayRecordSkip() - f: " + file);
		updateNextPlayPos(300L);
	}

	/**
	 * Resets the current holder's controls for whichever kind is flagged as playing, stops the
	 * matching player and clears the flag, then ends the continuous chain and forgets the
	 * remembered views. Both Tx and Rx controls are reset; those missing from the layout are null
	 * and skipped.
	 */
	public void onPlayRecordStop(String file) {
		String tag = TAG;
		Log.d(tag, "onPlayRecordStop() - f: " + file);
		try {
			if (currentHolder != null) {
				Log.d(tag, "onPlayRecordStop() - selectHolder: " + currentHolder);
				ViewHolder holder = currentHolder;
				if (holder.playStatus) {
					ImageView ivTxPlayType = holder.ivTxPlayType;
					if (ivTxPlayType != null) {
						ivTxPlayType.setImageResource(R.drawable.ic_msg_me_ctrl_play);
					}
					ProgressBar pbTxProgress = currentHolder.pbTxProgress;
					if (pbTxProgress != null) {
						pbTxProgress.setProgress(0);
					}
					ProgressBar cpTxProgress = currentHolder.cpTxProgress;
					if (cpTxProgress != null) {
						cpTxProgress.setProgress(0);
					}
					ImageView ivRxPlayType = currentHolder.ivRxPlayType;
					if (ivRxPlayType != null) {
						ivRxPlayType.setImageResource(R.drawable.ic_msg_other_ctrl_play);
					}
					ProgressBar pbRxProgress = currentHolder.pbRxProgress;
					if (pbRxProgress != null) {
						pbRxProgress.setProgress(0);
					}
					ProgressBar cpRxProgress = currentHolder.cpRxProgress;
					if (cpRxProgress != null) {
						cpRxProgress.setProgress(0);
					}
					if (TIRecordManager.getInstance(context).isPlaying()) {
						TIRecordManager.getInstance(context).stopPlayer();
					}
					currentHolder.playStatus = false;
				}
				ViewHolder transHolder = currentHolder;
				if (transHolder.transPlayStatus) {
					ImageView ivTxTransPlayType = transHolder.ivTxTransPlayType;
					if (ivTxTransPlayType != null) {
						ivTxTransPlayType.setImageResource(R.drawable.ic_msg_me_ctrl_play);
					}
					ProgressBar pbTxTransProgress = currentHolder.pbTxTransProgress;
					if (pbTxTransProgress != null) {
						pbTxTransProgress.setProgress(0);
					}
					ProgressBar cpTxTransProgress = currentHolder.cpTxTransProgress;
					if (cpTxTransProgress != null) {
						cpTxTransProgress.setProgress(0);
					}
					ImageView ivRxTransPlayType = currentHolder.ivRxTransPlayType;
					if (ivRxTransPlayType != null) {
						ivRxTransPlayType.setImageResource(R.drawable.ic_msg_other_ctrl_play);
					}
					ProgressBar pbRxTransProgress = currentHolder.pbRxTransProgress;
					if (pbRxTransProgress != null) {
						pbRxTransProgress.setProgress(0);
					}
					ProgressBar cpRxTransProgress = currentHolder.cpRxTransProgress;
					if (cpRxTransProgress != null) {
						cpRxTransProgress.setProgress(0);
					}
					if (TIRecordManager.getInstance(context).isMediaPlaying()) {
						TIRecordManager.getInstance(context).stopMediaPlayer();
					}
					currentHolder.transPlayStatus = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initNextPlayPos(-1, file);
		setPlayingInfo2(null, null, null, -1);
	}

	/**
	 * Call history row for mime 28673 to 28676. applyTypeVisibility has no case for these codes,
	 * so it only hides the shared areas.
	 */
	public final void bindCallItem(View view, Context context, Cursor cursor, int itemType) {
		ViewHolder viewHolder = new ViewHolder(view);
		applyTypeVisibility(viewHolder, itemType);

		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (item == null) return;

		// The own date area is shown on every call row whose layout has it, whichever side owns
		// the row.
		if (viewHolder.llTxDateArea != null) viewHolder.llTxDateArea.setVisibility(View.VISIBLE);

		if (viewHolder.tvTxCallText != null) viewHolder.tvTxCallText.setTag(item);
		if (viewHolder.rlTxCallTextArea != null) {
			// Call bubbles use the external clickListener, not clickListener2.
			viewHolder.rlTxCallTextArea.setOnClickListener(clickListener);
			viewHolder.rlTxCallTextArea.setTag(item);

			// check grouping with previous item
			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlTxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
			} else {
				viewHolder.rlTxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
			}
		}

		if (viewHolder.tvRxCallText != null) viewHolder.tvRxCallText.setTag(item);
		if (viewHolder.rlRxCallTextArea != null) {
			viewHolder.rlRxCallTextArea.setOnClickListener(clickListener);
			viewHolder.rlRxCallTextArea.setTag(item);

			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlRxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
			} else {
				viewHolder.rlRxCallTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
			}
		}

		if (viewHolder.btTxCallCancel != null) viewHolder.btTxCallCancel.setTag(item);

		if (viewHolder.ivCallType != null) viewHolder.ivCallType.setTag(item);

		updateSelectedState(viewHolder, item);

		if (viewHolder.rlTxCallTextArea != null)
			viewHolder.rlTxCallTextArea.setOnLongClickListener(longClickListener);
		if (viewHolder.rlRxCallTextArea != null)
			viewHolder.rlRxCallTextArea.setOnLongClickListener(longClickListener);

		if (viewHolder.btTxCallCancel != null)
			viewHolder.btTxCallCancel.setOnClickListener(clickListener2);

		TextView tvDateText;
		if (item.ownerUid == myUserId) {
			tvDateText = viewHolder.tvTxCallText;
		} else {
			tvDateText = viewHolder.tvRxCallText;
		}

		if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(item.extraData2)) {
			if(item.extraData2 != null) {
				tvDateText.setText(Emoticon.getSmiledText(context, item.extraData2, 0));
			} else tvDateText.setText(item.extraData2);
		} else {
			tvDateText.setText(Emoticon.getSmiledText(context, item.extraData2, 0));
		}

		// Icon by call code and side: 28673 gets the call icon, 28674 videocall, 28675 call_miss
		// and 28676 videocall_miss, each in its me or other variant.
		switch (itemType) {
			case 28673:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_call));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_call));
				}
				break;
			case 28674:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_videocall));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_videocall_pressed));
				}
				break;
			case 28675:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_call_miss));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_call_miss));
				}
				break;
			case 28676:
				if (item.ownerUid == myUserId) {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_me_videocall_miss));
				} else {
					viewHolder.ivCallType.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_msg_other_videocall_miss));
				}
				break;
			default:
				break;
		}

		updateSendStatus(viewHolder, item);

		// tx/rx view-layout 처리
		divideSendReceive(viewHolder, item, cursor, "bindViewFile");
		// The own read count is hidden after divideSendReceive; a received row's count stays.
		if (viewHolder.tvTxReadCount != null) viewHolder.tvTxReadCount.setVisibility(View.GONE);

		updateReadState(item.id, item.roomId, item.ownerUid,
				item.readYn, item.recvYn, item.timestamp);

		updateNoticeArea(viewHolder, item);
	}

	/**
	 * Selects the owner's text area when this item is mSelectID, otherwise deselects both; the
	 * select branch expects the owner's text area to be in the layout.
	 */
	public final void updateSelectedState(ViewHolder holder, ChatItem item) {
		if (mSelectID.equals(item.id)) {
			if (item.ownerUid == myUserId) {
				holder.rlTxTextArea.setSelected(true);
			} else {
				holder.rlRxTextArea.setSelected(true);
			}
		} else {
			if (holder.rlTxTextArea != null) holder.rlTxTextArea.setSelected(false);
			if (holder.rlRxTextArea != null) holder.rlRxTextArea.setSelected(false);
		}
	}

	/**
	 * Contact card row for mime 38: the name comes from extraData2, a click opens the
	 * insert-contact intent in clickListener2, and a long press opens the message menu.
	 */
	public final void bindContactItem(View view, Context context, Cursor cursor) {
		ViewHolder viewHolder = new ViewHolder(view);
		int itemType = 38;
		applyTypeVisibility(viewHolder, itemType);

		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (item == null) return;

		if (viewHolder.tvTxContactNameText != null)
			viewHolder.tvTxContactNameText.setTag(item);

		if (viewHolder.rlTxContactTextArea != null)
			viewHolder.rlTxContactTextArea.setTag(item);

		if (viewHolder.tvRxContactNameText != null)
			viewHolder.tvRxContactNameText.setTag(item);

		if (viewHolder.rlRxContactTextArea != null)
			viewHolder.rlRxContactTextArea.setTag(item);

		if (viewHolder.btTxContactCancel != null)
			viewHolder.btTxContactCancel.setTag(item);

		updateSelectedState(viewHolder, item);

		if (viewHolder.rlTxContactTextArea != null) {
			viewHolder.rlTxContactTextArea.setOnClickListener(clickListener2);
			viewHolder.rlTxContactTextArea.setOnLongClickListener(longClickListener);
			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlTxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_tx));

			} else {
				viewHolder.rlTxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
			}
		}

		if (viewHolder.rlRxContactTextArea != null) {
			viewHolder.rlRxContactTextArea.setOnClickListener(clickListener2);
			viewHolder.rlRxContactTextArea.setOnLongClickListener(longClickListener);

			if (item.groupedWithPrev && item.position != 0) {
				viewHolder.rlRxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
			} else {
				viewHolder.rlRxContactTextArea.setBackground(
						this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
			}
		}

		if (viewHolder.btTxContactCancel != null)
			viewHolder.btTxContactCancel.setOnClickListener(clickListener2);

		if (viewHolder.rlTxContactProgressArea != null)
			viewHolder.rlTxContactProgressArea.setVisibility(View.GONE);

		TextView tvNameText;
		if (item.ownerUid == myUserId) {
			tvNameText = viewHolder.tvTxContactNameText;
		} else {
			tvNameText = viewHolder.tvRxContactNameText;
		}

		if(item.extraData2 != null) tvNameText.setText(item.extraData2);

		updateSendStatus(viewHolder, item);

		// tx/rx view-layout 처리
		divideSendReceive(viewHolder, item, cursor, "bindViewContact");

		updateReadState(item.id, item.roomId, item.ownerUid,
				item.readYn, item.recvYn, item.timestamp);

		updateNoticeArea(viewHolder, item);
	}

    /**
     * Resets a holder for one type: hides every optional area, then shows the ones the type uses;
     * unknown types leave them all hidden.
     */
    public final void applyTypeVisibility(ViewHolder holder, int type) {
        if (holder == null) return;
        //시작할때는 모든 필드 안보이도록 변경
        if (holder.rlRxPhotoArea != null) holder.rlRxPhotoArea.setVisibility(View.GONE);
        // rlTxArea and llRxArea are not part of this reset; the notice types hide them below and
        // divideSendReceive shows the owner's side.
        if (holder.rlTxPhotoArea != null) holder.rlTxPhotoArea.setVisibility(View.GONE);
        if (holder.rlRxFileTextArea != null) holder.rlRxFileTextArea.setVisibility(View.GONE);
        if (holder.rlTxFileArea != null) holder.rlTxFileArea.setVisibility(View.GONE);
        if (holder.rlTxFileTextArea != null) holder.rlTxFileTextArea.setVisibility(View.GONE);
        if (holder.rlRxContactTextArea != null) holder.rlRxContactTextArea.setVisibility(View.GONE);
        if (holder.rlTxContactArea != null) holder.rlTxContactArea.setVisibility(View.GONE);
        if (holder.rlTxContactTextArea != null)
            holder.rlTxContactTextArea.setVisibility(View.GONE);
        if (holder.rlRxEmoticonArea != null) holder.rlRxEmoticonArea.setVisibility(View.GONE);
        if (holder.rlTxEmoticonArea != null) holder.rlTxEmoticonArea.setVisibility(View.GONE);
        if (holder.rlRxTextArea != null) holder.rlRxTextArea.setVisibility(View.GONE);
        if (holder.rlTxTextArea != null) holder.rlTxTextArea.setVisibility(View.GONE);
        if (holder.llRxLongTextArea != null) holder.llRxLongTextArea.setVisibility(View.GONE);
        if (holder.llTxLongTextArea != null) holder.llTxLongTextArea.setVisibility(View.GONE);
        if (holder.llRxGiftArea != null) holder.llRxGiftArea.setVisibility(View.GONE);
        if (holder.llTxGiftArea != null) holder.llTxGiftArea.setVisibility(View.GONE);
        if (holder.rlRxStickerArea != null) holder.rlRxStickerArea.setVisibility(View.GONE);
        if (holder.rlTxStickerArea != null) holder.rlTxStickerArea.setVisibility(View.GONE);
        if (holder.llNoticeArea != null) holder.llNoticeArea.setVisibility(View.GONE);
        if (holder.llCallNoticeArea != null) holder.llCallNoticeArea.setVisibility(View.GONE);
        if (holder.pbTxSendProgress != null) holder.pbTxSendProgress.setVisibility(View.GONE);
        if (holder.llTxSendFailArea != null) holder.llTxSendFailArea.setVisibility(View.GONE);
        if (holder.rlRxGroupInviteArea != null) holder.rlRxGroupInviteArea.setVisibility(View.GONE);
        if (holder.llTxDateArea != null) holder.llTxDateArea.setVisibility(View.GONE);
        if (holder.vRxTextMargin != null) holder.vRxTextMargin.setVisibility(View.GONE);
        if (holder.llTxSelectArea != null) holder.llTxSelectArea.setVisibility(View.GONE);
        if (holder.llRxSelectArea != null) holder.llRxSelectArea.setVisibility(View.GONE);
        if (holder.llTitleNoticeArea != null) holder.llTitleNoticeArea.setVisibility(View.GONE);
        if (holder.llRxLocationArea != null) holder.llRxLocationArea.setVisibility(View.GONE);
        if (holder.llTxLocationArea != null) holder.llTxLocationArea.setVisibility(View.GONE);
        if (holder.llHereMessageArea != null) holder.llHereMessageArea.setVisibility(View.GONE);
        if (holder.rlRxAudioTimeArea != null) holder.rlRxAudioTimeArea.setVisibility(View.GONE);
        if (holder.rlTxAudioArea != null)
            holder.rlTxAudioArea.setVisibility(View.GONE);
        if (holder.rlTxAudioTimeArea != null) holder.rlTxAudioTimeArea.setVisibility(View.GONE);
        if (holder.rlRxVideoTimeArea != null) holder.rlRxVideoTimeArea.setVisibility(View.GONE);
        if (holder.rlTxVideoArea != null) holder.rlTxVideoArea.setVisibility(View.GONE);
        if (holder.rlTxVideoTimeArea != null) holder.rlTxVideoTimeArea.setVisibility(View.GONE);
        // Only the areas of the given type are switched back on.
        switch (type) {
            case 1:
            case 1024:
                if (holder.rlRxTextArea != null) holder.rlRxTextArea.setVisibility(View.VISIBLE);
                if (holder.rlTxTextArea != null) holder.rlTxTextArea.setVisibility(View.VISIBLE);
                if (holder.vRxTextMargin != null)
                    holder.vRxTextMargin.setVisibility(View.VISIBLE);
                break;

            case 4096:  // Long Msg
                if (holder.llRxLongTextArea != null)
                    holder.llRxLongTextArea.setVisibility(View.VISIBLE);
                if (holder.llTxLongTextArea != null)
                    holder.llTxLongTextArea.setVisibility(View.VISIBLE);
                if (holder.vRxTextMargin != null)
                    holder.vRxTextMargin.setVisibility(View.VISIBLE);
                break;

            case 4:  // 사진
                if (holder.rlRxPhotoArea != null) holder.rlRxPhotoArea.setVisibility(View.VISIBLE);
                if (holder.rlTxPhotoArea != null) holder.rlTxPhotoArea.setVisibility(View.VISIBLE);
                break;

            case 33: // 파일
                if (holder.rlRxFileTextArea != null)
                    holder.rlRxFileTextArea.setVisibility(View.VISIBLE);
                if (holder.rlTxFileArea != null) holder.rlTxFileArea.setVisibility(View.VISIBLE);
                if (holder.rlTxFileTextArea != null)
                    holder.rlTxFileTextArea.setVisibility(View.VISIBLE);
                break;

            case 38: // 주소록
                if (holder.rlRxContactTextArea != null)
                    holder.rlRxContactTextArea.setVisibility(View.VISIBLE);
                if (holder.rlTxContactArea != null)
                    holder.rlTxContactArea.setVisibility(View.VISIBLE);
                if (holder.rlTxContactTextArea != null)
                    holder.rlTxContactTextArea.setVisibility(View.VISIBLE);
                break;

            case 512:
            case 23068672: // 이모티콘
                if (holder.rlRxEmoticonArea != null)
                    holder.rlRxEmoticonArea.setVisibility(View.VISIBLE);
                if (holder.rlTxEmoticonArea != null)
                    holder.rlTxEmoticonArea.setVisibility(View.VISIBLE);
                break;

            case 2048: //선물하기 메시지 처리
                if (holder.llRxGiftArea != null) holder.llRxGiftArea.setVisibility(View.VISIBLE);
                if (holder.llTxGiftArea != null) holder.llTxGiftArea.setVisibility(View.VISIBLE);
                break;

            // Notice types hide both message sides and show only the notice area.
            case 65536:  // notice
            case 131072:
            case 2097152:
            case 196608:
            case 524288:
                if (holder.rlTxArea != null) holder.rlTxArea.setVisibility(View.GONE);
                if (holder.llRxArea != null) holder.llRxArea.setVisibility(View.GONE);
                if (holder.llNoticeArea != null) holder.llNoticeArea.setVisibility(View.VISIBLE);
                if (holder.btInvite != null) holder.btInvite.setVisibility(View.GONE);
                break;

            // These types show only the received text margin; their content areas stay hidden.
            case 8:
            case 256:
            case 8388608:
            case 1048576:
                if (holder.vRxTextMargin != null)
                    holder.vRxTextMargin.setVisibility(View.VISIBLE);
                break;

            case 262144:
                if (holder.rlRxGroupInviteArea != null)
                    holder.rlRxGroupInviteArea.setVisibility(View.VISIBLE);
                break;

            case 16: //sticker
                if (holder.rlRxStickerArea != null)
                    holder.rlRxStickerArea.setVisibility(View.VISIBLE);
                if (holder.rlTxStickerArea != null)
                    holder.rlTxStickerArea.setVisibility(View.VISIBLE);
                break;

            // Type 2 shows the photo areas and also the attached-video play buttons; bindViewPhoto
            // passes 4 and sets those buttons from mediaType instead.
            case 2:   // 이미지
                if (holder.rlRxPhotoArea != null) holder.rlRxPhotoArea.setVisibility(View.VISIBLE);
                if (holder.rlTxPhotoArea != null) holder.rlTxPhotoArea.setVisibility(View.VISIBLE);

                if (holder.btRxAttachedVideoPlay != null)
                    holder.btRxAttachedVideoPlay.setVisibility(View.VISIBLE);
                if (holder.btTxAttachedVideoPlay != null)
                    holder.btTxAttachedVideoPlay.setVisibility(View.VISIBLE);
                break;

            // Voice rows also show the own date area.
            case 20481:   // 오디오
                if (holder.llTxDateArea != null) holder.llTxDateArea.setVisibility(View.VISIBLE);
                if (holder.rlRxAudioTimeArea != null)
                    holder.rlRxAudioTimeArea.setVisibility(View.VISIBLE);
                if (holder.rlTxAudioArea != null)
                    holder.rlTxAudioArea.setVisibility(View.VISIBLE);
                if (holder.rlTxAudioTimeArea != null)
                    holder.rlTxAudioTimeArea.setVisibility(View.VISIBLE);
                break;

            case 20482:   // 동영상
                if (holder.llTxDateArea != null) holder.llTxDateArea.setVisibility(View.VISIBLE);
                if (holder.rlRxVideoTimeArea != null)
                    holder.rlRxVideoTimeArea.setVisibility(View.VISIBLE);
                if (holder.rlTxVideoArea != null)
                    holder.rlTxVideoArea.setVisibility(View.VISIBLE);
                if (holder.rlTxVideoTimeArea != null)
                    holder.rlTxVideoTimeArea.setVisibility(View.VISIBLE);
                break;

            // Call notices hide both sides and show the call notice area.
            case 24577: // 콜 알림
            case 24578:
                if (holder.rlTxArea != null) holder.rlTxArea.setVisibility(View.GONE);
                if (holder.llRxArea != null) holder.llRxArea.setVisibility(View.GONE);
                if (holder.llCallNoticeArea != null)
                    holder.llCallNoticeArea.setVisibility(View.VISIBLE);
                if (holder.btInvite != null) holder.btInvite.setVisibility(View.GONE);
                break;

            case 4194304:
                if (holder.llRxLocationArea != null)
                    holder.llRxLocationArea.setVisibility(View.VISIBLE);
                if (holder.llTxLocationArea != null)
                    holder.llTxLocationArea.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Row for mime 1048576: tags both select areas, which must be in the layout, then runs
     * selection and the common tail.
     */
    public final void bindTextRow(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 1048576);

        ChatItem chatItem = new ChatItem(cursor);
        holder.llTxSelectArea.setTag(chatItem);
        holder.llRxSelectArea.setTag(chatItem);

        updateSelectedState(holder, chatItem);

        updateSendStatus(holder, chatItem);

        divideSendReceive(holder, chatItem, cursor, "bindViewEm");
        updateReadState(chatItem.id, chatItem.roomId, chatItem.ownerUid, chatItem.readYn, chatItem.recvYn, chatItem.timestamp);
        updateNoticeArea(holder, chatItem);
    }

    /**
     * Large emoticon row for mime 512. extraData1 names the emoticon; when
     * Emoticon.getLargeEmoticon finds no resource (0) neither the image nor the long-press handler
     * is set.
     */
    public final void bindEmoticonRow(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 512);

        ChatItem chatItem = new ChatItem(cursor);
        holder.ivTxEmoticon.setTag(chatItem);
        holder.ivRxEmoticon.setTag(chatItem);

        if (!TextUtils.isEmpty(chatItem.extraData1)) {
            int resId = Emoticon.getLargeEmoticon(chatItem.extraData1);
            if (resId != 0) {
                if (chatItem.ownerUid == myUserId) {
                    holder.ivTxEmoticon.setOnLongClickListener(longClickListener);
                    holder.ivTxEmoticon.setImageResource(resId);
                } else {
                    holder.ivRxEmoticon.setOnLongClickListener(longClickListener);
                    holder.ivRxEmoticon.setImageResource(resId);
                }
            }
        }

        updateSendStatus(holder, chatItem);

        divideSendReceive(holder, chatItem, cursor, "bindViewContact");
        updateReadState(chatItem.id, chatItem.roomId, chatItem.ownerUid, chatItem.readYn, chatItem.recvYn, chatItem.timestamp);
        updateNoticeArea(holder, chatItem);
    }

    /**
     * Sets the search word and redraws only when it changed: null is stored without a redraw, the
     * same word again is stored without a redraw, and a new word redraws the list.
     */
    public void searchText(String search) {
        if (search == null) {
            searchKeyword = search;
            return;
        } else if ((searchKeyword != null) && searchKeyword.equals(search)) {
            searchKeyword = search;
        } else {
            searchKeyword = search;
            notifyDataSetChanged();
        }
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setHereMessageOn(boolean hereMessageOn) {
        this.hereMessageOn = hereMessageOn;
    }

    public void setImageLoader(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    public void setIsPbxCall(boolean isPbxCall) {
        this.isPbxCall = isPbxCall;
    }

    public void setReadPosition(int readPosition) {
        this.readPosition = readPosition;
    }
	
	/**
	 * Stores the member list that findRoomMember searches and logs each entry.
	 */
	public void setRoomMember(List<TBL_ROOM_MEMBER> roomMember) {
		this.roomMembers = roomMember;
		if(roomMember != null) {
			for(TBL_ROOM_MEMBER member : roomMember) {
				Log.d(TAG, "setRoomMember() - " + member.iuid + ", " + member.name + ", " + member.nickname);
			}
		}
	}
	
	public void setRoomTitle(String roomTitle) {
		Log.d(TAG, "setRoomTitle() roomTitle - " + roomTitle);
		chatName = roomTitle;
	}
	
	/**
	 * Invalidates the list only on a real change.
	 */
	public void setSearchPosition(int position) {
		if(searchPosition != position) {
			searchPosition = position;
			notifyDataSetInvalidated();
		}
	}

	/**
	 * Sets max before progress so the value is measured against the new max; 30 of 120 draws a
	 * quarter. A null bar from getUploadProgressBar is ignored.
	 */
	public void setUpdateProgressBar(int progress, int max)
	{
		ProgressBar progress_bar = getUploadProgressBar();
		if(progress_bar != null)
		{
			progress_bar.setMax(max);
			progress_bar.setProgress(progress);
		}
	}

	/**
	 * File attachment row for mime 33: bubbles styled for grouping, name text from extraData2,
	 * clicks open or download the file.
	 */
	public final void bindFileItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 33);
		
		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(item == null) {
			return;
		}
		
		if (holder.tvTxFileText != null) holder.tvTxFileText.setTag(item);
		if (holder.rlTxFileTextArea != null) {
			holder.rlTxFileTextArea.setTag(item);
			// Grouped rows after row 0 get the continuation background.
			if(item.groupedWithPrev && item.position != 0) {
				holder.rlTxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
			} else {
				holder.rlTxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
			}
		}
		if (holder.tvRxFileText != null) holder.tvRxFileText.setTag(item);
		if (holder.rlRxFileTextArea != null) {
			holder.rlRxFileTextArea.setTag(item);
			if(item.groupedWithPrev && item.position != 0) {
				holder.rlRxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
			} else {
				holder.rlRxFileTextArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
			}
		}
		if (holder.btTxFileCancel != null) holder.btTxFileCancel.setTag(item); 
		if (holder.ivRxDownload != null) holder.ivRxDownload.setTag(item);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setTag(item);

		updateSelectedState(holder, item);
		
		if (holder.rlTxFileTextArea != null) {
			holder.rlTxFileTextArea.setOnClickListener(clickListener2);
			holder.rlTxFileTextArea.setOnLongClickListener(longClickListener);
		}

		if (holder.rlRxFileTextArea != null) {
			holder.rlRxFileTextArea.setOnClickListener(clickListener2);
			holder.rlRxFileTextArea.setOnLongClickListener(longClickListener);
		}
		
		if (holder.btTxFileCancel != null) holder.btTxFileCancel.setOnClickListener(clickListener2);
		if (holder.ivRxDownload != null) holder.ivRxDownload.setOnClickListener(clickListener2);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setOnClickListener(clickListener2);
		
		// 파일 전송 progress bar 초기화
		if (holder.rlTxFileProgressArea != null) holder.rlTxFileProgressArea.setVisibility(View.GONE);

		TextView textView = null;
		if (item.ownerUid == myUserId) {
			textView = holder.tvTxFileText;
		} else {
			textView = holder.tvRxFileText;
		}
		
		if(!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(item.extraData2)) {
			textView.setText(Emoticon.getSmiledText(context, item.extraData2, 0));
		} else {
			if(item.extraData2 != null) textView.setText(Emoticon.getSmiledText(context, item.extraData2, 0));
			else textView.setText(item.extraData2);
		}

		updateSendStatus(holder, item);
		divideSendReceive(holder, item, cursor, "bindViewFile");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}

	/**
	 * Gift row for mime 2048: tags the gift views and runs the common tail.
	 */
	public final void bindGiftItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 2048);

		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(item == null) {
			return;
		}


		if (holder.llTxGiftArea != null) holder.llTxGiftArea.setTag(item);
		if (holder.llRxGiftArea != null) holder.llRxGiftArea.setTag(item);
		if (holder.ivTxGiftImage != null) holder.ivTxGiftImage.setTag(item);		
		if (holder.ivRxGiftImage != null) holder.ivRxGiftImage.setTag(item);
		if (holder.tvTxGiftText != null) holder.tvTxGiftText.setTag(item);		
		if (holder.tvRxGiftText != null) holder.tvRxGiftText.setTag(item);
		if (holder.btTxGiftDetail != null) holder.btTxGiftDetail.setTag(item);
		if (holder.btRxGiftDetail != null) holder.btRxGiftDetail.setTag(item);

		updateSelectedState(holder, item);
		updateSendStatus(holder, item);
		divideSendReceive(holder, item, cursor, "bindViewGift");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}

	/**
	 * Row for mime 262144: the Tx side is hidden and the Rx side shown with the row's time and no
	 * read count; both sides must be in the layout.
	 */
	public final void bindDateItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 262144);
		
		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(item == null) {
			return;
		}

		holder.rlTxArea.setVisibility(View.GONE);
		holder.llRxArea.setVisibility(View.VISIBLE);
		holder.tvRxDate.setText(TimeUtil.timestampToStringChat(item.timestamp));
		holder.tvRxReadCount.setVisibility(View.GONE);
		
		updateNoticeArea(holder, item);
	}
	
	/**
	 * Location row for mime 4194304: the map image is loaded from extraData9 with Glide, and the
	 * address and place name are each hidden when empty. Body taps open the map app; map taps open
	 * the image viewer or start a download.
	 */
	public final void bindLocationItem2(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 4194304);

		ChatItem item = new ChatItem(cursor);

		if (holder.llRxLocationArea != null) holder.llRxLocationArea.setTag(item);
		if (holder.llTxLocationArea != null) holder.llTxLocationArea.setTag(item);
		if (holder.ivRxDownload != null) holder.ivRxDownload.setTag(item);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setTag(item);
		if (holder.llRxLocationMap != null) holder.llRxLocationMap.setTag(item);
		if (holder.llTxLocationMap != null) holder.llTxLocationMap.setTag(item);
		if (holder.llRxLocationBodyArea != null) holder.llRxLocationBodyArea.setTag(item);
		if (holder.llTxLocationBodyArea != null) holder.llTxLocationBodyArea.setTag(item);

		if (holder.ivRxDownload != null) holder.ivRxDownload.setOnClickListener(clickListener2);
		if (holder.ivTxDownload != null) holder.ivTxDownload.setOnClickListener(clickListener2);
		if (holder.llRxLocationMap != null) holder.llRxLocationMap.setOnClickListener(clickListener2);
		if (holder.llTxLocationMap != null) holder.llTxLocationMap.setOnClickListener(clickListener2);
		if (holder.llRxLocationBodyArea != null) holder.llRxLocationBodyArea.setOnClickListener(clickListener2);
		if (holder.llTxLocationBodyArea != null) holder.llTxLocationBodyArea.setOnClickListener(clickListener2);
		
		TextView poiName = null;
		TextView address = null;
		ImageView map = null;
		if(item.ownerUid == myUserId) {
			poiName = holder.tvTxLocationPoiName;
			address = holder.tvTxLocationAddress;
			map = holder.ivTxLocationMap;
		} else {
			poiName = holder.tvRxLocationPoiName;
			address = holder.tvRxLocationAddress;
			map = holder.ivRxLocationMap;
		}
		
		if(TextUtils.isEmpty(item.addressInfo)) {
			address.setVisibility(View.GONE);
		} else {
			address.setVisibility(View.VISIBLE);
			address.setText(item.addressInfo);
		}
		
		String url = item.extraData9;
		glideManager
		.load(url)
		.centerCrop()
		.dontAnimate()
		.dontTransform()
		.placeholder(R.drawable.shape_placeholder)
		.error(R.drawable.shape_placeholder)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.skipMemoryCache(false)
		.into(map);
		
		poiName.setText(item.poiName);
		
		
		poiName.setVisibility(TextUtils.isEmpty(item.poiName) ? View.GONE : View.VISIBLE);
		
		updateSendStatus(holder, item);
		divideSendReceive(holder, item, cursor, "bindViewLocation");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}
	
	/**
	 * Long text row for mime 4096, 8192 and 16384; only the owner's side gets the button listener.
	 */
	public final void bindLongTextItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 4096);
		
		ChatItem item = null;
		try {
			item = new ChatItem(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(item == null) {
			return;
		}

		if (holder.tvTxLongText != null) holder.tvTxLongText.setTag(item);
		if (holder.tvRxLongText != null) holder.tvRxLongText.setTag(item);
		if (holder.btTxLongText != null) holder.btTxLongText.setTag(item);
		if (holder.btRxLongText != null) holder.btRxLongText.setTag(item);

		TextView textView = null;
		if (item.ownerUid == myUserId) {
			textView = holder.tvTxLongText;
			holder.btTxLongText.setOnClickListener(clickListener2);
		} else {
			textView = holder.tvRxLongText;
			holder.btRxLongText.setOnClickListener(clickListener2);
		}

		String longTextBody = "";
		
		if(item.extraData2 != null) {
			// Keeps the first 499 characters and appends "...", so the preview is 502 characters
			// long. A body of at most 499 characters is shown whole.
			longTextBody = item.extraData2.length() > 499 ? item.extraData2.substring(0, 499) + "..." : item.extraData2;
		} else {
			longTextBody = "";
		}
		
		
		if(!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(item.extraData2)) {
			textView.setText(longTextBody);
		} else {
			textView.setText(longTextBody);
		}
		
		updateSendStatus(holder, item);
		divideSendReceive(holder, item, cursor, "bindViewLongText");
		updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
		updateNoticeArea(holder, item);
	}
	
	/**
	 * Call start or end notice for 24577 and 24578. The text names the local user first on own
	 * rows and the history name first on received rows, so an own start gives the start string
	 * filled with the local name and then the history name.
	 */
	@SuppressLint("StringFormatMatches") public final void bindCallNoticeItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 24577);
		
		ChatItem item= new ChatItem(cursor);
		
		holder.btInvite.setVisibility(View.GONE);
		
		ContactsManager contactsManager = ContactsManager.getInstance(this.context);
		contactsManager.getContactList(true);

		
		if(item.ownerUid == myUserId) {
			// 24577 uses the start string; 24578 uses the finish string.
			if(item.mimeType == 24577) {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_start, pttSettings.getLocalName(), item.historyName);
			} else {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_finish, pttSettings.getLocalName(), item.historyName);
			}
		} else {
			if(item.mimeType == 24577) {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_start, item.historyName, pttSettings.getLocalName());
			} else {
				item.extraData2 =  this.context.getResources().getString(R.string.chatting_room_call_finish, item.historyName, pttSettings.getLocalName());
			}
			
		}
		
		// The notice text is set only when non-empty, and the date goes to tvTxDate when the
		// layout has it.
		if(!TextUtils.isEmpty(item.extraData2)) holder.tvCallNotice.setText(item.extraData2);
		if(holder.tvTxDate != null) {
			holder.tvTxDate.setText(TimeUtil.timestampToStringChat(item.timestamp));
		}
	
		updateNoticeArea(holder, item);
	}
	
	/**
	 * Enter notice row for mime 196608, with the same name lookup and my_profile_name test as
	 * bindLeaveMessage but the enter wording.
	 */
	public final void bindEnterNoticeItem(View view, final Context context, Cursor cursor) {
		ViewHolder holder = new ViewHolder(view);
		applyTypeVisibility(holder, 196608);
		
		ChatItem item = new ChatItem(cursor);
		List<TBL_ROOM_MEMBER> tblTemp = RoomDBAPI.getRoomMember(item.roomId);
		
		String name = null;
		for(int i = 0; i < tblTemp.size(); i++) {
			if(tblTemp.get(i).iuid == item.ownerUid) {
				if(tblTemp.get(i).name != null) {
					name = tblTemp.get(i).name;
				} else {
					name = tblTemp.get(i).nickname;
				}
				break;
			}
		}
		
		if(name == null) {
			name = this.context.getResources().getString(R.string.chatting_unknown_friend);
		}
		
		holder.btInvite.setVisibility(View.GONE);
		
		if(name.equals(this.context.getResources().getString(R.string.my_profile_name))) {
			holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_enter_me, name) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");
		} else {
			holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_enter, name) + " [" + TimeUtil.timestampToStringChat(item.timestamp) +"]");
		}
		
		updateNoticeArea(holder, item);
	}

	/**
	 * Uses the two-argument CursorAdapter constructor, which turns on auto-requery. The Handler is
	 * made on the calling thread, and the local id and settings are read from ChattingStorage at
	 * this moment.
	 */
	public RoomCursorAdapter(ListView _listView, long _roomId, Activity
			_activity, Cursor c) {
		super(_activity, c);

		handler = new Handler();

		this.listView = _listView;
		this.roomId = _roomId;
		this.layoutType = 0;
		this.itemCount = 0;
		this.pttSettings = ChattingStorage.getInstance().getApiSettings();
        this.context = _activity;
		this.activity	= _activity;
		
		this.myUserId = ChattingStorage.getInstance().getApiSettings().getLocalId();
		this.pendingDownloads = new HashMap<String, ChatItem>();
	}

    public final void handleMessageItem(ChatItem item) {}

    public final void handleMessageTimes(Context context, long first, long second) {}

    /**
     * 41 types, matching the 0 to 40 range getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 41;
    }

    /**
     * Updates the play views while a voice message is playing.
     */
    public class PlayProgressListener implements TIRecordManager.PlayListener {
        public ImageView imageView;
        public ProgressBar progressBar;
        public TextView durationText;
        public ContentLoadingProgressBar contentProgressBar;
        public ChatItem message;

        /**
         * Keeps the row's controls and item for the callbacks from TIRecordManager.
         */
        public PlayProgressListener(ImageView imageView, ProgressBar progressBar, TextView durationText, ContentLoadingProgressBar contentProgressBar, ChatItem message) {
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.durationText = durationText;
            this.contentProgressBar = contentProgressBar;
            this.message = message;
        }

        public static ProgressBar getProgressBar(PlayProgressListener listener) {
            return listener.progressBar;
        }

        public static TextView getDurationText(PlayProgressListener listener) {
            return listener.durationText;
        }

        /**
         * On a successful end: clears display and the playing flag, resets the play image and
         * progress, clears the playing info with -1, hides the loading bar and puts the clip's
         * duration back in the time text. A false result changes nothing.
         */
        @Override
        public void onComplete(final boolean result) {
            ALog.debug(this, "onComplete() result=[%b]", result);
            if(result) {
                try {
                    RoomCursorAdapter.this.display = false;
                    RoomCursorAdapter.this.currentHolder.playStatus = false;

                    if(imageView != null) {
                        RoomCursorAdapter.this.updateIvPlayStatus2(imageView, false);
                        RoomCursorAdapter.this.updateProgressStatus(progressBar);
                        // setPlayingInfo2 with -1 leaves these views remembered and
                        // playingPosition at -1.
                        RoomCursorAdapter.this.setPlayingInfo2(imageView, progressBar, null, -1);
                    }
                    if (RoomCursorAdapter.this.progressBar != null || progressBar != null) {
                        contentProgressBar.setVisibility(View.GONE);
                        RoomCursorAdapter.this.progressBar.setProgress(0);
                        progressBar.setProgress(0);
                    }
                    if (durationText != null) {
                        durationText.setText("" + ChatManager.getInstance(RoomCursorAdapter.getContext(RoomCursorAdapter.this)).getDuration(message.talkDuration));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(final int current, final int max) {
            Log.d(TAG, "onProgress current="+current+",  max="+max);
            try {
                // View updates are posted with runOnUiThread, because this callback may not arrive
                // on the UI thread.
                RoomCursorAdapter.getActivity(RoomCursorAdapter.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        double dblCurrent = (double)current;
                        double dblMax = (double)max;
                        double percentDouble = dblCurrent/dblMax;
                        // percent = 100 * current / max, truncated: current 1500 of max 6000 gives
                        // 25. The time text shows the duration for max times that fraction, which
                        // is current again, 1500 here.
                        int percent = (int) (100 * percentDouble);
                        Log.d(TAG, "onProgress runOnUiThread duration="+dblMax+",  value=" +percentDouble +", percent:"+percent);
                        if (RoomCursorAdapter.this.progressBar != null || PlayProgressListener.getProgressBar(PlayProgressListener.this) != null) {
                            PlayProgressListener.getDurationText(PlayProgressListener.this).setText(""+ChatManager.getInstance(RoomCursorAdapter.getContext(RoomCursorAdapter.this)).getDuration((int)(dblMax*percentDouble)));
                            PlayProgressListener.getProgressBar(PlayProgressListener.this).setProgress(percent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Snapshot of one cursor row plus derived display flags, built by each binder from the cursor
     * positioned at the row being bound.
     */
    public class ChatItem {
		public String  id;
		public long    roomId; //어느방에 속하는지
		public long    ownerUid; //보낸유저
		public String  readYn; //Y: 읽음
		public String  removeYn; //Y: 지움
		public String  sendYn; //Y:내가 보낸
		public String  recvYn; //Y:받았다
		public long    timestamp;
		public int     unread;
		public int     mimeType;
		public long    adId;
		public long    sessionId;
		public long    contentId;
		public String    giftName;
		public long    groupId;
		public String title;
		public int mediaType;
		public long contentDate;
		public double latitude;
		public double longitude;
		public String poiName;
		public String addressInfo;
		public String schedMember;
		public long schedBegin;
		public long schedEnd;
		public String extraData1;
		public String extraData2;
		public String extraData3;
		public String extraData4;
		public String extraData5;
		public String extraData6;
		public String extraData7;
		public String extraData10;
		public String extraData9;
		public String extraData11;
		public String localPath;
		public String mdn;
		public String linkYn;
		public String linkImagePath;
		public String linkDescription;

		/**
		 * Derived: same sender and same minute as the previous row; hides this row's avatar and
		 * name.
		 */
		public boolean groupedWithPrev;
		/**
		 * Derived: the next row is in the same group; hides this row's time.
		 */
		public boolean groupedWithNext;
		/**
		 * Derived: the day differs from the previous row's, or this is the first row; shows the
		 * date header.
		 */
		public boolean showDate;

		/**
		 * 0 means the size is unknown, and bindViewPhoto then measures the image.
		 */
		public int photoWidth = 0;
		public int photoHeight = 0;

		public int talkEventType = 0;
		public int talkReason = 0;
		public int talkSeq = 0;
		public long talkConference = 0;
		public String talkStartTime = null;
		public String talkEndTime = null;
		public String talkDownloadUrl = null;
		public long talkDuration = 0;

		public String sttOrgMsg = null;
		public String sttTransMsg = null;
		public String sttRetransMsg = null;
		public String sttResultText = null;
		public String talkDownloadUrlTrans = null;
		public String displayName = "";
		public String userCountryCode = "";
		public int sttpResultCode = 0;
		public long sttpDuration = 0;

		public String textTransMsg = null;
		public String textRetransMsg = null;

		public long callHistoryId = 0;
		public long callSid = 0;
		public long callGroupId = 0;
		public String historyName = null;
		public int callType = 0;
		public int callSendType = 0;
		public String callStartTime = null;
		public String callEndTime = null;
		public int callResult = 0;
		public String callUserList = null;

		public boolean hereMessage = false;

		/**
		 * Set by the voice and clip binders so the playback code can reach the row's views from
		 * the item.
		 */
		public ViewHolder viewHolder = null;
		/**
		 * Cursor position at which the item was built.
		 */
		public int position = 0;

        /**
         * Reads every column by name, then peeks at the previous and next rows to set the grouping
         * and header flags, moving the cursor back after each successful peek.
         */
        public ChatItem(Cursor cursor) {
            id = cursor.getString(cursor.getColumnIndex("_id"));
            roomId = cursor.getLong(cursor.getColumnIndex("rid"));
            ownerUid = cursor.getLong(cursor.getColumnIndex("iuid"));
            readYn = cursor.getString(cursor.getColumnIndex("read_yn"));
            removeYn = cursor.getString(cursor.getColumnIndex("remove_yn"));
            sendYn = cursor.getString(cursor.getColumnIndex("send_yn"));
            recvYn = cursor.getString(cursor.getColumnIndex("recv_yn"));
            timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            unread = cursor.getInt(cursor.getColumnIndex("unread"));
            mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));
            adId = cursor.getLong(cursor.getColumnIndex("aid"));
            sessionId = cursor.getLong(cursor.getColumnIndex("sid"));
            contentId = cursor.getLong(cursor.getColumnIndex("cid"));
            giftName = cursor.getString(cursor.getColumnIndex("gift_name"));
            groupId = cursor.getLong(cursor.getColumnIndex("gid"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
            contentDate = cursor.getLong(cursor.getColumnIndex("content_date"));
            latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            poiName = cursor.getString(cursor.getColumnIndex("poi_name"));
            addressInfo = cursor.getString(cursor.getColumnIndex("address_info"));
            schedMember = cursor.getString(cursor.getColumnIndex("sked_member"));
            schedBegin = cursor.getLong(cursor.getColumnIndex("sked_begin"));
            schedEnd = cursor.getLong(cursor.getColumnIndex("sked_end"));
            extraData1 = cursor.getString(cursor.getColumnIndex("data1"));
            extraData2 = cursor.getString(cursor.getColumnIndex("data2"));
            extraData3 = cursor.getString(cursor.getColumnIndex("data3"));
            extraData4 = cursor.getString(cursor.getColumnIndex("data4"));
            extraData5 = cursor.getString(cursor.getColumnIndex("data5"));
            extraData6 = cursor.getString(cursor.getColumnIndex("data6"));
            extraData7 = cursor.getString(cursor.getColumnIndex("data7"));
            extraData10 = cursor.getString(cursor.getColumnIndex("data10"));
            extraData9 = cursor.getString(cursor.getColumnIndex("data9"));
            extraData11 = cursor.getString(cursor.getColumnIndex("data11"));
            localPath = cursor.getString(cursor.getColumnIndex("local_path"));
            mdn = cursor.getString(cursor.getColumnIndex("mdn"));
            linkYn = cursor.getString(cursor.getColumnIndex("link_yn"));
            linkImagePath = cursor.getString(cursor.getColumnIndex("link_image_path"));
            linkDescription = cursor.getString(cursor.getColumnIndex("link_description"));

			photoWidth = cursor.getInt(cursor.getColumnIndex("photo_width"));
			photoHeight = cursor.getInt(cursor.getColumnIndex("photo_height"));
			talkEventType = cursor.getInt(cursor.getColumnIndex("talk_event_type"));
			talkReason = cursor.getInt(cursor.getColumnIndex("talk_reason"));
			talkSeq = cursor.getInt(cursor.getColumnIndex("talk_seq"));
			talkConference = cursor.getLong(cursor.getColumnIndex("talk_conference"));
			talkStartTime = cursor.getString(cursor.getColumnIndex("talk_strart_time"));
			talkEndTime = cursor.getString(cursor.getColumnIndex("talk_end_time"));
			talkDownloadUrl = cursor.getString(cursor.getColumnIndex("talk_download_url"));
			talkDuration = cursor.getLong(cursor.getColumnIndex("talk_duration"));
			sttResultText = cursor.getString(cursor.getColumnIndex("stt_result_text"));
			sttTransMsg = cursor.getString(cursor.getColumnIndex("stt_trans_msg"));
			sttRetransMsg = cursor.getString(cursor.getColumnIndex("stt_retrans_msg"));
			talkDownloadUrlTrans = cursor.getString(cursor.getColumnIndex("talk_download_url_trans"));

			callHistoryId = cursor.getLong(cursor.getColumnIndex("call_history_id"));
			callSid = cursor.getLong(cursor.getColumnIndex("call_sid"));
			callGroupId = cursor.getLong(cursor.getColumnIndex("call_group_id"));
			historyName = cursor.getString(cursor.getColumnIndex("history_name"));
			callType = cursor.getInt(cursor.getColumnIndex("call_type"));
			callSendType = cursor.getInt(cursor.getColumnIndex("call_send_type"));
			callStartTime = cursor.getString(cursor.getColumnIndex("call_start_time"));
			callEndTime = cursor.getString(cursor.getColumnIndex("call_end_time"));
			callResult = cursor.getInt(cursor.getColumnIndex("call_result"));
			callUserList = cursor.getString(cursor.getColumnIndex("call_user_list"));

            sttOrgMsg = cursor.getString(cursor.getColumnIndex("stt_org_msg"));
            userCountryCode = cursor.getString(cursor.getColumnIndex("user_country_code"));
            sttpDuration = cursor.getInt(cursor.getColumnIndex("sttp_duration"));
            sttpResultCode = cursor.getInt(cursor.getColumnIndex("sttp_result_code"));
			textTransMsg = cursor.getString(cursor.getColumnIndex("text_trans_msg"));
			textRetransMsg = cursor.getString(cursor.getColumnIndex("text_retrans_msg"));

            position = cursor.getPosition();
			// The here-message flag is set only when the option is on and this row is at
			// readPosition.
			if(onHereMessage() && cursor.getPosition() == getReadPosition())
				hereMessage = true;

			// Group with the previous message only when sent by the same user in the same minute
			if(cursor.moveToPrevious()) {
				long lastTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
				long lastOwnerUid = cursor.getLong(cursor.getColumnIndex("iuid"));
				int lastMimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));
				String timeNow = TimeUtil.timestampToStringKor(timestamp);
				String timeLast = TimeUtil.timestampToStringKor(lastTimestamp);
				String dayLast = TimeUtil.timestameToChatDate(lastTimestamp);
				String dayNow = TimeUtil.timestameToChatDate(timestamp);

                // Grouping also needs non-empty time strings, the previous row to be none of the
                // notice, call-notice, voice or clip codes listed, and this row not to be the
                // here-message.
                if (!TextUtils.isEmpty(timeNow) && !TextUtils.isEmpty(timeLast) && timeNow.equals(timeLast) && lastOwnerUid == ownerUid
						&& lastMimeType != 65536 && lastMimeType != 131072
						&& !hereMessage
						&& lastMimeType != 20481
						&& lastMimeType != 24577
						&& lastMimeType != 196608
						&& lastMimeType != 20482
						&& lastMimeType != 524288
						&& lastMimeType != 24578)
					groupedWithPrev = true;
				else
					groupedWithPrev = false;

				// The header shows when the day string differs from the previous row's.
				if(!TextUtils.isEmpty(dayNow) && !TextUtils.isEmpty(dayLast) && dayNow.equals(dayLast))
					showDate = false;
				else
					showDate = true;

				// Moves back to this row after reading the previous one.
				cursor.moveToNext();
			} else {
				// First row: header shown and no grouping.
				showDate = true;
				groupedWithPrev = false;
			}

			// Grouping with the next row needs the same minute, the same sender, the same send
			// state and that row not being the here-message; a sent S row followed by a failed SF
			// row in the same minute is not grouped, so its time stays.
			if(cursor.moveToNext() && cursor.getCount()>1) {
				String sendYnNext = cursor.getString(cursor.getColumnIndex("send_yn"));
				long msgUidNext = cursor.getLong(cursor.getColumnIndex("iuid"));
				long timestampNext = cursor.getLong(cursor.getColumnIndex("timestamp"));
				String timeNow = TimeUtil.timestampToStringKor(timestamp);
				String timeNext = TimeUtil.timestampToStringKor(timestampNext);

				boolean isHereMessageNext = false;
				if(onHereMessage() && cursor.getPosition() == getReadPosition())
					isHereMessageNext = true;

				if(!TextUtils.isEmpty(timeNow) && !TextUtils.isEmpty(timeNext) && timeNow.equals(timeNext) && msgUidNext == ownerUid && !isHereMessageNext
						&& sendYnNext.equals(sendYn))
					groupedWithNext = true;
				else
					groupedWithNext = false;
				// Moves back to this row after reading the next one.
				cursor.moveToPrevious();
			} else {
                Log.d(RoomCursorAdapter.getTag(), "--next not exist");
				groupedWithNext = false;
			}
        }
    }

    /**
     * Caches the child views of one list row so binding can reuse them. playStatus and
     * transPlayStatus hold that row's playback state; onComplete clears playStatus on the holder
     * from getPlayingViewHolder.
     * Caches every child view a chat row can hold, so the tree lookups run once when the holder is
     * built rather than on each bind. It is an inner class, not a static one, so each holder keeps
     * a reference to its enclosing adapter. The listeners wired in the constructor rely on that
     * reference.
     */
    public class ViewHolder {
        public Button btTxPlay;
        public ImageView ivTxPlayEqual;
        /**
         * Row position written by startTalkAudioPlay.
         */
        public int position;
        public RelativeLayout rlTxAudioArea;
        public View vNoticeTop;

        public LinearLayout llRxArea;
        public CircleImageView ivRxThumb;
        public TextView tvRxName;
        public TextView tvRxDate;
        public TextView tvRxReadCount;
        public RelativeLayout rlRxPhoto;
        public ImageView ivRxImage;
        public RelativeLayout rlRxTextArea;
        public RelativeLayout rlRxPhotoArea;
        public RelativeLayout rlRxEmoticonArea;
        public TextView tvRxText;
        public ImageView ivRxEmoticon;
        public Button btRxPlay;
        public Button btRxAttachedVideoPlay;
        public TextView btRxPlayTime;
        public LinearLayout llRxLongTextArea;
        public TextView tvRxLongText;
        public Button btRxLongText;

        public LinearLayout llRxGiftArea;
        public ImageView ivRxGiftImage;
        public TextView tvRxGiftText;
        public Button btRxGiftDetail;

        public RelativeLayout rlRxStickerArea;
        public ImageView ivRxSticker;

        public RelativeLayout rlRxGroupInviteArea;
        public TextView tvRxGroupInviteBody;
        public View vRxTextMargin;
        public View vRxFirstMargin;
        public View vRxMargin;

        public LinearLayout llRxSelectArea;
        public TextView tvRxSelectUrgent;
        public TextView tvRxSelectTime;
        public TextView tvRxSelectLoc;
        public TextView tvRxSelectSchedule;

        public LinearLayout llRxLocationArea;
        public LinearLayout llRxLocationMap;
        public ImageView ivRxLocationMap;
        public LinearLayout llRxLocationBodyArea;
        public TextView tvRxLocationPoiName;
        public TextView tvRxLocationAddress;

        public LinearLayout llTxDateArea;
        public RelativeLayout rlTxArea;
        public TextView tvTxDate;
        public TextView tvTxReadCount;
        public RelativeLayout rlTxPhoto;
        public ImageView ivTxImage;
        public RelativeLayout rlTxTextArea;
        public RelativeLayout rlTxPhotoArea;
        public TextView tvTxText;

        public RelativeLayout rlTxPhotoProgressArea;
        public Button btTxPhotoCancel;
        public ProgressBar pbTxPhotoProgress;

        public ImageView ivRxDownload;
        public ImageView ivTxDownload;
        public RelativeLayout rlRxFileTextArea;
        public TextView tvRxFileText;
        public RelativeLayout rlTxFileArea;
        public RelativeLayout rlTxFileTextArea;
        public TextView tvTxFileText;
        public RelativeLayout rlTxFileProgressArea;
        public ProgressBar pbTxFileProgress;
        public Button btTxFileCancel;
        public TextView tvTxFileProgressCount;

        public LinearLayout llRxAudioDisplayArea;
        public RelativeLayout rlRxAudioTimeArea;
        public TextView tvRxTimeText;
        public ImageView ivRxPlayType;
        public ImageView ivRxLoadingType;
        public ProgressBar pbRxProgress;
        public ContentLoadingProgressBar cpRxProgress;
        public CardView cdRxSTTOrgMsgArea;
        public TextView tvRxSTTOrgMsg;

        public RelativeLayout rlTxAudioDisplayArea;
        public RelativeLayout rlTxAudioTimeArea;
        public ImageView ivTxPlayType;
        public ImageView ivTxLoadingType;
        public TextView tvTxTimeText;
        public ProgressBar pbTxProgress;
        public ContentLoadingProgressBar cpTxProgress;
        public CardView cdTxSTTOrgMsgArea;
        public TextView tvTxSTTOrgMsg;

        public LinearLayout llRxVideoDisplayArea;
        public RelativeLayout rlRxVideoTimeArea;
        public TextView tvRxVideoTimeText;
        public ImageView ivRxVideoThumb;
        public ImageView ivRxVideoPlay;
        public CardView cvRxVideoParent;
        public ImageView ivRxVideoLoadingType;
        public ContentLoadingProgressBar cpRxVideoProgress;

        public RelativeLayout rlTxVideoDisplayArea;
        public RelativeLayout rlTxVideoArea;
        public RelativeLayout rlTxVideoTimeArea;
        public ImageView ivTxVideoThumb;
        public ImageView ivTxVideoPlay;
        public TextView tvTxVideoTimeText;
        public CardView cvTxVideoParent;
        public ImageView ivTxVideoLoadingType;
        public ContentLoadingProgressBar cpTxVideoProgress;

        public RelativeLayout rlRxContactTextArea;
        public TextView tvRxContactNameText;
        public RelativeLayout rlTxContactArea;
        public RelativeLayout rlTxContactTextArea;
        public TextView tvTxContactNameText;
        public RelativeLayout rlTxContactProgressArea;
        public ProgressBar pbTxContactProgress;
        public Button btTxContactCancel;
        public TextView tvTxContactProgressCount;

        /**
         * Playback flags for the native and translated clip of this row; every new holder starts
         * with both false, so they persist only through item.viewHolder and currentHolder.
         */
        public boolean playStatus;
        public boolean transPlayStatus;

        public RelativeLayout rlTxEmoticonArea;
        public ImageView ivTxEmoticon;
        public Button btTxAttachedVideoPlay;
        public TextView btTxPlayTime;

        public LinearLayout llTxLongTextArea;
        public TextView tvTxLongText;
        public Button btTxLongText;

        public LinearLayout llTxGiftArea;
        public ImageView ivTxGiftImage;
        public TextView tvTxGiftText;
        public Button btTxGiftDetail;

        public RelativeLayout rlTxStickerArea;
        public ImageView ivTxSticker;

        public ProgressBar pbTxSendProgress;
        public LinearLayout llTxSendFailArea;
        public ImageButton btTxReSend;
        public ImageButton btTxDelete;
        public View vTxMargin;

        public LinearLayout llTxSelectArea;
        public TextView tvTxSelectUrgent;
        public TextView tvTxSelectTime;
        public TextView tvTxSelectLoc;
        public TextView tvTxSelectSchedule;

        public LinearLayout llTxLocationArea;
        public LinearLayout llTxLocationMap;
        public ImageView ivTxLocationMap;
        public LinearLayout llTxLocationBodyArea;
        public TextView tvTxLocationPoiName;
        public TextView tvTxLocationAddress;

        public LinearLayout llNoticeArea;
        public LinearLayout llCallNoticeArea;
        public TextView tvNotice;
        public TextView tvCallNotice;
        public Button btInvite;

        public LinearLayout llTitleNoticeArea;
        public TextView tvTitleNotice;

        public LinearLayout llHereMessageArea;

        public RelativeLayout rlRxCallTextArea;
        public TextView tvRxCallText;
        public RelativeLayout rlTxCallArea;
        public RelativeLayout rlTxCallTextArea;
        public TextView tvTxCallText;
        public Button btTxCallCancel;
        public ImageView ivCallType;

        public CardView cdRxSTTMsgArea;
        public LinearLayout llRxTransAudioArea;
        public RelativeLayout rlRxTransAudioTimeArea;
        public ImageView ivRxTransLoadingType;
        public ImageView ivRxTransPlayType;
        public ProgressBar pbRxTransProgress;
        public TextView tvRxTransTimeText;
        public ContentLoadingProgressBar cpRxTransProgress;
        public CardView cdRxTransMsgArea;
        public TableRow rowRxTransDiv;
        public TableRow rowRxTransMsg;
        public TextView tvRxTransMsg;
        public TableRow rowRxReTransDiv;
        public TableRow rowRxReTransMsg;
        public TextView tvRxReTransMsg;

        public CardView cdTxSTTMsgArea;
        public LinearLayout llTxTransAudioArea;
        public RelativeLayout rlTxTransAudioTimeArea;
        public ImageView ivTxTransLoadingType;
        public ImageView ivTxTransPlayType;
        public ProgressBar pbTxTransProgress;
        public TextView tvTxTransTimeText;
        public ContentLoadingProgressBar cpTxTransProgress;
        public CardView cdTxTransMsgArea;
        public TableRow rowTxTransDiv;
        public TableRow rowTxTransMsg;
        public TextView tvTxTransMsg;
        public TableRow rowTxReTransDiv;
        public TableRow rowTxReTransMsg;
        public TextView tvTxReTransMsg;

        public LinearLayout llBottomArea;


        /**
         * Looks up every known id; ids the inflated layout lacks give null fields, which is why
         * the binders test each field.
         */
        public ViewHolder(View view) {
            this.llRxArea = (LinearLayout) view.findViewById(R.id.llRxArea);
            this.ivRxThumb = (CircleImageView) view.findViewById(R.id.ivRxThumb);
            this.tvRxName = (TextView) view.findViewById(R.id.tvRxName);
            this.tvRxDate = (TextView) view.findViewById(R.id.tvRxDate);
            this.tvRxReadCount = (TextView) view.findViewById(R.id.tvRxReadCount);
            this.rlRxPhoto = (RelativeLayout) view.findViewById(R.id.rlRxPhoto);
            // ivRxImage holds the view with id ivRxPhoto, and ivTxImage likewise holds ivTxPhoto.
            this.ivRxImage = (ImageView) view.findViewById(R.id.ivRxPhoto);
            this.rlRxTextArea = (RelativeLayout) view.findViewById(R.id.rlRxTextArea);
            this.rlRxPhotoArea = (RelativeLayout) view.findViewById(R.id.rlRxPhotoArea);
            this.rlRxEmoticonArea = (RelativeLayout) view.findViewById(R.id.rlRxEmoticonArea);
            this.tvRxText = (TextView) view.findViewById(R.id.tvRxText);
            this.ivRxEmoticon = (ImageView) view.findViewById(R.id.ivRxEmoticon);
            this.btRxPlay = (Button) view.findViewById(R.id.btRxPlay);
            this.btRxAttachedVideoPlay = (Button) view.findViewById(R.id.btRxAttachedVideoPlay);
            this.btRxPlayTime = (TextView) view.findViewById(R.id.tvRxPlayTime);
            this.llRxLongTextArea = (LinearLayout) view.findViewById(R.id.llRxLongTextArea);
            this.tvRxLongText = (TextView) view.findViewById(R.id.tvRxLongText);
            this.btRxLongText = (Button) view.findViewById(R.id.btRxLongText);
            this.llRxGiftArea = (LinearLayout) view.findViewById(R.id.llRxGiftArea);
            this.ivRxGiftImage = (ImageView) view.findViewById(R.id.ivRxGiftImage);
            this.tvRxGiftText = (TextView) view.findViewById(R.id.tvRxGiftText);
            this.btRxGiftDetail = (Button) view.findViewById(R.id.btRxGiftDetail);
            this.rlRxStickerArea = (RelativeLayout) view.findViewById(R.id.rlRxStickerArea);
            this.ivRxSticker = (ImageView) view.findViewById(R.id.ivRxSticker);
            this.rlRxGroupInviteArea = (RelativeLayout) view.findViewById(R.id.rlRxGroupInviteArea);
            this.tvRxGroupInviteBody = (TextView) view.findViewById(R.id.tvRxGroupInviteBody);
            this.vRxTextMargin = view.findViewById(R.id.vRxTextMargin);
            this.vRxFirstMargin = view.findViewById(R.id.vRxFirstMargin);
            this.vRxMargin = view.findViewById(R.id.vRxMargin);

            this.llRxSelectArea = (LinearLayout) view.findViewById(R.id.llRxSelectArea);
            this.tvRxSelectUrgent = (TextView) view.findViewById(R.id.tvRxSelectUrgent);
            this.tvRxSelectTime = (TextView) view.findViewById(R.id.tvRxSelectTime);
            this.tvRxSelectLoc = (TextView) view.findViewById(R.id.tvRxSelectLoc);
            this.tvRxSelectSchedule = (TextView) view.findViewById(R.id.tvRxSelectSchedule);

            this.llRxLocationArea = (LinearLayout) view.findViewById(R.id.llRxLocationArea);
            this.llRxLocationMap = (LinearLayout) view.findViewById(R.id.llRxLocationMap);
            this.ivRxLocationMap = (ImageView) view.findViewById(R.id.ivRxLocationMap);
            this.llRxLocationBodyArea = (LinearLayout) view.findViewById(R.id.llRxLocationBodyArea);
            this.tvRxLocationPoiName = (TextView) view.findViewById(R.id.tvRxLocationPoiName);
            this.tvRxLocationAddress = (TextView) view.findViewById(R.id.tvRxLocationAddress);

            this.llTxDateArea = (LinearLayout) view.findViewById(R.id.llTxDateArea);
            this.rlTxArea = (RelativeLayout) view.findViewById(R.id.rlTxArea);
            this.tvTxDate = (TextView) view.findViewById(R.id.tvTxDate);
            this.tvTxReadCount = (TextView) view.findViewById(R.id.tvTxReadCount);
            this.rlTxPhoto = (RelativeLayout) view.findViewById(R.id.rlTxPhoto);
            this.ivTxImage = (ImageView) view.findViewById(R.id.ivTxPhoto);
            this.rlTxTextArea = (RelativeLayout) view.findViewById(R.id.rlTxTextArea);
            this.rlTxPhotoArea = (RelativeLayout) view.findViewById(R.id.rlTxPhotoArea);
            this.tvTxText = (TextView) view.findViewById(R.id.tvTxText);
            this.rlTxPhotoProgressArea = (RelativeLayout) view.findViewById(R.id.rlTxPhotoProgressArea);
            this.btTxPhotoCancel = (Button) view.findViewById(R.id.btTxPhotoCancel);
            this.pbTxPhotoProgress = (ProgressBar) view.findViewById(R.id.pbTxPhotoProgress);

            this.ivRxDownload = (ImageView) view.findViewById(R.id.ivRxDownload);
            this.ivTxDownload = (ImageView) view.findViewById(R.id.ivTxDownload);

            this.rlRxFileTextArea = (RelativeLayout) view.findViewById(R.id.rlRxFileTextArea);
            this.tvRxFileText = (TextView) view.findViewById(R.id.tvRxFileText);

            this.rlTxFileArea = (RelativeLayout) view.findViewById(R.id.rlTxFileArea);
            this.rlTxFileTextArea = (RelativeLayout) view.findViewById(R.id.rlTxFileTextArea);
            this.tvTxFileText = (TextView) view.findViewById(R.id.tvTxFileText);
            this.rlTxFileProgressArea = (RelativeLayout) view.findViewById(R.id.rlTxFileProgressArea);
            this.pbTxFileProgress = (ProgressBar) view.findViewById(R.id.pbTxFileProgress);
            this.btTxFileCancel = (Button) view.findViewById(R.id.btTxFileCancel);
            this.tvTxFileProgressCount = (TextView) view.findViewById(R.id.tvTxFileProgressCount);

            this.llRxAudioDisplayArea = (LinearLayout) view.findViewById(R.id.llRxAudioDisplayArea);
            this.rlRxAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlRxAudioTimeArea);
            this.tvRxTimeText = (TextView) view.findViewById(R.id.tvRxTimeText);
            this.ivRxPlayType = (ImageView) view.findViewById(R.id.ivRxPlayType);
            this.ivRxLoadingType = (ImageView) view.findViewById(R.id.ivRxLoadingType);
            this.pbRxProgress = (ProgressBar) view.findViewById(R.id.pbRxProgress);
            this.cpRxProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpRxProgress);

            this.cdRxSTTOrgMsgArea = (CardView) view.findViewById(R.id.cdRxSTTOrgMsgArea);
            this.tvRxSTTOrgMsg = (TextView) view.findViewById(R.id.tvRxSTTOrgMsg);

            this.rlTxAudioDisplayArea = (RelativeLayout) view.findViewById(R.id.rlTxAudioDisplayArea);
            this.rlTxAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlTxAudioTimeArea);
            this.ivTxPlayType = (ImageView) view.findViewById(R.id.ivTxPlayType);
            this.ivTxLoadingType = (ImageView) view.findViewById(R.id.ivTxLoadingType);
            this.tvTxTimeText = (TextView) view.findViewById(R.id.tvTxTimeText);
            this.pbTxProgress = (ProgressBar) view.findViewById(R.id.pbTxProgress);
            this.cpTxProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpTxProgress);

            this.cdTxSTTOrgMsgArea = (CardView) view.findViewById(R.id.cdTxSTTOrgMsgArea);
            this.tvTxSTTOrgMsg = (TextView) view.findViewById(R.id.tvTxSTTOrgMsg);

            // The video display areas use the ids llRxDisplayArea and rlTxDisplayArea.
            this.llRxVideoDisplayArea = (LinearLayout) view.findViewById(R.id.llRxDisplayArea);
            this.rlRxVideoTimeArea = (RelativeLayout) view.findViewById(R.id.rlRxVideoTimeArea);
            this.tvRxVideoTimeText = (TextView) view.findViewById(R.id.tvRxVideoTimeText);
            this.ivRxVideoThumb = (ImageView) view.findViewById(R.id.ivRxVideoThumb);
            this.ivRxVideoPlay = (ImageView) view.findViewById(R.id.ivRxVideoPlay);
            this.cvRxVideoParent = (CardView) view.findViewById(R.id.cvRxVideoParent);
            this.ivRxVideoLoadingType = (ImageView) view.findViewById(R.id.ivRxVideoLoadingType);
            this.cpRxVideoProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpRxVideoProgress);

            this.rlTxVideoDisplayArea = (RelativeLayout) view.findViewById(R.id.rlTxDisplayArea);
            this.rlTxVideoArea = (RelativeLayout) view.findViewById(R.id.rlTxVideoArea);
            this.rlTxVideoTimeArea = (RelativeLayout) view.findViewById(R.id.rlTxVideoTimeArea);
            this.ivTxVideoThumb = (ImageView) view.findViewById(R.id.ivTxVideoThumb);
            this.ivTxVideoPlay = (ImageView) view.findViewById(R.id.ivTxVideoPlay);
            this.tvTxVideoTimeText = (TextView) view.findViewById(R.id.tvTxVideoTimeText);
            this.cvTxVideoParent = (CardView) view.findViewById(R.id.cvTxVideoParent);
            this.ivTxVideoLoadingType = (ImageView) view.findViewById(R.id.ivTxVideoLoadingType);
            this.cpTxVideoProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpTxVideoProgress);

            this.rlRxContactTextArea = (RelativeLayout) view.findViewById(R.id.rlRxContactTextArea);
            this.tvRxContactNameText = (TextView) view.findViewById(R.id.tvRxContactNameText);
            this.rlTxContactArea = (RelativeLayout) view.findViewById(R.id.rlTxContactArea);
            this.rlTxContactTextArea = (RelativeLayout) view.findViewById(R.id.rlTxContactTextArea);
            this.tvTxContactNameText = (TextView) view.findViewById(R.id.tvTxContactNameText);
            this.rlTxContactProgressArea = (RelativeLayout) view.findViewById(R.id.rlTxContactProgressArea);
            this.pbTxContactProgress = (ProgressBar) view.findViewById(R.id.pbTxContactProgress);
            this.btTxContactCancel = (Button) view.findViewById(R.id.btTxContactCancel);
            this.tvTxContactProgressCount = (TextView) view.findViewById(R.id.tvTxContactProgressCount);

            this.playStatus = false;
            this.transPlayStatus = false;
            this.rlTxEmoticonArea = (RelativeLayout) view.findViewById(R.id.rlTxEmoticonArea);
            this.ivTxEmoticon = (ImageView) view.findViewById(R.id.ivTxEmoticon);
            this.btTxAttachedVideoPlay = (Button) view.findViewById(R.id.btTxAttachedVideoPlay);
            this.btTxPlayTime = (TextView) view.findViewById(R.id.tvTxPlayTime);
            this.llTxLongTextArea = (LinearLayout) view.findViewById(R.id.llTxLongTextArea);
            this.tvTxLongText = (TextView) view.findViewById(R.id.tvTxLongText);
            this.btTxLongText = (Button) view.findViewById(R.id.btTxLongText);
            this.llTxGiftArea = (LinearLayout) view.findViewById(R.id.llTxGiftArea);
            this.ivTxGiftImage = (ImageView) view.findViewById(R.id.ivTxGiftImage);
            this.tvTxGiftText = (TextView) view.findViewById(R.id.tvTxGiftText);
            this.btTxGiftDetail = (Button) view.findViewById(R.id.btTxGiftDetail);
            this.rlTxStickerArea = (RelativeLayout) view.findViewById(R.id.rlTxStickerArea);
            this.ivTxSticker = (ImageView) view.findViewById(R.id.ivTxSticker);
            this.pbTxSendProgress = (ProgressBar) view.findViewById(R.id.pbTxSendProgress);
            this.llTxSendFailArea = (LinearLayout) view.findViewById(R.id.llTxSendFailArea);
            this.btTxReSend = (ImageButton) view.findViewById(R.id.btTxReSend);
            this.btTxDelete = (ImageButton) view.findViewById(R.id.btTxDelete);
            this.vTxMargin = view.findViewById(R.id.vTxMargin);

            this.llTxSelectArea = (LinearLayout) view.findViewById(R.id.llTxSelectArea);
            this.tvTxSelectUrgent = (TextView) view.findViewById(R.id.tvTxSelectUrgent);
            this.tvTxSelectTime = (TextView) view.findViewById(R.id.tvTxSelectTime);
            this.tvTxSelectLoc = (TextView) view.findViewById(R.id.tvTxSelectLoc);
            this.tvTxSelectSchedule = (TextView) view.findViewById(R.id.tvTxSelectSchedule);

            this.llTxLocationArea = (LinearLayout) view.findViewById(R.id.llTxLocationArea);
            this.llTxLocationMap = (LinearLayout) view.findViewById(R.id.llTxLocationMap);
            this.ivTxLocationMap = (ImageView) view.findViewById(R.id.ivTxLocationMap);
            this.llTxLocationBodyArea = (LinearLayout) view.findViewById(R.id.llTxLocationBodyArea);
            this.tvTxLocationPoiName = (TextView) view.findViewById(R.id.tvTxLocationPoiName);
            this.tvTxLocationAddress = (TextView) view.findViewById(R.id.tvTxLocationAddress);

            this.llNoticeArea = (LinearLayout) view.findViewById(R.id.llNoticeArea);
            this.llCallNoticeArea = (LinearLayout) view.findViewById(R.id.llCallNoticeArea);
            this.tvNotice = (TextView) view.findViewById(R.id.tvNotice);
            this.tvCallNotice = (TextView) view.findViewById(R.id.tvCallNotice);
            this.btInvite = (Button) view.findViewById(R.id.btInvite);
            this.llTitleNoticeArea = (LinearLayout) view.findViewById(R.id.llTitleNoticeArea);
            this.tvTitleNotice = (TextView) view.findViewById(R.id.tvTitleNotice);

            this.llHereMessageArea = (LinearLayout) view.findViewById(R.id.llHereMessageArea);
            this.rlRxCallTextArea = (RelativeLayout) view.findViewById(R.id.rlRxCallTextArea);
            this.tvRxCallText = (TextView) view.findViewById(R.id.tvRxCallText);
            this.rlTxCallArea = (RelativeLayout) view.findViewById(R.id.rlTxCallArea);
            this.rlTxCallTextArea = (RelativeLayout) view.findViewById(R.id.rlTxCallTextArea);
            this.tvTxCallText = (TextView) view.findViewById(R.id.tvTxCallText);
            this.btTxCallCancel = (Button) view.findViewById(R.id.btTxCallCancel);
            this.ivCallType = (ImageView) view.findViewById(R.id.ivCallType);

            this.cdRxSTTMsgArea = (CardView) view.findViewById(R.id.cdRxSTTMsgArea);
            this.llRxTransAudioArea = (LinearLayout) view.findViewById(R.id.llRxTransAudioArea);
            this.rlRxTransAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlRxTransAudioTimeArea);
            this.ivRxTransLoadingType = (ImageView) view.findViewById(R.id.ivRxTransLoadingType);
            this.ivRxTransPlayType = (ImageView) view.findViewById(R.id.ivRxTransPlayType);
            this.pbRxTransProgress = (ProgressBar) view.findViewById(R.id.pbRxTransProgress);
            this.tvRxTransTimeText = (TextView) view.findViewById(R.id.tvRxTransTimeText);
            this.cpRxTransProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpRxTransProgress);

            this.cdRxTransMsgArea = (CardView) view.findViewById(R.id.cdRxTransMsgArea);
            this.rowRxTransDiv = (TableRow) view.findViewById(R.id.rowRxTransDiv);
            this.rowRxTransMsg = (TableRow) view.findViewById(R.id.rowRxTransMsg);
            this.tvRxTransMsg = (TextView) view.findViewById(R.id.tvRxTransMsg);
            this.rowRxReTransDiv = (TableRow) view.findViewById(R.id.rowRxReTransDiv);
            this.rowRxReTransMsg = (TableRow) view.findViewById(R.id.rowRxReTransMsg);
            this.tvRxReTransMsg = (TextView) view.findViewById(R.id.tvRxReTransMsg);

            this.cdTxSTTMsgArea = (CardView) view.findViewById(R.id.cdTxSTTMsgArea);
            this.llTxTransAudioArea = (LinearLayout) view.findViewById(R.id.llTxTransAudioArea);
            this.rlTxTransAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlTxTransAudioTimeArea);
            this.ivTxTransLoadingType = (ImageView) view.findViewById(R.id.ivTxTransLoadingType);
            this.ivTxTransPlayType = (ImageView) view.findViewById(R.id.ivTxTransPlayType);
            this.pbTxTransProgress = (ProgressBar) view.findViewById(R.id.pbTxTransProgress);
            this.tvTxTransTimeText = (TextView) view.findViewById(R.id.tvTxTransTimeText);
            this.cpTxTransProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpTxTransProgress);

            this.cdTxTransMsgArea = (CardView) view.findViewById(R.id.cdTxTransMsgArea);
            this.rowTxTransDiv = (TableRow) view.findViewById(R.id.rowTxTransDiv);
            this.rowTxTransMsg = (TableRow) view.findViewById(R.id.rowTxTransMsg);
            this.tvTxTransMsg = (TextView) view.findViewById(R.id.tvTxTransMsg);
            this.rowTxReTransDiv = (TableRow) view.findViewById(R.id.rowTxReTransDiv);
            this.rowTxReTransMsg = (TableRow) view.findViewById(R.id.rowTxReTransMsg);
            this.tvTxReTransMsg = (TextView) view.findViewById(R.id.tvTxReTransMsg);

            this.llBottomArea = (LinearLayout) view.findViewById(R.id.llBottomArea);

            // Text views and bubble areas get the shared click and long-click listeners here, so
            // every holder built for a text row wires them again.
            if(this.tvTxText != null) {
                this.tvTxText.setOnClickListener(RoomCursorAdapter.this.clickListener2);
                this.tvTxText.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.tvRxText != null) {
                this.tvRxText.setOnClickListener(RoomCursorAdapter.this.clickListener2);
                this.tvRxText.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlTxTextArea != null) {
                this.rlTxTextArea.setOnClickListener(RoomCursorAdapter.this.clickListener2);
                this.rlTxTextArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxTextArea != null) {
                this.rlRxTextArea.setOnClickListener(RoomCursorAdapter.this.clickListener2);
                this.rlRxTextArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlTxPhoto != null) {
                this.rlTxPhoto.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxPhoto != null) {
                this.rlRxPhoto.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llTxLocationMap != null) {
                this.llTxLocationMap.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llRxLocationMap != null) {
                this.llRxLocationMap.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llTxLocationBodyArea != null) {
                this.llTxLocationBodyArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llRxLocationBodyArea != null) {
                this.llRxLocationBodyArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxAudioTimeArea != null) {
                this.rlRxAudioTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlTxAudioTimeArea != null) {
                this.rlTxAudioTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxVideoTimeArea != null) {
                this.rlRxVideoTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlTxVideoTimeArea != null) {
                this.rlTxVideoTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.btTxReSend != null) {
                this.btTxReSend.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.btTxDelete != null) {
                this.btTxDelete.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvTxSelectUrgent != null) {
                this.tvTxSelectUrgent.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvTxSelectTime != null) {
                this.tvTxSelectTime.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvTxSelectLoc != null) {
                this.tvTxSelectLoc.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvTxSelectSchedule != null) {
                this.tvTxSelectSchedule.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvRxSelectUrgent != null) {
                this.tvRxSelectUrgent.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvRxSelectTime != null) {
                this.tvRxSelectTime.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }

            if(this.tvRxSelectLoc != null) {
                this.tvRxSelectLoc.setOnClickListener(RoomCursorAdapter.this.clickListener2);
            }
        }
    }

	/**
	 * Carries one row's view, context and cursor; bindView runs it through runOnUiThread.
	 */
	public class BindRunnable implements Runnable
	{
		public View view;
		public Context context;
		public Cursor cursor;

		public BindRunnable(View aView, Context aContext, Cursor aCursor)
		{
			view = aView;
			context = aContext;
			cursor = aCursor;
		}


		// Dispatches to the binder that matches the row's mime type.
		@Override
		public void run()
		{
			// The row's mime_type decides the binder; a code with no branch below leaves the view
			// as it was.
			int mime = cursor.getInt(cursor.getColumnIndex("mime_type"));

			// Mime 1 uses the translation binder in the isFlavorSmcon flavor and the plain text
			// binder otherwise.
			if (mime == 1)
			{

				if (PTTConfig.isFlavorSmcon())
				{
					RoomCursorAdapter.this.bindTransItem(view, context, cursor);
				}
				else
				{
					RoomCursorAdapter.this.bindTextItem(view, context, cursor);
				}
			}
			else if (mime == 1048576)
			{
				RoomCursorAdapter.this.bindTextRow(view, context, cursor);
			}
			else if (mime == 4 || mime == 2)
			{
				// 2 and 4 share the photo binder.
				RoomCursorAdapter.this.bindViewPhoto(view, context, cursor);
			}
			else if (mime == 33)
			{
				RoomCursorAdapter.this.bindFileItem(view, context, cursor);
			}
			else if (mime == 8)
			{
				RoomCursorAdapter.this.bindViewNotice(view, context, cursor, mime);
			}
			else if (mime == 256)
			{
				RoomCursorAdapter.this.bindViewLocation(view, context, cursor, mime);
			}
			else if (mime == 8388608)
			{
				RoomCursorAdapter.this.bindViewFile(view, context, cursor, mime);
			}
			else if (mime == 4194304)
			{
				RoomCursorAdapter.this.bindLocationItem2(view, context, cursor);
			}
			else if (mime == 512)
			{
				RoomCursorAdapter.this.bindEmoticonRow(view, context, cursor);
			}
			else if (mime == 23068672)
			{
				RoomCursorAdapter.this.bindViewQuickReply(view, context, cursor);
			}
			else if (mime == 4096
					|| mime == 8192
					|| mime == 16384)
			{
				// The long text codes 4096, 8192 and 16384 share one binder.
				RoomCursorAdapter.this.bindLongTextItem(view, context, cursor);
			}
			else if (mime == 65536)
			{
				RoomCursorAdapter.this.bindInviteMessage(view, context, cursor);
			}
			else if (mime == 196608)
			{
				RoomCursorAdapter.this.bindEnterNoticeItem(view, context, cursor);
			}
			else if (mime == 131072 || mime == 2097152)
			{
				// 131072 and 2097152 share the leave binder, which receives the code for
				// visibility.
				RoomCursorAdapter.this.bindLeaveMessage(view, context, cursor, mime);
			}
			else if (mime == 262144)
			{
				RoomCursorAdapter.this.bindDateItem(view, context, cursor);
			}
			else if (mime == 524288)
			{
				RoomCursorAdapter.this.bindLocationItem(view, context, cursor);
			}
			else if (mime == 2048)
			{
				RoomCursorAdapter.this.bindGiftItem(view, context, cursor);
			}
			else if (mime == 16)
			{
				RoomCursorAdapter.this.bindViewSticker(view, context, cursor);
			}
			else if (mime == 20481)
			{
				// Voice rows: isFlavorSmcon gets the translation view, isFlavorNesic the STT view,
				// other flavors the plain voice row.
				if (PTTConfig.isFlavorSmcon())
					RoomCursorAdapter.this.bindTalkTransView(view, context, cursor);
				else if (PTTConfig.isFlavorNesic())
					RoomCursorAdapter.this.bindTalkSttView(view, context, cursor);
				else
					RoomCursorAdapter.this.bindViewTalk2(view, context, cursor);
			}
			else if (mime == 20482)
			{
				RoomCursorAdapter.this.bindTalkVideoView(view, context, cursor);
			}
			else if (mime == 24577 || mime == 24578)
			{
				RoomCursorAdapter.this.bindCallNoticeItem(view, context, cursor);
			}
			else if (mime == 38)
			{
				RoomCursorAdapter.this.bindContactItem(view, context, cursor);
			}
			else if (mime == 28673 || mime == 28675 || mime == 28674 || mime == 28676)
			{
				// Call codes pass themselves as the item type, which bindCallItem uses to pick the
				// icon.
				RoomCursorAdapter.this.bindCallItem(view, context, cursor, mime);
			}

		}
	}
}
