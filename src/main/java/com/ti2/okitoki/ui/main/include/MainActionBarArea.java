/*
 * Builds the main screen's top action bar from a parent layout and reacts to presses of its power
 * control. Touch and key listeners share the pressedView field and a 1500 ms delayed
 * longPressRunnable, reporting onReleased and onLongPressed to one registered PowerActionListener.
 * The updateViewOf methods set the bar up for the splash, main and talk screens: they toggle
 * visibility, mirror the stored main-power flag, and hide the new-notice dot when hasNewNoti finds
 * nothing unread. A hidden tap listener gathers current call state, sends it through crashReport
 * and shows it in a full popup.
 */
package com.ti2.okitoki.ui.main.include;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.CurrentManager;
import com.ti2.okitoki.common.GlideManager;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.okitoki.ui.popup.CommonFullPopup;
import com.ti2.realtalk.R;

public class MainActionBarArea extends BaseArea {
    public static final String TAG = "MainActionBarArea";
    public static final int BTN_TYPE_NONE = -1;
    public static final int BTN_TYPE_LOCK_ON = 0;
    public static final int BTN_TYPE_LOCK_OFF = 1;
    /**
     * Set by update1To1 and never read or reset by the code here.
     */
    public boolean oneToOne = false;
    public interface PowerActionListener {
        public void onReleased(int type);

        public void onLongPressed(int type);
    }

    /**
     * Shared by all three power listeners and the delayed runnable; it holds the view pressed last
     * and is cleared on release or cancel.
     */
    public View pressedView;
    public PowerActionListener powerActionListener;

    public void setOnPowerActionListener(PowerActionListener powerActionListener) {
        this.powerActionListener = powerActionListener;
    }

    /**
     * Returns true, so the touched view consumes the whole gesture. Holding 2 s fires
     * onLongPressed at 1.5 s, then onReleased on lift; lifting at 1 s removes the pending
     * runnable, so only onReleased arrives.
     */
    public View.OnTouchListener powerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "ACTION_DOWN");
                    pressedView = v;
                    v.postDelayed(longPressRunnable, 1500);
                    break;

                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "ACTION_UP");
                    if (powerActionListener != null)
                        powerActionListener.onReleased(getButtonType(pressedView));
                    pressedView = null;
                    v.removeCallbacks(longPressRunnable);
                    break;

                // A cancel clears the state and the timer but reports nothing to the listener.
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_CANCEL");
                    pressedView = null;
                    v.removeCallbacks(longPressRunnable);
                    break;
            }
            return true;
        }
    };

    /**
     * Handles only DPAD_CENTER and ENTER and returns false, so the framework still runs its own
     * handling, such as click, for these keys.
     */
    public View.OnKeyListener powerKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {

                Log.d(TAG, "onKey() - view: ll_action_btn_power_lock_on, keyCode: " + keyCode + ", keyEvent: " + event);

                // ignore events already flagged as long presses
                if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == 0) {

                    Log.d(TAG, "onKey() - only system - view: ll_action_btn_power_lock_on, keyCode: " + keyCode + ", keyEvent: " + event);

                    int action = event.getAction();
                    switch (action) {
                        case KeyEvent.ACTION_DOWN:
                            pressedView = v;
                            // Held keys send repeated ACTION_DOWN events; only the first, with
                            // repeat count 0, schedules the long-press timer, so repeats don't
                            // push the 1500 ms deadline back.
                            if (event.getRepeatCount() == 0)
                                v.postDelayed(longPressRunnable, 1500);

                            break;

                        case KeyEvent.ACTION_UP:
                            if (powerActionListener != null)
                                powerActionListener.onReleased(getButtonType(pressedView));
                            pressedView = null;
                            v.removeCallbacks(longPressRunnable);
                            break;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Uses no timer: every ACTION_UP of these keys reports onLongPressed and then onReleased, in
     * that order.
     */
    public View.OnKeyListener powerLongKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {

                Log.d(TAG, "onKey() - view: ll_action_btn_power_lock_on, keyCode: " + keyCode + ", keyEvent: " + event);

            int action = event.getAction();
            switch (action) {
                case KeyEvent.ACTION_DOWN:
                    pressedView = v;
                    break;

                case KeyEvent.ACTION_UP:
                    if (powerActionListener != null) {
                        powerActionListener.onLongPressed(getButtonType(pressedView));
                        powerActionListener.onReleased(getButtonType(pressedView));
                    }
                    pressedView = null;
                    break;
            }
            }
            return false;
        }
    };

    /**
     * Reads pressedView when it fires, not when it was posted, so a release that clears the field
     * first also removes this callback.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if(powerActionListener != null)
                powerActionListener.onLongPressed(getButtonType(pressedView));
        }
    };

    /**
     * Returns BTN_TYPE_NONE (-1) for any view, so every listener callback here receives -1.
     */
    public final int getButtonType(View v) {
        return BTN_TYPE_NONE;
    }

    public View ll_action_btn_back;
    public View ll_action_btn_power_off;
    public View ll_action_btn_power_on;
    public ImageView iv_action_btn_back;
    public ImageView iv_action_btn_power_off;
    public ImageView iv_action_btn_power_on;
    public TextView tv_layout_id;
    public ImageView iv_main_title_1;
    public TextView tv_main_title_2;
    public View ll_action_btn_info;
    public View ll_action_btn_setting;
    public ImageView iv_action_btn_info;
    public ImageView iv_action_btn_setting;
    public View iv_action_btn_new_noti; // 내부 메뉴에 새로운 정보가 있을 때 노출 / gone
    public TextView tvNotiBadge = null;
    public TextView tvSubtitle = null;
    /**
     * Gives callers the settings container, for example as a focus target.
     */
    public View getFocusableSetting(){
        return ll_action_btn_setting;
    }

    /**
     * The views must be bound before updateViewOfTitle runs, because it writes into
     * iv_main_title_1.
     */
    public MainActionBarArea(Context mContext, ViewGroup mParent) {
        super(mContext, mParent);

        ll_action_btn_back = findViewById(R.id.ll_action_btn_back);
        ll_action_btn_power_off = findViewById(R.id.ll_action_btn_power_off);
        ll_action_btn_power_on = findViewById(R.id.ll_action_btn_power_on);
        iv_action_btn_back = (ImageView) findViewById(R.id.iv_action_btn_back);
        iv_action_btn_power_off = (ImageView) findViewById(R.id.iv_action_btn_power_off);
        iv_action_btn_power_on = (ImageView) findViewById(R.id.iv_action_btn_power_on);
        iv_main_title_1 = (ImageView) findViewById(R.id.iv_main_title_1);
        tv_main_title_2 = (TextView) findViewById(R.id.tv_main_title_2);

        ll_action_btn_info = findViewById(R.id.ll_action_btn_info);
        ll_action_btn_setting = findViewById(R.id.ll_action_btn_setting);
        iv_action_btn_info = (ImageView) findViewById(R.id.iv_action_btn_info);
        iv_action_btn_setting = (ImageView) findViewById(R.id.iv_action_btn_setting);
        iv_action_btn_new_noti = findViewById(R.id.iv_action_btn_new_noti);

        updateViewOfTitle();
    }

    /**
     * Registers the listener on the power-on container and on its image, but not on any power-off
     * view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        setOnClickListener(ll_action_btn_back, l);
        setOnClickListener(ll_action_btn_power_on, l);
        setOnClickListener(ll_action_btn_info, l);
        setOnClickListener(ll_action_btn_setting, l);
        setOnClickListener(iv_action_btn_power_on, l);
    }

    public void update1To1() {
        this.oneToOne = true;
    }

    /**
     * Only the BSS notice ids and the app-version check decide the result; the other notice and
     * help ids appear in the log alone. With lastBssNoticeId 5 and lastBssReadNoticeId 4 it
     * returns true without checking the version.
     */
    public final boolean hasNewNoti(){
    	PTTSettings settings = PTTSettings.getInstance(mContext);
        Log.d(TAG, "hasNew() - curVersion: " + AppUtils.getAppVersion(mContext) + ", newVersion: " + settings.getAppLatestVersion() +
				", lastNoticeId: " + settings.getLastNoticeId() + ", lastReadNoticeId: " + settings.getLastReadNoticeId() +
				", lastHelpId: " + settings.getLastHelpId() + ", lastReadHelpId: " + settings.getLastReadHelpId());
        if(settings.getLastBssNoticeId() > settings.getLastBssReadNoticeId())
        {
            return true;
        }else if(AppUtils.hasNewAppVersion(mContext))
        {
            return true;
        }
        return  false;
    }

    /**
     * Only hides the dot when nothing is new; it never makes the dot visible, so showing it is
     * left to other code.
     */
    public void updateNotiState(String from){
        Log.d(TAG, "updateNotiState() - f: " + from);
        if (!hasNewNoti()) {
            setVisibility(iv_action_btn_new_noti, View.GONE);
        }
    }

    /**
     * Hides info and back, shows settings, and marks the power button selected when the stored
     * main-power flag is on.
     */
    public void updateViewOfMain(){
        setVisibility(ll_action_btn_info, View.GONE);
        setVisibility(ll_action_btn_setting, View.VISIBLE);
        ll_action_btn_power_on.setSelected(PTTSettings.getInstance(mContext).getMainPower());
        setVisibility(ll_action_btn_back, View.GONE);
        updateNotiState("updateViewOfMain");
    }

    /**
     * A non-empty logo URL is loaded through GlideManager with main_title_logo as the fallback
     * drawable; an empty or null URL shows main_title_logo directly.
     */
    public void updateViewOfTitle() {
        PTTSettings setting = PTTSettings.getInstance(mContext);

        String companyLogoUrl = setting.getCompanyLogoUrl();
        Log.d(TAG, "updateViewOfTitle() - companyLogoUrl: " + companyLogoUrl);

        if (!TextUtils.isEmpty(companyLogoUrl)) {
            GlideManager.loadImg(mContext, companyLogoUrl, iv_main_title_1, 0, R.drawable.main_title_logo);
        } else {
            iv_main_title_1.setImageResource(R.drawable.main_title_logo);
        }
    }

    /**
     * The call argument is not used; this delegates to the no-argument version.
     */
    public void updateViewOfOKTK(Call call){
        updateViewOfOKTK();
    }

    public void updateViewOfOKTK(){
        setVisibility(ll_action_btn_info, View.GONE);
        setVisibility(ll_action_btn_setting, View.VISIBLE);
        ll_action_btn_power_on.setSelected(PTTSettings.getInstance(mContext).getMainPower());

            // Both branches hide the back button, so the power-lock setting does not change the
            // result.
            if (PTTSettings.getInstance(mContext).getMainPowerLock()) {
                setVisibility(ll_action_btn_back, View.GONE);
            } else {
                setVisibility(ll_action_btn_back, View.GONE);
            }

        updateNotiState("updateViewOfOKTK");
    }

    /**
     * Unlike the main and talk views, this hides the new-notice dot and tvNotiBadge without
     * checking hasNewNoti.
     */
    public void updateViewOfSplash() {
        setVisibility(ll_action_btn_info, View.GONE);
        setVisibility(ll_action_btn_setting, View.VISIBLE);
        setVisibility(ll_action_btn_back, View.GONE);
        ll_action_btn_power_on.setSelected(PTTSettings.getInstance(mContext).getMainPower());
        setVisibility(iv_action_btn_new_noti, View.GONE);
        setVisibility(tvNotiBadge, View.GONE);
    }

    /**
     * Acts only when CurrentManager.tap(7, TAG) returns true, and always returns false so the
     * touch still reaches other handlers.
     */
    public View.OnTouchListener debugTapListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (CurrentManager.getInstance(mContext).tap(7, TAG))
            {
                StringBuffer buffer = new StringBuffer();

                Call call = CallManager.getInstance(mContext).getCall("TapTapListener");
                // With no current call, the report holds just the main-power flag; otherwise it
                // holds call.toDebug().
                if(call == null)
                {
                    buffer.append("NULL and POWER: " + PTTSettings.getInstance(mContext).getMainPower());
                }else{
                    buffer.append(call.toDebug());
                }

                ProvisionManager.getInstance(mContext).crashReport("CallInfo", buffer.toString(), null);
                // Casts mContext to Activity, so this area must have been built with an Activity
                // context or the cast throws.
                new CommonFullPopup((Activity)mContext, buffer.toString()).show();
                Log.d(TAG, buffer.toString());
            }

            return false;
        }
    };

}
