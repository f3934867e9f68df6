/*
 * Runs the in-call video screen. It builds three view areas (screen, bottom bar and menu) over the
 * host layout and routes their clicks into one onClick switch. It then passes lifecycle and
 * call-state updates on to those areas. The Call given to setCall is shared state that most
 * handlers read, so it should be set before clicks or onUpdate reach the call. Speaker, bluetooth,
 * mute and camera actions share lastActionTime as a debounce, and member invitations come back
 * through onActivityResult.
 */
package com.ti2.okitoki.ui.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import com.ti2.okitoki.ui.runtime.include.VideoCallBottomArea;
import com.ti2.okitoki.ui.runtime.include.VideoCallMenuArea;
import com.ti2.okitoki.ui.runtime.include.VideoCallScreenArea;
import com.ti2.realtalk.R;

import java.util.ArrayList;

public class VideoCallLauncherUI extends BaseUI implements View.OnClickListener {

	public static final String TAG = VideoCallLauncherUI.class.getSimpleName();
	/**
	 * Passed to the screen and bottom areas and to onCallEnd, so the listener knows which screen
	 * ended the call.
	 */
	public static final int VIEW_TYPE = 3;

	public VideoCallScreenArea mScreenArea;
	public VideoCallBottomArea mBottomArea;
	public VideoCallMenuArea menuArea;

	/**
	 * Null until setCall runs; the camera branches and updateRecordState check for null and do
	 * nothing before a call is set.
	 */
	public Call call;
	/**
	 * Time in ms of the last accepted debounced action, shared by mute, speaker, bluetooth and
	 * camera switching. Example: with a value of 10000, a speaker press at 10300 is ignored
	 * because 300 < 500, and a camera press at 10800 is ignored because 800 < 1000.
	 */
	public long lastActionTime = 0;

	public VideoCallLauncherUI(BaseActivity activity, int callType, boolean isVideo) {
		super(activity, callType);
		mScreenArea = new VideoCallScreenArea(mContext, (ViewGroup) findViewById(R.id.ll_call_screan_area), VIEW_TYPE, isVideo);
		mBottomArea = new VideoCallBottomArea(mContext, (ViewGroup) findViewById(R.id.ll_call_bottom_area), VIEW_TYPE, isVideo);
		menuArea = new VideoCallMenuArea(mContext, (ViewGroup) findViewById(R.id.rl_video_icon_assemble));

		// All three areas report clicks to this object, so onClick has to cover the view ids of
		// each area.
		menuArea.setOnClickListener(this);
		mScreenArea.showContainerView();
		mScreenArea.setOnClickListener(this);
		mBottomArea.setOnClickListener(this);
		// Sets the starting camera state: the bottom area shows the front-camera view and the menu
		// shows the camera as on; later changes come only through onClick.
		mBottomArea.updateFrontCameraView("VideoCallLauncherUI()");
		menuArea.updateCamState(true, "VideoCallLauncherUI()");
	}

	public VideoCallBottomArea getBottomArea() {
		return this.mBottomArea;
	}

	public void hideComment(String tag) {
		mScreenArea.hideComment(tag);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);
		IntentUtil.show(TAG, "onActivityResult", data);

		// Only successful results are handled; a cancelled return does nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 11001 is the invite request; the result carries "select", a list of contact ids.
			case 11001:
				try {
					ArrayList<ContactObject> listCallMember = new ArrayList<ContactObject>();
					// A null data or an extra of another type throws here, and the catch below
					// only prints it.
					ArrayList<Long> listSelectIndex = (ArrayList<Long>) data.getSerializableExtra("select");
					if (listSelectIndex == null || listSelectIndex.size() == 0) {
						PopupManager.getInstance(mContext).showToast(R.string.popup_error_no_call_member);
						return;
					}
					// Each id is looked up one by one and the result is added as returned, so the
					// list holds one entry per selected id, duplicates included.
					for (Long index : listSelectIndex) {
						ContactObject invite = DatabaseManager.getInstance(mContext).getContact(index);
						listCallMember.add(invite);
					}

					// The loading popup is shown before the asynchronous invite and hidden in the
					// callback whether it succeeds or fails.
					mBase.showLoading(false, "onActivityResult");

					CallManager.getInstance(mContext).inviteMember(call, listCallMember, new Call.OnResultListener() {
						@Override
						public void onResult(Call call, CMD_RES res) {
							mBase.hideLoading("onActivityResult");
							if (!res.isOK()) {
								Context context = VideoCallLauncherUI.this.mContext;
								String errorMessage = context.getResources().getString(
										R.string.toast_fail_to_invite);
								mPopup.showToast(errorMessage);
							} else {
								// Refreshes the channel of the field call, not the call passed to
								// the callback.
								VideoCallLauncherUI.this.call.getChannelWrapper().refresh(true,
										"REQUEST_CODE_INVITE_MEMBER", null);
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only logs and does not call super, so a back press does nothing else here.
		Log.v(TAG, "onBackPressed()");
	}

	@Override
	public void onClick(View view) {
		// Read once so that every debounce check in this click compares against the same time.
		long currentTime = System.currentTimeMillis();
		switch (view.getId()) {
		case R.id.iv_audio_video_toggle:
			// Only the channel owner may switch media; anyone else gets the permission popup.
			if (!call.getChannel().isOwner()) {
				PopupManager.getInstance(mContext).showMediaChangePermission(mBase.getActivity());
			}
			else {
				CallManager.getInstance(mContext).makeMediaChange(call, true, TAG);
				mBottomArea.updateRecordState(call, "iv_audio_video_toggle");
			}
			break;
		case R.id.ll_call_menu_mute:
		case R.id.iv_btn_call_mute:
			Log.d(TAG, "onClick E. ll_call_menu_mute");
			onMuteEvent();
			break;
		case R.id.ll_call_menu_speaker:
		case R.id.iv_btn_call_speaker:
			Log.d(TAG, "onClick E. ll_call_menu_speaker");
			if (currentTime - lastActionTime >= 500) {
				Log.d(TAG, "isSpeakerphoneRequested : "+HeadsetManager.getInstance().isSpeakerphoneRequested());
				// If speaker is not requested, the temp flag is set and speaker is requested.
				// Otherwise the flag is cleared, and bluetooth is requested when a headset is
				// connected; if not, the speaker request is turned off.
				if (!HeadsetManager.getInstance().isSpeakerphoneRequested()){
					HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(true);
					// This branch runs only when speaker is not requested, so the negation always
					// sets it to true.
					HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested());
				} else {
					HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(false);
					if (HeadsetManager.getInstance().isBluetoothHeadsetConnected()){
						HeadsetManager.getInstance().setBluetoothRequested(HeadsetManager.getInstance().isBluetoothHeadsetConnected());
					} else {
						HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested());
					}
				}

				menuArea.updateAudioState("iv_btn_call_speaker");
				lastActionTime = currentTime;
			}
			break;
		case R.id.ll_call_menu_bluetooth:
		case R.id.iv_btn_call_bluetooth:
			if (currentTime - lastActionTime >= 500) {

				// The toast appears when the button is not selected and bluetooth is not
				// connected; the request is toggled either way.
				if(!mBottomArea.isSelected(view) && !HeadsetManager.getInstance().isBluetoothConnected()) {
					ToastUtil.show(mContext, mContext.getString(R.string.toast_bluetooth_off));
				}

				// After toggling, both the bottom and menu areas redraw so they agree.
				HeadsetManager.getInstance().setBluetoothRequested(!HeadsetManager.getInstance().isBluetoothRequested());
				mBottomArea.updateAudioState("ll_call_menu_bluetooth");
				menuArea.updateAudioState("iv_btn_call_bluetooth");
				lastActionTime = currentTime;
			}
			break;
		case R.id.iv_btn_cam_rotate:
			if (call != null) {
				// Reads the current camera and asks for the opposite one. The loading popup stays
				// until CameraChangedListener reports back, and the 1000 ms debounce stops the
				// next request until then.
				if (CallManager.getInstance(mContext).isFrontCamera("iv_btn_cam_rotate")) {
					if (currentTime - lastActionTime >= 1000) {
						LoadingPopupActivity.show(mContext, "iv_video_convert_rear");
						CallManager.getInstance(mContext).setFrontCamera(false, new CallManager.CameraChangedListener() {
							@Override
							public void onChanged(boolean front) {
								mBottomArea.updateFrontCameraView("iv_video_convert_rear");
								LoadingPopupActivity.hide(VideoCallLauncherUI.this.mContext, "iv_video_convert_rear");
							}
						}, "iv_video_convert_rear");
						lastActionTime = currentTime;
					}
				} else {
					if (currentTime - lastActionTime >= 1000) {
						LoadingPopupActivity.show(mContext, "iv_video_convert_front");
						CallManager.getInstance(mContext).setFrontCamera(true, new CallManager.CameraChangedListener() {
							@Override
							public void onChanged(boolean front) {
								mBottomArea.updateFrontCameraView("iv_video_convert_front");
								LoadingPopupActivity.hide(VideoCallLauncherUI.this.mContext, "iv_video_convert_front");
							}
						}, "iv_video_convert_front");
						lastActionTime = currentTime;
					}
				}
			}
			break;
		// The front-convert button asks for the rear camera (false) and the rear-convert button
		// asks for the front one (true); the tag strings name the button, not the target.
		case R.id.iv_video_convert_front:
			if (call != null) {
				if (currentTime - lastActionTime >= 1000) {

					LoadingPopupActivity.show(mContext, "iv_video_convert_front");

					CallManager.getInstance(mContext).setFrontCamera(false, new CallManager.CameraChangedListener() {
						@Override
						public void onChanged(boolean front) {
							mBottomArea.updateFrontCameraView("iv_video_convert_front");
							LoadingPopupActivity.hide(VideoCallLauncherUI.this.mContext, "iv_video_convert_front");
						}
					}, "iv_video_convert_front");
					lastActionTime = currentTime;
				}
			}
			break;
		case R.id.iv_video_convert_rear:
			if (call != null) {
				if (currentTime - lastActionTime >= 1000) {

					LoadingPopupActivity.show(mContext, "iv_video_convert_rear");

					CallManager.getInstance(mContext).setFrontCamera(true, new CallManager.CameraChangedListener() {
						@Override
						public void onChanged(boolean front) {
							mBottomArea.updateFrontCameraView("iv_video_convert_rear");
							LoadingPopupActivity.hide(VideoCallLauncherUI.this.mContext, "iv_video_convert_rear");
						}
					}, "iv_video_convert_rear");
					lastActionTime = currentTime;
				}
			}
			break;
		// Hides the user's own preview, while iv_video_screen shows it; both also redraw the
		// screen area through updateMyScreenView.
		case R.id.iv_video_myscreen:
			updateMyScreenView(call, false, "iv_video_myscreen");
			break;
		case R.id.iv_video_screen:
			updateMyScreenView(call, true, "iv_video_screen");
			break;
		// Camera off and on update all three areas together, so the bottom bar, the local view and
		// the menu stay in step.
		case R.id.iv_btn_cam_off:
			mBottomArea.updateMyScreenView(call, false, "iv_btn_cam_off");
			mScreenArea.hideLocalView(call, "iv_btn_cam_off");
			menuArea.updateCamState(false, "iv_btn_cam_off");
			break;
		case R.id.iv_btn_cam_on:
			mBottomArea.updateMyScreenView(call, true, "iv_btn_cam_on");
			mScreenArea.showView(call, "iv_btn_cam_on");
			menuArea.updateCamState(true, "iv_btn_cam_on");
			break;
		case R.id.ll_call_end:
			// Ending the call is left to the action listener; with no listener set, the click does
			// nothing.
			if (mActionListener != null) {
				mActionListener.onCallEnd(VIEW_TYPE);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		// Stops the elapsed timer held by the screen area when this UI is destroyed.
		stopElapsedTimer("onDestroy()");
	}

	public void onMuteEvent(){
		Log.d(TAG, "onMuteEvent");
		long currentTime = System.currentTimeMillis();
		// Uses the same 500 ms debounce and shared timestamp as speaker and bluetooth, then flips
		// the transmit mute from its current state.
		if ( (currentTime-lastActionTime) >= 500 ) {
			call.getVoipWrapper().setTxMute(!call.getVoipWrapper().isTxMuted(), "onMuteEvent");
			menuArea.updateMuteState(call, "onMuteEvent");
			lastActionTime = currentTime;
		}
	}
	@Override
	public void onPause() {
		Log.v(TAG, "onPause()");
	}

	@Override
	public void onProcess(Intent intent) {
		Log.d(TAG, "onProcess");
	}

	@Override
	public void onReplace(boolean foreground) {
		super.onReplace(foreground);

		Log.v(TAG, "onReplace() - ENTER - visible: " + foreground);
		// Coming to the foreground hides the status bar, restarts the timer and refreshes every
		// area; going to the background only stops the timer.
		if (foreground) {
			DisplayUtil.hideStatusBar(mBase.getActivity());

			mScreenArea.startElapsedTimer("onReplace(true)");
			onUpdate();
		} else {
			mScreenArea.stopElapsedTimer("onReplace(false)");
		}
		Log.v(TAG, "onReplace() - LEAVE - visible: " + foreground);
	}

	@Override
	public void onResume() {
		Log.v(TAG, "onResume()");
	}

	@Override
	public void onUpdate() {
		Log.v(TAG, "onUpdate() - ENTER");
		// Exceptions from the area updates, for example when no call is set yet, are printed and
		// not passed on.
		try {
			mBottomArea.updateView(call, true);
			mScreenArea.updateView(call);
			menuArea.updateAudioState("onUpdate()");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v(TAG, "onUpdate() - LEAVE");
	}

	public void setCall(Call call) {
		this.call = call;
		// The argument is dereferenced at once, so setCall needs a non-null call. For a one-to-one
		// ambient channel, the connecting message is shown straight away.
		if (call.getChannel().isTypeAmbientCall1To1()) {
			updateAmbientCallView(mContext.getResources().getString(R.string.connecting_ambient_call), "setCall");
		}
	}

	public void setStartTime(long startTime, String tag) {
		mScreenArea.setStartTime(startTime, tag);
	}

	public void setVideoView(Call call) {
		// The idle view is hidden first, then the screen area's video view is given to the call's
		// VoIP wrapper.
		mScreenArea.hideIdleView();
		call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), TAG + "/setVideoView()");
	}

	public void showComment(String comment, String tag) {
		mScreenArea.showComment(comment, tag);
	}

	public void startElapsedTimer(String reason) {
		mScreenArea.startElapsedTimer(reason);
	}

	public void stopElapsedTimer(String reason) {
		mScreenArea.stopElapsedTimer(reason);
	}

	public void updateAcceptedView() {
		mBottomArea.updateAcceptedView();
	}

	public void updateAccessType(int accessType) {
		mScreenArea.updateAccessType(accessType);
	}

	public void updateAmbientCallView(String message, String tag) {
		Log.d(TAG, "updateAmbientCallView()");
		// Uses the field call, so setCall must come first. The menu is hidden and the bottom area
		// switches to its ambient layout.
		mScreenArea.updateAmbientCallView(call, message, tag);
		menuArea.hide();
		mBottomArea.updateAmbientView();
	}

	public void updateCallingView() {
		mBottomArea.updateCallingView();
	}

	public void updateFrontCameraView(String tag) {
		mBottomArea.updateFrontCameraView(tag);
	}

	public void updateMyScreenView(Call call, boolean visible, String tag) {
		// Uses the call passed in, which may differ from the field, for both the bottom area and
		// the screen redraw.
		mBottomArea.updateMyScreenView(call, visible, tag);
		mScreenArea.updateView(call);
	}

	public void updateRecordState(String tag) {
		// Does nothing when the areas or the call are not set up yet.
		if (mBottomArea != null) {
			if (call != null) {
				mBottomArea.updateRecordState(call, tag);
			}
		}
	}
}
