package com.ti2.okitoki.ui.runtime.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The lower controls of a video call: answer/refuse while ringing, end once connected, the camera
 * switch and the own-picture switch.
 */
public class VideoCallBottomArea extends BaseArea {
	public static final String TAG = VideoCallBottomArea.class.getSimpleName();

	public int viewType;
	public boolean videoEnabled;

	public View iv_video_convert_front;
	public View iv_video_convert_rear;
	public View iv_video_myscreen;
	public View iv_video_screen;
	public View iv_audio_video_toggle;
	public View iv_btn_call_bluetooth;
	public View ll_call_refuse;
	public View ll_call_accept;
	public View ll_call_end;

	public VideoCallBottomArea(Context context, ViewGroup parent, int viewType, boolean videoEnabled) {
		super(context, parent);
		this.viewType = viewType;
		this.videoEnabled = videoEnabled;
		iv_video_convert_front = findViewById(R.id.iv_video_convert_front);
		iv_video_convert_rear = findViewById(R.id.iv_video_convert_rear);
		iv_video_myscreen = findViewById(R.id.iv_video_myscreen);
		iv_video_screen = findViewById(R.id.iv_video_screen);
		iv_audio_video_toggle = findViewById(R.id.iv_audio_video_toggle);
		iv_btn_call_bluetooth = findViewById(R.id.iv_btn_call_bluetooth);
		ll_call_refuse = findViewById(R.id.ll_call_refuse);
		ll_call_accept = findViewById(R.id.ll_call_accept);
		ll_call_end = findViewById(R.id.ll_call_end);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		setOnClickListener(iv_video_convert_front, l);
		setOnClickListener(iv_video_convert_rear, l);
		setOnClickListener(iv_video_myscreen, l);
		setOnClickListener(iv_video_screen, l);
		setOnClickListener(iv_audio_video_toggle, l);
		setOnClickListener(iv_btn_call_bluetooth, l);
		setOnClickListener(ll_call_refuse, l);
		setOnClickListener(ll_call_accept, l);
		setOnClickListener(ll_call_end, l);
	}

	/**
	 * The button shown switches to the other camera.
	 */
	public void updateFrontCameraView(String from) {
		boolean front = CallManager.getInstance(mContext).isFrontCamera(from);
		setVisibility(iv_video_convert_front, front ? View.GONE : View.VISIBLE);
		setVisibility(iv_video_convert_rear, front ? View.VISIBLE : View.GONE);
	}

	/**
	 * myScreen true sends the camera picture; the button shown switches to the other one.
	 */
	public void updateMyScreenView(Call call, boolean myScreen, String from) {
		Log.d(TAG, "updateMyScreenView() - f: " + from + ", myScreen: " + myScreen);
		if (call != null && call.getVoipWrapper() != null) {
			call.getVoipWrapper().setMyScreen(myScreen, from);
		}
		setVisibility(iv_video_myscreen, myScreen ? View.VISIBLE : View.GONE);
		setVisibility(iv_video_screen, myScreen ? View.GONE : View.VISIBLE);
	}

	/**
	 * The media toggle shows whether the call now carries video.
	 */
	public void updateRecordState(Call call, String from) {
		setSelected(iv_audio_video_toggle, call != null && call.isVideoEnabled());
	}

	public void updateAudioState(String from) {
		setSelected(iv_btn_call_bluetooth, HeadsetManager.getInstance().isBluetoothOn());
	}

	/**
	 * accepted false is the ringing screen (answer and refuse), true the connected one (end).
	 */
	public void updateView(Call call, boolean accepted) {
		if (accepted) {
			updateAcceptedView();
		} else {
			setVisibility(ll_call_accept, View.VISIBLE);
			setVisibility(ll_call_refuse, View.VISIBLE);
			setVisibility(ll_call_end, View.GONE);
		}
		if (call != null) {
			videoEnabled = call.isVideoEnabled();
			updateRecordState(call, "updateView");
			updateMyScreenView(call, call.getVoipWrapper().isMyScreen(), "updateView");
		}
		int camera = videoEnabled ? View.VISIBLE : View.GONE;
		setVisibility(iv_video_convert_front, camera);
		setVisibility(iv_video_convert_rear, camera);
		if (videoEnabled) {
			updateFrontCameraView("updateView");
		}
	}

	public void updateAcceptedView() {
		setVisibility(ll_call_accept, View.GONE);
		setVisibility(ll_call_refuse, View.GONE);
		setVisibility(ll_call_end, View.VISIBLE);
	}

	/**
	 * An outgoing call waiting for the answer: only the end button.
	 */
	public void updateCallingView() {
		updateAcceptedView();
	}

	/**
	 * An ambient call sends no picture: only the end button is left.
	 */
	public void updateAmbientView() {
		updateAcceptedView();
		setVisibility(iv_video_convert_front, View.GONE);
		setVisibility(iv_video_convert_rear, View.GONE);
		setVisibility(iv_video_myscreen, View.GONE);
		setVisibility(iv_video_screen, View.GONE);
	}
}
