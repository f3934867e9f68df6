/*
 * Drives the text fields and indicator marks of the PTT screen's LCD strip. It looks each view up
 * in the whole window first and inflates the LCD layout only when the views are not already there.
 * Callers push state in through the update and show methods, and each reads its source (call
 * manager, headset manager, settings or message database) at call time, then sets text or
 * visibility. Status text and the splash share one main-looper handler: a status message can
 * schedule its own removal, and the splash posts its end after SPLASH_DURATION so the listener
 * runs on the UI thread.
 */
package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The "LCD" of the PTT screen: channel number and title, talker comment, short status messages,
 * the user's nickname and the audio/mute/lock/new-message indicators, plus the splash shown when
 * the screen first comes up.
 */
public class MainLcdArea extends BaseArea {
    public static final String TAG = MainLcdArea.class.getSimpleName();
    /**
     * Total splash time in ms; the fade-in and fade-out each take half of it, and the end callback
     * is posted after the full value.
     */
    public static final long SPLASH_DURATION = 1500L;

    public interface SplashListener {
        public void onStop();
    }

    public View root;
    public int mViewType = 0;
    /**
     * Bound to the main looper so the delayed hide and splash-end runnables touch views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public View ll_lcd_channel_num;
    public TextView tv_lcd_channel_num;
    public TextView tv_lcd_title;
    public TextView tv_lcd_comment;
    public TextView tv_lcd_status;
    public TextView tv_lcd_nickname;
    public TextView tv_lcd_audio_state;
    public TextView tv_lcd_mute;
    public TextView tv_lcd_lock;
    public TextView tv_lcd_noti;
    public TextView tv_lcd_history_new;
    public TextView tv_lcd_splash;

    /**
     * Kept as one instance so showStatus can cancel a pending hide with removeCallbacks before it
     * posts a new one.
     */
    public Runnable hideStatusRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(tv_lcd_status, View.GONE);
        }
    };

    public MainLcdArea(Context context, ViewGroup parent) {
        super(context, parent);
        // Views are looked up from the window root, not only the parent; see findViewById below.
        root = parent.getRootView();
        // Inflation is skipped when the LCD views already exist in the window, so an existing LCD
        // is reused instead of being added again.
        if (findViewById(R.id.tv_lcd_title) == null) {
            LayoutInflater.from(context).inflate(R.layout.ui_area_main_lcd, parent, true);
        }
        ll_lcd_channel_num = findViewById(R.id.ll_lcd_channel_num);
        tv_lcd_channel_num = (TextView) findViewById(R.id.tv_lcd_channel_num);
        tv_lcd_title = (TextView) findViewById(R.id.tv_lcd_title);
        tv_lcd_comment = (TextView) findViewById(R.id.tv_lcd_comment);
        tv_lcd_status = (TextView) findViewById(R.id.tv_lcd_status);
        tv_lcd_nickname = (TextView) findViewById(R.id.tv_lcd_nickname);
        tv_lcd_audio_state = (TextView) findViewById(R.id.tv_lcd_audio_state);
        tv_lcd_mute = (TextView) findViewById(R.id.tv_lcd_mute);
        tv_lcd_lock = (TextView) findViewById(R.id.tv_lcd_lock);
        tv_lcd_noti = (TextView) findViewById(R.id.tv_lcd_noti);
        tv_lcd_history_new = (TextView) findViewById(R.id.tv_lcd_history_new);
        tv_lcd_splash = (TextView) findViewById(R.id.tv_lcd_splash);
        // Splash, comment and status start hidden; each appears only through its own show method.
        setVisibility(tv_lcd_splash, View.GONE);
        setVisibility(tv_lcd_comment, View.GONE);
        setVisibility(tv_lcd_status, View.GONE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches the whole window first and falls back to the base lookup only when the root has
        // no view with that id.
        View v = root.findViewById(id);
        return (v != null) ? (T) v : super.findViewById(id);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the channel number block takes clicks.
        setOnClickListener(ll_lcd_channel_num, listener);
    }

    public void setmViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void updateViewOfMain(ChannelObject channel, String from) {
        Log.d(TAG, "updateViewOfMain() - f: " + from + ", channel: " + (channel != null ? channel.getNumber() : null));
        // With no channel the number reads "--" and the title is cleared.
        if (channel == null) {
            setText(tv_lcd_channel_num, "--");
            setText(tv_lcd_title, "");
        } else {
            setText(tv_lcd_channel_num, channel.getNumber());
            setText(tv_lcd_title, channel.getTitle());
        }
    }

    /**
     * title null shows the title of the channel in use: the call's, or else the picked one.
     */
    public void updateLcdTitle(String title, String from) {
        // getCall is asked with the from tag. A returned call supplies the channel; otherwise
        // ChannelPicker's picked channel does, and if that is null too the title becomes empty.
        if (title == null) {
            Call call = CallManager.getInstance(mContext).getCall(from);
            ChannelObject channel = (call != null) ? call.getChannel() : ChannelPicker.getInstance(mContext).getPickedChannel();
            title = (channel != null) ? channel.getTitle() : "";
        }
        setText(tv_lcd_title, title);
    }

    public void showComment(String comment, String sub, String from) {
        Log.d(TAG, "showComment() - f: " + from);
        setVisibility(tv_lcd_comment, View.VISIBLE);
        // Example: comment "Talker" with sub "(2)" shows "Talker (2)"; a null or empty sub shows
        // the comment alone.
        setText(tv_lcd_comment, TextUtils.isEmpty(sub) ? comment : comment + " " + sub);
    }

    public void hideComment(String from) {
        Log.d(TAG, "hideComment() - f: " + from);
        setVisibility(tv_lcd_comment, View.GONE);
    }

    /**
     * A null or empty message clears the status; a positive duration clears it after that many
     * ms.
     */
    public void showStatus(String msg, long duration, String from) {
        Log.d(TAG, "showStatus() - f: " + from + ", msg: " + msg + ", duration: " + duration);
        // Any earlier pending hide is cancelled first, so a timer left by an older message cannot
        // hide this one early; the empty-message case relies on this too.
        handler.removeCallbacks(hideStatusRunnable);
        if (TextUtils.isEmpty(msg)) {
            setVisibility(tv_lcd_status, View.GONE);
            return;
        }
        setText(tv_lcd_status, msg);
        setVisibility(tv_lcd_status, View.VISIBLE);
        // A zero or negative duration leaves the message up until the next showStatus call.
        if (duration > 0) {
            handler.postDelayed(hideStatusRunnable, duration);
        }
    }

    public void showMyNickName(String nickName, String from) {
        setText(tv_lcd_nickname, nickName);
    }

    public void updateAudioState(String from) {
        HeadsetManager hm = HeadsetManager.getInstance();
        String state = "";
        // Bluetooth wins only when it is both requested and connected. A requested but unconnected
        // headset falls through to the speaker check, and with neither requested the label is set
        // to empty text.
        if (hm.isBluetoothRequested() && hm.isBluetoothConnected()) {
            state = mContext.getString(R.string.ui_hook_bt);
        } else if (hm.isSpeakerphoneRequested()) {
            state = mContext.getString(R.string.ui_hook_spk);
        }
        setText(tv_lcd_audio_state, state);
    }

    public void updateMuteState(String from) {
        setVisibility(tv_lcd_mute, PTTSettings.getInstance(mContext).getPTTMute() ? View.VISIBLE : View.GONE);
    }

    public void updateLockState(String from) {
        setVisibility(tv_lcd_lock, PTTSettings.getInstance(mContext).getMainPowerLock() ? View.VISIBLE : View.GONE);
    }

    public void updateNotiState(ChannelObject channel, String from) {
        // Visibility follows RoomDBAPI.hasNewMsg(), the same check the history badge uses.
        setVisibility(tv_lcd_noti, RoomDBAPI.hasNewMsg() ? View.VISIBLE : View.GONE);
    }

    public void updateHistoryBadgeOfOKTK(String from) {
        setVisibility(tv_lcd_history_new, RoomDBAPI.hasNewMsg() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades the splash text in and out once, then tells the listener.
     */
    public void startSplashAnimation(String from, final SplashListener listener) {
        Log.d(TAG, "startSplashAnimation() - f: " + from);
        // Without a splash view in the layout the listener is told at once, so callers waiting on
        // onStop still go on.
        if (tv_lcd_splash == null) {
            if (listener != null) listener.onStop();
            return;
        }
        setVisibility(tv_lcd_splash, View.VISIBLE);
        // Example: 1500 ms gives a 750 ms fade from transparent to opaque, then one reversed
        // repeat fades back out over 750 ms, ending at 1500 ms.
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(SPLASH_DURATION / 2);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);
        tv_lcd_splash.startAnimation(anim);
        // The end is driven by this delayed post, not by an animation listener; clearAnimation
        // drops the animation and the view is hidden before onStop runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_lcd_splash.clearAnimation();
                setVisibility(tv_lcd_splash, View.GONE);
                if (listener != null) listener.onStop();
            }
        }, SPLASH_DURATION);
    }
}
