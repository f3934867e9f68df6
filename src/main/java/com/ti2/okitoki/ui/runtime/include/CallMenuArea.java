/*
 * Binds the in-call control buttons (speaker, mute, Bluetooth, end) from a view group and keeps
 * their selected state in step with the headset audio route and the call's transmit mute. The
 * constructor looks up the views, callers then wire one shared click listener, and the update
 * methods are called as audio or mute state changes. The ambient-call view hides the speaker,
 * mute, Bluetooth and video toggle controls and restyles the end button.
 */
package com.ti2.okitoki.ui.runtime.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

public class CallMenuArea extends BaseArea{
	public static final String TAG = "CallMenuArea";

	public View ll_call_menu_videotoggle;
	public View ll_call_menu_speaker;
	public View ll_call_menu_mute;
	public ImageView iv_btn_call_bluetooth;
	public ImageView iv_call_end;
	
	/**
	 * Looks up the buttons in the inflated layout; speaker and mute are held as plain View, so
	 * only the Bluetooth and end buttons take image calls.
	 */
	public CallMenuArea(Context context, ViewGroup group) {
		super(context, group);
		
		ll_call_menu_speaker = findViewById(R.id.iv_btn_call_speaker);
		
		ll_call_menu_mute = findViewById(R.id.iv_btn_call_mute);
		iv_btn_call_bluetooth = (ImageView)findViewById(R.id.iv_btn_call_bluetooth); 
				
		iv_call_end = (ImageView)findViewById(R.id.iv_call_end);
	}
	
	public void initAudioState(String logPrefix){
		Log.d(TAG, "["+logPrefix+"] initAudioState()");

		setSelected(ll_call_menu_speaker, false);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		setOnClickListener(ll_call_menu_speaker, listener);
		setOnClickListener(ll_call_menu_mute, listener);
		setOnClickListener(iv_btn_call_bluetooth, listener);
		setOnClickListener(ll_call_menu_videotoggle, listener);
		setOnClickListener(iv_call_end, listener);
	}
	
	public void updateAmbientCallView(String logPrefix){
		Log.d(TAG, "["+logPrefix+"] updateAmbientCallView()");
		setVisibility(ll_call_menu_speaker, View.GONE);
		setVisibility(ll_call_menu_mute, View.GONE);
		setVisibility(iv_btn_call_bluetooth, View.GONE);
		setVisibility(ll_call_menu_videotoggle, View.GONE);
		
		// Set end button image for ambient call. 
		int padding = DisplayUtil.convertDipToPixel(mContext, 5);
		iv_call_end.setPadding(padding, padding, padding, padding);
		setImageResource(iv_call_end, R.drawable.call_ambient_exit_selector);
	}

	public void updateAudioState(String logPrefix){
		Log.d(TAG, "["+logPrefix+"] updateAudioState()");

		isSelected(ll_call_menu_speaker);
		
		// Bluetooth is checked first, so if Bluetooth and speakerphone both report on, only the
		// Bluetooth button shows selected; the two are never selected together.
		if (HeadsetManager.getInstance().isBluetoothOn()) {
			setSelected(iv_btn_call_bluetooth, true);
			setSelected(ll_call_menu_speaker, false);
		} else if (HeadsetManager.getInstance().isSpeakerphoneOn()) {
			setSelected(iv_btn_call_bluetooth, false);
			setSelected(ll_call_menu_speaker, true);
		} else {
			setSelected(iv_btn_call_bluetooth, false);
			setSelected(ll_call_menu_speaker, false);
		}

		// Reapplies the stored audio boost setting after each route update.
		CallManager.getInstance(mContext).setAudioBoost(PTTSettings.getInstance(mContext).getAudioBoost(), "updateAudioState");
	}

	public void updateMuteState(Call call, String logPrefix){
		Log.d(TAG, "["+logPrefix+"] updateMuteState()");

		// Mute selection mirrors the VoIP transmit mute flag; call must not be null.
		setSelected(ll_call_menu_mute, call.getVoipWrapper().isTxMuted());
	}
}
