/*
 * Runs one chat room screen: it loads a room row from the local database using the room id passed
 * in the launching intent and maps its type to callMode with defineRoomType. It fills a ListView
 * from a cursor of chat rows, which loadChatCursor filters by the selected tab. Text, files,
 * photos, videos, locations and contacts are sent through ImcsSender, and the list is scrolled to
 * the end after each send. Two local broadcast receivers refresh the list, title and members and
 * drive the PTT hook area from call and MBCP events. Calls, PTT joins and channel creation go
 * through CallManager, ChatManager and PopupManager. The fields room, call, currentTab and
 * cursorAdapter are shared by every handler, and onCreate must assign the PTT views before
 * initViews and set currentTab before the first cursor load.
 */
package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.database.Cursor;
import android.net.Uri;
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
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ui.CameraSelectPopup;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.okitoki.ui.widget.CustomOptionPopup;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.chatting.ui.RoomLocationActivity;
import com.ti2.okitoki.chatting.ui.RoomPhotoListActivity;
import com.ti2.okitoki.chatting.ui.RoomVideoListActivity;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.ui.contact.btob.ContactMemberInfoActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.view.inputmethod.InputMethodManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewTreeObserver;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.okitoki.chatting.ui.GalleryListInfo;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileRes;
import com.ti2.okitoki.ui.channel.view.BottomSheetAreaSection;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.OEMCallManager;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListValue;
import android.os.Build;
import com.ti2.okitoki.chatting.common.Util;
import com.ti2.okitoki.common.data.MyHistoryMemberObject;
import com.ti2.okitoki.database.TBL_OUTGOING;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.okitoki.ui.common.CommonCallListActivity;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.bumptech.glide.Glide;
import com.ti2.okitoki.chatting.ui.RoomPopupMenuActivity;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.chatting.gcm.GcmNotifier;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenByChatRes;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.ui.channel.ChannelCreateActivity;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.PoolManager;

/**
 * 채팅방 액티비티
 * Chat room screen. It shows one room's messages from a cursor, a text input that sends on the
 * Done key, channel tabs and a PTT hook area. The screen finishes itself when the room cannot be
 * resolved or its type maps to mode 0.
 */
public class RoomActivity extends ChattingBaseActivity {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. Only PHOTO, VIDEO,
	 * LOCATION, FILE, CONTACT, TAKE_PHOTO, TAKE_VIDEO, PLAY_RECORD and POPUP_MENU have a case
	 * there, so results for the other codes fall through the switch. Each value must also stay
	 * distinct from 11006 and 11007, which moveToCallList uses as request codes.
	 */
	public static final int RESULT_CODE_CONTACT = 113;
	public static final int RESULT_CODE_FILE = 112;
	public static final int RESULT_CODE_GIFT = 103;
	public static final int RESULT_CODE_LOCATION = 104;
	public static final int RESULT_CODE_PHOTO = 100;
	public static final int RESULT_CODE_PLAY_RECORD = 117;
	public static final int RESULT_CODE_POPUP_MENU = 116;
	public static final int RESULT_CODE_SCHEDULE = 102;
	public static final int RESULT_CODE_SCHEDULE_LOCATION = 101;
	public static final int RESULT_CODE_SCHEDULE_MODITY = 107;
	public static final int RESULT_CODE_SCHEDULE_TIME = 105;
	public static final int RESULT_CODE_TAKE_DELIVER = 110;
	public static final int RESULT_CODE_TAKE_PHOTO = 108;
	public static final int RESULT_CODE_TAKE_VIDEO = 109;
	public static final int RESULT_CODE_TNT = 106;
	public static final int RESULT_CODE_VIDEO = 111;
	public static final int RESULT_CODE_VIDEO_CALL = 115;
	public static final int RESULT_CODE_VOICE = 114;

	// Channel List Index
	public static final int ROOM_CALL = 3;
	/**
	 * These values match what defineRoomType returns and what roomtype_valueOf prints, and
	 * callMode holds one of them. The value 0 is not listed here: defineRoomType returns it for a
	 * room type it does not recognise, and onCreate and loadRoom then finish the screen.
	 */
	public static final int ROOM_CALL_PBX = 4;
	public static final int ROOM_CHANNEL = 1;
	public static final int ROOM_DISABLE = -1;
	public static final int ROOM_MSG = 2;

	public ImageView backgroundImageView;
	/**
	 * Written only through setInputMode. applyStatusFlag sets it to 0 for flag 1 and to 1 for flag
	 * 1048576.
	 */
	public int inputMode;
	/**
	 * Result of defineRoomType for the current room, as one of the ROOM_* values or 0. The call
	 * button picks makeCallToPbx when this is 4, makeChannel reads history members when it is 3,
	 * and -1 disables the input controls.
	 */
	public int callMode;
	public LinearLayout bottomLayout = null;
	public RelativeLayout pttStartLayout;
	/**
	 * Thread started by excuteContentsDownload. Its object is also the monitor that
	 * MyDownloadRunnable waits on and that the cancel path of downloadListener notifies, so both
	 * sides must lock this same object.
	 */
	public Thread downloadThread;
	public LinearLayout inputBar;
	public long lastLoadTime;
	/**
	 * A Cursor keeps its query resources until it is closed, so this must be closed before it is
	 * replaced or the screen goes away.
	 */
	// DB
	public Cursor roomCursor;
	public int savedPosition;
	public ImageView micIcon;
	public int savedOffset;

	public ImageView cameraIcon = null;
	public TextView roomTitleTextView;
	public TextView joiningNameTextView;
	public TextView callInfoTextView;

	// item download server request.
	public CsDownload downloadRequest = null;
	public TextView callButtonText;

	// attach file
	public String pendingFilePath;
	public Instrumentation instrumentation;
	public Activity hostActivity;
	public RelativeLayout pttingLayout;
	public RelativeLayout joiningLayout;
	public TBL_DEPARTMENT_MEMBER departmentMember;
	public View divider;
	public FrameLayout contentFrame;
	/**
	 * Call the PTT panel and the hook buttons act on. It is refreshed in onResume, after a
	 * successful 1:1 PTT and on the PTT-type event. Most hook handlers return early while it is
	 * null.
	 */
	public Call call = null;
	/**
	 * Channel object for this room, fetched in onResume. makePtt passes it to joinPttChannel as
	 * the channel to join.
	 */
	public ChannelObject channelObject;
	public LinearLayout attachToolbar;
	public ImageView pttStartButton;
	public TextView hereMessageOnButton;
	public ImageView gotoPttButton;
	public TextView skipButton;
	public MainHookArea mPttHookArea;
	public MainScreenArea mScreenArea;
	public TextView replayButton;

	/**
	 * 뷰에 Data를 바꿔주는 어댑터
	 */
	public RoomCursorAdapter cursorAdapter;
	public RequestManager glideManager;

	public PickiT filePicker = null;
	public ImageButton slideButton;
	public LinearLayout listLayout;
	public FrameLayout frameModify;

	// Container
	public LinearLayout containerLayout;
	public int mediaMode;
	public CameraSelectPopup cameraPopup;
	public LinearLayout footerLayout;
	public final int invalidId;

	/**
	 * Local row for the open room. getRoomTitle2, onResume, reloadRoom and loadRoom replace this
	 * reference with a fresh row, so code that captured an older reference sees the older values.
	 */
	public TBL_ROOM room = null;
	public EditText inputText;
	/**
	 * Index of the selected channel tab: 0 all, 1 radio, 2 call, 3 message. It starts at -1 so the
	 * first changedTab(0) does not take its early return.
	 */
	public int currentTab;
	public ImageButton callButton;
	public ImageButton attachButton;
	public ImageButton sendButton;
	public ListView messageList;

	// Menu
	public PopupWindow menuPopup;
	/**
	 * Last keyboard height applied to the emoticon footer, in pixels. applyKeyboardHeight compares
	 * against it to skip repeated layout passes that report the same height.
	 */
	public int keyboardHeight;

	public PopupWindow optionPopup = null;

	public boolean isCallActive = false;
	/**
	 * Counts focus gains of the text input since the last focus loss. The focus listener closes
	 * the popups only when this count reaches exactly 1.
	 */
	public int inputFocusState;
	/**
	 * Set to 1 when the input is tapped or focused, 2 when the attach menu opens, and back to 0
	 * when the menu closes or an attach item is picked.
	 */
	public int inputState;
	public PTTSettings settings = null;
	public final int inputShareOff;
	public final int inputShareOn;
	public final int inputControlOn;
	public final int focusInput;
	public final int focusOther;
	public int lastTabIndex;
	public int mMimeType;
	public boolean popupOpen;

	//Camera 
	public Uri cameraUri;
	public String cameraFilePath;
	public String cameraDisplayName;
	/**
	 * True when the list should keep the unread marker at the read position instead of jumping to
	 * the last message. Set by getNewMsgCount.
	 */
	public boolean hereMessageOn;
	public int menuTabState;
	public boolean downloadStarted;
	public boolean downloadFinished;
	public View.OnFocusChangeListener inputFocusListener;
	public View.OnClickListener clickListener;
	public CustomOptionPopup.OnItemClickListener optionItemClickListener;
	public ChannelManager.Listener channelListener;
	public PopupManager.CheckJoiningPTTListener joiningPTTListener;
	public View.OnClickListener shareClickListener;
	public BroadcastReceiver callReceiver;
	public CameraSelectPopup.OnCameraSelectListener cameraSelectListener;
	public View.OnFocusChangeListener focusAlphaListener;
	public boolean isPaused;
	public BroadcastReceiver messageReceiver;
	public long lastActionTime;
	public View.OnClickListener hookClickListener;
	public MainHookArea.HookListener hookListener;
	public View.OnClickListener attachClickListener;
	public boolean isLoadingMore;

	// download
	public boolean downloadPaused;
	public boolean isBusy;
	public UpDownloadListener downloadListener;
	public PickiTCallbacks pickiCallbacks;
	public ImageView mBtnGotoWalkie;
	public int mCurrentState;
	public LinearLayout mLayoutMainBg;
	public RelativeLayout mLayoutText;
	public int mPowerModeState;
	public ImageView mThumb;
	public TextView mInfo;
	public TextView mTitle;
	public TextView tabAll;
	public TextView tabRadio;
	public RelativeLayout mGlideLayout;
	public RelativeLayout tabChTitle;
	public FrameLayout mFrameRoomActivity;
	public LinearLayout tabLayout;
	public ImageView mClose;
	public TextView tabCall;
	public TextView tabMessage;
	public TextView mReplyMessage;
	public FrameLayout mPttLayout;
	public LinearLayout mLayoutIcons;
	/**
	 * btMenu opens or closes the attach menu only while this is 0. Any other value is consumed by
	 * one tap, which just resets it to 0.
	 */
	public int mStatusFlag;
	public int mCurPowSavingInputState;
	public ImageButton mBtnQuickNote;
	public ImageButton mBtnEmoticon;
	public int mCurReqState;
	public boolean mIsLoadInProgress;
	public int mPowSavingCallState;
	public final int TAB_UNSET;
	// Data
	public final int TAB_ALL;
	public final int TAB_RADIO;
	public final int TAB_CALL;
	public final int TAB_MESSAGE;
	public boolean mShowGuide;
	public boolean isPushToTalk;
	public boolean mUpDownloadCanceled;
	/**
	 * Timestamp of the last hook action that was accepted, shared by the toggle, camera and SOS
	 * buttons. For example, a media toggle at t=0 makes a camera switch at t=800 ms be ignored,
	 * because that button needs a gap of at least 1000 ms.
	 */
	public long mLastClickTime;
	public View.OnClickListener clickListenerD;
	public boolean isLongPressed;
	public boolean mIsReceivedShowCount;
	public ImageView backgroundImage;
	public RelativeLayout titleLayout;
	public int downloadCount;
	public ImageView ivPopupClose;
	public int downloadTotal;
	public ImageView titleIcon;
	public TextView subTitleView;
	public TextView statusView;
	public TextView timeView;
	public TextView countView;
	// View
	public RelativeLayout pttLayout;
	public RelativeLayout callPanel;
	public LinearLayout bottomBar;
	public ImageView leftIcon;
	public TextView titleView;
	public ImageView rightIcon;
	public TextView infoView;
	public TextView infoText;
	public ImageButton emoticonButton;
	public FrameLayout contentFrame2;
	public LinearLayout attachBar;
	public int pendingCount;
	/**
	 * Set by the global layout listener: true while the visible frame is more than 100 px shorter
	 * than the root view, which is taken as the soft keyboard being open.
	 */
	public boolean isForeground;
	public String plainString;
	public boolean receiverRegistered;
	public boolean activityPaused;
	public View.OnClickListener titleClickListener;
	public View.OnClickListener actionClickListener;
	public BroadcastReceiver requestDownLoadCancelBroadcast;
	public View.OnFocusChangeListener listFocusListener;
	public boolean callActive;
	public View.OnClickListener bottomClickListener;

    /**
     * pendingIndex counts global layout passes seen by addKeyboardListener, and lastIndex keeps
     * the last measured keypad height.
     */
    public int pendingIndex, lastIndex;
    public TextView channelCallTab;

    public ImageView screenIcon;
    public String savedText;
    public RelativeLayout rootLayout;
    public ImageButton attachButton2;
    public boolean isCreated;
	public RelativeLayout inputAreaLayout;
	public TextView channelAllTab;
	public TextView channelRadioTab;
	public TextView channelMessageTab;

	public long mMyId;

	public final int defaultMode;
	public final int defaultCount;

	public int pendingScrollMode;

	public View.OnClickListener menuClickListener;

	/**
	 * The PTT-type broadcast shows the PTT panel only while this is true, and the handler clears
	 * it again after acting.
	 */
	public boolean pendingRefresh;

    public int listWidth;
    public int listHeight;
    public final int roomKind;
    /**
     * True between the hook's down and up callbacks. onStop reads it to release the floor if the
     * screen stops while the button is still held.
     */
    public boolean isPttPressed;
	public final int fixedValue;
	public View.OnFocusChangeListener focusChangeListener;

	/**
	 * Sets the fixed state values and builds every listener as an anonymous class over this
	 * activity. The listeners only take effect once onCreate attaches them to views and receivers.
	 * settings is read here, before onCreate, so ChattingStorage must already hold its API
	 * settings when the activity is instantiated.
	 */
	public RoomActivity() {
		invalidId = -1;
		inputShareOff = 0;
		inputControlOn = 1;
		inputShareOn = 2;
		focusOther = 0;
		focusInput = 1;
		defaultMode = 0;
		defaultCount = 0;
		roomKind = 0;
		fixedValue = 0;
		room = null;
		inputText = null;
		mCurPowSavingInputState = 0;
		mBtnQuickNote = null;
		mBtnEmoticon = null;
		messageList = null;
		menuPopup = null;
		mCurReqState = 0;
		optionPopup = null;
		mIsLoadInProgress = false;
		mPowSavingCallState = 0;
		inputMode = 0;
		settings = ChattingStorage.getInstance().getApiSettings();
		TAB_UNSET = -1;
		TAB_ALL = 0;
		TAB_RADIO = 1;
		TAB_CALL = 2;
		TAB_MESSAGE = 3;
		// Starting at -1 means the first changedTab(0) in onCreate passes its same-tab check and
		// marks the All tab as selected.
		currentTab = -1;
		mMimeType = 1;
		mShowGuide = false;
		cameraUri = null;
		cameraFilePath = null;
		cameraDisplayName = null;
		isLoadingMore = false;
		callMode = 0;
		isPushToTalk = false;
		isPaused = false;

		// Runs on every focus change of the text input. A focus loss resets the counter to 0, so
		// the next gain counts to 1, sets inputState to 1 and closes the option popup and the
		// attach menu. A second gain without a loss in between does nothing.
		inputFocusListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					RoomActivity.this.inputFocusState++;
					if (RoomActivity.this.inputFocusState == 1) {
						RoomActivity.this.inputState = 1;
						RoomActivity.this.dismissAttachPopup();
						RoomActivity.this.closeAttachMenu();
					}
				} else {
					RoomActivity.this.inputFocusState = 0;
				}
			}
		};

		// One click handler for the back, menu, more, send, PTT, call and tab views, dispatched on
		// the view id. mOptionPopup holds the last option popup built by btMore.
		clickListener = new View.OnClickListener() {
			public CustomOptionPopup mOptionPopup = null;

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

					case R.id.btBack:
						RoomActivity.this.closeRoom();
						break;

					case R.id.btGotoPTT:
						PopupManager.getInstance(RoomActivity.this.hostActivity)
								.checkJoiningPTT(RoomActivity.this.hostActivity, RoomActivity.this.joiningPTTListener);
						break;

					case R.id.etInput:
						RoomActivity.this.inputState = 1;
						RoomActivity.this.dismissAttachPopup();
						RoomActivity.this.closeAttachMenu();
						RoomActivity.this.bottomLayout.setVisibility(View.GONE);
						Log.d("RoomActivity", "etInput onClick");
						break;
					// Hides the keyboard first and builds the PTT flow after a delay, so the
					// keyboard can finish closing: 320 ms if the keyboard was measured as open,
					// 200 ms otherwise. An open attach menu is closed inside the delayed task.
					case R.id.btPtt:
						Utils.hideSoftInput(RoomActivity.this, RoomActivity.this.inputText);

						v.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (RoomActivity.this.menuPopup.isShowing()) {
									RoomActivity.this.closeAttachMenu();
								}
								RoomActivity.this.makePtt();
							}
						}, RoomActivity.this.isForeground ? 320 : 200);

						break;
					// The voice call button sends PBX rooms (callMode 4) to makeCallToPbx and all
					// other rooms to makeCall2 with call type 11006. The false argument skips the
					// confirmation popup that list-item taps show.
					case R.id.iv_media_call_btn:
						if (RoomActivity.this.callMode == 4) {
							RoomActivity.this.makeCallToPbx(false);
						} else {
							RoomActivity.this.makeCall2(11006, false);
						}
						break;
					case R.id.iv_media_video_btn:
						RoomActivity.this.makeCall2(11007, false);
						break;
					// With main power off, a toast is shown and the typed text stays in the field.
					// Otherwise a message id is built from the local id through UUIDUtil.
					case R.id.btSend:
						if (!PTTSettings.getInstance(RoomActivity.this.settings.getContext()).getMainPower()) {
							PopupManager.getInstance(v.getContext()).showToast(v.getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
							break;
						}

						String gid = UUIDUtil.next((int) PTTSettings.getInstance(v.getContext()).getLocalId());
						final Editable editable = RoomActivity.this.inputText.getText();
						if (editable != null) {
							if (editable.length() > 0) {
								// The field is cleared before the length check, so text longer
								// than TBL_CHAT_DATA.MAX_TEXT_LEN is not sent and is removed from
								// the field, with a toast. The LengthFilter set in onCreate caps
								// typing at the same limit.
								RoomActivity.this.inputText.setText(null);

								if (editable.length() > TBL_CHAT_DATA.MAX_TEXT_LEN) {
									ToastUtil.show(RoomActivity.this, getString(R.string.chatting_text_limit));
								} else {
									final String fgid = gid;
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ImcsSender.sendPlainText(RoomActivity.this.room.gid,
													RoomActivity.this.room.rid, fgid, editable.toString(), "");
											RoomActivity.this.moveToLastMessage("R.id.btSend");
										}
									});
								}
							}
						}
						break;
					// A nonzero mStatusFlag only resets it. Otherwise a second tap while the menu
					// is showing closes it and sets inputState back to 0.
					case R.id.btMenu:
						int count = RoomActivity.this.mStatusFlag;

						if (count == 0) {
							if (RoomActivity.this.menuPopup.isShowing()) {
								RoomActivity.this.closeAttachMenu();
								RoomActivity.this.inputState = 0;
								break;
							}
							// The emoticon footer is hidden while the keyboard is up and shown
							// otherwise. After 200 ms the message wrapper gets bottom padding
							// equal to the menu height, so the list stays above the popup, and the
							// menu button turns into a close icon. closeAttachMenu undoes the
							// padding and the icon.
							RoomActivity.this.inputState = 2;
							if (RoomActivity.this.isForeground) {
								RoomActivity.this.bottomLayout.setVisibility(View.GONE);
							} else {
								RoomActivity.this.bottomLayout.setVisibility(View.VISIBLE);
							}
							RoomActivity.this.bottomLayout.postDelayed(new Runnable() {
								@Override
								public void run() {
									LinearLayout panel = (LinearLayout) findViewById(R.id.ll_room_message_wrapper);
									int margin = RoomActivity.this.settings.getContext().getResources().getDimensionPixelSize(R.dimen.room_bottom_menu_height);
									panel.setPadding(0, 0, 0, margin);
									RoomActivity.this.menuPopup.showAtLocation(panel, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
									RoomActivity.this.attachButton2.setImageResource((R.drawable.popup_btn_close_selector));
								}
							}, 200);
							RoomActivity.this.hideKeyboard(RoomActivity.this.inputText);
						} else {
							RoomActivity.this.mStatusFlag = 0;
						}
						break;
					// Does nothing while the bottom input frame is gone, which is the case while
					// showPttPanel shows the PTT panel. The labels are built here, and
					// optionItemClickListener then acts on the tap.
					case R.id.btMore:
						if (RoomActivity.this.contentFrame.getVisibility() == View.GONE) {
							return;
						} else {
							ArrayList<String> items = new ArrayList<String>();
							// Outside the Pro build, the radio, voice call and video call labels
							// are offered only when there is no call or the current call is a PTT
							// call, and delete is always offered. In the Pro build there is a
							// single label: radio for rooms with a channel number, delete
							// otherwise.
							if (!PTTEngineer.getInstance(RoomActivity.this).isOKTKPro()) {
								if (!CallManager.getInstance(RoomActivity.this.settings.getContext()).hasCall()
								|| (CallManager.getInstance(RoomActivity.this.settings.getContext()).hasCall() && CallManager.getInstance(RoomActivity.this.settings.getContext()).hasPTTCall())) {
									items.add(getResources().getString(R.string.chatting_radio_shortcut));
									items.add(getResources().getString(R.string.chatting_voice_call_connect));
									items.add(getResources().getString(R.string.chatting_video_call_connect));
								}
								items.add(getResources().getString(R.string.chatting_delete_message));
							} else {
								if (RoomActivity.this.room.channel_no != null) {
									items.add(getResources().getString(R.string.chatting_radio_shortcut));
								} else {
									items.add(getResources().getString(R.string.chatting_delete_message));
								}
							}
							int tabHeight = getResources().getDimensionPixelSize(R.dimen.room_tab_height);
							mOptionPopup = new CustomOptionPopup(RoomActivity.this.hostActivity, v, items, tabHeight);
							mOptionPopup.setOnItemClickListener(RoomActivity.this.optionItemClickListener);
							mOptionPopup.onShow();
							break;
						}
					// The four tab buttons share one pattern. changedTab marks the tab,
					// updateWindow rebuilds the cursor with that tab's filter, and the list moves
					// to the last message. updateWindow still requeries when the same tab is
					// tapped again, even though changedTab returns early.
					case R.id.channel_message:
						changedTab(TAB_MESSAGE);
						updateWindow("R.id.channel_message");
						RoomActivity.this.moveToLastMessage("R.id.channel_message");
						break;
					case R.id.channel_call:
						changedTab(TAB_CALL);
						updateWindow("R.id.channel_call");
						RoomActivity.this.moveToLastMessage("R.id.channel_call");
						break;
					case R.id.channel_radio:
						changedTab(TAB_RADIO);
						updateWindow("R.id.channel_radio");
						RoomActivity.this.moveToLastMessage("R.id.channel_radio");
						break;
					case R.id.channel_all:
						changedTab(TAB_ALL);
						updateWindow("R.id.channel_all");
						RoomActivity.this.moveToLastMessage("R.id.channel_all");
						break;
					default:
						break;
				}
			}
		};

		// The index and label are ignored and only the Pro build acts, which matches the single
		// label that btMore offers there. A room with a channel number goes through the PTT join
		// check, and any other room is deleted on the server, with channelListener cleaning up
		// locally.
		optionItemClickListener = new CustomOptionPopup.OnItemClickListener() {
			@Override
			public void onPopupItemClick(int index, String name) {
				if (PTTEngineer.getInstance(RoomActivity.this).isOKTKPro()) {
					if ((RoomActivity.this.room.channel_no != null)) {
						PopupManager.getInstance(RoomActivity.this.hostActivity)
								.checkJoiningPTT(RoomActivity.this.hostActivity, RoomActivity.this.joiningPTTListener);
					} else {
						ChatManager.getInstance(RoomActivity.this.settings.getContext())
								.deleteRoom(RoomActivity.this.room.rid, RoomActivity.this.channelListener);
					}
				}
			}
		};

		// The response is not inspected. The local room row, its members and all its chat rows are
		// removed, the room list is told to refresh through updateMessage("list"), and the screen
		// closes.
		channelListener = new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse result) {
				new TBL_ROOM(Boolean.TRUE).delete(RoomActivity.this.room.rid);
				RoomDBAPI.delRoomMember(RoomActivity.this.room.rid);
				RoomDBAPI.deleteChatAll(RoomActivity.this.room.rid);
				ChatManager.getInstance(RoomActivity.this.settings.getContext()).updateMessage("list");
				finish();
			}
		};

		// Runs after PopupManager's join check. A false result stops here. Otherwise the room's
		// members are scanned, and the last one whose iuid differs from the local id becomes the
		// 1:1 target.
		joiningPTTListener = new PopupManager.CheckJoiningPTTListener() {
			@Override
			public void onResult(boolean result) {
				if (!result) {
					Log.e("RoomActivity", "checkJoiningPTT() failed!");
					return;
				}
				List<TBL_ROOM_MEMBER> memberList = RoomDBAPI.getRoomMember(RoomActivity.this.room.rid);
				TBL_ROOM_MEMBER target = null;

				if (memberList != null) {
					for (TBL_ROOM_MEMBER memberInfo : memberList) {
						Log.d("RoomActivity", "member: " + memberInfo.iuid + ", " + memberInfo.mdn);
						if (memberInfo.iuid != PTTSettings.getInstance(RoomActivity.this.hostActivity).getLocalId()) {
							target = memberInfo;
						}
					}
				}

				Log.e("RoomActivity", "channel number : " + RoomActivity.this.room.channel_no
						+ ", mRoomInfo.room_type: " + RoomActivity.this.room.room_type);
				// For a room with a channel number: if CallManager already has a call for this
				// room id, the PTT runtime screen opens on it. If not, channel number "0" with a
				// known target starts a 1:1 PTT, and any other number joins the room's PTT. A room
				// without a channel number asks the server to open one through openPttByChat.
				if (RoomActivity.this.room.channel_no != null) {
					Call call = CallManager.getInstance(RoomActivity.this.hostActivity)
							.getCallBySid(RoomActivity.this.room.rid, "checkJoiningPTT");
					if (call != null) {
						PTTIntent.startPTTRuntimeActivity(RoomActivity.this.hostActivity, "ptt.start", call.getCallInfo(), true, "checkJoiningPTT");
					} else {
						if ("0".equals(RoomActivity.this.room.channel_no) && target != null) {
							RoomActivity.this.make1To1Call(target.iuid);
						} else {
							RoomActivity.this.joinPtt();
						}
					}
				} else {
					RoomActivity.this.openPttByChat(memberList);
				}
			}
		};

		// Handles the six items of the attach menu. Each item launches its own picker with its
		// request code, and the result comes back in onActivityResult. Whichever item is tapped,
		// the keyboard, the option popup and the attach menu are closed afterwards and inputState
		// returns to 0.
		shareClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				switch (v.getId()) {
					case R.id.room_share_image_layout:
						intent = new Intent(RoomActivity.this, RoomPhotoListActivity.class);
						intent.putExtra("photo_directory_id", "" + RoomActivity.this.room.rid);
						startActivityForResult(intent, RESULT_CODE_PHOTO);
						break;
					case R.id.room_share_video_layout:
						intent = new Intent(RoomActivity.this, RoomVideoListActivity.class);
						intent.putExtra("photo_directory_id", "" + RoomActivity.this.room.rid);
						startActivityForResult(intent, RESULT_CODE_VIDEO);
						break;
					case R.id.room_share_camera_layout:
						RoomActivity.this.showCameraSelectPopup2(RoomActivity.this.hostActivity, RoomActivity.this.cameraSelectListener);
						break;
					// The map screen is opened only when Google Play services report SUCCESS.
					// Otherwise a dialog says maps are unavailable.
					case R.id.room_share_location_layout:
						if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RoomActivity.this.hostActivity) == ConnectionResult.SUCCESS) {
							intent = new Intent(RoomActivity.this, RoomLocationActivity.class);
							startActivityForResult(intent, RESULT_CODE_LOCATION);
						} else {
							PopupManager.getInstance(RoomActivity.this.hostActivity);
							PopupManager.showDialog(RoomActivity.this.hostActivity, R.string.chatting_message_room_not_maps);
						}
						break;
					case R.id.room_share_contact_layout:
						// ACTION_PICK on the contacts content type returns the picked contact's
						// uri, which the RESULT_CODE_CONTACT branch queries for a name and a
						// number.
						intent = new Intent(Intent.ACTION_PICK);
						intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
						startActivityForResult(intent, RESULT_CODE_CONTACT);
						break;
					// Asks for one openable document limited to the MIME types in
					// PTTConfig.MIME_TYPE_CHAT_FILE_MAP. When no app can handle the request,
					// ActivityNotFoundException becomes a toast instead of a crash.
					case R.id.room_share_file_layout:
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("*/*");
						intent.putExtra(Intent.EXTRA_MIME_TYPES, PTTConfig.MIME_TYPE_CHAT_FILE_MAP);
						intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						try {
							startActivityForResult(intent, RESULT_CODE_FILE);
						} catch (ActivityNotFoundException e) {
							PopupManager.getInstance(RoomActivity.this.hostActivity)
									.showToast(RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_no_app_run));
						}
						break;
					default:
						break;
				}
				RoomActivity.this.hideKeyboard(RoomActivity.this.inputText);
				RoomActivity.this.dismissAttachPopup();
				RoomActivity.this.closeAttachMenu();
				RoomActivity.this.inputState = 0;
			}
		};

		// Receives the local "room_activity" broadcast, the name kept in Broadcast.ROOM_ACTIVITY.
		// message_type 3 only rebuilds the list, 1 also refreshes members and title (as updateRoom
		// sends), and 2 shows the room-created toast. Other values and a missing extra (-1) are
		// ignored.
		messageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentUtil.show("RoomActivity", "", intent);
				if (intent != null) {
					int message_type = intent.getIntExtra("message_type", -1);
					intent.getIntExtra("mime_type", -1);
					intent.getIntExtra("media_type", -1);
					switch (message_type) {
						case 3:
							RoomActivity.this.updateWindow("Broadcast.Type.REFRESH_ONLY_MSG");
							RoomActivity.this.scrollToBottomDelayed("Broadcast.Type.REFRESH_ONLY_MSG");
							break;
						case 1:
							RoomActivity.this.updateMember();
							RoomActivity.this.updateTitle();
							RoomActivity.this.updateWindow("Broadcast.Type.REFRESH");
							RoomActivity.this.scrollToBottomDelayed("Broadcast.Type.REFRESH");
							break;
						case 2:
							PopupManager.getInstance(RoomActivity.this.hostActivity)
									.showToast(RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_room_create_success));
							break;
					}
				}
			}
		};

		// Type 0 captures a photo and 1 a video. createMediaUri stores the target path and display
		// name in cameraFilePath and cameraDisplayName, and the TAKE_PHOTO and TAKE_VIDEO results
		// read them back. The popup is dismissed whether or not a camera app was found.
		cameraSelectListener = new CameraSelectPopup.OnCameraSelectListener() {
			@Override
			public void onClick(int type) {
				Intent intent;

				switch (type) {
					case 0:
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						RoomActivity.this.cameraUri = RoomActivity.this.createMediaUri(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, RoomActivity.this.cameraUri);
						List<ResolveInfo> photoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
						if (photoList.size() == 0) {
							PopupManager.getInstance(RoomActivity.this.hostActivity)
									.showToast(RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_no_app_run));
						} else {
							// Every resolved camera activity is granted read and write on the
							// output uri before the launch, so whichever app handles the capture
							// can write into it.
							for (ResolveInfo res : photoList) {
								String packagename = res.activityInfo.packageName;
								grantUriPermission(packagename, RoomActivity.this.cameraUri,
										Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							}
							startActivityForResult(intent, RESULT_CODE_TAKE_PHOTO);
						}
						RoomActivity.this.dismissCameraPopup();
						break;
					case 1:
						intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
						RoomActivity.this.cameraUri = RoomActivity.this.createMediaUri(MediaStore.ACTION_VIDEO_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, RoomActivity.this.cameraUri);
						// The video capture asks for sensor orientation and for
						// EXTRA_VIDEO_QUALITY 1 (high) on one device variant, 0 (low) on the
						// others. It also sets a size limit of 104857600 bytes, which is 100 MiB.
						intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						if (VariantManager.isKYOCERA()) {
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						} else {
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
						}
						intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 104857600L);

						List<ResolveInfo> videoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
						if (videoList.size() == 0) {
							PopupManager.getInstance(RoomActivity.this.hostActivity)
									.showToast(RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_no_app_run));
						} else {
							for (ResolveInfo resVideo : videoList) {
								String packagename = resVideo.activityInfo.packageName;
								grantUriPermission(packagename, RoomActivity.this.cameraUri,
										Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							}
							// The video path adds one more grant through VariantManager, after the
							// per-package grants and before the launch.
							VariantManager.grantUriPermission(RoomActivity.this.hostActivity, RoomActivity.this.cameraUri);
							startActivityForResult(intent, RESULT_CODE_TAKE_VIDEO);
						}
						RoomActivity.this.dismissCameraPopup();
						break;
					default:
						break;
				}
			}
		};

		// Dims a view while it holds focus
		focusAlphaListener = new View.OnFocusChangeListener() {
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

		// Receives the call, MBCP, channel, playback, SCF, audio, PTT-type and STT actions
		// registered in onCreate. PTTIntent.Action.valueOf turns the action string into the int
		// code that the switch uses, and unknown codes are ignored.
		callReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentUtil.show("RoomActivity", "", intent);
				int action = PTTIntent.Action.valueOf(intent.getAction());
				switch (action) {
					// An SCF state of -1 or 0 clears the PTT view of the hook area. The default of
					// 0 means a missing extra clears it as well.
					case 0: {
						int scfState = intent.getIntExtra("com.ti2.okitoki.extra.SCF_STATE", 0);
						if (scfState == -1 || scfState == 0) {
							RoomActivity.this.mPttHookArea.updateViewOfPTT((ChannelObject) null);
						}
						break;
					}
					// While pendingRefresh is set, the current call is fetched again, the PTT
					// panel is shown, and the flag is cleared so later events of this kind are
					// ignored.
					case 404:
						if (RoomActivity.this.pendingRefresh) {
							RoomActivity.this.call = CallManager.getInstance(RoomActivity.this.hostActivity).getCall("I_UPDATE_PTT_TYPE");
							RoomActivity.this.showPttPanel();
							RoomActivity.this.pendingRefresh = false;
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
					// Reloads the room row and recomputes callMode, which disables the input
					// controls if the room became disabled.
					case 401:
						RoomActivity.this.reloadRoom();
						break;
					// Stops continuous playback of recordings, if the adapter is doing it.
					case 402:
						if (RoomActivity.this.cursorAdapter != null
								&& RoomActivity.this.cursorAdapter.isPlayingContinuously()) {
							RoomActivity.this.cursorAdapter.onPlayRecordStop("I_STOP_PLAYING");
						}
						break;
					default:
						break;
				}
			}
		};

		mLastClickTime = 0L;

		// Click handler for the buttons inside the PTT hook area. It reads the time once, at the
		// top, for the debounce checks below.
		hookClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTimeMillis = System.currentTimeMillis();
				switch (v.getId()) {
					// Both close buttons leave the PTT panel, show the chat input again and put
					// focus and the keyboard on it.
					case R.id.iv_audio_hook_close_btn:
					case R.id.iv_video_hook_close_btn:
						RoomActivity.this.showContentView();
						RoomActivity.this.focusInputAndShowKeyboard();
						break;
					// The media toggle requires a call, no ongoing OEM call, main power on and
					// more than 500 ms since the last accepted hook action. For example, taps at
					// t=1000 and t=1400 ms have a gap of 400 ms, so the second tap is ignored.
					case R.id.iv_audio_video_toggle:
					case R.id.ll_audio_video_toggle: {
						if (RoomActivity.this.call == null) {
							Log.d("RoomActivity", "iv_audio_video_toggle - mCall == NULL");
							break;
						}
						// Ignore repeated taps within 500 ms
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.this.hostActivity).getMainPower()
								|| currentTimeMillis - RoomActivity.this.mLastClickTime <= 500L) {
							break;
						}
						// A media change is refused unless MBCP is idle. Switching from audio to
						// video also needs permission check 1002 to pass, which is skipped when
						// video is already on.
						if (!RoomActivity.this.call.isMbcpIdle()) {
							Log.d("RoomActivity", "Can't switch media! !MBCP.IDLE");
							return;
						}
						if (!RoomActivity.this.call.isVideoEnabled()
								&& !PTTIntent.checkAuthPermissionAvailable(RoomActivity.this.hostActivity, RoomActivity.this, 1002)) {
							Log.d("RoomActivity", "Can't switch media! I_AUTH_CHECK_TYPE_VIDEOPTT FALSE");
							return;
						}
						// The tag of the toggle view holds the current hook type. Type 4 goes
						// through checkAndMakeMediaChange, which may ask about mobile data
						// charges, and type 5 requests the change directly. mLastClickTime moves
						// only after a request was made.
						int mediaType = (Integer) v.getTag();
						if (mediaType == 4) {
							RoomActivity.this.checkAndMakeMediaChange();
						} else if (mediaType == 5) {
							CallManager.getInstance(RoomActivity.this.hostActivity)
									.makeMediaChange(RoomActivity.this.call, true, "RoomActivity/iv_audio_video_toggle");
						}
						RoomActivity.this.mLastClickTime = currentTimeMillis;
						break;
					}
					// Camera switching uses a stricter gate than the toggle: a gap of at least
					// 1000 ms, compared with < instead of <=. A loading popup stays up until
					// CallManager reports the change through the listener.
					case R.id.iv_video_convert_front: {
						if (RoomActivity.this.call == null) {
							Log.d("RoomActivity", "iv_video_convert_front - mCall == NULL");
							break;
						}
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.this.hostActivity).getMainPower()
								|| currentTimeMillis - RoomActivity.this.mLastClickTime < 1000L) {
							break;
						}
						LoadingPopupActivity.show(RoomActivity.this.hostActivity, "iv_video_convert_front");
						CallManager.getInstance(RoomActivity.this.hostActivity)
								.setFrontCamera(false, new CallManager.CameraChangedListener() {
									@Override
									public void onChanged(boolean changed) {
										RoomActivity.this.mPttHookArea.updateFrontCameraView("iv_video_convert_front");
										LoadingPopupActivity.hide(RoomActivity.this.hostActivity, "iv_video_convert_front");
									}
								}, "iv_video_convert_front");
						RoomActivity.this.mLastClickTime = currentTimeMillis;
						break;
					}
					case R.id.iv_video_convert_rear: {
						if (RoomActivity.this.call == null) {
							Log.d("RoomActivity", "iv_video_convert_rear - mCall == NULL");
							break;
						}
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.this.hostActivity).getMainPower()
								|| currentTimeMillis - RoomActivity.this.mLastClickTime < 1000L) {
							break;
						}
						LoadingPopupActivity.show(RoomActivity.this.hostActivity, "iv_video_convert_rear");
						CallManager.getInstance(RoomActivity.this.hostActivity)
								.setFrontCamera(true, new CallManager.CameraChangedListener() {
									@Override
									public void onChanged(boolean changed) {
										RoomActivity.this.mPttHookArea.updateFrontCameraView("iv_video_convert_rear");
										LoadingPopupActivity.hide(RoomActivity.this.hostActivity, "iv_video_convert_rear");
									}
								}, "iv_video_convert_rear");
						RoomActivity.this.mLastClickTime = currentTimeMillis;
						break;
					}
					// This handler and the next one pass false and true to updateMyScreenView, and
					// refresh the screen area only while this side holds the floor (MBCP granted).
					// Neither of them is debounced.
					case R.id.iv_video_myscreen: {
						if (RoomActivity.this.call == null) {
							Log.d("RoomActivity", "iv_video_myscreen - mCall == NULL");
							break;
						}
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.this.hostActivity).getMainPower()) {
							break;
						}
						RoomActivity.this.mPttHookArea.updateMyScreenView(RoomActivity.this.call, false, "iv_video_myscreen");
						if (RoomActivity.this.call.isMbcpGranted()) {
							RoomActivity.this.mScreenArea.updateMyScreen(RoomActivity.this.call);
						}
						break;
					}
					case R.id.iv_video_screen: {
						if (RoomActivity.this.call == null) {
							Log.d("RoomActivity", "iv_video_screen - mCall == NULL");
							break;
						}
						if (RoomActivity.this.checkInCall()
								|| !PTTSettings.getInstance(RoomActivity.this.hostActivity).getMainPower()) {
							break;
						}
						RoomActivity.this.mPttHookArea.updateMyScreenView(RoomActivity.this.call, true, "iv_video_screen");
						if (RoomActivity.this.call.isMbcpGranted()) {
							RoomActivity.this.mScreenArea.updateMyScreen(RoomActivity.this.call);
						}
						break;
					}
					// SOS toggles the floor. With no talk request pending and nothing granted, it
					// requests the floor with arguments 3 and 8, and otherwise it releases it.
					// Unlike the other hook buttons, it does not check for an OEM call.
					case R.id.ll_action_sos: {
						if (RoomActivity.this.call == null) {
							Log.d("RoomActivity", "ll_action_sos - mCall == NULL");
							break;
						}
						if (!PTTSettings.getInstance(RoomActivity.this.hostActivity).getMainPower()
								|| currentTimeMillis - RoomActivity.this.mLastClickTime <= 500L) {
							break;
						}
						if (!RoomActivity.this.call.isMbcpTalkReqing()
								&& !RoomActivity.this.call.isMbcpGranted()) {
							HookManager.getInstance(RoomActivity.this.hostActivity)
									.talkReq(RoomActivity.this.call, 3, 8, "ll_action_sos");
						} else {
							HookManager.getInstance(RoomActivity.this.hostActivity)
									.talkRel(RoomActivity.this.call, "ll_action_sos");
						}
						RoomActivity.this.mLastClickTime = currentTimeMillis;
						break;
					}
					// Forwards the tap to whichever front or rear button the hook area currently
					// shows, so it goes through the debounce of that button.
					case R.id.ll_video_convert_front_rear:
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

		// Connects the press of the hook button to HookManager. isPttPressed mirrors the press so
		// that onStop can release the floor if the screen goes away mid-press.
		hookListener = new MainHookArea.HookListener() {
			@Override
			public void onDown() {
				HookManager.getInstance(RoomActivity.this.hostActivity).onHookAndTalk(true, -1, 8, "RoomActivity");
				RoomActivity.this.isPttPressed = true;
				HookManager.getInstance(RoomActivity.this.hostActivity).setPTTDown(true, "ACTION_DOWN()");
			}

			@Override
			public void onUp() {
				HookManager.getInstance(RoomActivity.this.hostActivity).onHookAndTalk(false, -1, 8, "RoomActivity");
				RoomActivity.this.isPttPressed = false;
				HookManager.getInstance(RoomActivity.this.hostActivity).setPTTDown(false, "ACTION_UP()");
			}
		};

		// Click listener handed to the adapter for thumbnails and call rows. The view tag holds
		// the row's ChatItem, which supplies the owner uid and the mime type.
		clickListenerD = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoomCursorAdapter.ChatItem holder = (RoomCursorAdapter.ChatItem) v.getTag();
				int id = v.getId();
				if (id == R.id.ivRxThumb) {
					// Rooms with channel_type 7 ignore thumbnail taps. For the others, the owner
					// is looked up in the department table: unknown members, commanders and
					// gateways get a toast, and anyone else opens the member info screen with
					// their thumbnail and iuid.
					if (RoomActivity.this.room.channel_type != 7) {
						DepartmentMemberObject departmentMember = DatabaseManager.getInstance(RoomActivity.this.getContext())
								.getDepartMember().getDepartmentMember(holder.ownerUid);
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
							Intent intent = new Intent(RoomActivity.this.hostActivity, ContactMemberInfoActivity.class);
							intent.putExtra("profileImage",
									RoomActivity.this.departmentMember.getDepartmentMember(holder.ownerUid).getThumbnail());
							intent.putExtra("iuid", holder.ownerUid);
							RoomActivity.this.hostActivity.startActivity(intent);
						}
					}
				} else if (id == R.id.rlRxCallTextArea || id == R.id.rlTxCallTextArea) {
					// Tapping a call row repeats that call with a confirmation. Mime types 28673
					// and 28675 take the voice button's path (PBX or 11006), and 28674 and 28676
					// take the video path, 11007.
					int callType = holder.mimeType;
					if (callType == 28673 || callType == 28675) {
						if (RoomActivity.this.callMode == 4) {
							RoomActivity.this.makeCallToPbx(true);
						} else {
							RoomActivity.this.makeCall2(11006, true);
						}
					} else if (callType == 28674 || callType == 28676) {
						RoomActivity.this.makeCall2(11007, true);
					}
				}
			}
		};

		isCallActive = false;
		isLongPressed = false;
		mIsReceivedShowCount = false;

		// Cancel handler for the download progress popup. It flags the cancel, cancels the server
		// request, deletes the partly written file named by pendingFilePath, hides the popup and
		// wakes MyDownloadRunnable, which then shows the cancel toast.
		downloadListener = new UpDownloadListener() {
			@Override
			public void onUpDownloadCancel() {
				RoomActivity.this.mUpDownloadCanceled = true;

				if (RoomActivity.this.downloadRequest != null) {
					RoomActivity.this.downloadRequest.cancel();
				}

				if (!TextUtils.isEmpty(RoomActivity.this.pendingFilePath)) {
					File pendingFile = new File(RoomActivity.this.pendingFilePath);
					if (pendingFile.exists()) {
						pendingFile.delete();
					}
					RoomActivity.this.pendingFilePath = null;
				}

				ContentsLoadingPopupActivity.hide(RoomActivity.this.hostActivity);
				// Locking and notifying downloadThread releases the wait in
				// MyDownloadRunnable.run. Without this notify, the download thread would stay
				// blocked after a cancel.
				synchronized (RoomActivity.this.downloadThread) {
					RoomActivity.this.downloadThread.notify();
				}
			}
		};

		// PickiT callbacks. They receive the local path resolved from the uri that
		// RESULT_CODE_FILE passes to filePicker.getPath, and only the single-file completion does
		// any work.
		pickiCallbacks = new PickiTCallbacks() {
			@Override
			public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason) {
				Log.d("RoomActivity", "PickiTonCompleteListener() path:" + path + ", wasDriveFile:" + wasDriveFile
						+ ", wasUnknownProvider:" + wasUnknownProvider + ", wasSuccessful:" + wasSuccessful + ", Reason:" + reason);
				if (wasSuccessful && !TextUtils.isEmpty(path)) {
					File file = new File(path);
					// A file that fileSizeError rejects with the limit 10.0 gets a dialog that
					// also quotes "10". The two values must change together.
					if (ChatManager.getInstance(RoomActivity.this.hostActivity).fileSizeError(file.getAbsolutePath(), 10.0)) {
						PopupManager instance = PopupManager.getInstance(RoomActivity.this.hostActivity);
						instance.showDialog(RoomActivity.this,
								RoomActivity.this.hostActivity.getResources().getString(R.string.common_title_00),
								RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_room_file_select_guide, "10"),
								RoomActivity.this.hostActivity.getResources().getString(R.string.popup_close),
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
					// Only an existing regular file is sent. A directory or a missing path gets a
					// cannot-read toast instead.
					if (FileUtil.isExistFile(path) && !file.isDirectory()) {
						RoomActivity.this.sendFile(file);
					} else {
						Log.e("RoomActivity", "PickiTonCompleteListener() file is not exist");
						PopupManager.getInstance(RoomActivity.this.hostActivity)
								.showToast(RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_not_read_file));
					}
				} else {
					Log.e("RoomActivity", "PickiTonCompleteListener() path is Null or Failed");
					PopupManager.getInstance(RoomActivity.this.hostActivity)
							.showToast(RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_not_read_file_retry));
				}
			}

			// Multi-select is never requested, since EXTRA_ALLOW_MULTIPLE is false, so this
			// callback only logs.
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

	/**
	 * Static entry for other components: sends local broadcast "room_activity" with message_type
	 * 1, so an open room reloads its members, title and list. A null context is ignored.
	 */
	public static void updateRoom(Context context) { 
		if (context == null) return;
		Intent intent = new Intent("room_activity");
		intent.putExtra("message_type", 1);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	 /**
	  * Label for log lines. Values outside the ROOM_* constants print as "UNK(n)", so callMode 0
	  * logs as "UNK(0)".
	  */
	 public static String roomtype_valueOf(int roomType) {
		    String result = null;
		    switch(roomType) {
		        case -1 : 	result = "ROOM_DISABLE";						break;
		        case 1  : 	result = "ROOM_CHANNEL";						break;
		        case 2  : 	result = "ROOM_MSG";							break;
		        case 3  : 	result = "ROOM_CALL";							break;
		        case 4  : 	result = "ROOM_CALL_PBX";						break;
		        default : 	result = "UNK(" + roomType + ")";	            break;
		    }
		    return result;
		}
	 
	 
		
		// 컨택트 객체로 리스트를 만들어 준다.
		public static List<ContactObject> getContactsFromMembers(Context context, List<MemberObject> members) {
	       // Collects the members' iuids in order and looks them up in the local contact table in
	       // one query. Callers such as updateRoomMember match the result by iuid, not by index.
	       ArrayList<Long> contacts = new ArrayList<>();

	       for( int i = 0; i < members.size(); i++) {
	    	   contacts.add(Long.valueOf(members.get(i).getIuid()));
	       }
	       
	       return DatabaseManager.getInstance(context).getMyContact().getContactList(contacts);
		}
	/**
	 *
	 * PTT 상태 설정 ( status Flag Process)
	 */

	public final void applyStatusFlag(int statFlg) {
		// Only 1 and 1048576 change the input mode, and other flags leave it as it is. onCreate
		// passes mMimeType, which the constructor sets to 1, so the screen starts in input mode 0.
		switch (statFlg) {
		case 1:
			setInputMode(0);
			break;
		case 1048576:
			setInputMode(1);
			break;
		default:
			break;
		}
	}

	

	/**
	 * A selection of -1 (ListView.INVALID_POSITION) changes only the transcript mode, and the mode
	 * is written only when it differs. moveToLastMessage passes mode 2,
	 * TRANSCRIPT_MODE_ALWAYS_SCROLL.
	 */
	public final void setTranscriptMode2(int selection, int mode, String f) {
		Log.d("RoomActivity", "setTranscriptMode() - f: " + f + ", mode: " + mode);

		if (messageList != null ) {
            if (selection != ListView.INVALID_POSITION)
            	messageList.setSelection(selection);
            if (messageList.getTranscriptMode() != mode)
            	messageList.setTranscriptMode(mode);
		}
	}

	/**
	 * Does nothing while the popup is already showing. An existing popup object is reused, so the
	 * context and listener are taken only when it is created, and dismissCameraPopup drops it so
	 * the next call builds a new one.
	 */
	public final void showCameraSelectPopup2(Context context, CameraSelectPopup.OnCameraSelectListener listener) {
		
		if (isCameraSelectPopupShowing())
            return;

		if( cameraPopup == null ) {
			cameraPopup = new CameraSelectPopup(context, listener);			
		}
		
		Log.d("RoomActivity", "showCameraSelectPopup()");
		cameraPopup.show();
	}
	

	/** 키보드 포커스를 주고 키보드를 엽니다.*/
	public final void focusInputAndShowKeyboard() {
		
		// contentFrame2 and contentFrame are found from the same view id, so while showPttPanel
		// keeps that frame gone, this returns without moving focus.
		if (contentFrame2.getVisibility()==View.GONE) {
            return;
		}

		if (inputText != null) {
			inputText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(inputText, 0);
		}
	}

	
	/**
	 * Hides the keyboard and swaps the chat input for the PTT hook area. It reads call without a
	 * null check, so call must be set before this runs, as the 404 broadcast and makePtt ensure.
	 */
	public final void showPttPanel() {

		hideKeyboard(inputText);
		pttLayout.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		contentFrame.setVisibility(View.GONE);

        // Hook type 5 is used for a video call and 4 for audio, the same two values that
        // procCallEvent switches between on a media change.
        mPttHookArea.setType(this.call.isVideoEnabled() ? 5 : 4 );
        mPttHookArea.updateMyScreenView(this.call, this.call.getVoipWrapper().isMyScreen(), "showPtt" );
        mPttHookArea.updateCallState(this.call, "showPtt");

        this.call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), false, "showPtt");

        // MBCP 상태를 PTT 버튼 상태로 변환
        int pttState = -1;
        // MBCP state 0 maps to -1, 2 to 1, 4 to 3 and 8 to 8, and any other state stays at -1. For
        // example, state 4 gives 3, which updatePttState handles as taken and shows the last
        // talker's name.
        if(call.getMbcpState() == 0)
            pttState = -1;
        else if(call.getMbcpState() == 2)
            pttState = 1;
        else if(call.getMbcpState() == 4)
            pttState = 3;
        else if(call.getMbcpState() == 8)
            pttState = 8;
        updatePttState(pttState, call.getCallInfo().getLastTakenTalker().getTalker().getName());
	}

	

	/**
	 * Used by the PBX path. It stops with a toast when Utils.checkCondition reports any nonzero
	 * code, and otherwise lets PopupManager check the member count before CallManager.makeCall
	 * places the call under groupName. Only a failed response is reported, as a toast.
	 */
	public final void makeCallWithMembers(final String groupName, final java.util.List<JSRmsMember> groupMembers) {

		if (Utils.checkCondition(this) != 0) {
			PopupManager.getInstance(this).showToast(getString(R.string.common_error_no_network));
			return;
		}
		
		final CallInfo callInfo = new CallInfo(1, 0);
		
		// 그룹 Count 체크만 한다.
		PopupManager.getInstance(this).checkMakingCallStatus(this, callInfo, groupMembers,
				new PopupManager.CheckMakingCallListener() {
					@Override
					public void onMemberList(List<JSRmsMember> members) {
						if( members!=null ) {
							
							CallManager.getInstance(hostActivity).makeCall(callInfo, groupName, -1L, members, false, null, false, true, new ChannelManager.Listener() {
								@Override
								public void onResponse(HttpResponse response) {
									if (response.isFAIL()) {
										ToastUtil.show(hostActivity, getString(R.string.popup_call_start_error_common) );
									}
								}
							}, "RoomActivity");
						}
					}
				});
	}
	

	/**
	 * 1:N 표준 통화 만들기
	 * @param typeFunction : 기능 타입
	 * @param members : 대상 리스트
	 */
	public final void startVoIPCallFlow( final int typeFunction, final List<ContactObject> members) {
		// Call type 11006 uses CallInfo subtype 0, and every other type, in practice 11007, uses
		// subtype 2.
		int callSubType = 0;
		if (typeFunction == 11006) {
			callSubType = 0;
		} else {
			callSubType = 2;
		}
		// 권한 체크
		try {
			// A failed permission check stops the flow. An exception thrown by the check is
			// printed and the flow continues as if permission were granted.
			if (!PTTIntent.checkAuthPermissionAvailable(this, this, PTTIntent.getCheckTypeAuthPermissionForVoIP(typeFunction, members.size())))
				return;
		}catch (Exception e){
			e.printStackTrace();
		}

		if (Utils.checkCondition(this) != 0) {
			PopupManager.getInstance(this).showToast(getString(R.string.common_error_no_network));
			return;
		}

		final CallInfo callInfo = new CallInfo(1, callSubType);

		// 그룹 Count 체크만 한다.
				PopupManager.getInstance(this).checkMakingCall(this, callInfo, members,
						new PopupManager.CheckMakingCallListener() {
							@Override
							public void onMemberList(List<JSRmsMember> members) {
								if (members != null) {
									// The call title joins the member names with ", ". For
									// example, members A, B and C give "A, B, C". A loading popup
									// covers the request and is hidden when the response arrives,
									// and a failure shows the HTTP 500 toast.
									int count = members.size();
									StringBuilder name = new StringBuilder();
									for (int i = 0; i < count; i++) {
										JSRmsMember contact = members.get(i);
										name.append(contact.getName());
										if (i != count - 1) {
											name.append(", ");
										}
									}
									LoadingPopupActivity.show(hostActivity, "startVoIPCall");
									
									CallManager.getInstance(hostActivity).makeCall(callInfo, name.toString(), -1L, members, true, null, false, new ChannelManager.Listener() {
										@Override
										public void onResponse(HttpResponse response) {

											LoadingPopupActivity.hide(hostActivity, "startVoIPCall");

		            						if(response.isFAIL()) {
	            								PopupManager.getInstance(hostActivity).showToast(R.string.http_500_1);
		            						}
										}
									}, "RoomActivity");					
								}
								
							}
						});

	}

	/** 입력 내용이 있으면 전송 버튼을, 없으면 다른 버튼을 보여준다. */
	public final void updateSendButton() {
		// Whitespace-only input counts as empty. Nothing changes until both views have been
		// assigned.
		if (sendButton != null && inputText != null) {
			if (inputText.getText().toString().trim().length() > 0) {
				sendButton.setVisibility(View.VISIBLE);
				attachButton.setVisibility(View.GONE);
			} else {
				sendButton.setVisibility(View.GONE);
				attachButton.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Refreshes the room's member rows from the server. Default rooms (checkDefaultRoom) use a
     * single profile lookup, and every other room reads the channel detail.
     */
    public final void updateRoomMember(){
        if (RoomDBAPI.checkDefaultRoom(room.rid)) {
            // The profile iuid is the negated room id, so for example rid -57 asks for iuid 57.
            // The name comes from the department table unless defaultImg is 100, in which case the
            // server nickname is used, and the list is then refreshed.
            ProvisionManager.getInstance(RoomActivity.this).getProfileByIuid(room.rid * -1L, new ProvisionManager.Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    if (httpResponse.isFAIL()) {
                        Log.d("RoomActivity", "getProfileByIuid: " + httpResponse.toDisplay());
                        return;
                    }

                    JSScsProfileRes jsScsProfileRes = (JSScsProfileRes)httpResponse.getObject();
                    String dname = ContactsManager.getInstance(RoomActivity.this.hostActivity).getDepartmentMemberName(jsScsProfileRes.getIuid(), PTTUtil.mdn2Name(jsScsProfileRes.getE164()));
                    if (jsScsProfileRes.getDefaultImg() == 100) dname = jsScsProfileRes.getNickName();

                    RoomDBAPI.updateRoomMember(RoomActivity.this.hostActivity, RoomActivity.this.room.rid, jsScsProfileRes.getIuid(), dname, dname, jsScsProfileRes.getPicType(), jsScsProfileRes.getDefaultImg(), jsScsProfileRes.getImageUrl());
                    ChatManager.getInstance(RoomActivity.this.settings.getContext()).updateMessage("chat");
                }
            });
        } else {
            // The channel detail supplies the room status and the member list, and the work below
            // runs only on success.
            ChannelManager.getInstance(RoomActivity.this).channelShow(room.rid, null, new ChannelManager.Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    if (httpResponse.isSUCC()) {
                        JSRmsRoomDetailValue resRoomDetail = (JSRmsRoomShowRes) httpResponse.getObject();
                        RoomActivity.this.room.updateChannelState(RoomActivity.this.room.rid, resRoomDetail.getRoomStatus());

                        // Only when the screen was opened for a channel and this room is the
                        // active call's channel is the detail handed to the call's channel
                        // wrapper.
                        if(RoomActivity.this.isCallActive && RoomActivity.this.call != null){
                            if(RoomActivity.this.isMainChannel(RoomActivity.this.room.rid)){
                                RoomActivity.this.call.getChannelWrapper().setChannelShowValue((JSRmsRoomShowRes) httpResponse.getObject(), "updateRoomMember");
                            }

                        }

                        ChannelObject channel = new ChannelObject();
                        channel.setChannelDetailValue(resRoomDetail);

                        // room member update processing
                        List<MemberObject> memberList = channel.getMemberList();

                        // For each server member: refresh its department thumbnail, then decide
                        // whether it must be added or updated locally. The name and image come
                        // from the local contacts when the member is found there, and from the
                        // server otherwise.
                        if (memberList != null && memberList.size() > 0) {
                            List<ContactObject> contactList = getContactsFromMembers(RoomActivity.this.settings.getContext(), memberList);
                            TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
                            List<TBL_ROOM_MEMBER> tblRoomMemberList = tblRoomMember.getMembers(RoomActivity.this.room.rid);

                            for (int i = 0; i < memberList.size(); i++) {
                                DepartmentMemberObject departmentMemberObject = RoomActivity.this.departmentMember.getDepartmentMember(memberList.get(i).getIuid());
                                if (departmentMemberObject != null) {
                                    boolean isUpdate = RoomActivity.this.departmentMember.updateThumbByIuid(departmentMemberObject, memberList.get(i).getThumb_url());
                                    Log.d("RoomActivity", "tblMemberThumb-isUpdate: " + isUpdate);
                                }
                                MemberObject member = memberList.get(i);
                                Log.d("RoomActivity", "updateRoomMember() - iuid: " + member.getIuid() + ", " + member.getNickName() + ", " + member.getMdn());

                                // Linear search through the local member rows by iuid, so the loop
                                // is O(n·m) for n server members and m local rows.
                                boolean isRoomMemberExist = false;
                                for(int j = 0; j < tblRoomMemberList.size(); j++) {
                                    if (memberList.get(i).getIuid() == tblRoomMemberList.get(j).iuid) {
                                        isRoomMemberExist = true;
                                        break;
                                    }
                                }

                                boolean isExistFromContact = false;
                                String displayName = "";
                                int defaultImgNum = 1;
                                String thumNail = "";
                                for (int k = 0; k < contactList.size(); k++) {
                                    if (memberList.get(i).getIuid() == contactList.get(k).getIuid()) {
                                        displayName = contactList.get(k).getDisplayName();
                                        defaultImgNum = contactList.get(k).getMainImg();
                                        // Image numbers of 0 or below are stored as 1, from either
                                        // source.
                                        if (defaultImgNum <= 0) defaultImgNum = 1;
                                        thumNail = contactList.get(k).getThumbnail();
                                        isExistFromContact = true;
                                        break;
                                    }
                                }


                                if (!isExistFromContact) {
                                    displayName = memberList.get(i).getNickName();
                                    defaultImgNum = memberList.get(i).getDefaultImgNum();
                                    if (defaultImgNum <= 0) defaultImgNum = 1;
                                    thumNail = memberList.get(i).getThumb_url();
                                }

                                // A non-empty server thumbnail overrides the one from the
                                // contacts. imgType is then 1 when a thumbnail exists and 2 when
                                // none does.
                                if (!TextUtils.isEmpty(memberList.get(i).getThumb_url())) {
                                    thumNail = memberList.get(i).getThumb_url();
                                }

                                int imgType = 1;
                                if (TextUtils.isEmpty(thumNail)) imgType = 2;

                                // The stored name comes from one of three sources: gateways use
                                // their gateway name, commanders their nickname, and everyone else
                                // the department name resolved from iuid and number.
                                String nickName = memberList.get(i).getNickName();
                                if (memberList.get(i).isRoipGateway()) nickName = memberList.get(i).getRoipGatewayName();
                                else if (memberList.get(i).isSubsTypeCommander()) nickName = memberList.get(i).getNickName();
                                else nickName = ContactsManager.getInstance(RoomActivity.this.hostActivity).getDepartmentMemberName(memberList.get(i).getIuid(), PTTUtil.mdn2Name(memberList.get(i).getMdn()));

                                if (!isRoomMemberExist)
                                    RoomDBAPI.addRoomMember(RoomActivity.this.settings.getContext(), RoomActivity.this.room.rid, memberList.get(i).getIuid(), nickName, nickName, imgType, defaultImgNum, thumNail);
                                else
                                    RoomDBAPI.updateRoomMember(RoomActivity.this.hostActivity, RoomActivity.this.room.rid, memberList.get(i).getIuid(), nickName, nickName, imgType, defaultImgNum, thumNail);
                            }
                        }
                        //room member update end

                        RoomActivity.this.cursorAdapter.setRoomMember(RoomDBAPI.getRoomMember(RoomActivity.this.room.rid));

                        //call enable update
                        if (resRoomDetail.getRoomStatus() == 3) {
                            // A room status of 3 marks the channel as disabled (-1) in the table
                            // and recomputes callMode, which then turns -1 unless the room is a
                            // tel-history room.
                            int enable = RoomActivity.this.room.enable;
                            if (enable != -1) {
                                enable = -1;
                                TBL_ROOM tblRoom = new TBL_ROOM(true);
                                tblRoom.updateChannelEnable(RoomActivity.this.room.rid, enable);
                                RoomActivity.this.callMode = RoomActivity.this.defineRoomType(RoomActivity.this.room.room_type, enable);
                            }
                        }
                        //call enable update - end

                        //call icon screen update
                        if (RoomActivity.this.callMode == -1) {
                            // With callMode -1, the screen icon is hidden if it exists and is not
                            // already gone.
                            if (RoomActivity.this.screenIcon  != null && RoomActivity.this.screenIcon.getVisibility() != View.GONE)
                                RoomActivity.this.screenIcon.setVisibility(View.GONE);
                        }
                        //call icon screen update - end

                        ChatManager.getInstance(RoomActivity.this.settings.getContext()).updateMessage("chat");
                    }
                }
            });
        }
    }

    /**
     * getRoomTitle2 also reloads room from the database, so each title refresh replaces the room
     * field.
     */
    public final void updateTitle() {
        if (titleView != null) {
            titleView.setText(getRoomTitle2());
        }
    }

    /**
     * Scrolls to the end 500 ms later, but only when no unread marker is shown and read_position
     * is negative, which getNewMsgCount sets when it decides against the marker. The Handler binds
     * to the calling thread's looper, so callers must be on a looper thread such as the main
     * thread.
     */
    public final void scrollToBottomDelayed(final String name) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!RoomActivity.this.hereMessageOn && RoomActivity.this.room.read_position < 0) {
                    RoomActivity.this.moveToLastMessage(name + "->bottomMove");
                }
            }
        }, 500L);
    }

    /**
     * Heights of 100 px or less are ignored, as are repeats of the current height. A new height
     * resizes the emoticon footer to match the keyboard and is saved in settings, which initViews
     * reads on the next start.
     */
    public final void applyKeyboardHeight(int newHeight) {
        if (newHeight > 100) {

            if (newHeight != keyboardHeight) {  // ignore if same height
                keyboardHeight = newHeight;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
                bottomLayout.setLayoutParams(params);

                PTTSettings settings = this.settings;
                if (settings != null) {
                    settings.setKeyboardHeight(newHeight);
                }
            }
        }
    }

    /**
     * Decides whether to show the unread marker. More than 10 new messages with a read_position
     * other than 0 turn it on; otherwise read_position becomes -1 and the marker is off. For
     * example, 11 new at position 40 shows the marker, and 10 new jumps to the end.
     */
    public final int getNewMsgCount() {
        if (room == null) return 0;
        int newMsgCount = RoomDBAPI.getNewMsgCount(room.rid);
        if (newMsgCount > 10 && room.read_position != 0) {
            hereMessageOn = true;
            if (cursorAdapter != null) cursorAdapter.setHereMessageOn(hereMessageOn);
        }
        else {
            room.read_position = -1;
            hereMessageOn = false;
        }
        return newMsgCount;
    }

    /**
     * Checks the keyboard on every global layout pass. The keypad height is the root view height
     * minus the bottom of the visible frame, so for example 2000 - 1200 = 800 px counts as open,
     * while 2000 - 1950 = 50 px counts as closed.
     */
    public final void addKeyboardListener(View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View contentView = rootView;
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                RoomActivity.this.pendingIndex++;
                RoomActivity.this.lastIndex = keypadHeight;

                // Above 100 px the keyboard is treated as open: its height is applied to the
                // footer and the footer is hidden, because the keyboard covers that space.
                if (keypadHeight > 100) {
                    RoomActivity.this.isForeground = true;
                    RoomActivity.this.applyKeyboardHeight(keypadHeight);

                    RoomActivity.this.bottomLayout.setVisibility(View.GONE);
                } else {

                    RoomActivity.this.isForeground = false;
                }
            }
        });
    }

    /**
     * True only when CallManager's current call belongs to the channel with this sid. Any other
     * result, including no call, is false.
     */
    public final boolean isMainChannel(long sid) {
        boolean isMainChannel = false;
        if (CallManager.getInstance(hostActivity).getCall("RoomActivity") != null
                && CallManager.getInstance(hostActivity).getCall("RoomActivity").getChannel().getSid() == sid) {

            isMainChannel = true;
        }
        Log.d("RoomActivity", "checkMainChannel isMainChannel:" + isMainChannel);
        return isMainChannel;
    }

    /**
     * tblMember is the last non-self member of room_id, and tblPeer is the last non-self member of
     * body_id. The result is their shared iuid, or 0 when either is missing or they differ.
     * makePtt passes the active channel and this room, to test whether both rooms have the same
     * peer.
     */
    public final long getPeerIuid(long room_id, long body_id) {
        long peerIUID = 0;

        List<TBL_ROOM_MEMBER> tblRoomMemberList  = RoomDBAPI.getRoomMember(room_id);
        TBL_ROOM_MEMBER tblMember = null;
        TBL_ROOM_MEMBER tblPeer = null;
        if (tblRoomMemberList != null) {
            for (TBL_ROOM_MEMBER member1 : tblRoomMemberList) {
                if (member1.iuid != PTTSettings.getInstance(hostActivity).getLocalId()) {
                    tblMember = member1;
                }
            }
        }

        tblPeer = getOtherRoomMember(body_id);

        if (tblPeer == null) {
            return peerIUID;
        }

        if (tblMember == null) {
            return peerIUID;
        }

        if (tblPeer.iuid == tblMember.iuid) {
            peerIUID = tblPeer.iuid;
        }

        return peerIUID;
    }

    /**
     * True when every non-self member found in the department table is a commander. Members
     * missing from that table are skipped, so a room with only unknown members also returns true.
     * An empty member list or any exception returns false.
     */
    public final boolean checkOnlyCommandMember2(long rid) {
        Log.d("RoomActivity", "checkOnlyCommandMember()");
        boolean isCommand = true;
        try {
            TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
            List<TBL_ROOM_MEMBER> roomMemberList = tblRoomMember.getMembersExceptMe(rid, PTTSettings.getInstance(hostActivity).getLocalId());

            if (roomMemberList == null || roomMemberList.size() == 0) {
                Log.e("RoomActivity", "checkOnlyCommandMember() return false roomMemberList null");
                return false;
            }

            TBL_DEPARTMENT_MEMBER tblMember = DatabaseManager.getInstance(hostActivity).getDepartMember();

            DepartmentMemberObject member  = null;
            for (TBL_ROOM_MEMBER tblRoomMember1 : roomMemberList) {
                member = tblMember.getDepartmentMember(tblRoomMember1.iuid);
                if(member == null) {
                    continue;
                }
                if(!member.isSubsTypeCommander()) {
                    Log.d("RoomActivity", "checkOnlyCommandMember() return false -  member.iuid:" + tblRoomMember1.iuid);
                    return false;
                }
            }
            Log.d("RoomActivity", "checkOnlyCommandMember() true -  isSubsTypeCommander");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isCommand;
    }

    /**
     * Dismisses the attach menu and undoes what btMenu set up: the bottom padding of the message
     * wrapper and the close icon of the menu button.
     */
    public final void closeAttachMenu() {
        if (menuPopup != null)
            menuPopup.dismiss();

        LinearLayout layout_wrapper = findViewById(R.id.ll_room_message_wrapper);
        layout_wrapper.setPadding(0, 0, 0, 0);

        attachButton2.setImageResource(R.drawable.message_btn_plus_selector);
    }

    public final void dismissAttachPopup() {
        if (optionPopup != null) {
            optionPopup.dismiss();
        }
    }

    /**
     * Joins target after PopupManager's check. With no current channel it is a plain join, and
     * otherwise CallManager switches from current to target. isPaused is set by any response for
     * the plain join, but only by code 200 for the switch.
     */
    public final void joinPttChannel(ChannelObject current, ChannelObject target) {
        PopupManager.getInstance(hostActivity).checkJoiningPTT(hostActivity, new PopupManager.CheckJoiningPTTListener() {
            @Override
            public void onResult(boolean isOkToJoin) {
                if (!isOkToJoin) {
                    ALog.error(this, "checkJoiningPTT() failed!");
                    return;
                }

                if (current == null) {
                    CallManager.getInstance(RoomActivity.this.hostActivity).joinPTT(target, new ChannelManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse httpResponse) {
                            RoomActivity.this.isPaused = true;
                        }
                    }, BottomSheetAreaSection.class.getSimpleName());
                } else {
                    CallManager.getInstance(RoomActivity.this.hostActivity).joinPTT(current, target, new ChannelManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse httpResponse) {
                            ALog.debug(this, "onResponse() [%s]", httpResponse);

                            if (httpResponse.getCode() == 200) {
                                RoomActivity.this.isPaused = true;
                            }
                        }
                    }, BottomSheetAreaSection.class.getSimpleName());
                }

            }
        });


    }

    /**
     * Creates the output file under PTTConfig.DOWNLOAD_MEDIA_DIRECTORY, named from
     * DateUtil.toFormatString() with .jpg or .mp4. The camera fields are cleared first, so an
     * action other than the two capture actions returns null and leaves no stale path behind.
     */
    public final Uri createMediaUri(String action) {

        String downloadPath = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
        File folder = new File(downloadPath);
        Uri uri = null;
        File file = null;
        cameraFilePath = null;
        cameraDisplayName = null;

        if (!folder.exists()) {
            // 폴더 없다면 폴더 생성
            folder.mkdir();
        }

        String displayName;
        switch (action) {
            case MediaStore.ACTION_IMAGE_CAPTURE:
                displayName = DateUtil.toFormatString() + ".jpg";
                file = new File(downloadPath, displayName);
                uri = AppUtils.getUriForFile(this, file);
                cameraFilePath = file.toString();
                cameraDisplayName = displayName;
                break;

            case MediaStore.ACTION_VIDEO_CAPTURE:
                displayName = DateUtil.toFormatString() + ".mp4";
                file = new File(downloadPath, displayName);
                uri = AppUtils.getUriForFile(this, file);
                cameraFilePath = file.toString();
                cameraDisplayName = displayName;
                break;
        }

        return uri;
    }

    /**
     * && binds tighter than ||, so the room is disabled (-1) when it is not a tel-history room and
     * enable is -1, or whenever channel_type is 7. Tel-history rooms give 4 for PBX and 3
     * otherwise, even when enable is -1. One-to-one and group channels give 1, message rooms 2,
     * and anything else 0.
     */
    public final int defineRoomType(int room_type, int enable) {
        Log.d("RoomActivity", "defineRoomType: room_type " + room_type + " enable " + enable + " mRoomInfo.channel_type " + room.channel_type);

        if (enable == -1 && !RMS.ROOM_TYPE.isTelHistory(room_type) || room.channel_type == 7) {
            return -1;
        } else {
            if (RMS.ROOM_TYPE.isTelHistory(room_type)) {
                if (RMS.ROOM_TYPE.isPbxCall(room_type)) return 4;
                else   return 3;
            } else if (RMS.ROOM_TYPE.isOneChannel(room_type) || RMS.ROOM_TYPE.isGroupChannel(room_type)) {
                return 1;
            } else if (RMS.ROOM_TYPE.isMsgRoom(room_type)) {
                return 2;
            }
            return 0;
        }
    }

    /**
     * Drops the popup after dismissing it, so showCameraSelectPopup2 builds a new one next time.
     */
    public final void dismissCameraPopup() {
        if (cameraPopup != null && cameraPopup.isShowing()) {
            cameraPopup.dismiss();
            cameraPopup = null;
        }
    }

    /**
     * Gives each file its own message id from the local id and sends it with the room's upload_yn
     * flag. runOnUiThread runs the send at once on the main thread and posts it from any other
     * thread.
     */
    public final void sendFile(File file) {
        if (file == null) {
            Log.e("RoomActivity", "doSendFile file is NULL");
            return;
        }
        Log.d("RoomActivity", "doSendFile file:"+file.getAbsolutePath());

        String uuid = UUIDUtil.next((int) PTTSettings.getInstance(settings.getContext()).getLocalId());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImcsSender.sendFile(RoomActivity.this.room.rid, uuid, file.getName(), file.getAbsolutePath(), RoomActivity.this.room.upload_yn);
                RoomActivity.this.moveToLastMessage("doSendFile");
            }
        });
    }

    /**
     * A null or empty list is ignored. Each non-null item becomes its own photo message with a
     * fresh id, and null entries are skipped.
     */
    public final void sendPhotos(List<GalleryListInfo> list) {
        if (list == null) return;
        int size = list.size();
        if (size <= 0) return;
        for (int i = 0; i < size; i++) {
            GalleryListInfo info = list.get(i);
            if (info != null) {
                Log.d("RoomActivity", "info1 : "+info.getAddr1());
                Log.d("RoomActivity", "info2 : "+info.getAddr2());

                String uuid = UUIDUtil.next((int) PTTSettings.getInstance(settings.getContext()).getLocalId());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImcsSender.sendPhoto(0L, RoomActivity.this.room.rid, 0L, info.getId(), uuid,  info.getMediaType(), null,  null, info.getDisplayName(), info.getLatitude(), info.getLongtitude(), info.getThumbUrl(), info.getContentUrl(), info.getPicDate(), info.getAddr1(), info.getAddr2(), RoomActivity.this.room.upload_yn);
                        RoomActivity.this.moveToLastMessage("doSendPhoto");
                    }
                });
            }
        }
    }

	/**
	 * Reverses showPttPanel: it hides the PTT area, divider and call screen and shows the chat
	 * input frame.
	 */
	public final void showContentView() {
		pttLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		callPanel.setVisibility(View.GONE);
		contentFrame.setVisibility(View.VISIBLE);
	}

	public final void initBottomMenu() {
		LayoutInflater inflater = getLayoutInflater();
		View popupLayout = inflater.inflate(R.layout.activity_room_bottom_menu_popup, null);
		// The attach popup is as tall as the room_bottom_menu_height dimension, the same value
		// btMenu uses as list padding, and it is created non-focusable so the text input keeps
		// keyboard focus.
		menuPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, settings.getContext().getResources().getDimensionPixelSize(R.dimen.room_bottom_menu_height), false);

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

	/**
	 * Must run after onCreate has found pttLayout and built mPttHookArea, because it hides the
	 * former and resets the latter to idle.
	 */
	public final void initViews() {
		// load layout
		containerLayout = (LinearLayout) findViewById(R.id.llMain);
		bottomLayout = (LinearLayout) findViewById(R.id.footer_for_emoticons);

		backgroundImage = (ImageView) findViewById(R.id.ivBackground);

		// A stored keyboard height of 0 means none was measured yet, so the keyboard_height
		// dimension is used until the layout listener measures a real one.
		float keyboardheight = settings.getKeyboardHeight();
		if (keyboardheight == 0) {
			keyboardheight = getResources().getDimension(R.dimen.keyboard_height);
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

		initBottomMenu();
	}

	/**
	 * Joins the room's PTT by room id. A failed response is not handled here.
	 */
	public final void joinPtt() {
		CallManager.getInstance(hostActivity).joinPTT(room.rid, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse r) {
				if (r.isFAIL()) {
				}
			}
		}, "RoomActivity");
	}

	/**
	 * Downloads a chat item's content unless its local_path names a file that already exists,
	 * which only shows a toast. Both download paths first check for free external storage and show
	 * an error dialog when there is not enough.
	 */
	public final void contentsDownload(TBL_CHAT_DATA item) {
		mMyId = ChattingStorage.getInstance().getApiSettings().getLocalId();

		ALog.debug(this, "download() item.local_path=[%s]", item.local_path + ", mMyid:" + mMyId);
		if (TextUtils.isEmpty(item.local_path)) {
			if (PTTUtil.checkAvailableExternalMemorySize()) {
				excuteContentsDownload(item);
			} else {
				ChatManager.getInstance(hostActivity).externalMemoryError(hostActivity, hostActivity.getResources().getString(R.string.common_title_00), hostActivity.getResources().getString(R.string.chatting_error_external_memory));
			}
		} else {
			File file = new File(item.local_path);
			if (file.exists()) {// file exits.
				Activity activity = hostActivity;
				Toast t = Toast.makeText(activity, activity.getResources().getString(R.string.chatting_download_already_saved), Toast.LENGTH_SHORT);
				t.show();
			} else {
				if (PTTUtil.checkAvailableExternalMemorySize()) {
					excuteContentsDownload(item);
				} else {
					ChatManager.getInstance(hostActivity).externalMemoryError(hostActivity, hostActivity.getResources().getString(R.string.common_title_00), hostActivity.getResources().getString(R.string.chatting_error_external_memory));
				}
			}
		}
	}

	/**
	 * Builds the list cursor for the current tab, assigns it to roomCursor and returns it. If a
	 * query throws, roomCursor keeps its previous value.
	 */
	public final Cursor loadChatCursor() {
		try {
			// delete notification message.
			TBL_CHAT_DATA delete_item = new TBL_CHAT_DATA(Boolean.TRUE);
			// Rows with mime_type 20483 are deleted from the chat table on every load, before any
			// query runs.
			delete_item.delete("mime_type=20483", null);

			// Tab 0 lists all rows, tab 1 rows of mime type 20481, tab 2 rows of mime type 24577,
			// and tab 3 the messageCursor query. Any other tab value falls back to all rows.
			if (currentTab == 0) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE, room.rid)).cursor();
			} else if (currentTab == 1) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE)).cursor(room.rid, 20481);
			} else if (currentTab == 2) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE)).cursor(room.rid, 24577);
			} else if (currentTab == 3) {
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE)).messageCursor(room.rid);
			} else
				roomCursor = (new TBL_CHAT_DATA(Boolean.TRUE, room.rid)).cursor();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return roomCursor;
	}

	/**
	 * Selecting the current tab again returns at once. Otherwise exactly one tab gets the selected
	 * state and the tab background. The list is not reloaded here; the click handler calls
	 * updateWindow afterwards.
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

	/**
	 * Reloads room from the database, replacing the field, and fills a missing name from
	 * RoomManager.getRoomName. If the row no longer exists, room becomes null and the title is
	 * empty.
	 */
	public final String getRoomTitle2() {
		room = RoomDBAPI.getRoom(room.rid);
		Log.d("RoomActivity", "getRoomTitle() " + (room == null ? " mRoomInfo  is NULL" : " mRoomInfo is not null"));
		if (room != null) {
			if (room.name == null) {
				room.name = RoomManager.getRoomName(this, room.rid);
			}
			return room.name;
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

	/**
	 * On mobile data, the media change waits for a yes or no unless the user already agreed to the
	 * data charge. Ticking the checkbox saves that consent from either button, but only yes makes
	 * the change.
	 */
	public void checkAndMakeMediaChange() {
		if (PTTUtil.isNetworkMobile(hostActivity)) {
			if (!PTTSettings.getInstance(hostActivity).getMediaChangeDataCharge()) {
				PopupManager.getInstance(hostActivity).showDialog(hostActivity, null, hostActivity.getString(R.string.popup_info_ptt_media_change_to_video_owner), hostActivity.getString(R.string.common_button_no),
						hostActivity.getString(R.string.common_button_yes), new CommonPopup.IPopupCheckListener() {
							@Override
							public void onPositiveClick(boolean checked) {
								if (checked) {
									PTTSettings.getInstance(RoomActivity.this.hostActivity).setMediaChangeDataCharge(checked);
								}

								// The call is resolved when the button is clicked, while the other
								// branches use the call field.
								CallManager.getInstance(RoomActivity.this.hostActivity).makeMediaChange(RoomActivity.this.call, true, "RoomActivity/checkAndMakeMediaChange(2)");
							}

							@Override
							public void onNagativeClick(boolean checked) {
								if (checked) {
									PTTSettings.getInstance(RoomActivity.this.hostActivity).setMediaChangeDataCharge(checked);
								}
							}
						});
			} else {
				CallManager.getInstance(hostActivity).makeMediaChange(call, true, "RoomActivity/checkAndMakeMediaChange(1)");
			}
		} else {
			CallManager.getInstance(hostActivity).makeMediaChange(call, true, "RoomActivity/checkAndMakeMediaChange(1)");
		}
	}

	/**
	 * check ongoing oem call.
	 * 
	 * @return true if an oem call progresses, and false otherwise.
	 */
	public boolean checkInCall() {
		// A running OEM call shows PopupManager's notice and returns true, and the hook buttons
		// then ignore the tap.
		if (OEMCallManager.isInCall(hostActivity)) {
			PopupManager.getInstance(hostActivity).showUseInOemCall(hostActivity);
			return true;
		}

		return false;
	}

	/**
	 * Fetches the STT results still pending for this room and writes them into the chat rows.
	 * Every exit path hides the loading popup that onCreate showed under the tag "onCreate": an
	 * empty list, the response, and an exception thrown before the request.
	 */
	public final void fetchRemainSttList(final long rid) {
		Log.d("RoomActivity", "getRemainSTTListFromServer sid:" + rid);

		try {
			final List<TBL_CHAT_DATA> remainSTTDataList = RoomDBAPI.getRemainSTTList(rid);
			if (remainSTTDataList == null || remainSTTDataList.size() == 0) {
				Log.e("RoomActivity", "getRemainSTTListFromServer remainSTTDataList null or list zero");
				LoadingPopupActivity.hide(hostActivity, "onCreate");
				return;
			}

			// Only the stt_index of each pending row is sent, and the server answers with the
			// result code and text for each index.
			List stt_index_list = new ArrayList<>();
			for (final TBL_CHAT_DATA remainSTTData : remainSTTDataList) {
				stt_index_list.add(remainSTTData.stt_index);
			}

			Log.d("RoomActivity", "getRemainSTTListFromServer remainSTTDataList rid:" + rid + " stt_index_list size: " + stt_index_list.size() + ", stt_index_list:" + stt_index_list.toString());
			ChannelManager.getInstance(RoomActivity.this).showSTTOrgMsgListBySid(rid, stt_index_list, new ChannelManager.Listener() {
				@Override
				public void onResponse(HttpResponse hres) {
					LoadingPopupActivity.hide(RoomActivity.this.hostActivity, "onCreate");
					Log.d("RoomActivity", "[getRemainSTTListFromServer] showSTTOrgMsgListBySid onResponse");

					try {
						JSRmsRoomSTTListRes res = (JSRmsRoomSTTListRes) hres.getObject();
						List<JSRmsRoomSTTListValue> sttlist = res.getStt_list();
						int listCount = sttlist.size();
						Log.v("RoomActivity", "[getRemainSTTListFromServer] showSTTOrgMsgListBySid listCount:" + listCount);

						if (listCount > 0) {
							for (JSRmsRoomSTTListValue v : sttlist) {
								RoomDBAPI.updateTalkSTTMsg(v.getStt_result_code(), v.getStt_index(), v.getStt_result_text());
							}
						}

						// refresh
						ChatManager.getInstance(RoomActivity.this.hostActivity).updateMessage("chat");
					} catch (Exception e) {
						Log.e("RoomActivity", "[getRemainSTTListFromServer] Exception :" + e.toString());
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			LoadingPopupActivity.hide(hostActivity, "onCreate");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the last member in the room's list whose iuid is not the local id, or null when the
	 * list is null or holds only the local user.
	 */
	public final TBL_ROOM_MEMBER getOtherRoomMember(long rid) {
		List<TBL_ROOM_MEMBER> rmList = RoomDBAPI.getRoomMember(rid);
		TBL_ROOM_MEMBER rm = null;
		if (rmList == null) {
			return rm;
		}
		for (TBL_ROOM_MEMBER m : rmList) {
			if (m.iuid != PTTSettings.getInstance(hostActivity).getLocalId())
				rm = m;
		}
		return rm;
	}

	public final void hideKeyboard(EditText edittext) {
		if (edittext != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

		}
	}

	/**
	 * A loading popup covers the request. When make1To1PTT returns false, the popup is hidden
	 * right away, because no response will arrive to hide it.
	 */
	public final void make1To1Call(long iuid) {
		Log.d("RoomActivity", "make1To1PTT() - iuid: " + iuid);
		LoadingPopupActivity.show(hostActivity, "make1To1PTT");
		if (!CallManager.getInstance(hostActivity).make1To1PTT(false, iuid, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse r) {
				LoadingPopupActivity.hide(RoomActivity.this.hostActivity, "make1To1PTT");
				if (r.isFAIL()) {
					Log.e("RoomActivity", "make1To1PTT");
					// HTTP reasons 23, 4001 and 6002 show the target-disconnected dialog, 100002
					// the target-not-subscribed dialog, and any other failure a generic error. A
					// success stores the new call.
					switch (r.getHttpReason()) {
					case 23:
					case 4001:
					case 6002:
						PopupManager.showDialog(RoomActivity.this.hostActivity, R.string.popup_warn_1to1_target_disconnected);
						break;
					case 100002:
						PopupManager.showDialog(RoomActivity.this.hostActivity, R.string.popup_warn_1to1_target_not_subs);
						break;
					default:
						PopupManager.showDialog(RoomActivity.this.hostActivity, R.string.ereason_to_string_eio);
						break;
					}
				}

				else if (r.isEOK()) {
					RoomActivity.this.call = CallManager.getInstance(RoomActivity.this).getCall("make1To1PTT");
				}
			}
		}, "RoomActivity")) {
			LoadingPopupActivity.hide(hostActivity, "make1To1PTT");
		}
	}

	/**
	 * Starts the server download for one chat item. It is synchronized on the activity, so two
	 * downloads never pick target names at the same time. pendingFilePath and downloadRequest
	 * record the target so the cancel listener can stop the request and delete the file.
	 */
	public synchronized void contentsMultiDownload(TBL_CHAT_DATA item) {
		Log.d("RoomActivity", "contentsMultiDownload()");
		int filename_index = 1;

		// Mime types 2 and 4 are media: media_type 3 is a video taken from item.data5, and
		// anything else is saved as a new image_<time>.jpg.
		if (item.mime_type == 2 || item.mime_type == 4) {

			String tempDir = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			File file = new File(tempDir);
			if(!file.exists())
				file.mkdir();
			
			String filename = null;
			// The video keeps its title as its file name when the base name has an extension. An
			// empty name, a trailing dot or no dot gives video_<time> with the extension of data5,
			// so for example "clip." becomes "video_<time>.mp4" when data5 ends in .mp4.
			if (item.media_type == 3) {
				String title = baseFileName(item.title);
				if (TextUtils.isEmpty(title) 
						|| title.lastIndexOf(".") == title.length()-1
						|| title.lastIndexOf(".") == -1) {
					filename = "video_" + DateUtil.toFormatString() + "." + FileUtil.getExtension(item.data5);
				} else {
					filename = title;
				}
				
				// An existing name gets a counter before the extension: clip.mp4 becomes
				// clip(1).mp4, then clip(2).mp4, until a free name is found.
				file = new File(tempDir + "/" + filename);
				while (file.exists()) {
					file = new File(tempDir + "/"
							+ FileUtil.getName(filename) + "("+filename_index+")." + FileUtil.getExtension(filename));
					filename_index++;
				}
			}
			else{
				file = new File(tempDir + "/image_" + DateUtil.toFormatString() + ".jpg");
			}

			pendingFilePath = file.toString();
			
			downloadRequest = CSManager.getInstance(hostActivity).download(item.data5, file,
					new MediaDownloadResult(this, item, file));
		} else if (item.mime_type == 33) {

			String tempDir = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
			File file = new File(tempDir);
			if(!file.exists())
				file.mkdir();
						
			// make file name
			String filename = null;
			// Mime type 33 is a generic file. It uses the same naming and collision rules, taking
			// the name from data2 and the source and fallback extension from data9.
			String name = baseFileName(item.data2);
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
			downloadRequest = CSManager.getInstance(hostActivity).download(item.data9, file,
					new MultiDownloadListener(this, item, file));
		}
	}

	/**
	 * Keeps only the last path segment, after turning backslashes into slashes so both separators
	 * work. For example, "C:\docs\a.txt" gives "a.txt", and null gives null.
	 */
	private static String baseFileName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name.replace('\\', '/')).getName();
	}

	/**
	 * Picks the progress popup type from the mime type: 1 by default, 2 for a video of mime type 2
	 * or 4, 3 for 33, 4 for 4194304, 5 for 38, 6 for 20481 and 7 for 20482. Types 6 and 7 hide the
	 * popup instead of showing it.
	 */
	public void excuteContentsDownload(TBL_CHAT_DATA item) {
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

		if (type == 6 || type == 7) {
			ContentsLoadingPopupActivity.hide(hostActivity);
		} else {
			ContentsLoadingPopupActivity.show(hostActivity, type, downloadListener);
		}

		// Resets the download flags and the target path before the new thread starts, so a cancel
		// from an earlier download does not carry over.
		downloadPaused = false;
		mUpDownloadCanceled = false;
		downloadStarted = false;
		downloadFinished = false;
		pendingFilePath = null;

		downloadThread = new Thread(new MyDownloadRunnable(item));
		downloadThread.start();
	}


	/**
	 * For tel-history rooms (callMode 3): opens a real talk room with the members from the send
	 * history. Nothing happens when the history is empty.
	 */
	public void makeRoom() {
		List<ContactObject> contacts = new ArrayList<ContactObject>();
		List<MyHistoryMemberObject> historyMemberList = DatabaseManager
				.getInstance(this).getMyHistoryMember()
				.getMyHistoryMemberListBySid(room.rid,
						ChattingStorage.getInstance().getApiSettings().getLocalId());

		if (historyMemberList.size() == 0) { // 보낸기록
			return;
		}

		for (MyHistoryMemberObject m : historyMemberList) {
			contacts.add(m);
		}

		// rid
		final long roomId = room.rid;

		ChatManager.getInstance(this).doTalkRoomOpen(
				RoomActivity.this, contacts, new ChannelManager.Listener() {
					@Override
					public void onResponse(HttpResponse response) {
						if (response.isFAIL() || response.getObject() == null) {
							Log.e("RoomActivity", "makeRoom: doTalkRoomOpen failed");
							return;
						}
						final JSRmsRoomOpenRes result = (JSRmsRoomOpenRes) response
								.getObject();
						final long newRid = result.getSid();

						// The copy must come before the deletes, and the chat rows are moved to
						// the new rid, so no messages are lost when the old room id disappears.
						RoomDBAPI.copyRoom(roomId, newRid);
						RoomDBAPI.delRoom(roomId);
						RoomDBAPI.delRoomMember(roomId);
						RoomDBAPI.updateChatDataRid(roomId, newRid);

						// Switches this screen to the new room. Title and members are refreshed on
						// the main thread, and the history rows of the old id are removed before
						// the history screen is told to update.
						RoomActivity.this.loadRoom(newRid);
						RoomActivity.this.hostActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								RoomActivity.this.updateTitle();
								RoomActivity.this.updateRoomMember();
							}
						});

						long historyId;
						try {
							historyId = DatabaseManager.getInstance(RoomActivity.this.hostActivity).getHistoryIdFromHistory(roomId);
							Log.w("RoomActivity", "makeRoom: getHistoryIdFromHistory historyId:"+historyId);
							if (historyId != 0) {
								DatabaseManager.getInstance(RoomActivity.this.hostActivity).deleteMyHistoryMember(historyId);
							}
							DatabaseManager.getInstance(RoomActivity.this.hostActivity).deleteMyHistory(roomId);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Intent intent = new Intent("com.ti2.okitoki.action.UPDATE_HISTORY");
						LocalBroadcastManager.getInstance(RoomActivity.this).sendBroadcast(intent);
					}
				});
	}

	/**
	 * The request code is the call type, so the chosen list returns to case 11006 or 11007 in
	 * onActivityResult. MORE_TYPE 2 with the call id is used when this room is the main channel of
	 * an active call, and 1 otherwise.
	 */
	public void moveToCallList(int resultCode) {
		// video call list opens on the second tab
		int moreType = 11007 == resultCode ? 1 : 0;
		Intent intent = new Intent(this, CommonCallListActivity.class);
		intent.putExtra("rid", room.rid);
		intent.putExtra("title", room.name);
		intent.putExtra("com.ti2.okitoki.extra.MORE_TYPE_POSITION", moreType);
		if (isCallActive && call != null && isMainChannel(room.rid)) {
			intent.putExtra("com.ti2.okitoki.extra.MORE_TYPE", 2);
			intent.putExtra("com.ti2.okitoki.extra.CALL_ID", call.getCallId());
		} else {
			intent.putExtra("com.ti2.okitoki.extra.MORE_TYPE", 1);
		}

		startActivityForResult(intent, resultCode);
	}

	/**
	 * Picks the call path by member count, not counting the local user: 0 shows a toast, more than
	 * 1 opens the call list, and exactly 1 calls that member directly. For example, a video call
	 * in a room of three others goes to moveToCallList(11007).
	 */
	public final void makeCall2(int callType, boolean confirm) {
		// get room members.
		TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
		List<TBL_ROOM_MEMBER> memberList = tblRoomMember
				.getMembersExceptMe(room.rid, PTTSettings.getInstance(hostActivity).getLocalId());
		if(memberList.size() == 0) { //멤버가 없음
			ToastUtil.show(hostActivity, getString(R.string.chatting_call_toast));
		} else if(memberList.size() > 1) { // list up more than one entry from member list.
			moveToCallList(callType);
		} else {
			TBL_ROOM_MEMBER member = memberList.get(0);

				//Default Voip call process.
				List<ContactObject> contacts = new ArrayList<>();
				String Name = member.name;
				// The position is added to the name in the popup text only, and is skipped when it
				// is empty or the literal text "null". The contact itself is built from the plain
				// name.
				if (!TextUtils.isEmpty(member.position) && !member.position.equalsIgnoreCase("null")) {
					Name += " "+member.position;
				}
				contacts.add(new ContactObject(member.name, member.mdn, member.iuid));

				if (confirm) {
					CommonPopup popup = new CommonPopup(hostActivity, null,
							"\"" + Name + "\" " + ((callType == 11006) ? hostActivity.getString(R.string.chatting_voice_call_connect) : hostActivity.getString(R.string.chatting_video_call_connect)),
							2, hostActivity.getString(R.string.common_button_cancel), hostActivity.getString(R.string.common_button_confirm));
					popup.setListener(new CommonPopup.IPopupMsgListener() {
						@Override
						public void onNagativeClick() {
							popup.dismiss();
						}
						@Override
						public void onPositiveClick() {
							RoomActivity.this.startVoIPCallFlow(callType, contacts);
						}
					});
					popup.show();
				} else {
					startVoIPCallFlow(callType, contacts);
				}
		}
	}

	/**
	 * An undelivered room without messages is deleted locally and the screen closes, except for a
	 * non-default room that still has members, which goes to onRoomIdChanged. Every other room
	 * simply closes. Each close sends "realtalk_message" with msg_type 2.
	 */
	public void noMessageDeleteRoom(){
		if(room == null){
			return;
		}
		int msg_count = RoomDBAPI.roomMessageCount(room.rid);
		if(RoomDBAPI.checkNotDeliveredRoom(room.rid) && msg_count <= 0){
			if (!RoomDBAPI.checkDefaultRoom(room.rid) && RoomDBAPI.getRoomMember(room.rid).size() != 0) {
				onRoomIdChanged(room.rid);
			} else {
				new TBL_ROOM(true).delete(room.rid);
				RoomDBAPI.delRoomMember(room.rid);
				RoomDBAPI.deleteChatAll(room.rid);
				finish();
				Intent intent = new Intent("realtalk_message");
				intent.putExtra("msg_type", 2);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}else{
			finish();
			Intent intent = new Intent("realtalk_message");
			intent.putExtra("msg_type", 2);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	// Calls the single peer of the room, or the room's own number for a pbx room.
	public final void makeCallToPbx(boolean confirm) {
		// More than one other member, or a missing room row, is refused as an invalid number. Zero
		// members is accepted only for PBX rooms, which then dial the room name.
		try {
			// get room members.
			TBL_ROOM_MEMBER tblRoomMember = new TBL_ROOM_MEMBER(true);
			List<TBL_ROOM_MEMBER> memberList = tblRoomMember
					.getMembersExceptMe(room.rid, PTTSettings.getInstance(hostActivity).getLocalId());

			TBL_ROOM room_info = RoomDBAPI.getRoom(room.rid);

			if (room_info == null || memberList.size() > 1) {
				ToastUtil.show(hostActivity, getString(R.string.make_call_invalid_number));
				return;
			}

			if (memberList.size() == 0
					&& !RMS.ROOM_TYPE.isPbxCall(room_info.room_type)) { // member가 없음
				ToastUtil.show(hostActivity, getString(R.string.chatting_call_toast));
			} else {
				String callNumber = null;
				long targetIuid = 0;

				Log.d("RoomActivity", "makeCallToPbx() - room name: "
						+ room_info.name
						+ ", room_type:"
						+ room_info.room_type
						+ ", memberList size : " + memberList.size());
				// The dialled number is the room name for a PBX room without members, or the name
				// of the single member with that member's iuid. Exceptions anywhere in the method
				// are only printed.
				if (memberList.size() == 0) {
					callNumber = room_info.name; // case of pbx-call.
					Log.w("RoomActivity", "makeCallToPbx() member list Zero - callNumber(roomName): "
							+ callNumber);
				} else {
					TBL_ROOM_MEMBER member = memberList.get(0);
					callNumber = member.name;
					targetIuid = member.iuid;
					Log.d("RoomActivity", "makeCallToPbx() - callNumber: "+callNumber+", targetIuid:"+targetIuid);
				}

				List<JSRmsMember> numberList = new ArrayList<>();
				JSRmsMember jsMember = new JSRmsMember(callNumber, targetIuid, callNumber);
				numberList.add(jsMember);

				if (confirm) {
					CommonPopup popup = new CommonPopup(hostActivity, null, "\""+callNumber+"\" " +hostActivity.getString(R.string.chatting_voice_call_connect),
							2, hostActivity.getString(R.string.common_button_cancel), hostActivity.getString(R.string.common_button_confirm));
					final String callNumberStr = callNumber;
					popup.setListener(new CommonPopup.IPopupMsgListener() {
						@Override
						public void onNagativeClick() {
							popup.dismiss();
						}

						@Override
						public void onPositiveClick() {
							RoomActivity.this.makeCallWithMembers(callNumberStr, numberList);
						}
					});
					popup.show();
				} else {
					makeCallWithMembers(callNumber, numberList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches the results of the pickers and lists started from this screen. Most branches
	 * check main power before sending, and without it they toast and drop the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;

		Log.d("RoomActivity", "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + data);
		switch (requestCode) {
		// Returns from moveToCallList with "select" holding the chosen iuids. Each iuid is
		// resolved to a contact, and the call starts with the request code as call type. An empty
		// selection shows a toast.
		case 11006: // voice call list
		case 11007: // video call list
			if (resultCode == Activity.RESULT_OK) {
				List<ContactObject> inCallJsRmsMemberList = new ArrayList<ContactObject>();
				try {
					List<Long> unSelectedPeerIdxList = null;
					// 부른다
					unSelectedPeerIdxList = (ArrayList<Long>) data
							.getSerializableExtra("select");
					if (unSelectedPeerIdxList == null || unSelectedPeerIdxList.size() == 0) {
						PopupManager.getInstance(hostActivity).showToast(R.string.popup_error_no_call_member);
						return;
					}
					for(Long peerIdx: unSelectedPeerIdxList) {
						ContactObject item = DatabaseManager.getInstance(hostActivity).getContact(peerIdx.longValue());
						inCallJsRmsMemberList.add(item);
					}
					// START VoIP CALL.
					startVoIPCallFlow(requestCode, inCallJsRmsMemberList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// The captured video is known only through cameraUri and cameraFilePath. It is sent as
		// media type 3 only when a content path was recorded.
		case RESULT_CODE_TAKE_VIDEO: { // video taken with the camera
			if (resultCode == Activity.RESULT_OK) {
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.chating_sned_message_power_off_guide), Toast.LENGTH_SHORT).show();
					return ;
				}
				List<GalleryListInfo> items = new ArrayList<GalleryListInfo>();
				GalleryListInfo item = new GalleryListInfo();
				if(cameraUri != null) {
					if(!TextUtils.isEmpty(cameraFilePath)) {
						item.setContentUrl(cameraFilePath);
					}
					item.setPicDate(System.currentTimeMillis());
					item.setMediaType(3);
					if(!TextUtils.isEmpty(cameraDisplayName)) {
						item.setDisplayName(cameraDisplayName);
					}
				}
				if(item.getContentUrl() != null && !TextUtils.isEmpty(item.getContentUrl())) {
					items.add(item);
					Log.d("RoomActivity", "RESULT_CODE_TAKE_VIDEO item : " + item.toString());
					sendPhotos(items);
				}
			}
		}
		break;
		// The gallery lists return GalleryListInfo items under "photo" or "video", and both are
		// sent through sendPhotos.
		case RESULT_CODE_PHOTO: { // photos picked from the gallery
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				ArrayList<GalleryListInfo> items = data.getParcelableArrayListExtra("photo");
				sendPhotos(items);
			}
		}
		break;
		case RESULT_CODE_VIDEO: { // videos picked from the gallery
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				ArrayList<GalleryListInfo> items = data.getParcelableArrayListExtra("video");
				sendPhotos(items);
			}
		}
		break;
		case RESULT_CODE_LOCATION: { // picked location
			if(resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				// A missing latitude or longitude extra falls back to 0.0. The location is sent
				// with the upload flag "Y".
				double latitude = data.getDoubleExtra("latitude", 0.0);
				double longitude = data.getDoubleExtra("longitude", 0.0);
				String image_name = data.getStringExtra("image.path");
				String address = data.getStringExtra("address");

				final String messageId = UUIDUtil.next((int)PTTSettings.getInstance(settings.getContext()).getLocalId());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImcsSender.sendLocation(RoomActivity.this.room.rid, messageId,
								latitude, longitude, address, image_name, "Y");
						RoomActivity.this.moveToLastMessage("R.id.btSend");
					}
				});
			}
		}
		break;
		case RESULT_CODE_FILE: { // picked file
			if(resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				uri = data.getData();
				String mimeType = getContentResolver().getType(uri);
				Log.d("RoomActivity", "RESULT_CODE_FILE - uri: " + uri.toString());
				Log.d("RoomActivity", "RESULT_CODE_FILE - mimeType: " + mimeType);
				// The MIME type is checked before main power, so an unsupported file gets its own
				// toast even with power off. The path is then resolved by PickiT and sent from
				// pickiCallbacks.
				if (!FileUtil.isSupprtFormat(mimeType)) {
					PopupManager.getInstance(hostActivity).showToast(R.string.chatting_message_not_support_file);
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				filePicker.getPath(uri, Build.VERSION.SDK_INT);
			}
		}
		break;
		// Stops continuous playback only when the playback screen returns something other than
		// RESULT_OK.
		case RESULT_CODE_PLAY_RECORD: { // playback finished
			if(cursorAdapter != null && resultCode != Activity.RESULT_OK) {
				cursorAdapter.onPlayRecordStop("RESULT_CODE_PLAY_RECORD");
			}
		}
		break;
		// The photo needs only cameraFilePath. The display name is added when present, and nothing
		// is sent without a path.
		case RESULT_CODE_TAKE_PHOTO: { // photo taken with the camera
			if(resultCode == Activity.RESULT_OK) {
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				List<GalleryListInfo> items = new ArrayList<GalleryListInfo>();
				GalleryListInfo item = new GalleryListInfo();
				if(cameraFilePath != null) {
					item.setContentUrl(cameraFilePath);
					item.setPicDate(System.currentTimeMillis());
					if(!TextUtils.isEmpty(cameraDisplayName)) {
						item.setDisplayName(cameraDisplayName);
					}
				}
				if(item.getContentUrl() != null && !TextUtils.isEmpty(item.getContentUrl())) {
					items.add(item);
					Log.d("RoomActivity", "RESULT_CODE_TAKE_PHOTO item : " + item.toString());
					sendPhotos(items);
				}
			}
		}
		break;
		// Sends one contact message for each row the contact uri returns, each with its own
		// message id.
		case RESULT_CODE_CONTACT: {
			// 주소록에서 선택이 된경우에만 처리합니다
			if(resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				if (PTTSettings.getInstance(settings.getContext()).getMainPower() == false) {
					PopupManager.getInstance(getContext()).showToast(getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
					return ;
				}
				// 선택된 주소록의 정보
				Cursor cursor;
				Uri uriContact = data.getData();

				Log.v("RoomActivity", "Data uri=" + uriContact.toString());

				cursor = getContentResolver().query(uriContact, null, null, null, null);
				String contactNumber = "";
				int phoneType = 0;
				while (cursor.moveToNext()) {
					// 컨택트명을 가져옴
					String strID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

					boolean hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1;
					// Only contacts that report a phone number are queried for numbers, and all
					// others are sent with an empty number.
					if (hasPhone) {
						// 전화번호 가져옴. 그런데 하나 이상의 번호를 가져올수가 있어서 루핑해준다
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,	null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { strID }, null);
						// a mobile number wins, else the first number found
						boolean foundMobile = false;
						String firstNumber = "";
						int numberCount = 0;
						// The first mobile number wins, and otherwise the first number found. For
						// example, home then mobile gives the mobile number, and home then work
						// gives the home number.
						while (phones.moveToNext()) {
							phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
							if(phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
								contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								foundMobile = true;
								break;
							}
							contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							if(numberCount == 0) {
								firstNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							}
							numberCount++;
						}
						if(!foundMobile)
							contactNumber = firstNumber;
						phones.close();
					}

					Log.d("RoomActivity", "displayName : " + name);
					Log.d("RoomActivity", "phoneType : " + phoneType);
					Log.d("RoomActivity", "displayNumber : " + contactNumber);

					final String displayName = name;
					final String messageId = UUIDUtil.next((int)PTTSettings.getInstance(settings.getContext()).getLocalId());
					final String displayNumber = contactNumber;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImcsSender.sendContact(RoomActivity.this.room.gid, RoomActivity.this.room.rid,
									messageId, displayName, displayNumber);
							RoomActivity.this.moveToLastMessage("RESULT_CODE_CONTACT");
						}
					});
				}
				cursor.close();
			}
		}
		break;
		// Acts on the command chosen in RoomPopupMenuActivity for chat row "id": resend retries
		// it, copy copies text rows (mime type 1), delete removes it and download fetches its
		// content. An unknown id does nothing.
		case RESULT_CODE_POPUP_MENU: { // chat item popup menu
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				String command = data.getStringExtra("command");
				String did = data.getStringExtra("id");
				TBL_CHAT_DATA last;
				TBL_CHAT_DATA msg = new TBL_CHAT_DATA(true).getChatData(did);
				if (msg != null) {
					if (command.equals("resend")) {
						ImcsSender.retryMessage(msg._id);
					} else if (command.equals("copy")) {
						if (msg.mime_type == 1)
							Util.copyClipData(this, msg.data2);
					} else if (command.equals("delete")) {
						// When the deleted row was the room's last item, the room's last-message
						// summary is rebuilt. The matching outgoing row is removed and the list
						// reloads.
						boolean needUpdate = false;
						last = RoomDBAPI.getLastItem(msg.rid);
						if (last._id.equals(msg._id))
							needUpdate = true;
						if (RoomDBAPI.deleteChatData(msg.rid, msg._id)) {
							if (needUpdate) {
								RoomDBAPI.updateLastMessage(getContext(), msg.rid, "RESULT_CODE_POPUP_MENU");
							}
							TBL_OUTGOING co = new TBL_OUTGOING(true);
							co.did = msg._id;
							co.delete1();
							updateWindow("RESULT_CODE_POPUP_MENU");
						}
					} else if (command.equals("download")) {
						contentsDownload(msg);
					}
				}
			}
		}
		break;
		}
	}

	/**
	 * The video view is stopped first. Then the first applicable action wins: close the attach
	 * menu, stop continuous playback, or leave with result "ok" after deleting PickiT's temporary
	 * files.
	 */
	@Override
	public void onBackPressed() {
		if (call != null) {
			if (call.getVoipWrapper() != null) {
                call.getVoipWrapper().stopVideoView();
                PTTIntent.sendChangeVideoView(hostActivity, "onBackPressed()");
			}
		}
		
		if(menuPopup!=null && menuPopup.isShowing()){
			closeAttachMenu();
		} else if (cursorAdapter != null && 
					cursorAdapter.isPlayingContinuously()) {
			cursorAdapter.onPlayRecordStop("onBackPressed");
		} else {
            try {
                filePicker.deleteTemporaryFile(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
			Intent intent = new Intent();
			intent.putExtra("result", "ok");
			setResult(RESULT_OK, intent);
			super.onBackPressed();
		}

	}

    /**
     * Setup order matters: room and callMode are resolved first, the receivers are registered,
     * views and listeners are bound, currentTab is set before the adapter loads its cursor, and
     * the PTT views exist before initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_room);
    	hostActivity = this;
    	instrumentation = new Instrumentation();
		glideManager = Glide.with(this);
    	
		DatabaseManager databaseManager = DatabaseManager.getInstance(settings.getContext());
		departmentMember = databaseManager.getDepartMember();
		// PickiT gets its callbacks here. It is used by RESULT_CODE_FILE, onBackPressed and
		// onDestroy.
		filePicker = new PickiT(this, pickiCallbacks, this);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("data_rid")) {
			long rid;

			rid = intent.getLongExtra("data_rid", 0);
			Log.e("RoomActivity", "RoomActivity onCreate() rid = " + rid);

			// Opening as a channel starts a content sync behind a loading popup. Builds where
			// PTTConfig.isFlavorSmcon() is true delay the request by 200 and then sync the
			// transmission list. Others, once done, either fetch pending STT results, which hides
			// the popup when they finish, or just hide the popup.
			isCallActive = intent.getBooleanExtra("is_channel", false);

			if (isCallActive) {
				LoadingPopupActivity.show(hostActivity, "onCreate");
				if (PTTConfig.isFlavorSmcon()) {
					ChannelManager.getInstance(this).putSyncRequestDelay(rid, new ChannelManager.SyncCompleteListener() {
						@Override
						public void onCompleted(boolean error) {
							LoadingPopupActivity.hide(RoomActivity.this.hostActivity, "onCreate");
							ChannelManager.getInstance(RoomActivity.this).syncTransListAll(rid, true);
						}
					},200,"RoomActivity - onCreate() ");

				} else {
					ChannelManager.getInstance(this).putSyncRequest(rid, new ChannelManager.SyncCompleteListener() {
						@Override
						public void onCompleted(boolean error) {
							Log.d("RoomActivity", "RoomActivity onCreate() putSyncRequest onCompleted SYNC_TYPE_CHANNEL_CONTENTS !! error:" + error);
							if (PTTConfig.isFlavorNesic()) {
								RoomActivity.this.fetchRemainSttList(rid);
							} else {
								LoadingPopupActivity.hide(RoomActivity.this.hostActivity, "onCreate");
							}
						}
					});
				}
			}

			// When the direct lookup fails, the full room list is scanned for the same rid. An
			// empty list, or no match, closes the screen.
			room = RoomDBAPI.getRoom(rid);
			List<TBL_ROOM> roomList = RoomDBAPI.getRoomAll();

			if (room==null || rid == 0) {
				if (roomList.size() == 0) {
					finish();
					return;
				} else {
					for (int i = 0; i < roomList.size(); i++) {
						if (rid == roomList.get(i).rid) {
							room = roomList.get(i);
							break;
						}
					}

					if (room == null) {
						finish();
						return;
					}
				}
			}

			// Room types that map to 0 are not shown.
			callMode = defineRoomType(room.room_type, room.enable);
			if (callMode == 0) {
				finish();
				return;
			}
		}

		// The message refresh receiver and the call and MBCP receiver are registered on the local
		// broadcast manager and unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("room_activity"));

		IntentFilter callIntentFilter = new IntentFilter();
		callIntentFilter.addAction("com.ti2.okitoki.action.CALL_EVENT");
		callIntentFilter.addAction("com.ti2.okitoki.action.MBCP_EVENT");
		callIntentFilter.addAction("com.ti2.okitoki.action.UPDATE_CHANNEL_STATE");
		callIntentFilter.addAction("com.ti2.okitoki.action.STOP_PLAYING");
		callIntentFilter.addAction("com.ti2.okitoki.action.SCF_STATE_CHANGED");
		callIntentFilter.addAction("com.ti2.okitoki.action.AUDIO_EVENT");
        callIntentFilter.addAction("com.ti2.okitoki.action.UPDATE_PTT_TYPE");
		callIntentFilter.addAction("com.ti2.okitoki.action.STT_CONVERT_FINISHED_EVENT");
		LocalBroadcastManager.getInstance(this).registerReceiver(callReceiver, callIntentFilter);

		// The member refresh waits 500 ms, so it runs after the rest of onCreate has built the
		// views and the adapter that it updates.
		new Handler().postDelayed(
				new Runnable() {
					@Override
					public void run() {
                        RoomActivity.this.updateRoomMember();
					}
				},
				500);
    	
    	listLayout = (LinearLayout)findViewById(R.id.room_main_layout);
    	contentFrame2 = (FrameLayout)findViewById(R.id.room_bottom_input_layout);

       	titleView = (TextView)findViewById(R.id.tvTitle);
       	infoText = (TextView)findViewById(R.id.tvSubTitle);
       	infoView = (TextView)findViewById(R.id.tvCount);
		inputText = (EditText) findViewById(R.id.etInput);
		// The typing limit equals TBL_CHAT_DATA.MAX_TEXT_LEN, the same limit that btSend checks.
		inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TBL_CHAT_DATA.MAX_TEXT_LEN)});
		inputText.setOnClickListener(clickListener);
        inputText.setOnFocusChangeListener(inputFocusListener);
        inputText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				RoomActivity.this.updateSendButton();
			}
		});

		inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() { // the Done key sends the message
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// The message id is built before the power check. The text is sent only when
					// the field is non-empty.
					String message_id = UUIDUtil.next((int) PTTSettings.getInstance(v.getContext()).getLocalId());

					Editable editable = RoomActivity.this.inputText.getText();

					if (editable != null && editable.length() > 0) {
						if (RoomActivity.this.inputText.getText().toString().length() > 0) {

							// With main power off, a toast is shown, nothing is sent and the typed
							// text stays in the field.
							if (!PTTSettings.getInstance(RoomActivity.this.settings.getContext()).getMainPower()) {
								// 시스템 파워가 OFF 인경우 팝업
								PopupManager.getInstance(v.getContext()).showToast(v.getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
								return false;
							}

							ImcsSender.sendPlainText(RoomActivity.this.room.gid, RoomActivity.this.room.rid, message_id, RoomActivity.this.inputText.getText().toString(),"");
						}

					}

					// remove the last sent message string from the edit view
					RoomActivity.this.inputText.setText(null);
				}
				// Returning false lets the IME continue its default Done handling. The input is
				// cleared unless main power is off.
				return false;
			}
		});
		
		// attachButton is the send view (btSend) and emoticonButton the PTT view (btPtt). The send
		// view starts visible and the PTT view hidden.
		attachBar = (LinearLayout)findViewById(R.id.send_button_layout);
		attachButton = (ImageButton)findViewById(R.id.btSend);
		emoticonButton = (ImageButton)findViewById(R.id.btPtt);
        attachButton.setOnClickListener(clickListener);
        emoticonButton.setOnClickListener(clickListener);
        attachButton.setVisibility(View.VISIBLE);
        emoticonButton.setVisibility(View.GONE);
    	
		messageList = (ListView) findViewById(R.id.list);
		messageList.setItemsCanFocus(true);
		messageList.setFocusable(false);

		// Runs after the first layout pass, when the list has its real size for
		// updateRoomListSize.
		messageList.post(new Runnable() {
			@Override
			public void run() {
				RoomActivity.this.updateRoomListSize();
			}
		});

    	messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				Log.d("RoomActivity", "mList.onScroll() - firstVisibleItem: " + firstVisibleItem 
						+ ", visibleItemCount: " + visibleItemCount
						+ ", totalItemCount: " + totalItemCount);
				// Marks the list as being at its end when the last item is visible. For example, 5
				// + 10 >= 15 gives true, and an empty list gives false.
				RoomActivity.this.isLoadingMore = totalItemCount > 0 ? (firstVisibleItem + visibleItemCount >= totalItemCount) : false;

				// The adapter is told whether the row of the recording being played is on screen.
				if(RoomActivity.this.cursorAdapter != null && totalItemCount > 0) {
					int position = RoomActivity.this.cursorAdapter.getSelectPlayPos();
					if (position >= firstVisibleItem && (firstVisibleItem + visibleItemCount) >= position) {
						RoomActivity.this.cursorAdapter.setDisplay(true);
					} else {
						RoomActivity.this.cursorAdapter.setDisplay(false);
					}

				}

			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d("RoomActivity", "mList.onScrollStateChanged() - scrollState: " + scrollState + ", mLastFlag: " + RoomActivity.this.isLoadingMore);
				// Idle at the end, the list sticks to the bottom (ALWAYS_SCROLL). In any other
				// state scrolling is disabled, so new rows do not pull the view while the user
				// reads older ones.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && RoomActivity.this.isLoadingMore) {
					RoomActivity.this.setTranscriptMode2(-1, ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, "SCROLL_STATE_IDLE");
				} else {
					if(RoomActivity.this.messageList.getTranscriptMode() != ListView.TRANSCRIPT_MODE_DISABLED) {
						RoomActivity.this.setTranscriptMode2(-1, ListView.TRANSCRIPT_MODE_DISABLED, "!SCROLL_STATE_IDLE");
					}
				}
			}
		});
    	
    	// Selection changes through keys or focus apply the same rule, based on whether the end
    	// was visible at the last scroll.
    	messageList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("RoomActivity", "mList.onItemSelected() - position: " + position + ", id: " + id + ", mLastFlag: " + RoomActivity.this.isLoadingMore);
				if(RoomActivity.this.isLoadingMore) {
					RoomActivity.this.setTranscriptMode2(-1, ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, "SCROLL_STATE_IDLE");
				} else {
					RoomActivity.this.setTranscriptMode2(-1, ListView.TRANSCRIPT_MODE_DISABLED, "!SCROLL_STATE_IDLE");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		channelAllTab = (TextView) findViewById(R.id.channel_all);
        channelRadioTab = (TextView) findViewById(R.id.channel_radio);
        channelCallTab = (TextView) findViewById(R.id.channel_call);
        channelMessageTab = (TextView) findViewById(R.id.channel_message);
        channelAllTab.setFocusable(true);
        channelRadioTab.setFocusable(true);
        channelCallTab.setFocusable(true);
        channelMessageTab.setFocusable(true);
        // The tabs dim while focused only on screens that DisplayUtil does not report as high-dpi.
        if (!DisplayUtil.isHighDpi(getContext())) {
			channelAllTab.setOnFocusChangeListener(focusAlphaListener);
			channelRadioTab.setOnFocusChangeListener(focusAlphaListener);
			channelCallTab.setOnFocusChangeListener(focusAlphaListener);
			channelMessageTab.setOnFocusChangeListener(focusAlphaListener);
		}
        channelAllTab.setOnClickListener(clickListener);
        channelRadioTab.setOnClickListener(clickListener);
        channelCallTab.setOnClickListener(clickListener);
        channelMessageTab.setOnClickListener(clickListener);
        
        micIcon = (ImageView) findViewById(R.id.btMore);
        micIcon.setFocusable(true);
        micIcon.setOnClickListener(clickListener);
        gotoPttButton = (ImageView) findViewById(R.id.btGotoPTT);
        gotoPttButton.setFocusable(true);
        gotoPttButton.setOnClickListener(clickListener);

		gotoPttButton.setVisibility(View.GONE);
		micIcon.setVisibility(View.GONE);
		// Must come before loadChatCursor, because currentTab chooses the filter and is -1 until
		// this runs.
		changedTab(0);
    	
		cursorAdapter = new RoomCursorAdapter(messageList, 0, this, loadChatCursor());
        cursorAdapter.setExtraClickListener(clickListenerD);
        cursorAdapter.setImageLoader(glideManager);
        cursorAdapter.setHereMessageOn(hereMessageOn);
        // The adapter gets the marker state, read position, members, PBX flag and title before it
        // is attached to the list.
        cursorAdapter.setReadPosition(room.read_position);
        cursorAdapter.setRoomMember(RoomDBAPI.getRoomMember(room.rid));
        cursorAdapter.setIsPbxCall(callMode == 4);
        cursorAdapter.setRoomTitle(getRoomTitle2());

		messageList.setAdapter(cursorAdapter);

		// After the first layout, getNewMsgCount decides between the marker and the end. With the
		// marker on and read position 40, row 39 is selected without auto-scroll; otherwise the
		// last row is selected and the list follows new rows.
		messageList.post(new Runnable() {
			@Override
			public void run() {
				RoomActivity.this.getNewMsgCount();
				if(RoomActivity.this.hereMessageOn && RoomActivity.this.room.read_position > 0) {
					int selPos = RoomActivity.this.room.read_position - 1;
					RoomActivity.this.setTranscriptMode2(selPos, ListView.TRANSCRIPT_MODE_NORMAL, "mHereMessageOn");
				} else {
					int selPos = RoomActivity.this.cursorAdapter.getCount() - 1;
					RoomActivity.this.setTranscriptMode2(selPos, ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, "!mHereMessageOn");
					RoomActivity.this.moveToLastMessage("mList.post");
				}
			}
		});
		// A long press opens the item menu only for mime types 1, 4, 33, 38, 4194304, 20481 and
		// 20482. The event is consumed for every row.
		messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if(RoomActivity.this.cursorAdapter != null) {
					Cursor tempCursor = (Cursor) RoomActivity.this.cursorAdapter.getItem(position);
					int rmime = tempCursor.getInt(tempCursor.getColumnIndex("mime_type"));
					switch (rmime) {
						case 1:
						case 4:
						case 33:
						case 38:
						case 4194304:
						case 20481:
						case 20482:
							Intent intent = new Intent(RoomActivity.this.hostActivity, RoomPopupMenuActivity.class);
							intent.putExtra("id", tempCursor.getString(tempCursor.getColumnIndex("_id")));
							RoomActivity.this.hostActivity.startActivityForResult(intent, RESULT_CODE_POPUP_MENU);
							break;
					}
				}
				return true;
			}
		});
    	
    	// These views must be assigned before initViews and before any PTT handler runs, because
    	// those use them without null checks.
    	pttLayout = (RelativeLayout) findViewById(R.id.inc_ptt);
	    callPanel = (RelativeLayout) findViewById(R.id.inc_screen);
	    divider = findViewById(R.id.vRoomPttMargin);
	    contentFrame = (FrameLayout) findViewById(R.id.room_bottom_input_layout);
		
	    // INVISIBLE keeps the call screen's space in the layout while it is empty.
	    callPanel.setVisibility(View.INVISIBLE);

		// The hook area starts as type 4, and showPttPanel and media changes switch it between 4
		// and 5.
		mPttHookArea = new MainHookArea(hostActivity, (ViewGroup) findViewById(R.id.inc_ptt), 4);
		mScreenArea = new MainScreenArea(hostActivity, (ViewGroup) findViewById(R.id.inc_screen));
		mPttHookArea.setHookListener(hookListener);
		mPttHookArea.setOnClickListener(hookClickListener);
	 
		
		footerLayout = (LinearLayout) findViewById(R.id.ll_media_wrapper);
		footerLayout.setVisibility(View.VISIBLE);
	    ivPopupClose = (ImageView) findViewById(R.id.iv_media_call_btn);
		ivPopupClose.setOnClickListener(clickListener);
		cameraIcon = (ImageView) findViewById(R.id.iv_media_video_btn);
		cameraIcon.setOnClickListener(clickListener);
		
		
		initViews();
		addKeyboardListener(containerLayout);
		
		// mMimeType is 1 here, so the input mode starts at 0.
		applyStatusFlag(mMimeType);
		updateSendButton();

		updateTitle();
		// The current room id is recorded in ChattingStorage. It is cleared in onPause and
		// onDestroy and set again in onResume.
		ChattingStorage.getInstance().setNowRoomID(room.rid);
		scrollToBottomDelayed("onCreate()");

		// check sign user
		updateViewByAuthPermission();
		// Builds where PTTConfig.isFlavorSmcon() is true, and rooms whose other members are all
		// commanders, get both call buttons disabled after the permission update.
		if(PTTConfig.isFlavorSmcon()||checkOnlyCommandMember2(room.rid)) {
			ivPopupClose.setEnabled(false);
			cameraIcon.setEnabled(false);
		}
		Log.d("RoomActivity", "onCreate - room_ui_type: " + callMode + " (" + roomtype_valueOf(callMode) +")");
		//화면 초기화 초기화
		if (callMode == 3) {
			// Tel-history rooms are converted to talk rooms. Disabled rooms lock the input, and
			// PBX rooms also disable video.
			makeRoom();
		}else if (callMode == -1) {
			updateDisable();
		}else if (callMode == 4) {
			cameraIcon.setEnabled(false);
			updateDisable();
		}

    }

	/**
	 * Unregisters both receivers, saves how far the room was read and detaches the list's cursor
	 * before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		}
		if (callReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver);
		}
		if(room != null && cursorAdapter != null) {
			room.newmsg = 0;
			// The read position becomes the current item count and the new-message count is reset,
			// then both are stored with updatex.
			room.read_position = cursorAdapter.getCount();
			Log.d("RoomActivity", "mRoomInfo.read_position : " + room.read_position);
			room.updatex();
			
			try {
				TBL_CHAT_DATA lastData = RoomDBAPI.getLastItem(room.rid);
				if(lastData != null) {
					// All messages are marked read, and the last item's timestamp is stored as the
					// last read time.
					RoomDBAPI.updateReadAllMessage(room.rid);
					RoomDBAPI.updateLastReadMessageRegDate(room.rid, lastData.timestamp, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cursorAdapter != null) {
			cursorAdapter.changeCursor(null);
		}
		// Clears the current room id and asks the room list to refresh.
		ChattingStorage.getInstance().setNowRoomID(0);
		ChatManager.getInstance(settings.getContext()).updateMessage("list");

		DisplayUtil.hideNavigation(hostActivity);
		super.onDestroy();

		// PickiT library delete files exclusively
		try {
			// PickiT's temporary files are kept across configuration changes, such as rotation,
			// and deleted only on a real destroy.
			if (!isChangingConfigurations()) {
                filePicker.deleteTemporaryFile(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Without main power, or without a call that has a session, the volume keys adjust the media
	 * stream and the event is consumed. Otherwise they move the hook area's PTT volume and still
	 * reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d("RoomActivity", "onKeyDown()");

        if (!PTTSettings.getInstance(hostActivity).getMainPower() || !CallManager.getInstance(hostActivity).hasCallwithSession("RoomActivity/onKeyDown")) {
            Log.w("RoomActivity", "onKeyDown() - SKIP and setAdjustStreamVolume STREAM_MUSIC");
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    PTTUtil.setAdjustStreamVolume(this, AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, true);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    PTTUtil.setAdjustStreamVolume(this, AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, true);
                    return true;
            }
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mPttHookArea.volumeUp(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN :
                mPttHookArea.volumeDown(true);
                break;
        }
        return super.onKeyDown(keyCode, event);
        
	}

	/**
	 * Clears the current room id while the screen is not in front. onResume sets it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ChattingStorage.getInstance().setNowRoomID(0);
	}

    /**
     * Refreshes the hook area's volume view, then reloads the room row, the current call and the
     * channel object. Any exception there closes the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mPttHookArea != null) {
                mPttHookArea.updatePTTVolumeView("onResume");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (room != null) {
            try {
                room = RoomDBAPI.getRoom(room.rid);
                ChattingStorage.getInstance().setNowRoomID(room.rid);
                call = CallManager.getInstance(this).getCall("RoomActivity");
                channelObject = ChannelManager.getInstance(hostActivity).getChannel(room.rid);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            GcmNotifier.clearSelectedNotification(2000);
        }
    }

    /**
     * If the screen stops while the PTT button is held, the press is cleared in HookManager and a
     * granted floor is released, so the talk burst does not stay open.
     */
    @Override
    public void onStop() {

        super.onStop();
        if (isPttPressed) {
            isPttPressed = false;

            HookManager.getInstance(this).setPTTDown(false, "onStop()");

            HookManager.getInstance(this).setPressing(false, "onStop()");

            if (call != null && call.isMbcpGranted()) {
                HookManager.getInstance(this).talkRel(call, "onStop()");
            }
        }
    }

    /**
     * Opens the channel creation screen with this room's members, or for tel-history rooms the
     * members from the send history, as an audio channel. This screen then closes.
     */
    public final void makeChannel(String title) {
        Log.d("RoomActivity", "makeChannel()");
        LoadingPopupActivity.show(hostActivity, "moveChannelActivity");
        ArrayList<Long> selectedIuids = new ArrayList<>();
        if (callMode != 3) {
            for (TBL_ROOM_MEMBER member : new TBL_ROOM_MEMBER(Boolean.TRUE).getMembers(room.rid)) {
                selectedIuids.add(Long.valueOf(member.iuid));
            }
        } else {
            for (MyHistoryMemberObject historyMember : DatabaseManager.getInstance(this).getMyHistoryMember()
                    .getMyHistoryMemberListBySid(room.rid, ChattingStorage.getInstance().getApiSettings().getLocalId())) {
                selectedIuids.add(Long.valueOf(historyMember.getIuid()));
            }
        }
        Intent intent = new Intent(hostActivity, ChannelCreateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("select", selectedIuids);
        intent.putExtra("call_type", "audio");
        LoadingPopupActivity.hide(hostActivity, "moveChannelActivity");
        hostActivity.startActivity(intent);
        finish();
    }

    /**
     * Any audio event only refreshes the PTT volume view of the hook area.
     */
    public void procAudioEvent(Intent intent) {
        Log.d("RoomActivity", "procAudioEvent");
        try {
            mPttHookArea.updatePTTVolumeView("procAudioEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the call info and event from the intent extras, with event 4 and reason 0 as
     * defaults. Parse errors are printed and ignored.
     */
    public void procCallEvent(Intent intent) {

        Log.d("RoomActivity", "procCallEvent");

        try {
            CallInfo callInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);

            int event = intent.getIntExtra("com.ti2.okitoki.extra.CALL_EVENT", 4);
            int cause = intent.getIntExtra("com.ti2.okitoki.extra.REASON", 0);
            switch (event) {

                case 9:
                    // media changed
                    if (call != null && callInfo.getCallId() == call.getCallId()) {

                        // A media change is applied only to this screen's call and only while the
                        // PTT panel is visible. Video rebinds the view and refreshes the camera
                        // and my-screen controls, and audio just sets type 4.
                        if (pttLayout.getVisibility() == View.GONE) {
                            Log.d("RoomActivity", "RoomActivity PTT not ON");
                            return;
                        }

                        if (call.isVideoEnabled()) {
                            call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), false, "procCallEvent");
                            mPttHookArea.updateFrontCameraView("setCall");
                            mPttHookArea.updateMyScreenView(call, call.getVoipWrapper().isMyScreen(), "procCallEvent");
                            mPttHookArea.setType(5);
                        } else {
                            mPttHookArea.setType(4);
                        }
                    } else {
                        Log.d("RoomActivity", "I_MEDIA_CHANGED - Invalid Call! - " + call);
                    }
                    break;

                // Events 2 and 200 reload the room.
                case 2:
                case 200:
                    // The room is reloaded when the event's call belongs to this room, or when no
                    // call is known here (the released call is already gone from CallManager).
                    if (call == null || call.getSid() == room.rid) {
                        reloadRoom();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Every MBCP event stops continuous recording playback before the event code and talker name
     * are passed to updatePttState.
     */
    public void procMbcpEvent(Intent intent, String f) {

        IntentUtil.show("RoomActivity", "[ " + f + " ] procMbcpEvent()", intent);
        if (intent != null && intent.getAction() != null) {
            if (cursorAdapter != null && cursorAdapter.isPlayingContinuously()) {
                cursorAdapter.onPlayRecordStop("procMbcpEvent");
            }
            try {
                // The MbcpEvent is read from the extra as JSON. A parse error is printed and the
                // PTT state stays as it was.
                MbcpEvent event = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.MBCP_EVENT"), MbcpEvent.class);
                updatePttState(event.getEvent(), event.getTalker().getName());
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        } else {
            Log.e("RoomActivity", "onProcess() - NULL Intent!!");
        }
    }

    /**
     * Fetches the STT result for one finished conversion and writes it into its chat row, then
     * refreshes the list. An empty stt_index is ignored.
     */
    public void procSTTConvertFinishEvent(Intent intent) {
        Log.d("RoomActivity", "procSTTConvertFinishEvent");
        try {
            JSScfDataRcv dataRcv = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.STT_CONVERT_FINISHED_INFO"), JSScfDataRcv.class);

            if (TextUtils.isEmpty(dataRcv.getStt_index())) {
                Log.e("RoomActivity", "procSTTConvertFinishEvent dataRcv.getStt_index empty");
                return;
            }

            List<String> sttIndexList = new ArrayList<>();
            sttIndexList.add(dataRcv.getStt_index());
            ChannelManager.getInstance(this).showSTTOrgMsgListBySid(dataRcv.getSid(), sttIndexList, new ChannelManager.Listener() {

                @Override
                public void onResponse(HttpResponse response) {

                    Log.d("RoomActivity", "[procSTTConvertFinishEvent] showSTTOrgMsgListBySid onCompleted SYNC_TYPE_CHANNEL_STT_TEXT==>");
                    try {
                        JSRmsRoomSTTListRes jsRmsRoomSTTListRes = (JSRmsRoomSTTListRes) response.getObject();
                        List<JSRmsRoomSTTListValue> sttListValues = jsRmsRoomSTTListRes.getStt_list();
                        int listCount = sttListValues.size();
                        Log.v("RoomActivity", "[procSTTConvertFinishEvent] showSTTOrgMsgListBySid listCount:" + listCount);

                        if (listCount > 0) {
                            for (JSRmsRoomSTTListValue jsRmsRoomSTTListValue : sttListValues) {
                                RoomDBAPI.updateTalkSTTMsg(jsRmsRoomSTTListValue.getStt_result_code(), jsRmsRoomSTTListValue.getStt_index(),
                                        jsRmsRoomSTTListValue.getStt_result_text());
                            }
                        }
                        ChatManager.getInstance(RoomActivity.this.hostActivity).updateMessage("chat");

                    } catch (Exception e) {
                        Log.e("RoomActivity", "[procSTTConvertFinishEvent] Exception :" + e.toString());
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the PTT panel or a PTT session for this room. isSameRoom is true when CallManager's
     * current call is on this room's channel, and channel is that call's channel or null.
     */
    public final void makePtt() {
        Call currentCall = CallManager.getInstance(hostActivity).getCall("RoomActivity");
        boolean isSameRoom = false;
        ChannelObject channel;
        if (currentCall != null) {
            channel = CallManager.getInstance(hostActivity).getCall("RoomActivity").getChannel();
            if (channel.getSid() == room.rid) {
                isSameRoom = true;
            }
        } else {
            channel = null;
        }

        // For a group channel: if it is already the current call, the panel is shown. Otherwise
        // the saved switch consent joins at once, or a dialog asks first, and ticking its checkbox
        // saves that consent.
        if (RMS.ROOM_TYPE.isGroupChannel(room.room_type)) {
            if (isSameRoom) {
                showPttPanel();
            } else if (PTTSettings.getInstance(this).getCheckChangePtt()) {
                joinPttChannel(channel, channelObject);
            } else {
                final ChannelObject currentChannel = channel;
                PopupManager.getInstance(this).showDialog(this, null,
                        "\"" + room.name + "\" " + getString(com.ti2.realtalk.R.string.chatting_ptt_popup),
                        getString(com.ti2.realtalk.R.string.common_button_cancel),
                        getString(com.ti2.realtalk.R.string.chatting_ptt_popup_connect),
                        new CommonPopup.IPopupCheckListener() {
                            @Override
                            public void onPositiveClick(boolean checked) {
                                if (checked) {
                                    PTTSettings.getInstance(RoomActivity.this.hostActivity).setCheckChangePtt(checked);
                                }
                                RoomActivity activity = RoomActivity.this;
                                activity.joinPttChannel(currentChannel, activity.channelObject);
                            }

                            @Override
                            public void onNagativeClick(boolean checked) {
                            }
                        });
            }
        } else if (RMS.ROOM_TYPE.is1To1(room.room_type)) {
            // For a 1:1 room, the peer is the other member. Without one, nothing happens.
            TBL_ROOM_MEMBER peer = getOtherRoomMember(room.rid);
            if (peer == null) {
                Log.e("RoomActivity", "makePtt() - no peer member");
                return;
            }
            long peerIuid = peer.iuid;
            if (isSameRoom) {
                showPttPanel();
            } else if (channel == null) {
                make1To1Call(peerIuid);
            } else if (getPeerIuid(channel.getSid(), room.rid) == peerIuid) {
                if (!RMS.ROOM_TYPE.isOneChannel(channel.getRoomType())) {
                    make1To1Call(peerIuid);
                } else {
                    // the peer's 1:1 channel is already active: return to it
                    Intent intent = new Intent("com.ti2.okitoki.action.UPDATE_HISTORY");
                    intent.putExtra("BOTTOMSHEET_HIDDEN", true);
                    IntentUtil.show("RoomActivity", "makePtt() UPDATE_HISTORY", intent);
                    if (!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
                        Log.w("RoomActivity", "[ makePtt ] sendUPDATE_HISTORY() failed!");
                    }
                    finish();
                }
            } else {
                make1To1Call(peerIuid);
            }
        } else {
            // Room types that are neither group nor 1:1 offer to create a channel instead.
            showNoChannelPopup();
        }
    }

    /**
     * Selects the last row and sets mode 2, ALWAYS_SCROLL. The count covers all rows of the room,
     * not the current tab's filter.
     */
    public final void moveToLastMessage(String f) {
        Log.d("RoomActivity", "moveToLastMessage() - f: " + f);
        if (messageList != null) {
            setTranscriptMode2(new TBL_CHAT_DATA(Boolean.TRUE, room.rid).count() - 1, 2, "moveToLastMessage");
        }
    }

    /**
     * The confirm button creates a channel named after the room through makeChannel, which closes
     * this screen.
     */
    public final void showNoChannelPopup() {
        final CommonPopup popup = new CommonPopup(hostActivity, null,
                hostActivity.getString(com.ti2.realtalk.R.string.popup_donot_exit_any_channel), 2,
                hostActivity.getString(com.ti2.realtalk.R.string.common_button_cancel),
                hostActivity.getString(com.ti2.realtalk.R.string.common_button_confirm));
        popup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override
            public void onNagativeClick() {
                popup.dismiss();
            }

            @Override
            public void onPositiveClick() {
                popup.dismiss();
                RoomActivity activity = RoomActivity.this;
                activity.makeChannel(activity.room.name);
            }
        });
        popup.show();
    }

    /**
     * Every member except the local user is sent as a speaker. A returned room number is stored as
     * this room's channel number, so a later PTT press takes the channel branch.
     */
    public final void openPttByChat(List<TBL_ROOM_MEMBER> rooms) {
        ArrayList<JSRmsMember> speakers = new ArrayList<JSRmsMember>();

        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).iuid != PTTSettings.getInstance(settings.getContext()).getLocalId())
                speakers.add(new JSRmsMember(rooms.get(i).mdn, rooms.get(i).iuid, rooms.get(i).name));
        }

        CallManager.getInstance(hostActivity).makePTTByChat(room.rid, room.name, speakers, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {

                if (response.isFAIL() == false) {
                    JSRmsRoomOpenByChatRes res = (JSRmsRoomOpenByChatRes) response.getObject();
                    if (res != null) {

                        String room_number = res.getRoomNo();
                        if (room_number != null) {
                            new TBL_ROOM(Boolean.TRUE).updateChannelNumber(RoomActivity.this.room.rid, room_number);
                        }
                    }
                }
            }
        }, "RoomActivity");
    }

    /**
     * Does what onBackPressed does without its early returns. The screen always closes with result
     * "ok", and super.onBackPressed bypasses this class's override.
     */
    public final void closeRoom() {

        if (call != null && call.getVoipWrapper() != null) {
            call.getVoipWrapper().stopVideoView();
            PTTIntent.sendChangeVideoView(hostActivity, "onClosePressed()");
        }

        if (menuPopup != null && menuPopup.isShowing()) {
            closeAttachMenu();
        }

        if (cursorAdapter != null && cursorAdapter.isPlayingContinuously()) {
            cursorAdapter.onPlayRecordStop("onClosePressed");
        }

        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Locks the attach, send, PTT and text input controls. The call buttons are not touched here.
     */
    public void updateDisable() {
        attachButton2.setEnabled(false);
        attachButton.setEnabled(false);
        emoticonButton.setEnabled(false);
        inputText.setEnabled(false);
    }

    /**
     * Each permission value of 0 disables its controls: the message value covers the attach
     * button, send button and text input, and the two call values cover the voice and video
     * buttons.
     */
    public void updateViewByAuthPermission() {

        int auth_message = PTTSettings.getInstance(this).getAuth_MessageSend();
        int auth_one_voicecall = PTTSettings.getInstance(this).getAuth_OneVoiceCall();
        int auth_one_videocall = PTTSettings.getInstance(this).getAuth_OneVideoCall();

        Log.d("RoomActivity", "[updateViewByAuthPermission] auth_message: " + auth_message + ", auth_one_voicecall:" + auth_one_voicecall + ", auth_one_videocall:" + auth_one_videocall);
        if (attachButton2 != null) {
            attachButton2.setEnabled(auth_message == 0 ? false : true);
        }
        if (attachButton != null) {
            attachButton.setEnabled(auth_message == 0 ? false : true);
        }

        if (inputText != null) {
            inputText.setEnabled(auth_message == 0 ? false : true);
        }

        if (ivPopupClose != null) {
            ivPopupClose.setEnabled(auth_one_voicecall == 0 ? false : true);
        }

        if (cameraIcon != null) {
            cameraIcon.setEnabled(auth_one_videocall == 0 ? false : true);
        }
    }

    /**
     * Builds a new cursor for the current tab and hands it to the adapter. It does nothing until
     * the adapter, the room and the list all exist.
     */
    public void updateWindow(String f) {

        if (cursorAdapter != null && room != null && messageList != null) {

            Log.d("RoomActivity", "updateWindow(1) - f: " + f);
            Cursor cursor = loadChatCursor();
            cursor.moveToFirst();
            cursorAdapter.changeCursor(cursor);
        } else {
            Log.d("RoomActivity", "updateWindow(2) - f: " + f);
        }
    }

    /**
     * Reloads the room row and recomputes callMode, locking the inputs if the room is now
     * disabled. The row must still exist, since r is used without a null check.
     */
    public final void reloadRoom() {
        TBL_ROOM r = RoomDBAPI.getRoom(room.rid);

        room = r;

        callMode = defineRoomType(r.room_type, r.enable);

        if (callMode == -1) {
            updateDisable();
        }
    }

    /**
     * The list size is saved through settings only while a stored dimension is 0, and the fields
     * keep the values the setters return.
     */
    public final void updateRoomListSize() {
        if (listWidth == 0 || listHeight == 0) {
            listWidth = settings.setRoomListWidth(messageList.getWidth());
            listHeight = settings.setRoomListHeight(messageList.getHeight());
        }
    }

    /**
     * The only writer of inputMode.
     */
    public final void setInputMode(int mode) {
        Log.d("RoomActivity", "setInputMode : " + mode);
        inputMode = mode;
    }

	/**
	 * The action name and message_type values must match what messageReceiver registers for and
	 * switches on, and what updateRoom sends.
	 */
	public static class Broadcast {
		public static final String ROOM_ACTIVITY = "room_activity";
		public static class Type {
			public static final int REFRESH = 1;
			public static final int ROOM_CREATE = 2;
			public static final int REFRESH_ONLY_MSG = 3;
		}
	}

	/**
	 * Intent extra keys. onCreate reads "data_rid" and "is_channel" directly as string literals.
	 */
	public static class Data {
		public static final String RID = "data_rid";
		public static final String GID = "data_gid";
		public static final String IS_CHANNEL = "is_channel";
		public static final String DELIVER_DATA = "deliver_data";
		public static final String MESSAGE_TYPE = "message_type";
		public static final String MIME_TYPE = "mime_type";
		public static final String MEDIA_TYPE = "media_type";
	}

	public static class Menu {
		public static final int CHATTING_LIST_POPUP_TYPE_TEXT = 1;
		public static final int CHATTING_LIST_POPUP_TYPE_RECEIVE_SCHEDULE = 2;
		public static final int CHATTING_LIST_POPUP_TYPE_SEND_SCHEDULE = 3;
		public static final int CHATTING_LIST_POPUP_TYPE_SEND_MEDIA = 4;
		public static final int CHATTING_LIST_POPUP_TYPE_SKT = 5;
	}

	// State codes: -1 idle, 0 talk request failed, 1 granted, 2 grant released,
	// 3 taken, 4 taken released, 8 translation on, 9 translation off.
	public final void updatePttState(int update, String msg) {

		// Dispatches on the state codes listed above. An unknown code only reaches the video frame
		// switch at the end.
		switch (update) {
			case 3:
				// Taken: the screen lock is held for 3000000 if the voice option asks for it. The
				// app is brought forward when it is not visible, unless the option to hide the PTT
				// screen is set, and video shows the talker name only while the PTT panel is
				// visible.
				try {
					if(PTTOptions.getInstance(hostActivity).getScreenOnVoice())
						CurrentManager.getInstance(hostActivity).acquireScreenLock(hostActivity,3000000L,"I_ON_TAKEN");

					if(!PTTOptions.getInstance(hostActivity).getHidePttScreen()){
						if(!CurrentManager.getInstance(hostActivity).hasVisible()){
							PTTUtil.startAppImmediate(hostActivity,"I_ON_TAKEN");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPttHookArea.onTaken(call, "I_ON_TAKEN");
				if(mPttHookArea.getViewType()== 5){
					if(pttLayout.getVisibility()==View.VISIBLE) {
						callPanel.setVisibility(View.VISIBLE);
						mScreenArea.showComment(msg + hostActivity.getString(R.string.ptt_info_taken), "I_ON_TAKEN");
					}
				}
				break;

			// Granted: the screen lock is always held and the app always brought forward. Video
			// shows the granted comment without checking whether the panel is visible.
			case 1:
				try {
					CurrentManager.getInstance(hostActivity).acquireScreenLock(hostActivity,3000000L,"I_ON_GRANTED");
					if(!CurrentManager.getInstance(hostActivity).hasVisible()) {
						PTTUtil.startAppImmediate(hostActivity,"I_ON_GRANTED");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPttHookArea.onGranted(call, "I_ON_GRANTED");
				if(mPttHookArea.getViewType()== 5){
					callPanel.setVisibility(View.VISIBLE);
					mScreenArea.showComment(hostActivity.getString(R.string.ptt_info_granted),"I_ON_GRANTED");
				}
				break;

			// Talk failed: the failure toast is shown only when no one else holds the floor.
			// NESIC-flavor builds also play the disconnect alarm for 2000.
			case 0:
				if (call == null || !call.isMbcpTaken()) {
					String strMsg = this.getResources().getString(R.string.toast_talk_request_failed);
					ToastUtil.show(this, strMsg);

					mPttHookArea.onIdle( "I_TALK_FAILED");
					if (PTTConfig.isFlavorNesic()) {
						PoolManager.getInstance(hostActivity).playDisconnectAlarm(true, true, 2000L, "I_TALK_FAILED");
					}
				}
				break;
			// Both release codes drop the screen lock and set the hook to idle, and video hides
			// the comment. Taken-released hides it only while the panel is visible.
			case 4:
				CurrentManager.getInstance(hostActivity).releaseScreenLock(hostActivity,"I_OFF_TAKEN");
				mPttHookArea.onIdle("I_OFF_TAKEN");
				if(mPttHookArea.getViewType()== 5){
					if(pttLayout.getVisibility()==View.VISIBLE) {
						callPanel.setVisibility(View.INVISIBLE);
						mScreenArea.hideComment("I_OFF_TAKEN");
					}
				}
				break;

			case 2:
				CurrentManager.getInstance(hostActivity).releaseScreenLock(hostActivity,"I_OFF_GRANTED");
				mPttHookArea.onIdle("I_OFF_GRANTED");
				if(mPttHookArea.getViewType()== 5){
					callPanel.setVisibility(View.INVISIBLE);
					mScreenArea.hideComment("I_OFF_GRANTED");
				}
				break;
			case 8:
				mPttHookArea.onTranslation("I_ON_TRANSLATION", true);
				break;
			case 9:
				mPttHookArea.onIdle("I_OFF_TRANSLATION");
				break;
			case -1:
				mPttHookArea.onIdle("ROOM_IDLE");
				if(mPttHookArea.getViewType()== 5){
					callPanel.setVisibility(View.INVISIBLE);
					mScreenArea.hideComment("ROOM_IDLE");
				}
				break;
		}

		// For a video call, the screen area switches frames on every code, including unknown ones.
		if (call != null && call.isVideoEnabled()) {
			mScreenArea.switchFrame(call, update);
		}
	}

	/**
	 * Resolves the room the same way onCreate does: a direct lookup, then a scan of all rooms for
	 * the same rid. The screen finishes when there is no match or the type maps to 0.
	 */
	public final void loadRoom(long rid) {
		room = RoomDBAPI.getRoom(rid);
		List<TBL_ROOM> roomList = RoomDBAPI.getRoomAll();
		if(room == null || rid == 0) {
			if(roomList.size() == 0) {
				finish();
				return;
			}
			for(int i = 0 ; i < roomList.size() ; i++) {
				if(rid == roomList.get(i).rid) {
					room = roomList.get(i);
					break;
				}
			}
			if(room == null) {
				finish();
				return;
			}
		}
		callMode = defineRoomType(room.room_type, room.enable);
		if(callMode == 0) {
			finish();
		}
	}

	/**
	 * Hook for a room whose id changed. noMessageDeleteRoom calls it, and the body is empty.
	 */
	public final void onRoomIdChanged(long rid) {

	}

	/**
	 * The REFRESH broadcast calls this before updateTitle, and the body is empty.
	 */
	public void updateMember() {

	}

	/**
	 * Body of downloadThread. It checks storage, starts one download and then blocks on
	 * downloadThread's monitor until something notifies it.
	 */
	public class MyDownloadRunnable implements Runnable {
		public TBL_CHAT_DATA chatData;

		public MyDownloadRunnable(TBL_CHAT_DATA chatData) {
			this.chatData = chatData;
		}

		@Override
		public void run() {
			// downloadCount and downloadTotal track progress for one item, 0 of 1 at the start.
			RoomActivity.this.downloadCount = 0;
			RoomActivity.this.downloadTotal = 1;
			// Without free external storage the counters are cleared and the popup hidden on the
			// main thread, followed by the storage error dialog.
			if(!PTTUtil.checkAvailableExternalMemorySize()) {
				RoomActivity.this.hostActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RoomActivity.this.downloadCount = 0;
						RoomActivity.this.downloadTotal = 0;
						ContentsLoadingPopupActivity.hide(RoomActivity.this.hostActivity);
						ChatManager.getInstance(RoomActivity.this.hostActivity).externalMemoryError(RoomActivity.this.hostActivity, RoomActivity.this.hostActivity.getResources().getString(R.string.common_title_00), RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_error_external_memory));
					}
				});
				return;
			}

			RoomActivity.this.downloadFinished = false;
			// contentsMultiDownload returns once the request is started, so the wait below is what
			// holds this thread until the download ends.
			RoomActivity.this.downloadCount++;
			RoomActivity.this.contentsMultiDownload(chatData);
			try {
				// Wait until the download thread signals completion
				synchronized(RoomActivity.this.downloadThread) {
					RoomActivity.this.downloadThread.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// A pause ends the run quietly, resetting only the counters. A cancel also shows the
			// cancel toast on the main thread.
			if(RoomActivity.this.downloadPaused) {
				RoomActivity.this.downloadCount = 0;
				RoomActivity.this.downloadTotal = 0;
				return;
			}
			if(RoomActivity.this.mUpDownloadCanceled) {
				RoomActivity.this.hostActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RoomActivity.this.downloadCount = 0;
						RoomActivity.this.downloadTotal = 0;
						Toast.makeText(RoomActivity.this.hostActivity, RoomActivity.this.hostActivity.getResources().getString(R.string.chatting_download_cancel), Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/**
	 * Callback with a single completion method, onComplete.
	 */
	public interface SearchCompleteListListener {
		void onComplete();
	}
}
