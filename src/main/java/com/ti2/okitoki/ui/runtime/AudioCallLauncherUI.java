/*
 * Drives the controls of a voice call screen by wiring a bottom area and a call menu area so that
 * their button clicks reach onClick, and their contact selection reaches a re-invite request.
 * Accept, end and deny clicks go to the inherited action listener. The media-change button is
 * limited to the channel owner and to channels with at most four members. Speaker, bluetooth and
 * mute clicks go through HeadsetManager or the call's voice wrapper, with one shared click-time
 * check. Most handlers read the call field set by setCall. onReplace starts or stops the bottom
 * area's elapsed timer as the UI is shown or hidden.
 */
package com.ti2.okitoki.ui.runtime;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.ToastUtil;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.CMD_RES;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ContactObject;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.base.BaseUI;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.runtime.include.AudioCallBottomArea;
import com.ti2.okitoki.ui.runtime.include.CallMenuArea;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

public class AudioCallLauncherUI extends BaseUI implements View.OnClickListener{
	public static final String TAG = AudioCallLauncherUI.class.getSimpleName();
	/**
	 * Fixed value passed to the bottom area and to every accept, end and deny callback, whatever
	 * viewType was given to the constructor.
	 */
	public static final int VIEW_TYPE = 1;

	public CallMenuArea callMenuArea;
	public AudioCallBottomArea mBottomArea;
	public View ll_full_bg;
	/**
	 * Shared by the bluetooth, speaker and mute handlers, so an accepted click on one blocks all
	 * three for 500 ms. For example, a speaker tap at 1000 sets this to 1000; a mute tap at 1300
	 * (300 ms later) is ignored, and one at 1500 goes through.
	 */
	public long lastClickTime = 0;
	public Call call;

	public AudioCallLauncherUI(BaseActivity base, int viewType, boolean landscape) {
		super(base, viewType);
		// Both areas are built on child groups of this UI's layout, found by id, and both get this
		// object as click listener so that their buttons end up in onClick.
		mBottomArea = new AudioCallBottomArea(mContext, (ViewGroup) findViewById(R.id.ll_call_bottom_area), VIEW_TYPE, landscape);

		callMenuArea = new CallMenuArea(mContext, (ViewGroup) findViewById(R.id.ll_call_menu_area));
		callMenuArea.setOnClickListener(this);

		ll_full_bg = findViewById(R.id.ll_full_bg);
		mBottomArea.setOnClickListener(this);
		mBottomArea.setListener(new AudioCallBottomArea.Listener(){
			@Override
			public void onSelected(ContactObject co) {
				// A null selection returns before the loading indicator is shown, so nothing is
				// left to hide.
				if(co == null)
					return;
				// The loading indicator is keyed by TAG and hidden with the same key in the result
				// callback, whether or not the re-invite succeeded.
				mBase.showLoading(false, TAG);
				CallManager.getInstance(mContext).reinviteMember(call, co, new Call.OnResultListener(){
					@Override
					public void onResult(Call call, CMD_RES res) {
						mBase.hideLoading(TAG);
						if(res.isOK() == false) {
							PopupManager.getInstance(mContext).showToast("Failed!!");
						}
					}
				});
			}
		});
	}

	/**
	 * Asks first only on a mobile network when the user has not yet accepted data charges;
	 * otherwise the media change to video starts at once. The trailing tag (1) or (2) records
	 * which path made the request.
	 */
	public void checkAndMakeMediaChange() {
		if (PTTUtil.isNetworkMobile(mContext) && PTTSettings.getInstance(mContext).getMediaChangeDataCharge() == false) {
			PopupManager.getInstance(mContext).showDialog(mBase.getActivity(), null,
					mContext.getString(R.string.popup_info_tel_media_change_to_video_owner),
					mContext.getString(R.string.common_button_no),
					mContext.getString(R.string.common_button_yes),
					new CommonPopup.IPopupCheckListener() {
						@Override
						public void onPositiveClick(boolean checked) {
							// Only a ticked box is stored, so an unticked answer leaves the
							// setting false and the dialog appears again next time.
							if (checked) {
								PTTSettings.getInstance(mContext).setMediaChangeDataCharge(checked);
							}
							CallManager.getInstance(mContext).makeMediaChange(call, true, TAG + "/checkAndMakeMediaChange(2)");
						}

						@Override
						public void onNagativeClick(boolean checked) {
							// A ticked box is stored even on "no": no change is made now, but the
							// next attempt skips the dialog.
							if (checked) {
								PTTSettings.getInstance(mContext).setMediaChangeDataCharge(checked);
							}
						}
					}
			);
		} else {
			CallManager.getInstance(mContext).makeMediaChange(call, true, TAG + "/checkAndMakeMediaChange(1)");
		}
	}

	public CallMenuArea getCallMenuArea()
	{
		return callMenuArea;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);
		IntentUtil.show(TAG, "onActivityResult", data);

		// Only a successful result for request code 11001 is handled; any other code or result is
		// ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 11001: // invite member
				try {
					List<ContactObject> inviteList = new ArrayList<ContactObject>();
					@SuppressWarnings("unchecked")
					ArrayList<Long> selected = (ArrayList<Long>) data.getSerializableExtra("select");
					if (selected == null || selected.size() == 0) {
						PopupManager.getInstance(mContext).showToast(R.string.popup_error_no_call_member);
						return;
					}

					for (Long contactIdx : selected) {
						// Each index is looked up in the database, so the invite list keeps the
						// order of the selection.
						inviteList.add(DatabaseManager.getInstance(mContext).getContact(contactIdx));
					}

					mBase.showLoading(false, "onActivityResult");
					CallManager.getInstance(mContext).inviteMember(call, inviteList, new Call.OnResultListener() {
						@Override
						public void onResult(Call call, CMD_RES res) {
							mBase.hideLoading("onActivityResult");
							if(res.isOK()) {
								// On success this refreshes the channel of the UI's call field,
								// not the callback's call parameter, so that the member list
								// reflects the new invitees.
								AudioCallLauncherUI.this.call.getChannelWrapper().refresh(true, "REQUEST_CODE_INVITE_MEMBER", null);
							} else {
								PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.toast_fail_to_invite));
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only logs; the superclass handler is not called.
		Log.v(TAG, "onBackPressed()");
	}

	@Override
	public void onClick(View v) {
		long currTime = System.currentTimeMillis();
		switch (v.getId()) {
			case R.id.ll_call_accept: {
				if (mActionListener != null) {
					mActionListener.onCallAccept(VIEW_TYPE);
				}
				break;
			}
			case R.id.iv_call_end:
			case R.id.ll_call_end: { // END/CANCEL
				if (mActionListener != null) {
					mActionListener.onCallEnd(VIEW_TYPE);
				}
				break;
			}
			case R.id.ll_call_refuse: {
				if (mActionListener != null) {
					mActionListener.onCallDeny(VIEW_TYPE);
				}
				break;
			}
			case R.id.iv_audio_video_toggle:
			case R.id.iv_audio_video_toggle2: {
				// The owner check comes first, so a non-owner sees the permission popup even when
				// the member count is also over the limit.
				if(call.getChannel().isOwner() == false) { // Just owner can change media!!
					PopupManager.getInstance(mContext).showMediaChangePermission(mBase.getActivity());
					return;
				}
				// The limit is strict: four members proceed, and five show the over-limit popup
				// with 4 filled into its message.
				if (call.getChannelWrapper().getMemberCount() > 4) {
					Log.w(TAG, "over VIDEO_CALL_MEMBER_LIMIT! - totalCount: " + call.getChannelWrapper().getMemberCount());
					PopupManager.showOverMemberLimit(mBase.getActivity(), mContext.getString(
						R.string.popup_error_video_call_overlimited_1d,
						4
					));
				} else {
					checkAndMakeMediaChange();
				}
				break;
			}
			case R.id.iv_btn_call_bluetooth:
			case R.id.ll_main_menu_bluetooth: {
				if(currTime - lastClickTime >= 500) {
					// The warning appears only when the button is not selected and no bluetooth
					// device is connected, but the bluetooth request is toggled in every case.
					if (!mBottomArea.isSelected(v) && !HeadsetManager.getInstance().isBluetoothConnected()) {
						ToastUtil.show(mContext, mContext.getString(R.string.toast_bluetooth_off));
					}
					HeadsetManager.getInstance().setBluetoothRequested(!HeadsetManager.getInstance().isBluetoothRequested());
					callMenuArea.updateAudioState("iv_btn_call_bluetooth");
					lastClickTime = currTime;
				}
				break;
			}
			case R.id.iv_btn_call_speaker:
			case R.id.ll_call_menu_speaker: {
				Log.d(TAG, "onClick E. ll_call_menu_speaker");
				if(currTime - lastClickTime >= 500) {
					Log.d(TAG, "isSpeakerphoneRequested : " + HeadsetManager.getInstance().isSpeakerphoneRequested());
					// When speaker is off, it is turned on and the temporary flag is set. When it
					// is on, the flag is cleared and a connected bluetooth headset takes the route
					// (true is passed) instead of the speaker simply being turned off.
					if(!HeadsetManager.getInstance().isSpeakerphoneRequested())
					{
						HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(true);
						HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested());
					} else {
						HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(false);
						if (HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
							HeadsetManager.getInstance().setBluetoothRequested(HeadsetManager.getInstance().isBluetoothHeadsetConnected());
						} else {
							HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested());
						}
					}
					callMenuArea.updateAudioState("iv_btn_call_speaker");
					lastClickTime = currTime;
				}
				break;
			}
			case R.id.iv_btn_call_mute:
			case R.id.ll_call_menu_mute: {
				Log.d(TAG, "onClick E. ll_call_menu_mute");
				onMuteEvent();
				break;
			}

			case R.id.ll_lcd_history: {
				if (call != null) {
					call.isTelAccepted();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		// Stops the bottom area's timer so it does not keep running after the UI is gone.
		stopElapsedTimer("onDestroy()");
	}
 
	public void onMuteEvent() {
		Log.d(TAG, "onMuteEvent");
		long currTime = System.currentTimeMillis();
		// Uses the same lastClickTime as the audio-route buttons, so a mute right after a speaker
		// or bluetooth tap is dropped.
		if((currTime - lastClickTime) >= 500) {
			// Flips the current transmit mute state, then redraws the menu from the call's new
			// state.
			call.getVoipWrapper().setTxMute(!call.getVoipWrapper().isTxMuted(), "onMuteEvent");
			callMenuArea.updateMuteState(call, "onMuteEvent");
			lastClickTime = currTime;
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
	public void onProximityChanged(boolean isNearDevice) {
		Log.d(TAG, "onProximityChanged() - onOff: " + isNearDevice);
		super.onProximityChanged(isNearDevice);
	}

	@Override
	public void onReplace(boolean visible) {
		super.onReplace(visible);
		Log.v(TAG, "onReplace() - ENTER - visible: " + visible);
		// When shown, the status bar is displayed, the timer is restarted and both areas are
		// refreshed. When hidden, only the timer is stopped.
		if(visible) {
			DisplayUtil.showStatusBar(mBase.getActivity());
			startElapsedTimer("onReplace(true)");
			onUpdate();
		} else {
			stopElapsedTimer("onReplace(false)");
		}
		Log.v(TAG, "onReplace() - LEAVE - visible: " + visible);
	}

	@Override
	public void onResume() {
		Log.v(TAG, "onResume()");
	}

	@Override
	public void onUpdate() {
		Log.v(TAG, "onUpdate() - ENTER");
		// One try block covers both updates, so a failure in the bottom area also skips the menu's
		// audio-state update.
		try {
			mBottomArea.updateView(call);
			callMenuArea.updateAudioState("onUpdate()");
		}catch(Exception e) {
			e.printStackTrace();
		}
		Log.v(TAG, "onUpdate() - LEAVE");
	}

	public void setCall(Call call)
	{
		this.call = call;
		// For a one-to-one ambient call, the connecting text is shown as soon as the call is
		// attached, before any other update.
		if (call.getChannel().isTypeAmbientCall1To1()) {
			updateAmbientCallView(mContext.getResources().getString(R.string.connecting_ambient_call), "setCall");
		}
	}

	public void setStartTime(long startTime, String from)
	{
		mBottomArea.setStartTime(startTime, from);
	}

	public void startElapsedTimer(String from)
	{
		// The null check allows these calls even where the bottom area has not been built.
		if(mBottomArea != null)
		{
			mBottomArea.startElapsedTimer(from);
		}
	}

	public void stopElapsedTimer(String from)
	{
		if(mBottomArea != null)
		{
			mBottomArea.stopElapsedTimer(from);
		}
	}

	public void updateAcceptedView()
	{
		mBottomArea.updateAcceptedView();
	}

	public void updateAmbientCallView(String lastCallTime, String from)
	{
		Log.d(TAG, "updateAmbientCallView()");
		mBottomArea.updateAmbientCallView(lastCallTime, from);
		callMenuArea.updateAmbientCallView(from);
	}

	public void updateRecordState(String state)
	{

	}

	public void updateCallTimeMsgView(String extra) {
		mBottomArea.updateCallTimeMsgView(extra);
	}

	public void updateAccessType(int type) {

	}

	public void updateCallingView()
	{
		mBottomArea.updateCallingView();
	}

	public void updateRingingView()
	{
		mBottomArea.updateRingingView();
	}
}
