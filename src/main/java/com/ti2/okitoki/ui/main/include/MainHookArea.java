/*
 * Binds one screen's PTT hook controls, found by id anywhere in the screen's root view, and keeps
 * their state in step with the current call. The constructor inflates the hook layout or only the
 * talk button as needed, looks up each control, wires the talk button's touches to a HookListener
 * and applies the view type. setType decides which controls are shown; onIdle, onGranted and
 * onTaken set the talk state, with updateCallState choosing among them from a Call. The PTT volume
 * is stored in PTTSettings and read back from there for the label.
 */
package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The PTT hook: the talk button, SOS, media toggle, audio path, volume and, for video, the camera
 * and screen controls. View types: 0 splash, 2 audio, 3 video (main screen), 4 audio, 5 video
 * (chat room).
 */
public class MainHookArea extends BaseArea {
    public static final String TAG = MainHookArea.class.getSimpleName();

    public interface HookListener {
        public void onDown();

        public void onUp();
    }

    /**
     * Changed only through setType and returned by getViewType.
     */
    public int viewType;
    /**
     * May be null; the talk button then still shows as pressed, but no one is told.
     */
    public HookListener hookListener;

    public View iv_hook_ptt;
    public TextView tv_hook_state;
    public TextView tv_audio_volume;
    public View ll_action_sos;
    public View ll_action_allptt;
    public View ll_audio_video_toggle;
    public View iv_audio_video_toggle;
    public View ll_audio_bt_toggle;
    public View iv_audio_bt_toggle;
    public View ll_audio_spk_toggle;
    public View iv_audio_spk_toggle;
    public View rl_audio_volume_plus;
    public View rl_audio_volume_minus;
    public View iv_audio_hook_close_btn;
    public View iv_video_hook_close_btn;
    public View ll_video_controls;
    public View ll_video_expand_reduction;
    public View iv_video_expand;
    public View iv_video_reduction;
    public View ll_video_convert_front_rear;
    public View iv_video_convert_front;
    public View iv_video_convert_rear;
    public View ll_video_alter_image;
    public View iv_video_myscreen;
    public View iv_video_screen;

    /**
     * The screen the hook belongs to; its controls may sit anywhere in it (the video controls
     * usually lie over the video).
     */
    public View root;

    public MainHookArea(Context context, ViewGroup parent, int viewType) {
        super(context, parent);
        // The root must be set before any lookup, because the overridden findViewById searches it
        // first.
        root = parent.getRootView();
        // An empty container gets the whole hook; otherwise only the talk button is added when
        // the screen has none.
        if (parent.getChildCount() == 0) {
            LayoutInflater.from(context).inflate(R.layout.ui_area_main_hook, parent, true);
        } else if (findViewById(R.id.iv_hook_ptt) == null) {
            // Reached only when the overridden findViewById, which searches the whole root view,
            // finds no talk button, so one elsewhere in the screen also counts.
            LayoutInflater.from(context).inflate(R.layout.ui_area_main_hook_ptt, parent, true);
        }
        iv_hook_ptt = findViewById(R.id.iv_hook_ptt);
        tv_hook_state = (TextView) findViewById(R.id.tv_hook_state);
        tv_audio_volume = (TextView) findViewById(R.id.tv_audio_volume);
        ll_action_sos = findViewById(R.id.ll_action_sos);
        ll_action_allptt = findViewById(R.id.ll_action_allptt);
        ll_audio_video_toggle = findViewById(R.id.ll_audio_video_toggle);
        iv_audio_video_toggle = findViewById(R.id.iv_audio_video_toggle);
        ll_audio_bt_toggle = findViewById(R.id.ll_audio_bt_toggle);
        iv_audio_bt_toggle = findViewById(R.id.iv_audio_bt_toggle);
        ll_audio_spk_toggle = findViewById(R.id.ll_audio_spk_toggle);
        iv_audio_spk_toggle = findViewById(R.id.iv_audio_spk_toggle);
        rl_audio_volume_plus = findViewById(R.id.rl_audio_volume_plus);
        rl_audio_volume_minus = findViewById(R.id.rl_audio_volume_minus);
        iv_audio_hook_close_btn = findViewById(R.id.iv_audio_hook_close_btn);
        iv_video_hook_close_btn = findViewById(R.id.iv_video_hook_close_btn);
        ll_video_controls = findViewById(R.id.ll_video_controls);
        ll_video_expand_reduction = findViewById(R.id.ll_video_expand_reduction);
        iv_video_expand = findViewById(R.id.iv_video_expand);
        iv_video_reduction = findViewById(R.id.iv_video_reduction);
        ll_video_convert_front_rear = findViewById(R.id.ll_video_convert_front_rear);
        iv_video_convert_front = findViewById(R.id.iv_video_convert_front);
        iv_video_convert_rear = findViewById(R.id.iv_video_convert_rear);
        ll_video_alter_image = findViewById(R.id.ll_video_alter_image);
        iv_video_myscreen = findViewById(R.id.iv_video_myscreen);
        iv_video_screen = findViewById(R.id.iv_video_screen);

        if (iv_hook_ptt != null) {
            iv_hook_ptt.setOnTouchListener(hookTouchListener);
        }
        // setType logs the old type, still the field's default 0 on this first call; onIdle then
        // starts the talk state as idle.
        setType(viewType);
        onIdle("MainHookArea()");
    }

    /**
     * Down on the talk button is a hook down, up or cancel a hook up.
     */
    public View.OnTouchListener hookTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event is consumed: returning false on ACTION_DOWN would stop the later
            // ACTION_UP from arriving.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressed state is set by hand because the touch is consumed here and the
                    // view's own touch handling does not run.
                    v.setPressed(true);
                    if (hookListener != null) hookListener.onDown();
                    return true;
                // CANCEL is handled as UP so each onDown gets an onUp even when the gesture is
                // taken away, for example by a parent that intercepts it.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    if (hookListener != null) hookListener.onUp();
                    return true;
                default:
                    return true;
            }
        }
    };

    public void setHookListener(HookListener listener) {
        this.hookListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The talk button gets no click listener; it is driven only by hookTouchListener.
        setOnClickListener(ll_action_sos, l);
        setOnClickListener(ll_action_allptt, l);
        setOnClickListener(ll_audio_video_toggle, l);
        setOnClickListener(ll_audio_bt_toggle, l);
        setOnClickListener(ll_audio_spk_toggle, l);
        setOnClickListener(rl_audio_volume_plus, l);
        setOnClickListener(rl_audio_volume_minus, l);
        setOnClickListener(iv_audio_hook_close_btn, l);
        setOnClickListener(iv_video_hook_close_btn, l);
        setOnClickListener(ll_video_expand_reduction, l);
        setOnClickListener(iv_video_expand, l);
        setOnClickListener(iv_video_reduction, l);
        setOnClickListener(ll_video_convert_front_rear, l);
        setOnClickListener(iv_video_convert_front, l);
        setOnClickListener(iv_video_convert_rear, l);
        setOnClickListener(ll_video_alter_image, l);
        setOnClickListener(iv_video_myscreen, l);
        setOnClickListener(iv_video_screen, l);
    }

    public int getViewType() {
        return viewType;
    }

    private static boolean isVideoType(int type) {
        return type == 3 || type == 5;
    }

    private static boolean isRoomType(int type) {
        return type == 4 || type == 5;
    }

    /**
     * Shows the controls of the given view type.
     */
    public void setType(int type) {
        Log.d(TAG, "setType() - " + viewType + " -> " + type);
        this.viewType = type;
        // For example type 5 shows the video controls and the video close button and hides the
        // all-PTT action, the media toggle and the audio close button; type 2 shows all-PTT and
        // the toggle, hides the video controls, picture switches and both close buttons, and
        // leaves the toggle unselected. Types 0 and 2 give the same result.
        boolean video = isVideoType(type);
        boolean room = isRoomType(type);
        int videoControls = video ? View.VISIBLE : View.GONE;
        setVisibility(ll_video_controls, videoControls);
        setVisibility(ll_video_expand_reduction, videoControls);
        setVisibility(ll_video_convert_front_rear, videoControls);
        setVisibility(ll_video_alter_image, videoControls);
        if (!video) {
            // The picture switches are shown again by updateMyScreenView once a video call is set.
            setVisibility(iv_video_myscreen, View.GONE);
            setVisibility(iv_video_screen, View.GONE);
        }
        setVisibility(ll_action_allptt, room ? View.GONE : View.VISIBLE);
        setVisibility(ll_audio_video_toggle, room ? View.GONE : View.VISIBLE);
        setVisibility(iv_audio_hook_close_btn, (room && !video) ? View.VISIBLE : View.GONE);
        setVisibility(iv_video_hook_close_btn, (room && video) ? View.VISIBLE : View.GONE);
        // The toggle follows the type here; updateCallState and updateViewOfPTT later set it from
        // the call or the channel.
        setSelected(ll_audio_video_toggle, video);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The area's own lookup is the fallback only when the root has no view with this id.
        View v = root.findViewById(id);
        return (v != null) ? (T) v : super.findViewById(id);
    }

    public void onIdle(String from) {
        Log.d(TAG, "onIdle() - f: " + from);
        setSelected(iv_hook_ptt, false);
        setSelected(ll_action_sos, false);
        setText(tv_hook_state, mContext.getString(R.string.ui_hook_idle));
    }

    public void onGranted(Call call, String from) {
        Log.d(TAG, "onGranted() - f: " + from);
        // Granted selects the talk button and the SOS action; idle and taken clear both and differ
        // only in the state text.
        setSelected(iv_hook_ptt, true);
        setSelected(ll_action_sos, true);
        setText(tv_hook_state, mContext.getString(R.string.ui_hook_granted));
    }

    public void onTaken(Call call, String from) {
        Log.d(TAG, "onTaken() - f: " + from);
        setSelected(iv_hook_ptt, false);
        setSelected(ll_action_sos, false);
        setText(tv_hook_state, mContext.getString(R.string.ui_hook_taken));
    }

    public void onTranslation(String from, boolean on) {
        Log.d(TAG, "onTranslation() - f: " + from + ", on: " + on);
        // Turning translation off goes to idle, whatever the talk state was before.
        if (on) {
            setText(tv_hook_state, mContext.getString(R.string.ui_hook_translation));
        } else {
            onIdle(from);
        }
    }

    /**
     * A call event of the current call: the controls follow its media and floor state.
     */
    public void callEvent(Call call, int event, String from) {
        // The event number is only logged; the state shown is read from the call itself, so every
        // event refreshes the same way.
        Log.d(TAG, "callEvent() - f: " + from + ", event: " + event);
        updateCallState(call, from);
    }

    public void updateCallState(Call call, String from) {
        // Without a call the hook shows idle. Granted is tested before taken, so a call reporting
        // both shows granted.
        if (call == null) {
            onIdle(from);
            return;
        }
        setSelected(ll_audio_video_toggle, call.isVideoEnabled());
        if (call.isMbcpGranted()) {
            onGranted(call, from);
        } else if (call.isMbcpTaken()) {
            onTaken(call, from);
        } else {
            onIdle(from);
        }
    }

    public void updateViewOfPTT(ChannelObject channel) {
        // A null channel leaves the media toggle unselected.
        setSelected(ll_audio_video_toggle, channel != null && channel.isTypePTTVideo());
        updatePTTVolumeView("updateViewOfPTT");
    }

    public void updateViewOfOKTK(Call call, String from) {
        updateCallState(call, from);
        updatePTTVolumeView(from);
    }

    public void updateViewOfOKTK(ChannelObject channel, String from) {
        Log.d(TAG, "updateViewOfOKTK() - f: " + from);
        // Resets the talk state to idle first, then sets the toggle and the volume label from the
        // channel.
        onIdle(from);
        updateViewOfPTT(channel);
    }

    //////////////////////////////////////////////////////////////////////////
    // Volume
    public int getMaxVolume() {
        // The voice-call stream's maximum bounds every volume set through volumeJump.
        return PTTUtil.getMAXVolume(mContext, AudioManager.STREAM_VOICE_CALL);
    }

    public boolean volumeUp(boolean showUI) {
        // Steps from the current PTT volume; at the maximum the clamp in volumeJump keeps it
        // there, and volumeDown at 0 stays at 0.
        return volumeJump(getPTTVolume() + 1, showUI);
    }

    public boolean volumeDown(boolean showUI) {
        return volumeJump(getPTTVolume() - 1, showUI);
    }

    public boolean volumeJump(int volume) {
        return volumeJump(volume, true);
    }

    /**
     * Sets the PTT volume to volume, kept within 0..max; 0 mutes PTT.
     */
    public boolean volumeJump(int volume, boolean showUI) {
        int max = getMaxVolume();
        // Clamping example: with a maximum of 15, a request of 16 becomes 15 and -1 becomes 0,
        // which also turns PTT mute on; any value above 0 turns it off.
        if (volume < 0) volume = 0;
        if (volume > max) volume = max;
        // Stored before the label update, so updatePTTVolumeView reads back the clamped value;
        // once stored the value is no longer negative, so the stream fallback in getPTTVolume
        // stops applying.
        PTTSettings.getInstance(mContext).setPTTVolume(volume);
        PTTUtil.setPTTMute(mContext, volume == 0);
        PTTUtil.setPTTVolume(mContext, volume, showUI, true);
        updatePTTVolumeView("volumeJump");
        // Returns true in every case, including when the value was clamped.
        return true;
    }

    public void updatePTTVolumeView(String from) {
        setText(tv_audio_volume, String.valueOf(getPTTVolume()));
    }

    /** The PTT volume stored, or the voice stream's own while none is stored (-1). */
    private int getPTTVolume() {
        int volume = PTTSettings.getInstance(mContext).getPTTVolume();
        return (volume < 0) ? PTTUtil.getPTTVolume(mContext, AudioManager.STREAM_VOICE_CALL) : volume;
    }

    //////////////////////////////////////////////////////////////////////////
    // Audio path
    public void updateAudioPathEvent(String from) {
        HeadsetManager hm = HeadsetManager.getInstance();
        // Bluetooth shows selected only when it is both requested and connected, so a requested
        // headset that is not connected shows unselected; the speaker shows what was requested.
        setSelected(ll_audio_bt_toggle, hm.isBluetoothRequested() && hm.isBluetoothConnected());
        setSelected(ll_audio_spk_toggle, hm.isSpeakerphoneRequested());
    }

    //////////////////////////////////////////////////////////////////////////
    // Video
    /**
     * Expanded video takes the top area's room as well.
     */
    public void setExpand(MainPTTTopArea topArea, boolean expand) {
        Log.d(TAG, "setExpand() - expand: " + expand);
        // With no top area the expand and reduce buttons still switch.
        if (topArea != null) {
            if (expand) {
                topArea.hide();
            } else {
                topArea.show();
            }
        }
        // Only one of expand and reduce is visible at a time; reduce is the one shown while
        // expanded.
        setVisibility(iv_video_expand, expand ? View.GONE : View.VISIBLE);
        setVisibility(iv_video_reduction, expand ? View.VISIBLE : View.GONE);
    }

    public View getCurrentExpandReduction() {
        // Returns the reduce button whenever the expand button is not visible.
        return isVisible(iv_video_expand) ? iv_video_expand : iv_video_reduction;
    }

    /**
     * The button shown switches to the other camera: "front" while the rear one is used.
     */
    public void updateFrontCameraView(String from) {
        // The current camera is asked from CallManager each time rather than kept here.
        boolean front = CallManager.getInstance(mContext).isFrontCamera(from);
        setVisibility(iv_video_convert_front, front ? View.GONE : View.VISIBLE);
        setVisibility(iv_video_convert_rear, front ? View.VISIBLE : View.GONE);
    }

    public View getCurrentFrontRear() {
        // Returns the rear button whenever the front one is not visible.
        return isVisible(iv_video_convert_front) ? iv_video_convert_front : iv_video_convert_rear;
    }

    /**
     * myScreen true sends the own camera picture; the button shown switches to the other one.
     */
    public void updateMyScreenView(Call call, boolean myScreen, String from) {
        Log.d(TAG, "updateMyScreenView() - f: " + from + ", myScreen: " + myScreen);
        // The picture source changes only when there is a call with a VoIP wrapper, but the
        // buttons switch in either case.
        if (call != null && call.getVoipWrapper() != null) {
            call.getVoipWrapper().setMyScreen(myScreen, from);
        }
        setVisibility(iv_video_myscreen, myScreen ? View.VISIBLE : View.GONE);
        setVisibility(iv_video_screen, myScreen ? View.GONE : View.VISIBLE);
    }

    public View getCurrentAlterImage() {
        // Returns the screen button whenever the my-screen button is not visible.
        return isVisible(iv_video_myscreen) ? iv_video_myscreen : iv_video_screen;
    }
}
