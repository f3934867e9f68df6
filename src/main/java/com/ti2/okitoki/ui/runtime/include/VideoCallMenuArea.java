/*
 * Keeps the video call's control buttons in step with the call's state through their selected
 * flags. The constructor looks up the button views by id. Audio routing is shown with bluetooth
 * taking precedence over the speakerphone, so at most one of those two buttons is selected, and
 * the audio boost from settings is reapplied on each refresh. The mute button follows the call's
 * transmit mute. The camera on/off pair is always set in opposite states.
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
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

public class VideoCallMenuArea extends BaseArea {
    public static final String TAG = VideoCallMenuArea.class.getSimpleName();

    public View iv_btn_call_speaker;
    public View iv_btn_call_mute;
    public View iv_btn_cam_rotate;
    public View iv_btn_call_bluetooth;
    public View iv_btn_cam_on;
    public View iv_btn_cam_off;
    public View ll_call_menu_videotoggle;

    public VideoCallMenuArea(Context context, ViewGroup parent) {
        super(context, parent);

        iv_btn_call_speaker = (ImageView) findViewById(R.id.iv_btn_call_speaker);
        iv_btn_call_mute = (ImageView) findViewById(R.id.iv_btn_call_mute);
        iv_btn_cam_rotate = (ImageView) findViewById(R.id.iv_btn_cam_rotate);
        iv_btn_call_bluetooth = (ImageView) findViewById(R.id.iv_btn_call_bluetooth);
        iv_btn_cam_on = (ImageView) findViewById(R.id.iv_btn_cam_on);
        iv_btn_cam_off = (ImageView) findViewById(R.id.iv_btn_cam_off);
    }

    /**
     * One listener is shared by speaker, mute, bluetooth and the video toggle, so it must tell
     * them apart by the clicked view; camera rotate and the cam on/off icons get no listener here.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        setOnClickListener(iv_btn_call_speaker, listener);
        setOnClickListener(iv_btn_call_mute, listener);
        setOnClickListener(iv_btn_call_bluetooth, listener);
        setOnClickListener(ll_call_menu_videotoggle, listener);
    }

    /**
     * Clears only the speaker selection; the bluetooth button keeps whatever state it had until
     * updateAudioState runs.
     */
    public void initAudioState(String from) {
        Log.d(TAG, "[" + from + "] initAudioState()");

        setSelected(iv_btn_call_speaker, false);
    }

    public void updateAudioState(String from) {
        Log.d(TAG, "[" + from + "] updateAudioState()");

        isSelected(iv_btn_call_speaker);

        // Bluetooth is tested first, so when both bluetooth and speakerphone report on, only the
        // bluetooth button ends up selected.
        if(HeadsetManager.getInstance().isBluetoothOn()) {
            setSelected(iv_btn_call_bluetooth, true);
            setSelected(iv_btn_call_speaker, false);
        } else if(HeadsetManager.getInstance().isSpeakerphoneOn()) {
            setSelected(iv_btn_call_bluetooth, false);
            setSelected(iv_btn_call_speaker, true);
        } else {
            setSelected(iv_btn_call_bluetooth, false);
            setSelected(iv_btn_call_speaker, false);
        }

        // The stored boost level is pushed to the call manager after every route refresh, tagged
        // with this method's label.
        CallManager.getInstance(mContext).setAudioBoost(PTTSettings.getInstance(mContext).getAudioBoost(), "updateAudioState");
    }

    public void updateMuteState(Call call, String from) {
        Log.d(TAG, "[" + from + "] updateMuteState()");
        // Reads the live transmit-mute flag from the call's voip wrapper, so call must be non-null
        // here.
        boolean isMicMute = call.getVoipWrapper().isTxMuted();
        setSelected(iv_btn_call_mute, isMicMute);
    }

    public void updateCamState(boolean on, String from) {

        Log.d(TAG, "updateCamState - " + from);
        // Exactly one of the two camera icons is selected, e.g. on=false leaves cam_on unselected
        // and cam_off selected.
        if(on) {
            setSelected(iv_btn_cam_on, true);
            setSelected(iv_btn_cam_off, false);
        } else {
            setSelected(iv_btn_cam_on, false);
            setSelected(iv_btn_cam_off, true);
        }
    }
}
