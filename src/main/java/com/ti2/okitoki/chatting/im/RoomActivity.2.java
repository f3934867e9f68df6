package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.hbisoft.pickit.PickiTCallbacks;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.CameraSelectPopup;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.chatting.ui.RoomLocationActivity;
import com.ti2.okitoki.chatting.ui.RoomPhotoListActivity;
import com.ti2.okitoki.chatting.ui.RoomVideoListActivity;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.ui.contact.btob.ContactMemberInfoActivity;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.okitoki.ui.widget.CustomOptionPopup;
import com.ti2.realtalk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity {
	public ImageView mBtnGotoWalkie;
	public int mKeyboardHeight;
	public int mCurrentState;
	public LinearLayout mLayoutMainBg;
	public RelativeLayout mLayoutText;
	public int mPowerModeState;
	public ImageView mThumb;
	public TextView mInfo;
	public TextView mTitle;
	public TextView tabAll;
	public TextView tabRadio;
	public Instrumentation mInstrumenation;
	public Activity mHostActivity;
	public RelativeLayout mGlideLayout;
	public RelativeLayout tabChTitle;
	public View mDivider;
	public FrameLayout mFrameRoomActivity;
	public Call mCall;
	public ChannelObject mChannel;
	public LinearLayout tabLayout;
	public ImageView mClose;
	public TextView tabCall;
	public TextView tabMessage;
	public MainHookArea mPttHookArea;
	public MainScreenArea mScreenArea;
	public TextView mReplyMessage;
	public RequestManager glide;
	public LinearLayout mLlBottomLayout;
	public FrameLayout mPttLayout;
	public LinearLayout mLayoutIcons;
	public int mStatusFlag;
	public final int DEF;
	public TBL_ROOM mRoomInfo;
	public EditText mTxtMessage;
	public int mCurPowSavingInputState;
	public ImageButton mBtnQuickNote;
	public ImageButton mBtnEmoticon;
	public ListView mLvChattingList;
	public PopupWindow mPopUpWindow;
	public int mCurReqState;
	public PopupWindow mPopUpMore;
	public boolean mIsLoadInProgress;
	public int mPowSavingCallState;
	public int mCurrentInputMode;
	public PTTSettings mApiSettings;
	public final int TAB_UNSET;
	public final int TAB_ALL;
	public final int TAB_RADIO;
	public final int TAB_CALL;
	public final int TAB_MESSAGE;
	public int mCurTab;
	public int mMimeType;
	public boolean mShowGuide;
	public Uri mCameraUri;
	public String mCameraPath;
	public String mFileName;
	public boolean mLoadingMore;
	public int mCallMode;
	public boolean isPushToTalk;
	public boolean isPaused;
	public View.OnFocusChangeListener onFocusChangeListener;
	public View.OnClickListener mOnClickListener;
	public CustomOptionPopup.OnItemClickListener mItemClickListener;
	public ChannelManager.Listener mChannelListener;
	public PopupManager.CheckJoiningPTTListener mJoiningPTTListener;
	public View.OnClickListener mShareClickListener;
	public BroadcastReceiver messageReceiver;
	public CameraSelectPopup.OnCameraSelectListener cameraSelectListener;
	public View.OnFocusChangeListener mAlphaFocusListener;
	public boolean mUpDownloadCanceled;
	public BroadcastReceiver mReceiver;
	public long mLastClickTime;
	public View.OnClickListener mHookAreaClickListener;
	public MainHookArea.HookListener mHookListener;
	public View.OnClickListener mChatItemClickListener;
	public boolean isCallActive;
	public boolean isLongPressed;
	public boolean mIsReceivedShowCount;
	public UpDownloadListener mDownloadListener;
	public PickiTCallbacks pickiCallbacks;

	public RoomActivity() {
		DEF = -1;
		mRoomInfo = null;
		mTxtMessage = null;
		mCurPowSavingInputState = 0;
		mBtnQuickNote = null;
		mBtnEmoticon = null;
		mLvChattingList = null;
		mPopUpWindow = null;
		mCurReqState = 0;
		mPopUpMore = null;
		mIsLoadInProgress = false;
		mPowSavingCallState = 0;
		mCurrentInputMode = 0;
		// The settings are captured at construction, so ChattingStorage must already hold them
		// when the activity is instantiated.
		mApiSettings = ChattingStorage.getInstance().getApiSettings();
		TAB_UNSET = -1;
		TAB_ALL = 0;
		TAB_RADIO = 1;
		TAB_CALL = 2;
		TAB_MESSAGE = 3;
		// The tab stays at TAB_UNSET until a tab click calls changedTab.
		mCurTab = -1;
		mMimeType = 1;
		mShowGuide = false;
		mCameraUri = null;
		mCameraPath = null;
		mFileName = null;
		mLoadingMore = false;
		mCallMode = 0;
		isPushToTalk = false;
		isPaused = false;

		// The sync runs only when focus is gained with the counter at 1, that is, the first gain
		// after a loss. Losing focus resets the counter to 0, so repeated gains without a loss do
		// not sync again.
		onFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					RoomActivity.incrementMessageCount(RoomActivity.this);
					if (RoomActivity.getMessageCount(RoomActivity.this) == 1) {
						RoomActivity.setRequestCode(RoomActivity.this, 1);
						RoomActivity.syncState(RoomActivity.this);
						RoomActivity.refreshRoomList(RoomActivity.this);
					}
				} else {
					RoomActivity.setMessageCount(RoomActivity.this, 0);
				}
			}
		};

		mOnClickListener = new View.OnClickListener() {
			// A new popup is created on every btMore click and replaces the previous reference.
			public CustomOptionPopup mOptionPopup = null;

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

					case R.id.btBack:
						RoomActivity.refreshMemberState(RoomActivity.this);
						break;

					case R.id.btGotoPTT:
						PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
								.checkJoiningPTT(RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.this.mJoiningPTTListener);
						break;

					case R.id.etInput:
						RoomActivity.setRequestCode(RoomActivity.this, 1);
						RoomActivity.syncState(RoomActivity.this);
						RoomActivity.refreshRoomList(RoomActivity.this);
						RoomActivity.getBottomLayout(RoomActivity.this).setVisibility(View.GONE);
						Log.d("RoomActivity", "etInput onClick");
						break;
					case R.id.btPtt:
						Utils.hideSoftInput(RoomActivity.this, RoomActivity.getInputText(RoomActivity.this));

						// The keyboard is hidden first, and the refresh waits 320 ms when
						// isForeground is true and 200 ms otherwise.
						v.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (RoomActivity.getMenuPopup(RoomActivity.this).isShowing()) {
									RoomActivity.refreshRoomList(RoomActivity.this);
								}
								RoomActivity.refreshView(RoomActivity.this);
							}
						}, RoomActivity.isForeground(RoomActivity.this) ? 320 : 200);

						break;
					case R.id.iv_media_call_btn:
						// Call mode 4 toggles the existing panel instead of requesting panel state
						// 11006.
						if (RoomActivity.getCallMode(RoomActivity.this) == 4) {
							RoomActivity.setPanelVisible(RoomActivity.this, false);
						} else {
							RoomActivity.setPanelState(RoomActivity.this, 11006, false);
						}
						break;
					case R.id.iv_media_video_btn:
						RoomActivity.setPanelState(RoomActivity.this, 11007, false);
						break;
					case R.id.btSend:
						// With main power off nothing is sent and the typed text stays in the
						// field.
						if (!PTTSettings.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext()).getMainPower()) {
							PopupManager.getInstance(v.getContext()).showToast(v.getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
							break;
						}

						// A new gid is made on every send click, before the power and text checks.
						String gid = UUIDUtil.next((int) PTTSettings.getInstance(v.getContext()).getLocalId());
						final Editable editable = RoomActivity.getInputText(RoomActivity.this).getText();
						if (editable != null) {
							if (editable.length() > 0) {
								// The field is cleared before the length check and before the send
								// runnable reads editable. The send therefore depends on this
								// Editable reference still holding the typed text after
								// setText(null). Text over MAX_TEXT_LEN is dropped with a toast,
								// not left in the field for editing.
								RoomActivity.getInputText(RoomActivity.this).setText(null);

								if (editable.length() > TBL_CHAT_DATA.MAX_TEXT_LEN) {
									ToastUtil.show(RoomActivity.this, getString(R.string.chatting_text_limit));
								} else {
									final String fgid = gid;
									// This listener already runs on the UI thread, so
									// runOnUiThread executes the send at once rather than queueing
									// it.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ImcsSender.sendPlainText(RoomActivity.getCurrentRoom(RoomActivity.this).gid,
													RoomActivity.getCurrentRoom(RoomActivity.this).rid, fgid, editable.toString(), "");
											RoomActivity.updateName(RoomActivity.this, "R.id.btSend");
										}
									});
								}
							}
						}
						break;
					case R.id.btMenu:
						// A count of 0 toggles the bottom menu. If the popup is already showing,
						// it is closed and the request code goes back to 0. Any other count only
						// resets the status flag.
						int count = RoomActivity.getVisibleCount(RoomActivity.this);

						if (count == 0) {
							if (RoomActivity.getMenuPopup(RoomActivity.this).isShowing()) {
								RoomActivity.refreshRoomList(RoomActivity.this);
								RoomActivity.setRequestCode(RoomActivity.this, 0);
								break;
							}
							RoomActivity.setRequestCode(RoomActivity.this, 2);
							if (RoomActivity.isForeground(RoomActivity.this)) {
								RoomActivity.getBottomLayout(RoomActivity.this).setVisibility(View.GONE);
							} else {
								RoomActivity.getBottomLayout(RoomActivity.this).setVisibility(View.VISIBLE);
							}
							// After 200 ms the message wrapper gets bottom padding equal to the
							// menu height so the list is not covered. The popup is then shown at
							// bottom-left and the attach icon switches to its close image.
							RoomActivity.getBottomLayout(RoomActivity.this).postDelayed(new Runnable() {
								@Override
								public void run() {
									LinearLayout panel = (LinearLayout) findViewById(R.id.ll_room_message_wrapper);
									int margin = RoomActivity.getPttSettings(RoomActivity.this).getContext().getResources().getDimensionPixelSize(R.dimen.room_bottom_menu_height);
									panel.setPadding(0, 0, 0, margin);
									RoomActivity.getMenuPopup(RoomActivity.this).showAtLocation(panel, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
									RoomActivity.getAttachButton(RoomActivity.this).setImageResource((R.drawable.popup_btn_close_selector));
								}
							}, 200);
							RoomActivity.updateInput(RoomActivity.this, RoomActivity.getInputText(RoomActivity.this));
						} else {
							RoomActivity.setStatusFlag(RoomActivity.this, 0);
						}
						break;
					case R.id.btMore:
						// With the content frame hidden the menu is not built. The else branch
						// ends in its own break, so this case never falls through to the tab
						// cases.
						if (RoomActivity.getContentFrame(RoomActivity.this).getVisibility() == View.GONE) {
							return;
						} else {
							ArrayList<String> items = new ArrayList<String>();
							// Non-Pro builds offer the radio, voice and video shortcuts only when
							// there is no call, or the current call is a PTT call. Delete is
							// always offered. Pro builds offer exactly one item: the radio
							// shortcut when the room has a channel number, otherwise delete.
							if (!PTTEngineer.getInstance(RoomActivity.this).isOKTKPro()) {
								if (!CallManager.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext()).hasCall()
								|| (CallManager.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext()).hasCall() && CallManager.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext()).hasPTTCall())) {
									items.add(getResources().getString(R.string.chatting_radio_shortcut));
									items.add(getResources().getString(R.string.chatting_voice_call_connect));
									items.add(getResources().getString(R.string.chatting_video_call_connect));
								}
								items.add(getResources().getString(R.string.chatting_delete_message));
							} else {
								if (RoomActivity.getCurrentRoom(RoomActivity.this).channel_no != null) {
									items.add(getResources().getString(R.string.chatting_radio_shortcut));
								} else {
									items.add(getResources().getString(R.string.chatting_delete_message));
								}
							}
							int tabHeight = getResources().getDimensionPixelSize(R.dimen.room_tab_height);
							mOptionPopup = new CustomOptionPopup(RoomActivity.getHostActivity(RoomActivity.this), v, items, tabHeight);
							mOptionPopup.setOnItemClickListener(RoomActivity.this.mItemClickListener);
							mOptionPopup.onShow();
							break;
						}
					case R.id.channel_message:
						changedTab(TAB_MESSAGE);
						updateWindow("R.id.channel_message");
						RoomActivity.updateName(RoomActivity.this, "R.id.channel_message");
						break;
					case R.id.channel_call:
						changedTab(TAB_CALL);
						updateWindow("R.id.channel_call");
						RoomActivity.updateName(RoomActivity.this, "R.id.channel_call");
						break;
					case R.id.channel_radio:
						changedTab(TAB_RADIO);
						updateWindow("R.id.channel_radio");
						RoomActivity.updateName(RoomActivity.this, "R.id.channel_radio");
						break;
					case R.id.channel_all:
						changedTab(TAB_ALL);
						updateWindow("R.id.channel_all");
						RoomActivity.updateName(RoomActivity.this, "R.id.channel_all");
						break;
					default:
						break;
				}
			}
		};

		mItemClickListener = new CustomOptionPopup.OnItemClickListener() {
			@Override
			public void onPopupItemClick(int index, String name) {
				// Index and name are ignored. In Pro builds the popup holds a single item chosen
				// by channel_no, so re-checking channel_no picks the same action. Picks in non-Pro
				// builds do nothing here.
				if (PTTEngineer.getInstance(RoomActivity.this).isOKTKPro()) {
					if ((RoomActivity.getCurrentRoom(RoomActivity.this).channel_no != null)) {
						PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
								.checkJoiningPTT(RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.this.mJoiningPTTListener);
					} else {
						ChatManager.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext())
								.deleteRoom(RoomActivity.getCurrentRoom(RoomActivity.this).rid, RoomActivity.this.mChannelListener);
					}
				}
			}
		};

		mChannelListener = new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse result) {
				// The order is: local room row, members, chat rows, then a "list" update, then
				// finish(). Every step reads the current room's rid before the activity closes.
				new TBL_ROOM(Boolean.TRUE).delete(RoomActivity.getCurrentRoom(RoomActivity.this).rid);
				RoomDBAPI.delRoomMember(RoomActivity.getCurrentRoom(RoomActivity.this).rid);
				RoomDBAPI.deleteChatAll(RoomActivity.getCurrentRoom(RoomActivity.this).rid);
				ChatManager.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext()).updateMessage("list");
				finish();
			}
		};

		mJoiningPTTListener = new PopupManager.CheckJoiningPTTListener() {
			@Override
			public void onResult(boolean result) {
				if (!result) {
					Log.e("RoomActivity", "checkJoiningPTT() failed!");
					return;
				}
				// target ends up as the last member whose iuid differs from the local id. It stays
				// null when the list is null or empty, or holds only the local user.
				List<TBL_ROOM_MEMBER> memberList = RoomDBAPI.getRoomMember(RoomActivity.getCurrentRoom(RoomActivity.this).rid);
				TBL_ROOM_MEMBER target = null;

				if (memberList != null) {
					for (TBL_ROOM_MEMBER memberInfo : memberList) {
						Log.d("RoomActivity", "member: " + memberInfo.iuid + ", " + memberInfo.mdn);
						if (memberInfo.iuid != PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getLocalId()) {
							target = memberInfo;
						}
					}
				}

				Log.e("RoomActivity", "channel number : " + RoomActivity.getCurrentRoom(RoomActivity.this).channel_no
						+ ", mRoomInfo.room_type: " + RoomActivity.getCurrentRoom(RoomActivity.this).room_type);
				// An existing call for this room's rid is resumed in the PTT runtime screen.
				// Without one, channel "0" with another member goes to setLastTime. Any other
				// channel goes to refreshState.
				if (RoomActivity.getCurrentRoom(RoomActivity.this).channel_no != null) {
					Call call = CallManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
							.getCallBySid(RoomActivity.getCurrentRoom(RoomActivity.this).rid, "checkJoiningPTT");
					if (call != null) {
						PTTIntent.startPTTRuntimeActivity(RoomActivity.getHostActivity(RoomActivity.this), "ptt.start", call.getCallInfo(), true, "checkJoiningPTT");
					} else {
						if ("0".equals(RoomActivity.getCurrentRoom(RoomActivity.this).channel_no) && target != null) {
							RoomActivity.setLastTime(RoomActivity.this, target.iuid);
						} else {
							RoomActivity.refreshState(RoomActivity.this);
						}
					}
				} else {
					// Rooms without a channel number pass memberList on as returned, which may be
					// null.
					RoomActivity.updateMemberList(RoomActivity.this, memberList);
				}
			}
		};

		// Each target is started with its own request code: 100 photos, 111 videos, 104 location,
		// 113 contact, 112 file. The result comes back with that code.
		mShareClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				switch (v.getId()) {
					case R.id.room_share_image_layout:
						intent = new Intent(RoomActivity.this, RoomPhotoListActivity.class);
						intent.putExtra("photo_directory_id", "" + RoomActivity.getCurrentRoom(RoomActivity.this).rid);
						startActivityForResult(intent, 100);
						break;
					case R.id.room_share_video_layout:
						intent = new Intent(RoomActivity.this, RoomVideoListActivity.class);
						intent.putExtra("photo_directory_id", "" + RoomActivity.getCurrentRoom(RoomActivity.this).rid);
						startActivityForResult(intent, 111);
						break;
					case R.id.room_share_camera_layout:
						RoomActivity.showCameraSelect(RoomActivity.this, RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.this.cameraSelectListener);
						break;
					case R.id.room_share_location_layout:
						// The map screen opens only when Play Services reports SUCCESS, and a
						// dialog is shown otherwise.
						if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RoomActivity.getHostActivity(RoomActivity.this)) == ConnectionResult.SUCCESS) {
							intent = new Intent(RoomActivity.this, RoomLocationActivity.class);
							startActivityForResult(intent, 104);
						} else {
							PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this));
							PopupManager.showDialog(RoomActivity.getHostActivity(RoomActivity.this), R.string.chatting_message_room_not_maps);
						}
						break;
					case R.id.room_share_contact_layout:
						intent = new Intent(Intent.ACTION_PICK);
						intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
						startActivityForResult(intent, 113);
						break;
					case R.id.room_share_file_layout:
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("*/*");
						intent.putExtra(Intent.EXTRA_MIME_TYPES, PTTConfig.MIME_TYPE_CHAT_FILE_MAP);
						intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						// With no app able to handle GET_CONTENT the start throws, and a toast is
						// shown instead.
						try {
							startActivityForResult(intent, 112);
						} catch (ActivityNotFoundException e) {
							PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.showToast(RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_no_app_run));
						}
						break;
					default:
						break;
				}
				// These run after every share click, including ids not listed above. They close
				// the share menu and reset the request code to 0.
				RoomActivity.updateInput(RoomActivity.this, RoomActivity.getInputText(RoomActivity.this));
				RoomActivity.syncState(RoomActivity.this);
				RoomActivity.refreshRoomList(RoomActivity.this);
				RoomActivity.setRequestCode(RoomActivity.this, 0);
			}
		};

		messageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentUtil.show("RoomActivity", "", intent);
				if (intent != null) {
					// A missing message_type reads as -1 and matches no case. Type 3 refreshes
					// only the messages, type 1 also reloads the members and list, and type 2 only
					// shows a toast.
					int message_type = intent.getIntExtra("message_type", -1);
					intent.getIntExtra("mime_type", -1);
					intent.getIntExtra("media_type", -1);
					switch (message_type) {
						case 3:
							RoomActivity.this.updateWindow("Broadcast.Type.REFRESH_ONLY_MSG");
							RoomActivity.onQueryChanged(RoomActivity.this, "Broadcast.Type.REFRESH_ONLY_MSG");
							break;
						case 1:
							RoomActivity.this.updateMember();
							RoomActivity.reloadList(RoomActivity.this);
							RoomActivity.this.updateWindow("Broadcast.Type.REFRESH");
							RoomActivity.onQueryChanged(RoomActivity.this, "Broadcast.Type.REFRESH");
							break;
						case 2:
							PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.showToast(RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_room_create_success));
							break;
					}
				}
			}
		};

		cameraSelectListener = new CameraSelectPopup.OnCameraSelectListener() {
			@Override
			public void onClick(int type) {
				Intent intent;

				switch (type) {
					case 0:
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The output Uri is stored on the activity before launching, so it is
						// still available when result 108 arrives.
						RoomActivity.setCameraUri(RoomActivity.this, RoomActivity.parseUri(RoomActivity.this, MediaStore.ACTION_IMAGE_CAPTURE));
						intent.putExtra(MediaStore.EXTRA_OUTPUT, RoomActivity.getCameraUri(RoomActivity.this));
						List<ResolveInfo> photoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
						// With no capture app, only a toast is shown. refreshRoom runs in both
						// branches.
						if (photoList.size() == 0) {
							PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.showToast(RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_no_app_run));
						} else {
							// Each app that can take the capture intent gets read and write
							// grants, so the capturing app can write into the Uri.
							for (ResolveInfo res : photoList) {
								String packagename = res.activityInfo.packageName;
								grantUriPermission(packagename, RoomActivity.getCameraUri(RoomActivity.this),
										Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							}
							startActivityForResult(intent, 108);
						}
						RoomActivity.refreshRoom(RoomActivity.this);
						break;
					case 1:
						intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
						RoomActivity.setCameraUri(RoomActivity.this, RoomActivity.parseUri(RoomActivity.this, MediaStore.ACTION_VIDEO_CAPTURE));
						intent.putExtra(MediaStore.EXTRA_OUTPUT, RoomActivity.getCameraUri(RoomActivity.this));
						intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						if (VariantManager.isKYOCERA()) {
							// EXTRA_VIDEO_QUALITY 1 means high quality and 0 means low.
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						} else {
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
						}
						// The size limit is in bytes: 104857600 = 100 × 1024 × 1024, which is 100
						// MiB.
						intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 104857600L);

						List<ResolveInfo> videoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
						if (videoList.size() == 0) {
							PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.showToast(RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_no_app_run));
						} else {
							for (ResolveInfo resVideo : videoList) {
								String packagename = resVideo.activityInfo.packageName;
								grantUriPermission(packagename, RoomActivity.getCameraUri(RoomActivity.this),
										Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							}
							VariantManager.grantUriPermission(RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.getCameraUri(RoomActivity.this));
							startActivityForResult(intent, 109);
						}
						RoomActivity.refreshRoom(RoomActivity.this);
						break;
					default:
						break;
				}
			}
		};

		// Dims a view while it holds focus
		mAlphaFocusListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setAlpha(0.5F);
				} else {
					v.setAlpha(1.0F);
				}
			}
		};

		mUpDownloadCanceled = false;

		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentUtil.show("RoomActivity", "", intent);
				// The broadcast action is mapped to an int code. Actions the switch does not list
				// fall to default and are ignored.
				int action = PTTIntent.Action.valueOf(intent.getAction());
				switch (action) {
					case 0: {
						// A missing SCF_STATE extra defaults to 0, which falls in the same branch
						// as -1 and clears the PTT hook view.
						int scfState = intent.getIntExtra("com.ti2.okitoki.extra.SCF_STATE", 0);
						if (scfState == -1 || scfState == 0) {
							RoomActivity.this.mPttHookArea.updateViewOfPTT((ChannelObject) null);
						}
						break;
					}
					case 404:
						// The pending flag is cleared only after the call is fetched and the PTT
						// type is updated. A second 404 broadcast then does nothing until the flag
						// is set again.
						if (RoomActivity.isPttTypeUpdatePending(RoomActivity.this)) {
							RoomActivity.setCall(RoomActivity.this,
									CallManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getCall("I_UPDATE_PTT_TYPE"));
							RoomActivity.updatePttType(RoomActivity.this);
							RoomActivity.setPttTypeUpdatePending(RoomActivity.this, false);
						}
						break;
					case 408:
						RoomActivity.this.procSTTConvertFinishEvent(intent);
						break;
					case 2:
						RoomActivity.this.procMbcpEvent(intent, "onReceive");
						break;
					case 3:
						RoomActivity.this.procCallEvent(intent);
						break;
					case 4:
						RoomActivity.this.procAudioEvent(intent);
						break;
					case 401:
						RoomActivity.updatePlayingState(RoomActivity.this);
						break;
					case 402:
						// The adapter may not exist yet, so it is checked before stopping
						// continuous playback.
						if (RoomActivity.getRoomAdapter(RoomActivity.this) != null
								&& RoomActivity.getRoomAdapter(RoomActivity.this).isPlayingContinuously()) {
							RoomActivity.getRoomAdapter(RoomActivity.this).onPlayRecordStop("I_STOP_PLAYING");
						}
						break;
					default:
						break;
				}
			}
		};

		mLastClickTime = 0L;

		mHookAreaClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The time is read once so that the debounce check and the stored last-click time
				// use the same value. mLastClickTime is shared by the toggle, camera and SOS
				// buttons. A camera switch therefore also blocks a media toggle for the next 500
				// ms.
				long currentTimeMillis = System.currentTimeMillis();
				switch (v.getId()) {
					case R.id.iv_audio_hook_close_btn:
					case R.id.iv_video_hook_close_btn:
						RoomActivity.hideHookArea(RoomActivity.this);
						RoomActivity.resetHookArea(RoomActivity.this);
						break;
					case R.id.iv_audio_video_toggle:
					case R.id.ll_audio_video_toggle: {
						if (RoomActivity.getCall(RoomActivity.this) == null) {
							Log.d("RoomActivity", "iv_audio_video_toggle - mCall == NULL");
							break;
						}
						// Ignore repeated taps within 500 ms
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getMainPower()
								|| currentTimeMillis - RoomActivity.getLastClickTime(RoomActivity.this) <= 500L) {
							break;
						}
						// When blocked here or by the permission check below, mLastClickTime is
						// not updated, so an immediate retry is not debounced.
						if (!RoomActivity.getCall(RoomActivity.this).isMbcpIdle()) {
							Log.d("RoomActivity", "Can't switch media! !MBCP.IDLE");
							return;
						}
						if (!RoomActivity.getCall(RoomActivity.this).isVideoEnabled()
								&& !PTTIntent.checkAuthPermissionAvailable(RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.this, 1002)) {
							Log.d("RoomActivity", "Can't switch media! I_AUTH_CHECK_TYPE_VIDEOPTT FALSE");
							return;
						}
						// The view tag must hold an Integer, because a missing tag throws
						// NullPointerException on unboxing. Values other than 4 and 5 change
						// nothing but still reset the last-click time.
						int mediaType = (Integer) v.getTag();
						if (mediaType == 4) {
							RoomActivity.this.checkAndMakeMediaChange();
						} else if (mediaType == 5) {
							CallManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.makeMediaChange(RoomActivity.getCall(RoomActivity.this), true, "RoomActivity/iv_audio_video_toggle");
						}
						RoomActivity.setLastClickTime(RoomActivity.this, currentTimeMillis);
						break;
					}
					case R.id.iv_video_convert_front: {
						if (RoomActivity.getCall(RoomActivity.this) == null) {
							Log.d("RoomActivity", "iv_video_convert_front - mCall == NULL");
							break;
						}
						// Camera switching uses a stricter window than the media toggle. With a
						// last click at t=0, a tap at 999 ms is ignored and a tap at 1000 ms
						// passes.
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getMainPower()
								|| currentTimeMillis - RoomActivity.getLastClickTime(RoomActivity.this) < 1000L) {
							break;
						}
						// The loading popup is shown before the switch request and hidden only in
						// the callback, whatever the changed flag says.
						LoadingPopupActivity.show(RoomActivity.getHostActivity(RoomActivity.this), "iv_video_convert_front");
						CallManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
								.setFrontCamera(false, new CallManager.CameraChangedListener() {
									@Override
									public void onChanged(boolean changed) {
										RoomActivity.this.mPttHookArea.updateFrontCameraView("iv_video_convert_front");
										LoadingPopupActivity.hide(RoomActivity.getHostActivity(RoomActivity.this), "iv_video_convert_front");
									}
								}, "iv_video_convert_front");
						RoomActivity.setLastClickTime(RoomActivity.this, currentTimeMillis);
						break;
					}
					case R.id.iv_video_convert_rear: {
						if (RoomActivity.getCall(RoomActivity.this) == null) {
							Log.d("RoomActivity", "iv_video_convert_rear - mCall == NULL");
							break;
						}
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getMainPower()
								|| currentTimeMillis - RoomActivity.getLastClickTime(RoomActivity.this) < 1000L) {
							break;
						}
						LoadingPopupActivity.show(RoomActivity.getHostActivity(RoomActivity.this), "iv_video_convert_rear");
						CallManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
								.setFrontCamera(true, new CallManager.CameraChangedListener() {
									@Override
									public void onChanged(boolean changed) {
										RoomActivity.this.mPttHookArea.updateFrontCameraView("iv_video_convert_rear");
										LoadingPopupActivity.hide(RoomActivity.getHostActivity(RoomActivity.this), "iv_video_convert_rear");
									}
								}, "iv_video_convert_rear");
						RoomActivity.setLastClickTime(RoomActivity.this, currentTimeMillis);
						break;
					}
					case R.id.iv_video_myscreen: {
						if (RoomActivity.getCall(RoomActivity.this) == null) {
							Log.d("RoomActivity", "iv_video_myscreen - mCall == NULL");
							break;
						}
						// My-screen and screen views have no debounce and do not touch
						// mLastClickTime.
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getMainPower()) {
							break;
						}
						RoomActivity.this.mPttHookArea.updateMyScreenView(RoomActivity.getCall(RoomActivity.this), false, "iv_video_myscreen");
						if (RoomActivity.getCall(RoomActivity.this).isMbcpGranted()) {
							RoomActivity.this.mScreenArea.updateMyScreen(RoomActivity.getCall(RoomActivity.this));
						}
						break;
					}
					case R.id.iv_video_screen: {
						if (RoomActivity.getCall(RoomActivity.this) == null) {
							Log.d("RoomActivity", "iv_video_screen - mCall == NULL");
							break;
						}
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getMainPower()) {
							break;
						}
						RoomActivity.this.mPttHookArea.updateMyScreenView(RoomActivity.getCall(RoomActivity.this), true, "iv_video_screen");
						if (RoomActivity.getCall(RoomActivity.this).isMbcpGranted()) {
							RoomActivity.this.mScreenArea.updateMyScreen(RoomActivity.getCall(RoomActivity.this));
						}
						break;
					}
					case R.id.ll_action_sos: {
						if (!PTTSettings.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).getMainPower()
								|| currentTimeMillis - RoomActivity.getLastClickTime(RoomActivity.this) <= 500L) {
							break;
						}
						// SOS toggles the floor. It sends a talk request only when neither a
						// request is pending nor the floor is granted, and it releases otherwise.
						if (!RoomActivity.getCall(RoomActivity.this).isMbcpTalkReqing()
								&& !RoomActivity.getCall(RoomActivity.this).isMbcpGranted()) {
							HookManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.talkReq(RoomActivity.getCall(RoomActivity.this), 3, 8, "ll_action_sos");
						} else {
							HookManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
									.talkRel(RoomActivity.getCall(RoomActivity.this), "ll_action_sos");
						}
						RoomActivity.setLastClickTime(RoomActivity.this, currentTimeMillis);
						break;
					}
					case R.id.ll_video_convert_front_rear:
						// This delegates to whichever front/rear button is currently shown, so
						// that button's null, power and 1000 ms checks apply.
						RoomActivity.this.mPttHookArea.getCurrentFrontRear().performClick();
						break;
					case R.id.rl_audio_volume_minus:
						RoomActivity.this.mPttHookArea.volumeDown(true);
						break;
					case R.id.rl_audio_volume_plus:
						RoomActivity.this.mPttHookArea.volumeUp(true);
						break;
					default:
						break;
				}
			}
		};

		mHookListener = new MainHookArea.HookListener() {
			@Override
			public void onDown() {
				// Down and up run the same three steps in the same order, with the booleans
				// flipped. The talk action comes first, then the local hook flag, then the
				// PTT-down state.
				HookManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).onHookAndTalk(true, -1, 8, "RoomActivity");
				RoomActivity.setHookPressed(RoomActivity.this, true);
				HookManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).setPTTDown(true, "ACTION_DOWN()");
			}

			@Override
			public void onUp() {
				HookManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).onHookAndTalk(false, -1, 8, "RoomActivity");
				RoomActivity.setHookPressed(RoomActivity.this, false);
				HookManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).setPTTDown(false, "ACTION_UP()");
			}
		};

		mChatItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoomCursorAdapter.ViewHolder holder = (RoomCursorAdapter.ViewHolder) v.getTag();
				int id = v.getId();
				if (id == R.id.ivRxThumb) {
					// Avatar taps open a profile only when channel_type is not 7. Unknown members,
					// commanders and gateways get a toast instead.
					if (RoomActivity.getCurrentRoom(RoomActivity.this).channel_type != 7) {
						DepartmentMemberObject departmentMember = DatabaseManager.getInstance(RoomActivity.this.getContext())
								.getDepartMember().getDepartmentMember(holder.iuid);
						if (departmentMember == null) {
							ToastUtil.show(RoomActivity.this.getContext(),
									RoomActivity.this.getContext().getString(R.string.not_organization_member));
						} else if (departmentMember.isSubsTypeCommander()) {
							ToastUtil.show(RoomActivity.this.getContext(),
									RoomActivity.this.getContext().getString(R.string.toast_commander));
						} else if (departmentMember.isRoipGateway()) {
							ToastUtil.show(RoomActivity.this.getContext(),
									RoomActivity.this.getContext().getString(R.string.toast_roip));
						} else {
							Intent intent = new Intent(RoomActivity.getHostActivity(RoomActivity.this), ContactMemberInfoActivity.class);
							intent.putExtra("profileImage",
									RoomActivity.getDepartMember(RoomActivity.this).getDepartmentMember(holder.iuid).getThumbnail());
							intent.putExtra("iuid", holder.iuid);
							RoomActivity.getHostActivity(RoomActivity.this).startActivity(intent);
						}
					}
				} else if (id == R.id.rlRxCallTextArea || id == R.id.rlTxCallTextArea) {
					int callType = holder.callType;
					// Call entries reuse the panel actions of the call and video buttons, but pass
					// true where the buttons pass false. Other call types do nothing.
					if (callType == 28673 || callType == 28675) {
						if (RoomActivity.getCallMode(RoomActivity.this) == 4) {
							RoomActivity.setPanelVisible(RoomActivity.this, true);
						} else {
							RoomActivity.setPanelState(RoomActivity.this, 11006, true);
						}
					} else if (callType == 28674 || callType == 28676) {
						RoomActivity.setPanelState(RoomActivity.this, 11007, true);
					}
				}
			}
		};

		isCallActive = false;
		isLongPressed = false;
		mIsReceivedShowCount = false;

		mDownloadListener = new UpDownloadListener() {
			@Override
			public void onUpDownloadCancel() {
				// Cancel runs in this order: editing flag, downloader cancel if one exists, delete
				// of the partial file, clearing of the path, then hiding the popup.
				RoomActivity.setEditing(RoomActivity.this, true);

				if (RoomActivity.getDownloader(RoomActivity.this) != null) {
					RoomActivity.getDownloader(RoomActivity.this).cancel();
				}

				if (!TextUtils.isEmpty(RoomActivity.getPendingFilePath(RoomActivity.this))) {
					File pendingFile = new File(RoomActivity.getPendingFilePath(RoomActivity.this));
					if (pendingFile.exists()) {
						pendingFile.delete();
					}
					RoomActivity.setPendingFilePath(RoomActivity.this, null);
				}

				ContentsLoadingPopupActivity.hide(RoomActivity.getHostActivity(RoomActivity.this));
				// notify() must run while holding the load thread's monitor, or it throws
				// IllegalMonitorStateException. This wakes one thread waiting on that object after
				// the partial file is gone and the popup is hidden.
				synchronized (RoomActivity.getLoadThread(RoomActivity.this)) {
					RoomActivity.getLoadThread(RoomActivity.this).notify();
				}
			}
		};

		pickiCallbacks = new PickiTCallbacks() {
			@Override
			public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason) {
				Log.d("RoomActivity", "PickiTonCompleteListener() path:" + path + ", wasDriveFile:" + wasDriveFile
						+ ", wasUnknownProvider:" + wasUnknownProvider + ", wasSuccessful:" + wasSuccessful + ", Reason:" + reason);
				// A failed pick or an empty path gets a retry toast. An oversized file (limit
				// 10.0, shown as "10") gets a dialog and is not sent. A missing path or a
				// directory gets a toast. Only an existing regular file is uploaded.
				if (wasSuccessful && !TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (ChatManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).fileSizeError(file.getAbsolutePath(), 10.0)) {
						PopupManager instance = PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this));
						instance.showDialog(RoomActivity.this,
								RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.common_title_00),
								RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_room_file_select_guide, "10"),
								RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.popup_close),
								new CommonPopup.IPopupMsgListener() {
									@Override
									public void onNagativeClick() {
									}

									@Override
									public void onPositiveClick() {
									}
								}, false);
						return;
					}
					if (FileUtil.isExistFile(path) && !file.isDirectory()) {
						RoomActivity.sendFileToServer(RoomActivity.this, file);
					} else {
						Log.e("RoomActivity", "PickiTonCompleteListener() file is not exist");
						PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
								.showToast(RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_not_read_file));
					}
				} else {
					Log.e("RoomActivity", "PickiTonCompleteListener() path is Null or Failed");
					PopupManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this))
							.showToast(RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_not_read_file_retry));
				}
			}

			@Override
			public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String reason) {
				Log.d("RoomActivity", "PickiTonMultipleCompleteListener() paths:" + paths + ", wasSuccessful:" + wasSuccessful + ", Reason:" + reason);
			}

			@Override
			public void PickiTonStartListener() {
				Log.d("RoomActivity", "PickiTonStartListener");
			}

			@Override
			public void PickiTonUriReturned() {
				Log.d("RoomActivity", "PickiTonUriReturned");
			}

			@Override
			public void PickiTonProgressUpdate(int progress) {
			}
		};
	}
}
