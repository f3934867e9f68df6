package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.CameraSelectPopup;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListValue;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity {
	// View
	public RelativeLayout pttLayout;

	public LinearLayout bottomLayout;
	public RelativeLayout inputAreaLayout;

	// Container
	public LinearLayout containerLayout;
	public LinearLayout bottomBar;
	public View divider;
	public RelativeLayout callPanel;
	public MainHookArea mPttHookArea;
	// Data
	public final int tabAll;
	public TBL_ROOM mRoomInfo;
	public Call currentCall;
	public Activity mActivity;
	public PTTSettings mSettings;
	public FrameLayout contentFrame;
	public int currentTab;
	public TextView channelAllTab;
	public TextView channelRadioTab;
	public TextView channelCallTab;
	public TextView channelMessageTab;
	public ImageButton attachButton2;
	// DB
	public Cursor roomCursor;

	// Menu
	public PopupWindow menuPopup;
	public PopupWindow optionMenuPopup;
	public View.OnClickListener clickListener;
	public View.OnClickListener shareClickListener;

	// attach file
	public String pendingFilePath;

	// download
	public boolean downloadPaused;
	public boolean downloadStarted;
	public boolean downloadFinished;

	// item download server request.
	public CsDownload downloadRequest;
	public Thread downloadThread;

	public UpDownloadListener downloadListener;

	public long mMyId;
	public ImageView backgroundImage;
	public final int invalidId;
	public CameraSelectPopup cameraPopup;

	public final void showContentView() {
		pttLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		callPanel.setVisibility(View.GONE);
		contentFrame.setVisibility(View.VISIBLE);
	}

	public final void initBottomMenu() {
		LayoutInflater inflater = getLayoutInflater();
		View popupLayout = inflater.inflate(R.layout.activity_room_bottom_menu_popup, null);
		// Not focusable, so the input area keeps focus while the menu is open.
		menuPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, mSettings.getContext().getResources().getDimensionPixelSize(R.dimen.room_bottom_menu_height), false);

		menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});

		((LinearLayout) popupLayout.findViewById(R.id.room_share_image_layout)).setOnClickListener(shareClickListener);
		((LinearLayout) popupLayout.findViewById(R.id.room_share_camera_layout)).setOnClickListener(shareClickListener);
		((LinearLayout) popupLayout.findViewById(R.id.room_share_video_layout)).setOnClickListener(shareClickListener);
		((LinearLayout) popupLayout.findViewById(R.id.room_share_location_layout)).setOnClickListener(shareClickListener);
		((LinearLayout) popupLayout.findViewById(R.id.room_share_file_layout)).setOnClickListener(shareClickListener);
		((LinearLayout) popupLayout.findViewById(R.id.room_share_contact_layout)).setOnClickListener(shareClickListener);
	}

	public final void initViews() {
		// load layout
		containerLayout = (LinearLayout) findViewById(R.id.llMain);
		bottomLayout = (LinearLayout) findViewById(R.id.footer_for_emoticons);

		backgroundImage = (ImageView) findViewById(R.id.ivBackground);

		float keyboardheight = mSettings.getKeyboardHeight();
		// A stored height of 0 is treated as unset and the dimension resource is used instead.
		if (keyboardheight == 0) {
			keyboardheight = (float) getResources().getDimension(R.dimen.keyboard_height);
		}
		applyKeyboardHeight((int) keyboardheight);

		ImageView btBack = (ImageView) findViewById(R.id.btBack);
		btBack.setFocusable(true);
		btBack.setOnClickListener(clickListener);

		attachButton2 = (ImageButton) findViewById(R.id.btMenu);
		attachButton2.setFocusable(true);
		attachButton2.setOnClickListener(clickListener);

		bottomBar = (LinearLayout) findViewById(R.id.llDefaultTitle);
		inputAreaLayout = (RelativeLayout) findViewById(R.id.rlInputArea);

		pttLayout.setVisibility(View.GONE);
		findViewById(R.id.ll_video_expand_reduction).setVisibility(View.GONE);
		mPttHookArea.onIdle("init()");

		// The share entries receive shareClickListener as it is at this moment, so it must be
		// assigned first. Reassigning it later does not reach the popup.
		initBottomMenu();
	}

	public final void joinPtt() {
		CallManager.getInstance(mActivity).joinPTT(mRoomInfo.rid, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse r) {
				// Join failures are ignored here.
				if (r.isFAIL()) {
				}
			}
		}, "RoomActivity");
	}

	public final void contentsDownload(TBL_CHAT_DATA item) {
		mMyId = ChattingStorage.getInstance().getApiSettings().getLocalId();

		ALog.debug(this, "download() item.local_path=[%s]", item.local_path + ", mMyid:" + mMyId);
		// A download starts when no local path is recorded or the recorded file is gone. Both
		// cases require free external memory first. An existing file only triggers a toast.
		if (TextUtils.isEmpty(item.local_path)) {
			if (PTTUtil.checkAvailableExternalMemorySize()) {
				excuteContentsDownload(item);
			} else {
				ChatManager.getInstance(mActivity).externalMemoryError(mActivity, mActivity.getResources().getString(R.string.common_title_00), mActivity.getResources().getString(R.string.chatting_error_external_memory));
			}
		} else {
			File file = new File(item.local_path);
			if (file.exists()) {// file exits.
				Activity activity = mActivity;
				Toast t = Toast.makeText(activity, activity.getResources().getString(R.string.chatting_download_already_saved), Toast.LENGTH_SHORT);
				t.show();
			} else {
				if (PTTUtil.checkAvailableExternalMemorySize()) {
					excuteContentsDownload(item);
				} else {
					ChatManager.getInstance(mActivity).externalMemoryError(mActivity, mActivity.getResources().getString(R.string.common_title_00), mActivity.getResources().getString(R.string.chatting_error_external_memory));
				}
			}
		}
	}

	public final Cursor loadChatCursor() {
		try {
			// delete notification message.
			TBL_CHAT_DATA delete_item = new TBL_CHAT_DATA(Boolean.TRUE);
			// Rows with mime_type 20483 are removed from the whole table on every load, not only
			// for this room.
			delete_item.delete("mime_type=20483", null);

			// Tab 0 and any unknown tab value load every row of the room. Tabs 1 and 2 filter by
			// one mime type, and tab 3 uses the message query.
			if (currentTab == 0) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE, mRoomInfo.rid)).cursor();
			} else if (currentTab == 1) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE)).cursor(mRoomInfo.rid, 20481);
			} else if (currentTab == 2) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE)).cursor(mRoomInfo.rid, 24577);
			} else if (currentTab == 3) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE)).messageCursor(mRoomInfo.rid);
			} else
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE, mRoomInfo.rid)).cursor();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If anything above throws, the previous cursor is returned unchanged, which is null if
		// none was ever loaded.
		return roomCursor;
	}

	/**
	 * Only updates the tab visuals and currentTab. Reselecting the current tab or passing a
	 * position outside 0..3 changes nothing, and no cursor is reloaded here.
	 */
	public void changedTab(int position) {
		switch (position) {
		case 0:
			if (currentTab == 0)
				return;

			channelAllTab.setSelected(true);
			channelRadioTab.setSelected(false);
			channelCallTab.setSelected(false);
			channelMessageTab.setSelected(false);

			channelAllTab.setBackgroundResource(R.drawable.room_tab_bg);
			channelRadioTab.setBackgroundResource(R.color.transparent);
			channelCallTab.setBackgroundResource(R.color.transparent);
			channelMessageTab.setBackgroundResource(R.color.transparent);
			currentTab = 0;
			break;
		case 1:
			if (currentTab == 1)
				return;
			channelAllTab.setSelected(false);
			channelRadioTab.setSelected(true);
			channelCallTab.setSelected(false);
			channelMessageTab.setSelected(false);

			channelAllTab.setBackgroundResource(R.color.transparent);
			channelRadioTab.setBackgroundResource(R.drawable.room_tab_bg);
			channelCallTab.setBackgroundResource(R.color.transparent);
			channelMessageTab.setBackgroundResource(R.color.transparent);
			currentTab = 1;
			break;
		case 2:
			if (currentTab == 2)
				return;

			channelAllTab.setSelected(false);
			channelRadioTab.setSelected(false);
			channelCallTab.setSelected(true);
			channelMessageTab.setSelected(false);

			channelAllTab.setBackgroundResource(R.color.transparent);
			channelRadioTab.setBackgroundResource(R.color.transparent);
			channelCallTab.setBackgroundResource(R.drawable.room_tab_bg);
			channelMessageTab.setBackgroundResource(R.color.transparent);
			currentTab = 2;
			break;
		case 3:
			if (currentTab == 3)
				return;

			channelAllTab.setSelected(false);
			channelRadioTab.setSelected(false);
			channelCallTab.setSelected(false);
			channelMessageTab.setSelected(true);

			channelAllTab.setBackgroundResource(R.color.transparent);
			channelRadioTab.setBackgroundResource(R.color.transparent);
			channelCallTab.setBackgroundResource(R.color.transparent);
			channelMessageTab.setBackgroundResource(R.drawable.room_tab_bg);
			currentTab = 3;
			break;

		default:
			break;
		}
	}

	public final String getRoomTitle2() {
		// The field itself is replaced by the database result, so after a missing room mRoomInfo
		// is null and "" is returned.
		mRoomInfo = RoomDBAPI.getRoom(mRoomInfo.rid);
		Log.d("RoomActivity", "getRoomTitle() " + (mRoomInfo == null ? " mRoomInfo  is NULL" : " mRoomInfo is not null"));
		if (mRoomInfo != null) {
			if (mRoomInfo.name == null) {
				// A missing name is filled in and kept on the cached row object only.
				mRoomInfo.name = RoomManager.getRoomName(this, mRoomInfo.rid);
			}
			return mRoomInfo.name;
		} else
			return "";
	}

	public final boolean isCameraSelectPopupShowing() {
		if (cameraPopup != null && cameraPopup.isShowing()) {
			Log.d("RoomActivity", "isShowingCameraSelectPopup() = true");
			return true;
		} else
			return false;
	}

	public void checkAndMakeMediaChange() {
		if (PTTUtil.isNetworkMobile(mActivity)) {
			if (!PTTSettings.getInstance(mActivity).getMediaChangeDataCharge()) {
				PopupManager.getInstance(mActivity).showDialog(mActivity, null, mActivity.getString(R.string.popup_info_ptt_media_change_to_video_owner), mActivity.getString(R.string.common_button_no),
						mActivity.getString(R.string.common_button_yes), new CommonPopup.IPopupCheckListener() {
							@Override
							public void onPositiveClick(boolean checked) {
								// Ticking the box on either button stores the flag, so later calls
								// on mobile data skip this dialog and change media directly, even
								// after "no".
								if (checked) {
									PTTSettings.getInstance(getHostActivity(RoomActivity.this)).setMediaChangeDataCharge(checked);
								}

								// The call is resolved when the button is clicked, while the other
								// branches use the currentCall field.
								CallManager.getInstance(getHostActivity(RoomActivity.this)).makeMediaChange(getCurrentCall(RoomActivity.this), true, "RoomActivity/checkAndMakeMediaChange(2)");
							}

							@Override
							public void onNagativeClick(boolean checked) {
								if (checked) {
									PTTSettings.getInstance(getHostActivity(RoomActivity.this)).setMediaChangeDataCharge(checked);
								}
							}
						});
			} else {
				CallManager.getInstance(mActivity).makeMediaChange(currentCall, true, "RoomActivity/checkAndMakeMediaChange(1)");
			}
		} else {
			CallManager.getInstance(mActivity).makeMediaChange(currentCall, true, "RoomActivity/checkAndMakeMediaChange(1)");
		}
	}

	/**
	 * check ongoing oem call.
	 * 
	 * @return true if an oem call progresses, and false otherwise.
	 */
	public boolean checkInCall() {
		// Showing the in-call popup is a side effect of a true result.
		if (OEMCallManager.isInCall(mActivity)) {
			PopupManager.getInstance(mActivity).showUseInOemCall(mActivity);
			return true;
		}

		return false;
	}

	public final void fetchRemainSttList(final long rid) {
		Log.d("RoomActivity", "getRemainSTTListFromServer sid:" + rid);

		try {
			final List<TBL_CHAT_DATA> remainSTTDataList = RoomDBAPI.getRemainSTTList(rid);
			// Every exit path hides the loading popup: empty list, thrown exception, or server
			// response.
			if (remainSTTDataList == null || remainSTTDataList.size() == 0) {
				Log.e("RoomActivity", "getRemainSTTListFromServer remainSTTDataList null or list zero");
				LoadingPopupActivity.hide(mActivity, "onCreate");
				return;
			}

			List stt_index_list = new ArrayList<>();
			for (final TBL_CHAT_DATA remainSTTData : remainSTTDataList) {
				stt_index_list.add(remainSTTData.stt_index);
			}

			Log.d("RoomActivity", "getRemainSTTListFromServer remainSTTDataList rid:" + rid + " stt_index_list size: " + stt_index_list.size() + ", stt_index_list:" + stt_index_list.toString());
			ChannelManager.getInstance(RoomActivity.this).showSTTOrgMsgListBySid(rid, stt_index_list, new ChannelManager.Listener() {
				@Override
				public void onResponse(HttpResponse hres) {
					LoadingPopupActivity.hide(getHostActivity(RoomActivity.this), "onCreate");
					Log.d("RoomActivity", "[getRemainSTTListFromServer] showSTTOrgMsgListBySid onResponse");

					try {
						JSRmsRoomSTTListRes res = (JSRmsRoomSTTListRes) hres.getObject();
						List<JSRmsRoomSTTListValue> sttlist = res.getStt_list();
						int listCount = sttlist.size();
						Log.v("RoomActivity", "[getRemainSTTListFromServer] showSTTOrgMsgListBySid listCount:" + listCount);

						// Each returned entry updates its row by stt_index, then the chat view is
						// refreshed once, even when the list is empty.
						if (listCount > 0) {
							for (JSRmsRoomSTTListValue v : sttlist) {
								RoomDBAPI.updateTalkSTTMsg(v.getStt_result_code(), v.getStt_index(), v.getStt_result_text());
							}
						}

						// refresh
						ChatManager.getInstance(getHostActivity(RoomActivity.this)).updateMessage("chat");
					} catch (Exception e) {
						Log.e("RoomActivity", "[getRemainSTTListFromServer] Exception :" + e.toString());
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			LoadingPopupActivity.hide(mActivity, "onCreate");
			e.printStackTrace();
		}
	}

	public final TBL_ROOM_MEMBER getOtherRoomMember(long rid) {
		List<TBL_ROOM_MEMBER> rmList = RoomDBAPI.getRoomMember(rid);
		TBL_ROOM_MEMBER rm = null;
		// When several members differ from the local id, the last one in list order is returned;
		// null when none do.
		for (TBL_ROOM_MEMBER m : rmList) {
			if (m.iuid != PTTSettings.getInstance(mActivity).getLocalId())
				rm = m;
		}
		return rm;
	}

	public final void hideKeyboard(EditText edittext) {
		// A null field is ignored.
		if (edittext != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

		}
	}

	public final void make1To1Call(long iuid) {
		Log.d("RoomActivity", "make1To1PTT() - iuid: " + iuid);
		// The loading popup is hidden in the callback, or right away when make1To1PTT returns
		// false and no callback will come.
		LoadingPopupActivity.show(mActivity, "make1To1PTT");
		if (!CallManager.getInstance(mActivity).make1To1PTT(false, iuid, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse r) {
				LoadingPopupActivity.hide(getHostActivity(RoomActivity.this), "make1To1PTT");
				if (r.isFAIL()) {
					Log.e("RoomActivity", "make1To1PTT");
					switch (r.getHttpReason()) {
					// Reason codes 23, 4001 and 6002 share one message, 100002 has its own, and
					// any other failure shows the generic error.
					case 23:
					case 4001:
					case 6002:
						PopupManager.showDialog(getHostActivity(RoomActivity.this), R.string.popup_warn_1to1_target_disconnected);
						break;
					case 100002:
						PopupManager.showDialog(getHostActivity(RoomActivity.this), R.string.popup_warn_1to1_target_not_subs);
						break;
					default:
						PopupManager.showDialog(getHostActivity(RoomActivity.this), R.string.ereason_to_string_eio);
						break;
					}
				}

				else if (r.isEOK()) {
					setCurrentCall(RoomActivity.this, CallManager.getInstance(RoomActivity.this).getCall("make1To1PTT"));
				}
			}
		}, "RoomActivity")) {
			LoadingPopupActivity.hide(mActivity, "make1To1PTT");
		}
	}

	/**
	 * Synchronized so overlapping calls cannot both pick the same free filename and overwrite
	 * pendingFilePath and downloadRequest out of order.
	 */
	public synchronized void contentsMultiDownload(TBL_CHAT_DATA item) {
		Log.d("RoomActivity", "contentsMultiDownload()");
		int filename_index = 1;

		if (item.mime_type == 2 || item.mime_type == 4) {

			String tempDir = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			File file = new File(tempDir);
			// mkdir creates only the last directory level, so the parent of
			// DOWNLOAD_MEDIA_DIRECTORY must already exist.
			if(!file.exists())
				file.mkdir();
			
			String filename = null;
			if (item.media_type == 3) {
				String title = baseFileName(item.title);
				// A title with no dot or a trailing dot is replaced by a generated name, with the
				// extension taken from the data5 path.
				if (TextUtils.isEmpty(title) 
						|| title.lastIndexOf(".") == title.length()-1
						|| title.lastIndexOf(".") == -1) {
					filename = "video_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.data5);
				} else {
					filename = title;
				}
				
				// Collision candidates are always built from the base filename, never the previous
				// candidate, e.g. "clip.mp4" exists, so "clip(1).mp4" is tried, then
				// "clip(2).mp4", and never "clip(1)(2).mp4".
				file = new File(tempDir + "/" + filename);
				while (file.exists()) {
					file = new File(tempDir + "/"
							+ FileUtil.getName(filename) + "("+filename_index+")." + FileUtil.getExtension(filename));
					filename_index++;
				}
			}
			else{
				// Non-video media gets a timestamped .jpg name with no collision loop, so two
				// downloads with the same timestamp string target the same file.
				file = new File(tempDir + "/image_" + DateUtil.toFormatString() + ".jpg");
			}

			pendingFilePath = file.toString();
			
			downloadRequest = CSManager.getInstance(mActivity).download(item.data5, file,
					new MediaDownloadResult(this, item, file));
		} else if (item.mime_type == 33) {

			String tempDir = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			File file = new File(tempDir);
			if(!file.exists())
				file.mkdir();
						
			// make file name
			String filename = null;
			String name = baseFileName(item.data2);
			// Same naming rule as the video branch, but the extension is taken from data9, which
			// is also the download source.
			if (TextUtils.isEmpty(name) 
					|| name.lastIndexOf(".") == name.length()-1
					|| name.lastIndexOf(".") == -1) {
				filename = "file_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.data9);				
			} else {
				filename = name;
			}
			
			// if file is exist, make new file with index
			file = new File(tempDir + "/" + filename);
			while (file.exists()) {
				file = new File(tempDir + "/"
						+ FileUtil.getName(filename) + "("+filename_index+")." + FileUtil.getExtension(filename));
				filename_index++;
			}
			
			pendingFilePath = file.toString();
			downloadRequest = CSManager.getInstance(mActivity).download(item.data9, file,
					new FileDownloadResult(this, item, file));
		}
	}

	private static String baseFileName(String name) {
		if (name == null) {
			return null;
		}
		// Backslashes become slashes before getName, so "a\\b\\c.txt" gives "c.txt" and only the
		// last segment ends up inside the download directory.
		return new File(name.replace('\\', '/')).getName();
	}

	public void excuteContentsDownload(TBL_CHAT_DATA item) {
		// Mime types 2 and 4 keep type 1 unless media_type is 3. Unlisted mime types also stay 1.
		int type = 1;// default type

		if (item.mime_type == 2 || item.mime_type == 4) {
			if (item.media_type == 3) {
				type = 2;
			}

		} else if (item.mime_type == 33) {
			type = 3;

		} else if (item.mime_type == 4194304) {
			type = 4;

		} else if (item.mime_type == 38) {
			type = 5;

		} else if (item.mime_type == 20481) {
			type = 6;

		} else if (item.mime_type == 20482) {
			type = 7;

		}

		// Types 6 and 7 close any loading popup instead of opening one; every other type,
		// including the default 1, shows progress with downloadListener.
		if (type == 6 || type == 7) {
			ContentsLoadingPopupActivity.hide(mActivity);
		} else {
			ContentsLoadingPopupActivity.show(mActivity, type, downloadListener);
		}

		// Flags and pendingFilePath are reset before the thread starts, so the runnable never sees
		// the state of a previous download.
		downloadPaused = false;
		downloadStarted = false;
		downloadFinished = false;
		pendingFilePath = null;

		downloadThread = new Thread(new MyDownloadRunnable(item));
		downloadThread.start();
	}
}
