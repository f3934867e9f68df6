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

/**
 * 채팅방 액티비티
 */
public class RoomActivity extends ChattingBaseActivity {

	/**
	 * These request codes take every value from 100 through 117 exactly once, so a result can be
	 * told apart by its code alone. A new code needs a value outside that range.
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
	 * Valid indexes run 1 to 4, and 0 is not used.
	 */
	public static final int ROOM_CALL_PBX = 4;
	public static final int ROOM_CHANNEL = 1;
	/**
	 * At -1 this can never equal any of the positive indexes above. Only that holds, since nothing
	 * else ties the values together.
	 */
	public static final int ROOM_DISABLE = -1;
	public static final int ROOM_MSG = 2;

	public ImageView backgroundImageView;
	public int inputMode;
	public int callMode;
	public LinearLayout bottomLayout;
	public RelativeLayout pttStartLayout;
	public Thread downloadThread;
	public LinearLayout inputBar;
	public long lastLoadTime;
	/**
	 * A Cursor keeps its query resources until it is closed, so this must be closed before it is
	 * replaced or the screen goes away.
	 */
	public Cursor roomCursor;
	public int savedPosition;
	public ImageView micIcon;
	public int savedOffset;
	public ImageView cameraIcon;
	public TextView roomTitleTextView;
	public TextView joiningNameTextView;
	public TextView callInfoTextView;
	public CsDownload downloadRequest;
	public TextView callButtonText;
	public String downloadFilePath;
	public Instrumentation instrumentation;
	public Activity hostActivity;
	public RelativeLayout pttingLayout;
	public RelativeLayout joiningLayout;
	public TBL_DEPARTMENT_MEMBER departmentMember;
	public View panelDivider;
	public FrameLayout contentFrame;
	public Call call;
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
	public RequestManager glideRequestManager;
	public PickiT filePicker;
	public ImageButton slideButton;
	public LinearLayout listLayout;
	public FrameLayout frameModify;
	public LinearLayout containerLayout;
	public int mediaMode;
	public CameraSelectPopup cameraPopup;
	public LinearLayout footerLayout;
	/**
	 * Declared final without a value, so every constructor has to assign it exactly once before it
	 * returns. It can never change afterwards.
	 */
	public final int invalidId;
	public TBL_ROOM room;
	public EditText inputText;
	public int currentTab;
	public ImageButton callButton;
	public ImageButton attachButton;
	public ListView messageList;
	public PopupWindow menuPopup;
	public int keyboardHeight;
	public PopupWindow optionPopup;
	public boolean isCallActive;
	public int inputFocusState;
	public int inputState;
	public PTTSettings settings;
	/**
	 * These five are blank finals like invalidId. Each constructor must give them fixed values,
	 * and inputState and inputFocusState can then be compared against them.
	 */
	public final int inputShareOff;
	public final int inputShareOn;
	public final int inputControlOn;
	public final int focusInput;
	public final int focusOther;
	public int lastTabIndex;
	public int mMimeType;
	public boolean popupOpen;
	public Uri cameraUri;
	public String cameraFilePath;
	public String cameraDisplayName;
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
	public BroadcastReceiver roomReceiver;
	public CameraSelectPopup.OnCameraSelectListener cameraSelectListener;
	public View.OnFocusChangeListener focusAlphaListener;
	public boolean isPaused;
	public BroadcastReceiver messageReceiver;
	public long lastActionTime;
	public View.OnClickListener hookClickListener;
	public MainHookArea.HookListener hookListener;
	public View.OnClickListener attachClickListener;
	public boolean isLoadingMore;
	public boolean downloadPaused;
	public boolean isBusy;
	public UpDownloadListener downloadListener;
	public PickiTCallbacks pickiTCallbacks;
}
