package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.ui.RoomPopupMenuActivity;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_DEPARTMENT_MEMBER;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.realtalk.R;
import java.util.List;

/**
 * Chat room screen. It shows one room's messages from a cursor, a text input that sends on the
 * Done key, channel tabs and a PTT hook area. The screen finishes itself when the room cannot be
 * resolved or its type maps to mode 0.
 */
public class RoomActivity extends ChattingBaseActivity {
	public final int invalidId;

	public LinearLayout containerLayout;
	public FrameLayout contentFrame2;
	public LinearLayout listLayout;
	public FrameLayout contentFrame;
	public LinearLayout footerLayout;

	public TextView infoView;
	public TextView titleView;
	public TextView infoText;
	public ListView messageList;
	public ImageButton attachButton;
	public LinearLayout attachBar;
	public EditText inputText;
	public ImageButton emoticonButton;
	public TextView channelAllTab;
	public TextView channelRadioTab;
	public TextView channelCallTab;
	public TextView channelMessageTab;

	public ImageView micIcon;
	public ImageView gotoPttButton;
	public ImageView cameraIcon;
	public ImageView ivPopupClose;

	public RelativeLayout pttLayout;
    public RelativeLayout callPanel;

    public View divider;

    public PopupWindow menuPopup;

    public TBL_ROOM room;
	public TBL_DEPARTMENT_MEMBER departmentMember;

	public PickiT filePicker;

	public PTTSettings settings;

	public Thread loadThread;
	public long lastLoadTime;
	public boolean isCallActive;

	public MainHookArea mPttHookArea;
	public MainScreenArea	mScreenArea;
	
	
	public int mMimeType;

	public final int TAB_RADIO;
	public final int TAB_MESSAGE;
	public int lastTabIndex;

	public int callMode;
	
	public RoomCursorAdapter cursorAdapter;
    public Call call;

	public boolean hereMessageOn;

	public Activity hostActivity;
	public Instrumentation instrumentation;

	public int inputMode;

	public int pendingScrollMode;

	public RequestManager glideManager;

    public View.OnFocusChangeListener inputFocusListener;
	
    public View.OnClickListener clickListener;

	public View.OnClickListener menuClickListener;

	public BroadcastReceiver messageReceiver;
	
	public View.OnFocusChangeListener focusAlphaListener;

	public BroadcastReceiver callReceiver;

	public View.OnClickListener hookClickListener;

	public MainHookArea.HookListener hookListener;

	public View.OnClickListener clickListenerD;

	public boolean pendingRefresh;

	public UpDownloadListener upDownloadListener;

	public PickiTCallbacks pickiCallbacks;

	@Override
	public void onBackPressed() {
		// The video view is stopped on every back press, before any of the branches below run.
		if (call != null) {
			if (call.getVoipWrapper() != null) {
                call.getVoipWrapper().stopVideoView();
                PTTIntent.sendChangeVideoView(hostActivity, "onBackPressed()");
			}
		}
		
		// Each back press does only one thing: close the attach menu, stop continuous playback, or
		// leave the screen. Leaving takes a third press if both of the others apply.
		if(menuPopup!=null && menuPopup.isShowing()){
			closeAttachMenu();
		} else if (cursorAdapter != null && 
					cursorAdapter.isPlayingContinuously()) {
			cursorAdapter.onPlayRecordStop("onBackPressed");
		} else {
            // Leaving discards PickiT's temporary copy. A failure there is only logged, so the
            // screen still closes.
            try {
                filePicker.deleteTemporaryFile(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
			// The result must be set before super.onBackPressed() finishes the activity, or the
			// caller will not receive it.
			Intent intent = new Intent();
			intent.putExtra("result", "ok");
			setResult(RESULT_OK, intent);
			super.onBackPressed();
		}

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_room);
    	hostActivity = this;
    	instrumentation = new Instrumentation();
		glideManager = Glide.with(this);
    	
		DatabaseManager databaseManager = DatabaseManager.getInstance(settings.getContext());
		departmentMember = databaseManager.getDepartMember();
		filePicker = new PickiT(this, pickiCallbacks, this);
		Intent intent = getIntent();
		// Without a "data_rid" extra, the room lookup and callMode checks below are skipped
		// entirely.
		if (intent != null && intent.hasExtra("data_rid")) {
			long rid;

			rid = intent.getLongExtra("data_rid", 0);
			Log.e("RoomActivity", "RoomActivity onCreate() rid = " + rid);

			isCallActive = intent.getBooleanExtra("is_channel", false);

			// A channel room shows a loading popup until its sync completes. The Smcon flavor
			// queues a delayed sync (200) and then syncs the trans list. Other flavors use a plain
			// sync request, and Nesic updates the timestamp instead of hiding the popup here.
			if (isCallActive) {
				LoadingPopupActivity.show(hostActivity, "onCreate");
				if (PTTConfig.isFlavorSmcon()) {
					ChannelManager.getInstance(this).putSyncRequestDelay(rid, new ChannelManager.SyncCompleteListener() {
						@Override
						public void onCompleted(boolean error) {
							LoadingPopupActivity.hide(RoomActivity.getHostActivity(RoomActivity.this), "onCreate");
							ChannelManager.getInstance(RoomActivity.this).syncTransListAll(rid, true);
						}
					},200,"RoomActivity - onCreate() ");

				} else {
					ChannelManager.getInstance(this).putSyncRequest(rid, new ChannelManager.SyncCompleteListener() {
						@Override
						public void onCompleted(boolean error) {
							Log.d("RoomActivity", "RoomActivity onCreate() putSyncRequest onCompleted SYNC_TYPE_CHANNEL_CONTENTS !! error:" + error);
							if (PTTConfig.isFlavorNesic()) {
								RoomActivity.updateTimestamp(RoomActivity.this, rid);
							} else {
								LoadingPopupActivity.hide(RoomActivity.getHostActivity(RoomActivity.this), "onCreate");
							}
						}
					});
				}
			}

			room = RoomDBAPI.getRoom(rid);
			List<TBL_ROOM> roomList = RoomDBAPI.getRoomAll();

			// A rid of 0 or a failed direct lookup falls back to scanning every room for the same
			// rid. The screen finishes if no rooms exist at all or none of them matches.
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

			// Mode 0 means the room type/enable pair cannot be shown. Later code reads 3 (create
			// room), -1 (disabled), and 4 (PBX call).
			callMode = defineRoomType(room.room_type, room.enable);
			if (callMode == 0) {
				finish();
				return;
			}
		}

		// These receivers are registered only after every finish()-and-return above. An early exit
		// therefore leaves them unregistered.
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

		// The room list is reloaded 500 ms after creation rather than inline.
		new Handler().postDelayed(
				new Runnable() {
					@Override
					public void run() {
                        RoomActivity.reloadRoomList(RoomActivity.this);
					}
				},
				500);
    	
    	listLayout = (LinearLayout)findViewById(R.id.room_main_layout);
    	contentFrame2 = (FrameLayout)findViewById(R.id.room_bottom_input_layout);

       	titleView = (TextView)findViewById(R.id.tvTitle);
       	infoText = (TextView)findViewById(R.id.tvSubTitle);
       	infoView = (TextView)findViewById(R.id.tvCount);
		inputText = (EditText) findViewById(R.id.etInput);
		// Typed text is capped at TBL_CHAT_DATA.MAX_TEXT_LEN characters.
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
				// The send button state is recomputed on every edit, including the clear after
				// sending.
				RoomActivity.updateSendButton(RoomActivity.this);
			}
		});

		inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() { // the Done key sends the message
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String message_id = UUIDUtil.next((int) PTTSettings.getInstance(v.getContext()).getLocalId());

					Editable editable = RoomActivity.getInputText(RoomActivity.this).getText();

					if (editable != null && editable.length() > 0) {
						if (RoomActivity.getInputText(RoomActivity.this).getText().toString().length() > 0) {

							// With main power off, a toast is shown, but the message is still sent
							// below.
							if (!PTTSettings.getInstance(RoomActivity.getPttSettings(RoomActivity.this).getContext()).getMainPower()) {
								// 시스템 파워가 OFF 인경우 팝업
								PopupManager.getInstance(v.getContext()).showToast(v.getContext().getResources().getString(R.string.chating_sned_message_power_off_guide));
							}

							ImcsSender.sendPlainText(RoomActivity.getCurrentRoom(RoomActivity.this).gid, RoomActivity.getCurrentRoom(RoomActivity.this).rid, message_id, RoomActivity.getInputText(RoomActivity.this).getText().toString(),"");
						}

					}

					// remove the last sent message string from the edit view
					RoomActivity.getInputText(RoomActivity.this).setText(null);
				}
				// Returning false lets the IME continue its default Done handling. The input is
				// cleared whether or not anything was sent.
				return false;
			}
		});
		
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

		messageList.post(new Runnable() {
			@Override
			public void run() {
				RoomActivity.refreshAfterRelease(RoomActivity.this);
			}
		});

    	messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				Log.d("RoomActivity", "mList.onScroll() - firstVisibleItem: " + firstVisibleItem 
						+ ", visibleItemCount: " + visibleItemCount
						+ ", totalItemCount: " + totalItemCount);
				// "Loading more" means the last row is visible. For example, first 10 + visible 5
				// >= total 15 gives true. An empty list is always false.
				RoomActivity.setLoadingMore(RoomActivity.this, totalItemCount > 0 ? (firstVisibleItem + visibleItemCount >= totalItemCount) : false);

				if(RoomActivity.getRoomAdapter(RoomActivity.this) != null && totalItemCount > 0) {
					int position = RoomActivity.getRoomAdapter(RoomActivity.this).getSelectPlayPos();
					// The playing row counts as displayed from firstVisibleItem up to
					// firstVisibleItem + visibleItemCount inclusive, one row past the last visible
					// one.
					if (position >= firstVisibleItem && (firstVisibleItem + visibleItemCount) >= position) {
						RoomActivity.getRoomAdapter(RoomActivity.this).setDisplay(true);
					} else {
						RoomActivity.getRoomAdapter(RoomActivity.this).setDisplay(false);
					}

				}

			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d("RoomActivity", "mList.onScrollStateChanged() - scrollState: " + scrollState + ", mLastFlag: " + RoomActivity.isLoadingMore(RoomActivity.this));
				// Auto-scroll to new messages is on only when scrolling stops at the bottom. Any
				// other scroll state turns it off so new rows do not pull the user away.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && RoomActivity.isLoadingMore(RoomActivity.this)) {
					RoomActivity.applyTranscriptMode(RoomActivity.this, -1, ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, "SCROLL_STATE_IDLE");
				} else {
					if(RoomActivity.getMessageList(RoomActivity.this).getTranscriptMode() != ListView.TRANSCRIPT_MODE_DISABLED) {
						RoomActivity.applyTranscriptMode(RoomActivity.this, -1, ListView.TRANSCRIPT_MODE_DISABLED, "!SCROLL_STATE_IDLE");
					}
				}
			}
		});
    	
    	messageList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("RoomActivity", "mList.onItemSelected() - position: " + position + ", id: " + id + ", mLastFlag: " + RoomActivity.isLoadingMore(RoomActivity.this));
				if(RoomActivity.isLoadingMore(RoomActivity.this)) {
					RoomActivity.applyTranscriptMode(RoomActivity.this, -1, ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, "SCROLL_STATE_IDLE");
				} else {
					RoomActivity.applyTranscriptMode(RoomActivity.this, -1, ListView.TRANSCRIPT_MODE_DISABLED, "!SCROLL_STATE_IDLE");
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
        // The alpha focus feedback is attached only on non-high-DPI displays. Click handling is
        // attached on all displays.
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
		changedTab(0);
    	
		// The adapter is built after changedTab(0), with the room's saved read position and
		// members. Mode 4 marks it as a PBX call.
		cursorAdapter = new RoomCursorAdapter(messageList, 0, this, loadChatCursor());
        cursorAdapter.setExtraClickListener(clickListenerD);
        cursorAdapter.setImageLoader(glideManager);
        cursorAdapter.setHereMessageOn(hereMessageOn);
        cursorAdapter.setReadPosition(room.read_position);
        cursorAdapter.setRoomMember(RoomDBAPI.getRoomMember(room.rid));
        cursorAdapter.setIsPbxCall(callMode == 4);
        cursorAdapter.setRoomTitle(getRoomTitle2());

		messageList.setAdapter(cursorAdapter);

		messageList.post(new Runnable() {
			@Override
			public void run() {
				RoomActivity.getRoomModeValue(RoomActivity.this);
				// If a read position is stored, the view lands on the last read row. For example,
				// read_position 12 selects row 11. Otherwise it jumps to the last row, which is -1
				// for an empty list.
				if(RoomActivity.isCreated(RoomActivity.this) && RoomActivity.getCurrentRoom(RoomActivity.this).read_position > 0) {
					int selPos = RoomActivity.getCurrentRoom(RoomActivity.this).read_position - 1;
					RoomActivity.applyTranscriptMode(RoomActivity.this, selPos, ListView.TRANSCRIPT_MODE_NORMAL, "mHereMessageOn");
				} else {
					int selPos = RoomActivity.getRoomAdapter(RoomActivity.this).getCount() - 1;
					RoomActivity.applyTranscriptMode(RoomActivity.this, selPos, ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, "!mHereMessageOn");
					RoomActivity.updateName(RoomActivity.this, "mList.post");
				}
			}
		});
		messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if(RoomActivity.getRoomAdapter(RoomActivity.this) != null) {
					Cursor tempCursor = (Cursor) RoomActivity.getRoomAdapter(RoomActivity.this).getItem(position);
					int rmime = tempCursor.getInt(tempCursor.getColumnIndex("mime_type"));
					// Only these mime types open the message popup menu, with request code 116.
					switch (rmime) {
						case 1:
						case 4:
						case 33:
						case 38:
						case 4194304:
						case 20481:
						case 20482:
							Intent intent = new Intent(RoomActivity.getHostActivity(RoomActivity.this), RoomPopupMenuActivity.class);
							intent.putExtra("id", tempCursor.getString(tempCursor.getColumnIndex("_id")));
							RoomActivity.getHostActivity(RoomActivity.this).startActivityForResult(intent, 116);
							break;
					}
				}
				// The long click is always consumed, even for types that open nothing.
				return true;
			}
		});
    	
    	pttLayout = (RelativeLayout) findViewById(R.id.inc_ptt);
	    callPanel = (RelativeLayout) findViewById(R.id.inc_screen);
	    divider = (View )findViewById(R.id.vRoomPttMargin);
	    contentFrame = (FrameLayout) findViewById(R.id.room_bottom_input_layout);
		
	    // INVISIBLE rather than GONE keeps the call panel's space in the layout.
	    callPanel.setVisibility(View.INVISIBLE);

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
		
		applyStatusFlag(mMimeType);
		updateSendButtonVisibility();

		updateTitle();
		ChattingStorage.getInstance().setNowRoomID(room.rid);
		scrollToBottomDelayed("onCreate()");

		// check sign user
		updateViewByAuthPermission();
		// Call and video buttons are disabled for the Smcon flavor and for command-only members of
		// this room.
		if(PTTConfig.isFlavorSmcon()||checkOnlyCommandMember2(room.rid)) {
			ivPopupClose.setEnabled(false);
			cameraIcon.setEnabled(false);
		}
		Log.d("RoomActivity", "onCreate - room_ui_type: " + callMode + " (" + roomtype_valueOf(callMode) +")");
		//화면 초기화 초기화
		if (callMode == 3) {
			makeRoom();
		}else if (callMode == -1) {
			updateDisable();
		}else if (callMode == 4) {
			cameraIcon.setEnabled(false);
			updateDisable();
		}

    }

	@Override
	public void onDestroy() {
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		}
		if (callReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver);
		}
		// Leaving the room marks everything seen. The unread count is zeroed and the read position
		// is set to the current row count, e.g. 40 rows gives 40. That value later puts the view
		// on row 39.
		if(room != null && cursorAdapter != null) {
			room.newmsg = 0;
			room.read_position = cursorAdapter.getCount();
			Log.d("RoomActivity", "mRoomInfo.read_position : " + room.read_position);
			room.updatex();
			
			// The DB read markers use the newest item's timestamp. They are skipped when the room
			// has no messages. Errors are only logged so teardown continues.
			try {
				TBL_CHAT_DATA lastData = RoomDBAPI.getLastItem(room.rid);
				if(lastData != null) {
					RoomDBAPI.updateReadAllMessage(room.rid);
					RoomDBAPI.updateLastReadMessageRegDate(room.rid, lastData.timestamp, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// No room is reported as open once this screen is gone.
		ChattingStorage.getInstance().setNowRoomID(0);
		ChatManager.getInstance(settings.getContext()).updateMessage("list");

		DisplayUtil.hideNavigation(hostActivity);
		super.onDestroy();

		// PickiT library delete files exclusively
		try {
			// The PickiT temporary file is kept across configuration changes, since the activity
			// is recreated and may still refer to it.
			if (!isChangingConfigurations()) {
                filePicker.deleteTemporaryFile(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d("RoomActivity", "onKeyDown()");

        // When main power is off or there is no call session, volume keys adjust media volume only
        // and are consumed here. They never reach the hook area.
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

        // Otherwise, volume keys adjust the hook area and are still passed on to the default
        // handling.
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

	@Override
	public void onPause() {
		super.onPause();
		// While paused, no room is reported as open.
		ChattingStorage.getInstance().setNowRoomID(0);
	}

}
