package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.RequestManager;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.chatting.ui.CameraSelectPopup;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.okitoki.ui.widget.CustomOptionPopup;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity{
	public ImageView backgroundImage;
	public int inputFocusState;
	public int lastTabIndex;
	public LinearLayout containerLayout;
	public RelativeLayout titleLayout;
	public Thread downloadThread;
	public LinearLayout listLayout;
	public long lastActionTime;
	public Cursor roomCursor;
	public int downloadCount;
	public ImageView ivPopupClose;
	public int downloadTotal;
	public ImageView titleIcon;
	public TextView subTitleView;
	public TextView statusView;
	public TextView timeView;
	public CsDownload downloadRequest;
	public TextView countView;
	public String downloadPath;
	public Instrumentation instrumentation;
	public Activity m_activity;
	public RelativeLayout pttLayout;
	public RelativeLayout callPanel;
	public TBL_DEPARTMENT_MEMBER departmentMember;
	public View divider;
	public FrameLayout contentFrame;
	public Call call;
	public ChannelObject channel;
	public LinearLayout bottomBar;
	public ImageView leftIcon;
	public TextView titleView;
	public ImageView rightIcon;
	public TextView infoView;
	public MainHookArea mPttHookArea;
	public MainScreenArea mScreenArea;
	public TextView infoText;
	public RoomCursorAdapter cursorAdapter;
	public RequestManager glideManager;
	public PickiT pickiT;
	public ImageButton emoticonButton;
	public LinearLayout bottomLayout;
	public FrameLayout contentFrame2;
	public LinearLayout attachBar;
	public int callMode;
	public CameraSelectPopup cameraPopup;
	public LinearLayout footerLayout;
	public final int invalidId;
	public TBL_ROOM room;
	public EditText inputText;
	public int pendingCount;
	public ImageButton sendButton;
	public ImageButton attachButton;
	public ListView messageList;
	public PopupWindow menuPopup;
	public int menuTabState;
	public PopupWindow optionPopup;
	public boolean keyboardVisible;
	public int inputState;
	public int inputMode;
	public PTTSettings settings;
	public final int tabUnset;
	public final int tabChannel;
	public final int tabRadio;
	public final int tabCall;
	public final int tabMessage;
	public int currentTab;
	public boolean hereMessageOn;
	public Uri captureUri;
	public String pendingFilePath;
	public String plainString;
	public boolean isBusy;
	public int mediaMode;
	public boolean receiverRegistered;
	public boolean activityPaused;
	public View.OnFocusChangeListener inputFocusListener;
	public View.OnClickListener titleClickListener;
	public CustomOptionPopup.OnItemClickListener optionItemClickListener;
	public ChannelManager.Listener shareListener;
	public PopupManager.CheckJoiningPTTListener checkJoiningPttListener;
	public View.OnClickListener actionClickListener;
	public BroadcastReceiver requestDownLoadCancelBroadcast;
	public CameraSelectPopup.OnCameraSelectListener cameraSelectListener;
	public View.OnFocusChangeListener listFocusListener;
	public boolean callActive;
	public BroadcastReceiver roomReceiver;
	public long mLastClickTime;
	public View.OnClickListener bottomClickListener;
	public MainHookArea.HookListener hookListener;
	public View.OnClickListener attachClickListener;
	public boolean downloadStarted;
	public boolean downloadPaused;
	public boolean downloadFinished;
	public PickiTCallbacks pickiTCallbacks;

	/**
	 * A null context returns without sending. The broadcast goes through LocalBroadcastManager, so
	 * only receivers in this process for "room_activity" get message_type 1.
	 */
	public static void updateRoom(Context context) { 
		if (context == null) return;
		Intent intent = new Intent("room_activity");
		intent.putExtra("message_type", 1);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	 /**
	  * Never returns null. Unknown codes come back as "UNK(n)", for example 7 gives "UNK(7)".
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
	       // members must not be null. An empty list gives an empty id list, and ids keep the
	       // member order.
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
		// The flag is compared by equality, not by bit test. Only exactly 1 or exactly 1048576 (1
		// << 20) changes the input mode, and a value with both bits set changes nothing.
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
	 * INVALID_POSITION skips the selection, so a caller can change only the mode. The transcript
	 * mode is set only when it differs from the current one.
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

	public final void showCameraSelectPopup2(Context context, CameraSelectPopup.OnCameraSelectListener listener) {
		
		// The popup is created once and reused. After the first call, a different context or
		// listener passed here is ignored.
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
		
		// When contentFrame2 is GONE, neither focus nor keyboard is given.
		if (contentFrame2.getVisibility()==View.GONE) {
            return;
		}

		if (inputText != null) {
			inputText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(inputText, 0);
		}
	}

	
	public final void showPttPanel() {

		// The keyboard is hidden and the PTT layout shown before the hook area is updated, so the
		// panel replaces contentFrame on screen rather than sitting beside an open keyboard.
		hideKeyboard(inputText);
		pttLayout.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		contentFrame.setVisibility(View.GONE);

        // Hook area type is 5 when the call has video enabled and 4 otherwise.
        mPttHookArea.setType(this.call.isVideoEnabled() ? 5 : 4 );
        mPttHookArea.updateMyScreenView(this.call, this.call.getVoipWrapper().isMyScreen(), "showPtt" );
        mPttHookArea.updateCallState(this.call, "showPtt");

        this.call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), false, "showPtt");

        // MBCP 상태를 PTT 버튼 상태로 변환
        int pttState = -1;
        // Maps the MBCP state to a PTT button state: 0 gives -1, 2 gives 1, 4 gives 3, 8 gives 8.
        // Any other MBCP value leaves the initial -1.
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

	

	public final void makeCallWithMembers(final String groupName, final java.util.List<JSRmsMember> groupMembers) {

		// Any non-zero result from checkCondition stops the call with the no-network toast.
		if (Utils.checkCondition(this) != 0) {
			PopupManager.getInstance(this).showToast(getString(R.string.common_error_no_network));
			return;
		}
		
		// Subtype is fixed at 0 here, unlike startVoIPCallFlow, which picks it from the function
		// type.
		final CallInfo callInfo = new CallInfo(1, 0);
		
		// 그룹 Count 체크만 한다.
		PopupManager.getInstance(this).checkMakingCallStatus(this, callInfo, groupMembers,
				new PopupManager.CheckMakingCallListener() {
					@Override
					public void onMemberList(List<JSRmsMember> members) {
						// A null member list means no call is placed. m_activity must be set
						// before this callback runs, since makeCall and the failure toast use it.
						if( members!=null ) {
							
							CallManager.getInstance(m_activity).makeCall(callInfo, groupName, -1L, members, false, null, false, true, new ChannelManager.Listener() {
								@Override
								public void onResponse(HttpResponse response) {
									if (response.isFAIL()) {
										ToastUtil.show(m_activity, getString(R.string.popup_call_start_error_common) );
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
		// Function 11006 uses call subtype 0. Every other function type uses subtype 2.
		int callSubType = 0;
		if (typeFunction == 11006) {
			callSubType = 0;
		} else {
			callSubType = 2;
		}
		// 권한 체크
		try {
			// An exception from the permission check is only printed. The flow then goes on to the
			// network check as if permission had been granted.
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
									int count = members.size();
									StringBuilder name = new StringBuilder();
									// Joins member names with ", " and no trailing separator. For
									// example, members A and B give "A, B".
									for (int i = 0; i < count; i++) {
										JSRmsMember contact = members.get(i);
										name.append(contact.getName());
										if (i != count - 1) {
											name.append(", ");
										}
									}
									// The loading popup is shown before makeCall and hidden in
									// onResponse with the same tag "startVoIPCall". It is hidden
									// on both success and failure.
									LoadingPopupActivity.show(m_activity, "startVoIPCall");
									
									CallManager.getInstance(m_activity).makeCall(callInfo, name.toString(), -1L, members, true, null, false, new ChannelManager.Listener() {
										@Override
										public void onResponse(HttpResponse response) {

											LoadingPopupActivity.hide(m_activity, "startVoIPCall");

		            						if(response.isFAIL()) {
	            								PopupManager.getInstance(m_activity).showToast(R.string.http_500_1);
		            						}
										}
									}, "RoomActivity");					
								}
								
							}
						});

	}

	/** 입력 내용이 있으면 전송 버튼을, 없으면 다른 버튼을 보여준다. */
	public final void updateSendButton() {
		// attachButton is not checked for null and must exist whenever sendButton and inputText
		// do.
		if (sendButton != null && inputText != null) {
			// Trimmed, so input made only of whitespace counts as empty and shows the attach
			// button.
			if (inputText.getText().toString().trim().length() > 0) {
				sendButton.setVisibility(View.VISIBLE);
				attachButton.setVisibility(View.GONE);
			} else {
				sendButton.setVisibility(View.GONE);
				attachButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
