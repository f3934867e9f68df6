package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.chatting.ui.CameraSelectPopup;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PoolManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.realtalk.R;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity {

	public static class Broadcast {
		public static final String ROOM_ACTIVITY = "room_activity";
		public static class Type {
			public static final int REFRESH = 1;
			public static final int ROOM_CREATE = 2;
			public static final int REFRESH_ONLY_MSG = 3;
		}
	}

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

	public Activity hostActivity;
	public RelativeLayout pttLayout;
	public RelativeLayout callPanel;
	public Call call;
	public MainHookArea mPttHookArea;
	public MainScreenArea mScreenArea;
	public CameraSelectPopup cameraPopup;
	public TBL_ROOM room;
	public final int fixedValue;
	public int callMode;
	public View.OnFocusChangeListener focusChangeListener;
	public View.OnClickListener clickListener;
	public ChannelManager.Listener channelListener;
	public PopupManager.CheckJoiningPTTListener joiningPttListener;
	public BroadcastReceiver messageReceiver;
	public View.OnFocusChangeListener focusAlphaListener;

	// State codes: -1 idle, 0 talk request failed, 1 granted, 2 grant released,
	// 3 taken, 4 taken released, 8 translation on, 9 translation off.
	public final void updatePttState(int update, String msg) {

		switch (update) {
			case 3:
				try {
					// Unlike a grant, a taken floor holds the screen on only when the voice
					// screen-on option is set, and brings the app forward only when the PTT screen
					// is not hidden.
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

			case 0:
				// A failed talk request is reported, and the hook area reset to idle, only when
				// there is no call or the call is not taken; otherwise the current state is left
				// as it is.
				if (call == null || !call.isMbcpTaken()) {
					String strMsg = this.getResources().getString(R.string.toast_talk_request_failed);
					ToastUtil.show(this, strMsg);

					mPttHookArea.onIdle( "I_TALK_FAILED");
					if (PTTConfig.isFlavorNesic()) {
						PoolManager.getInstance(hostActivity).playDisconnectAlarm(true, true, 2000L, "I_TALK_FAILED");
					}
				}
				break;
			case 4:
				// The lock is released even if case 3 did not take it because the option was off.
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

		// This runs after every update code, including ones the switch does not handle, so a video
		// call switches its frame on each state change.
		if (call != null && call.isVideoEnabled()) {
			mScreenArea.switchFrame(call, update);
		}
	}

	public final void loadRoom(long rid) {
		room = RoomDBAPI.getRoom(rid);
		List<TBL_ROOM> roomList = RoomDBAPI.getRoomAll();
		// When the lookup fails or rid is 0, the room is searched for again in the full list. An
		// empty list ends the activity even if the lookup found a room.
		if(room == null || rid == 0) {
			if(roomList.size() == 0) {
				// finish() does not stop this method; the return keeps room_type from being read
				// on a null room.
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
		// A room type that maps to call mode 0 closes the activity.
		if(callMode == 0) {
			finish();
		}
	}

	public final void onRoomIdChanged(long rid) {

	}

	public void updateMember() {

	}

	public class MyDownloadRunnable implements Runnable {
		public TBL_CHAT_DATA chatData;

		public MyDownloadRunnable(TBL_CHAT_DATA chatData) {
			this.chatData = chatData;
		}

		@Override
		public void run() {
			// The retry count is zeroed and then incremented below, so each download starts at
			// one.
			RoomActivity.setRetryCount(RoomActivity.this, 0);
			RoomActivity.setScrollPosition(RoomActivity.this, 1);
			// When storage is short, the scroll position is undone and the loading popup closed,
			// and nothing is downloaded.
			if(!PTTUtil.checkAvailableExternalMemorySize()) {
				RoomActivity.getHostActivity(RoomActivity.this).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RoomActivity.setRetryCount(RoomActivity.this, 0);
						RoomActivity.setScrollPosition(RoomActivity.this, 0);
						ContentsLoadingPopupActivity.hide(RoomActivity.getHostActivity(RoomActivity.this));
						ChatManager.getInstance(RoomActivity.getHostActivity(RoomActivity.this)).externalMemoryError(RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.common_title_00), RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_error_external_memory));
					}
				});
				return;
			}

			RoomActivity.setKeyboardShown(RoomActivity.this, false);
			RoomActivity.incrementRetryCount(RoomActivity.this);
			RoomActivity.this.contentsMultiDownload(chatData);
			try {
				// Wait until the download thread signals completion
				synchronized(RoomActivity.getLoadThread(RoomActivity.this)) {
					// This blocks the runnable's thread until the load thread object is notified,
					// so the runnable must not be run on the UI thread. The UI work below is
					// posted with runOnUiThread for the same reason.
					RoomActivity.getLoadThread(RoomActivity.this).wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// If the menu is open after the download, the counters are reset with no message. If
			// editing, they are reset and a cancel toast is shown. Otherwise they keep the values
			// set above.
			if(RoomActivity.isMenuShown(RoomActivity.this)) {
				RoomActivity.setRetryCount(RoomActivity.this, 0);
				RoomActivity.setScrollPosition(RoomActivity.this, 0);
				return;
			}
			if(RoomActivity.isEditing(RoomActivity.this)) {
				RoomActivity.getHostActivity(RoomActivity.this).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RoomActivity.setRetryCount(RoomActivity.this, 0);
						RoomActivity.setScrollPosition(RoomActivity.this, 0);
						Toast.makeText(RoomActivity.getHostActivity(RoomActivity.this), RoomActivity.getHostActivity(RoomActivity.this).getResources().getString(R.string.chatting_download_cancel), Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	public interface SearchCompleteListListener {
		void onComplete();
	}

}
