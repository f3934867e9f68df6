package com.ti2.okitoki.chatting.im;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.chatting.ui.ImageViewActivity;
import com.ti2.okitoki.chatting.ui.RoomPopupMenuActivity;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.realtalk.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomCursorAdapter extends CursorAdapter {

    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    public View.OnClickListener clickListener;
    public View anchorView;
    public ProgressBar progressBar;
    public TextView noticeText;
    public ViewHolder viewHolder;
    public RequestManager requestManager;

	public String chatName;
	public int retryCount;
	public String roomTitle;

	public final int viewType = 1000;
	public String filterText = "";

    public PTTSettings pttSettings = null;
    public String mSelectID = "";

	public boolean editMode = false;
	public int pendingCount = 0;
	public List<TBL_ROOM_MEMBER> roomMembers = null;
	public int readPosition = 0;
	public boolean downloadIncomplete = false;
	public boolean cancelled = false;
	public boolean uploading = false;
	public boolean scrolling = false;
	public int selectedPosition = -1;

    public Handler handler;

	public int playPosition = -1;
	public int transPlayPosition = -1;
	public int voicePlayPosition = -1;
	public ViewHolder currentHolder = null;
	public int downloadIndex = 0;
	public boolean playing = false;

	public final long roomId;
	public Context context;
	public long myUserId;
	public HashMap<String, MessageItem> pendingDownloads;
	public ListView listView;
	public Activity activity;

	/**
	 * The local user id read here is compared with each item's ownerUid to tell the user's own
	 * messages apart.
	 */
	public RoomCursorAdapter(ListView _listView, long _roomId, Activity
			_activity, Cursor c) {
		super(_activity, c);

		handler = new Handler();

		this.listView = _listView;
		this.roomId = _roomId;
		this.pttSettings = ChattingStorage.getInstance().getApiSettings();
        this.context = _activity;
		this.activity	= _activity;
		
		this.myUserId = ChattingStorage.getInstance().getApiSettings().getLocalId();
		this.pendingDownloads = new HashMap<String, MessageItem>();
	}

	/**
	 * Always returns true, so the long press is consumed and no click follows. The popup opens
	 * only for the listed mime types, and its result comes back to the activity under request code
	 * 116.
	 */
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Log.d(getLogTag(), "onLongClick : " + v.getId());
            MessageItem item = null;
            if (v.getTag() != null) {
                item = (MessageItem)v.getTag();
            }
            // A view without a MessageItem tag is still reported as handled.
            if (item == null) {
                return true;
            }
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

	public View.OnClickListener clickListener2 = new View.OnClickListener() {
		// Falls back to the tag of the parent LinearLayout when the view itself has no item
		public final MessageItem resolveItem(View v, MessageItem item) {
			return item == null && v.getParent() instanceof LinearLayout
					? (MessageItem) ((LinearLayout) v.getParent()).getTag() : item;
		}

		@Override
		public void onClick(View v) {
			MessageItem item = null;
			if (v.getTag() != null) {
				item = (MessageItem) v.getTag();
			}
			switch (v.getId())
			{
				case R.id.btTxReSend:
					handleSelected(RoomCursorAdapter.this, item);
					break;
				case R.id.btTxDelete:
					bindRoomInfo(RoomCursorAdapter.this, getContext(RoomCursorAdapter.this), item);
					break;
				case R.id.btTxPhotoCancel:
					bindRoomThumb(RoomCursorAdapter.this, getContext(RoomCursorAdapter.this), item);
					break;
				case R.id.btInvite:
					// Mime type 131072 routes the invite button to notifyRange with the room and
					// owner. Every other type goes to handleRemoved.
					if(item.mimeType == 131072)
						notifyRange(RoomCursorAdapter.this, getContext(RoomCursorAdapter.this), item.roomId, item.ownerUid);
					else
						handleRemoved(RoomCursorAdapter.this, item);
					break;
				case R.id.rlTxPhoto:
				case R.id.rlRxPhoto:
				case R.id.btTxAttachedVideoPlay:
				case R.id.btRxAttachedVideoPlay:
					
					// Taps on the user's own message are ignored until its sendYn is "S". Messages
					// from others always go through.
					if( (item.ownerUid == myUserId) && !item.sendYn.equals("S") ) {
						return;
					} else {
						// mediaType 3 is handled as video. Every other value opens the image
						// viewer.
						if(item.mediaType == 3) {
							// Media type : Video
							if(TextUtils.isEmpty(item.localPath)) {
								
								// Free external storage is checked before every download path in
								// this handler. On failure an error dialog is shown and nothing is
								// queued.
								if( !PTTUtil.checkAvailableExternalMemorySize() ) {
									ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
											getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
									return;
								}

								// Local path가 없는 경우 다운로드 요청
								getRoomCache(RoomCursorAdapter.this).clear();
								getRoomCache(RoomCursorAdapter.this).put(item.id, item);
								excuteContentsDownload(item);
							}
							else {
								// Local path가 있는 경우 해당 경로의 파일이 존재하면 바로 재생, 그렇지 않으면 다운로드 요청
								File file = new File(item.localPath);
								if(file.exists()) {
									flushPending(RoomCursorAdapter.this);
									VariantManager.playVideo(getContext(RoomCursorAdapter.this), item.localPath);
								}
								else {
									
									if( !PTTUtil.checkAvailableExternalMemorySize() ) {
										ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
												getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
										return;
									}

									getRoomCache(RoomCursorAdapter.this).clear();
									getRoomCache(RoomCursorAdapter.this).put(item.id, item);
									excuteContentsDownload(item);
								}
							}
						}
						else {
							// Media type : Photo
							Intent i = new Intent(getContext(RoomCursorAdapter.this), ImageViewActivity.class);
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
					File downloadFile = new File(downloadPath);
					// mkdir creates only the last directory level and returns false if a parent is
					// missing.
					if(downloadFile.exists() == false) {
						downloadFile.mkdir();
					}
					
					// A null file name means no local name could be derived from the download URL.
					// The user gets a retry toast and a sync request is queued for the room
					// instead.
					String fileName = ChatManager.getInstance(getContext(RoomCursorAdapter.this)).getChannelFileName(item.talkDownloadUrl);
					if(fileName == null) {
						PopupManager.getInstance(getContext(RoomCursorAdapter.this)).showToast(getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_not_read_file_retry));
						ChannelManager.getInstance(getContext(RoomCursorAdapter.this)).putSyncRequest(item.roomId, null);
					}
					else {
		     			File downloadFile2 = new File(downloadPath+"/"+fileName);
		    			// If the file already exists in the download directory, it is shown
		    			// without downloading again.
		    			if(downloadFile2.exists()) {
		    				applyStatus(RoomCursorAdapter.this, item.position, "ivRxVideoPlay|ivTxVideoPlay(1)");
		    				applyMessage(RoomCursorAdapter.this, item, "ivTxVideoPlay");
		    			}
		    			else {
		    				// 파일이 존재하지 않으면 다운로드
							if( !PTTUtil.checkAvailableExternalMemorySize() ) {
								ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
								return;
							}
							
		    				getRoomCache(RoomCursorAdapter.this).clear();
							getRoomCache(RoomCursorAdapter.this).put(item.id, item);
							applyStatus(RoomCursorAdapter.this, item.position, "ivRxVideoPlay|ivTxVideoPlay(2)");
							excuteContentsDownload(item);
		    			}
					}
					break;
				case R.id.ivRxDownload:
				case R.id.ivTxDownload:
				{
					// Only these two mime types check for an existing copy and stop early with a
					// "complete" toast. All other types always download again.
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

					if( !PTTUtil.checkAvailableExternalMemorySize() ) {
						ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
								getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
						return;
					}

					getRoomCache(RoomCursorAdapter.this).clear();
					getRoomCache(RoomCursorAdapter.this).put(item.id, item);
					excuteContentsDownload(item);
					break;
				}
				case R.id.tvTxSelectUrgent:
				case R.id.tvRxSelectUrgent:
				{
					// Some of these labels have no tag of their own, so the item comes from the
					// enclosing LinearLayout.
					MessageItem selected = resolveItem(v, item);
					if(selected != null) {
						handleUpdated(RoomCursorAdapter.this, selected);
					}
					// The selection is cleared even when no item could be resolved.
					selectRoomId(RoomCursorAdapter.this, "");
					break;
				}
				case R.id.tvTxSelectTime:
				case R.id.tvRxSelectTime:
				{
					MessageItem selected = resolveItem(v, item);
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
					selectRoomId(RoomCursorAdapter.this, "");
					break;
				}
				case R.id.tvTxSelectSchedule:
				case R.id.tvRxSelectSchedule:
				{
					MessageItem selected = resolveItem(v, item);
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
					selectRoomId(RoomCursorAdapter.this, "");
					break;
				}
				case R.id.tvTxSelectLoc:
				case R.id.tvRxSelectLoc:
				{
					MessageItem selected = resolveItem(v, item);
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
					selectRoomId(RoomCursorAdapter.this, "");
					break;
				}
				case R.id.ivRxLoadingType:
				case R.id.rlRxAudioTimeArea:
				case R.id.ivRxPlayType:
				case R.id.ivTxLoadingType:
				case R.id.rlTxAudioTimeArea:
				case R.id.ivTxPlayType:
					Log.d(getLogTag(), "onClick() - view: " + v);
					// The false/true argument separates the original audio controls from the Trans
					// audio controls below.
					applyFlag(RoomCursorAdapter.this, item, false);
					break;
				case R.id.ivRxTransLoadingType:
				case R.id.rlRxTransAudioTimeArea:
				case R.id.ivRxTransPlayType:
				case R.id.ivTxTransLoadingType:
				case R.id.rlTxTransAudioTimeArea:
				case R.id.ivTxTransPlayType:
					Log.d(getLogTag(), "onClick() - view: " + v);
					applyFlag(RoomCursorAdapter.this, item, true);
					break;
				case R.id.llRxLocationBodyArea:
				case R.id.llTxLocationBodyArea:
					// Coordinates are formatted with %s, so they appear in the map query exactly
					// as their toString gives them.
					String uri = String.format("http://maps.google.com/maps?f=q&q=(%s,%s)", item.latitude, item.longitude);
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(uri));
					getContext(RoomCursorAdapter.this).startActivity(it);
					
					break;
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
						getRoomCache(RoomCursorAdapter.this).clear();
						getRoomCache(RoomCursorAdapter.this).put(item.id, item);
						excuteContentsDownload(item);
					}
					else {
						// Local path가 있는 경우 해당 경로의 파일이 존재하면 바로 표시, 그렇지 않으면 다운로드 요청
						File file = new File(item.localPath);
						// An existing local file opens the single-image viewer with only the id. A
						// missing one is downloaded again.
						if(file.exists()) {
							Intent i = new Intent(getContext(RoomCursorAdapter.this), ImageViewActivity.class);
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
							
							getRoomCache(RoomCursorAdapter.this).clear();
							getRoomCache(RoomCursorAdapter.this).put(item.id, item);
							excuteContentsDownload(item);
						}
					}
					break;
				case R.id.rlRxFileTextArea:
				case R.id.rlTxFileTextArea:
					// 파일 이미지를 클릭한 경우
					if(TextUtils.isEmpty(item.localPath)) {
						if( !PTTUtil.checkAvailableExternalMemorySize() ) {
							ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
									getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
							return;
						}
						
						getRoomCache(RoomCursorAdapter.this).clear();
						getRoomCache(RoomCursorAdapter.this).put(item.id, item);
						// Local path가 없는 경우 다운로드 요청
						excuteContentsDownload(item);
					}
					else {
						// Local path가 있는 경우 해당 경로의 파일이 존재하면 바로 재생, 그렇지 않으면 다운로드 요청
						File file = new File(item.localPath);
						// An existing local file is opened directly. An empty path or a missing
						// file goes through the storage check and a fresh download.
						if(file.exists()) {
							VariantManager.playFile(getContext(RoomCursorAdapter.this), item.localPath);
						}
						else {
							if( !PTTUtil.checkAvailableExternalMemorySize() ) {
								ChatManager.getInstance(getContext(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getContext(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getContext(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
								return;
							}
							getRoomCache(RoomCursorAdapter.this).clear();
							getRoomCache(RoomCursorAdapter.this).put(item.id, item);
							excuteContentsDownload(item);
						}
					}
					break;
				case R.id.rlRxContactTextArea:
				case R.id.rlTxContactTextArea:
					Intent intent = new Intent("android.intent.action.INSERT");
					intent.setType("vnd.android.cursor.dir/contact");

					dispatchIntent(RoomCursorAdapter.this, intent);
				      
				      // Name and phone come from extraData2 and extraData6 and are put on the
				      // intent only after dispatchIntent has been called with it.
				      intent.putExtra("name", item.extraData2);
				      intent.putExtra("phone", item.extraData6);
				      getContext(RoomCursorAdapter.this).startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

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
	
	/**
	 * Runs the queued downloads one at a time. Each pass starts one download and then blocks on
	 * this Runnable's monitor until another thread calls notify on it.
	 */
	public Runnable downloadWorker = new Runnable() {
		@Override
		public void run() {
			try {
				setRetryCount(RoomCursorAdapter.this, 0);
				// The pending count is taken from the cache size before iterating. If no item is
				// queued the loop body never runs.
				setPendingCount(RoomCursorAdapter.this, getRoomCache(RoomCursorAdapter.this).size());
				// Download를 처리하기 위한 루틴
				Iterator<Map.Entry<String, MessageItem>> it = getRoomCache(RoomCursorAdapter.this).entrySet().iterator();
				while (it.hasNext()) {
					
					if( !PTTUtil.checkAvailableExternalMemorySize() ) {
						// The reset, popup hide and error dialog touch UI objects, so they are
						// posted to the activity's UI thread.
						getActivity(RoomCursorAdapter.this).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setRetryCount(RoomCursorAdapter.this, 0);
								setPendingCount(RoomCursorAdapter.this, 0);
								ContentsLoadingPopupActivity.hide(getActivity(RoomCursorAdapter.this));
								ChatManager.getInstance(getActivity(RoomCursorAdapter.this)).externalMemoryError(getActivity(RoomCursorAdapter.this), getActivity(RoomCursorAdapter.this).getResources().getString(R.string.common_title_00),
										getActivity(RoomCursorAdapter.this).getResources().getString(R.string.chatting_error_external_memory));
							}
						});
						return;
					}
					
					// The storage check runs before next(), so a full disk stops the loop without
					// taking or starting the next entry.
					MessageItem messageObj = it.next().getValue();

					// The flag is cleared before the request starts so a cancel from the previous
					// item cannot affect this one.
					setCancelled(RoomCursorAdapter.this, false); // 다운로드 플래그 초기화 한후 다운로드 생성 요청 및 대기
					nextRetryCount(RoomCursorAdapter.this);
					contentsMultiDownload(messageObj);
					try {
						// wait() must be called while holding the lock of the same object the
						// cancel listener notifies, or it throws IllegalMonitorStateException. A
						// notify sent while no thread is waiting is not remembered.
						synchronized (downloadWorker) {
							downloadWorker.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch(Exception e) {
						e.printStackTrace();
					}
					// Both checks run only after the wait returns. Either one stops the whole
					// queue, not just the current item, and resets the retry and pending counters.
					if(isDownloading(RoomCursorAdapter.this)) {
						setRetryCount(RoomCursorAdapter.this, 0);
						setPendingCount(RoomCursorAdapter.this, 0);
						return;
					}
					
					if(isUploading(RoomCursorAdapter.this)) {
						getActivity(RoomCursorAdapter.this).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setRetryCount(RoomCursorAdapter.this, 0);
								setPendingCount(RoomCursorAdapter.this, 0);
								PopupManager.getInstance(getActivity(RoomCursorAdapter.this)).showToast(getActivity(RoomCursorAdapter.this).getResources().getString(R.string.chatting_download_cancel));
							}
						});
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public UpDownloadListener downloadListener = new UpDownloadListener() {
		@Override
		public void onUpDownloadCancel() {
			// The flag is set before notify, so the worker sees the cancellation as soon as wait()
			// returns and stops the queue.
			setUploading(RoomCursorAdapter.this, true);
			if (getDownloadRequest(RoomCursorAdapter.this) != null) {
				getDownloadRequest(RoomCursorAdapter.this).cancel();
			}

			// The file at the download key is removed so a partial download left at that path is
			// not later accepted as finished by an exists() check. The key is then cleared so a
			// second cancel does nothing here.
			if (!TextUtils.isEmpty(getDownloadKey(RoomCursorAdapter.this))) {
				File file = new File(getDownloadKey(RoomCursorAdapter.this));
				if (file.exists()) {
					file.delete();
				}
				setDownloadKey(RoomCursorAdapter.this, null);
			}

			ContentsLoadingPopupActivity.hide(getActivity(RoomCursorAdapter.this));

			// Wakes the worker blocked in downloadWorker.run. Without this the worker thread stays
			// parked on the monitor.
			synchronized (downloadWorker) {
			    downloadWorker.notify();
			}
		}
	};

}
