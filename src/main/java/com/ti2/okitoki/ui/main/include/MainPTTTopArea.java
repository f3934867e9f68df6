/*
 * Builds the action bar, LCD and menu areas on one parent and fans the screen's calls out to them.
 * Click listeners go to all three, and most show and update calls go to the LCD alone. A few calls
 * combine parts: the splash switches the action bar before starting the LCD animation, the notice
 * update sets both LCD and action bar, and the two updateViewOfOKTK overloads refresh the action
 * bar, then the LCD's channel line, then its lock and mute marks. The nested menu area finds its
 * buttons in the whole window and adds a contacts badge at run time.
 */
package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The upper part of the main PTT screen: the action bar (power, settings), the LCD and the menu
 * (channels, contacts, history, new channel, info).
 */
public class MainPTTTopArea extends BaseArea {
    public static final String TAG = MainPTTTopArea.class.getSimpleName();

    /**
     * The menu buttons that open the bottom sheet's lists, with the contacts badge.
     */
    public static class MenuArea extends BaseArea {
        public View root;
        public View ll_main_menu_channel;
        public View ll_main_menu_address;
        public View ll_main_menu_history;
        public View ll_main_menu_newchannel;
        public View ll_main_menu_info;
        public TextView tv_main_menu_address_new;

        public MenuArea(Context context, ViewGroup parent) {
            super(context, parent);
            // As in the LCD, lookups search the window root first; see findViewById below.
            root = parent.getRootView();
            ll_main_menu_channel = findViewById(R.id.ll_main_menu_channel);
            ll_main_menu_address = findViewById(R.id.ll_main_menu_address);
            ll_main_menu_history = findViewById(R.id.ll_main_menu_history);
            ll_main_menu_newchannel = findViewById(R.id.ll_main_menu_newchannel);
            ll_main_menu_info = findViewById(R.id.ll_main_menu_info);
            // The contacts button carries a small "new" mark while contacts changed unseen.
            if (ll_main_menu_address instanceof ViewGroup) {
                // The badge is created in code rather than taken from the layout, and only when
                // the contacts button is a ViewGroup; otherwise tv_main_menu_address_new stays
                // null.
                tv_main_menu_address_new = new TextView(context);
                tv_main_menu_address_new.setText(R.string.ui_lcd_new);
                // Hidden until updateContactBadge shows it.
                tv_main_menu_address_new.setVisibility(View.GONE);
                ((ViewGroup) ll_main_menu_address).addView(tv_main_menu_address_new);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int id) {
            View v = root.findViewById(id);
            return (v != null) ? (T) v : super.findViewById(id);
        }

        @Override
        public void setOnClickListener(View.OnClickListener l) {
            setOnClickListener(ll_main_menu_channel, l);
            setOnClickListener(ll_main_menu_address, l);
            setOnClickListener(ll_main_menu_history, l);
            setOnClickListener(ll_main_menu_newchannel, l);
            setOnClickListener(ll_main_menu_info, l);
        }

        public View getFocusableChannel() {
            return ll_main_menu_channel;
        }

        public View getFocusableAddress() {
            return ll_main_menu_address;
        }

        /**
         * The history button is the one exposed as the message focus target.
         */
        public View getFocusableMessage() {
            return ll_main_menu_history;
        }

        public void updateContactBadge(int visibility) {
            setVisibility(tv_main_menu_address_new, visibility);
        }

        public void updateContactBadge(String from, boolean needBadge) {
            // true shows the badge; false removes it with GONE, so it takes no space.
            updateContactBadge(needBadge ? View.VISIBLE : View.GONE);
        }
    }

    public int viewType;
    public MainActionBarArea actionBarArea;
    public MainLcdArea lcdArea;
    public MenuArea menuArea;

    public MainPTTTopArea(Context context, ViewGroup parent, int viewType) {
        super(context, parent);
        // Stored here and handed to the LCD; the other parts are built without it.
        this.viewType = viewType;
        // Created in the order action bar, LCD, menu, each on the same parent.
        actionBarArea = new MainActionBarArea(context, parent);
        lcdArea = new MainLcdArea(context, parent);
        lcdArea.setmViewType(viewType);
        menuArea = new MenuArea(context, parent);
        // The debug tap listener is attached only when the title image exists in the layout.
        if (actionBarArea.iv_main_title_1 != null) {
            actionBarArea.iv_main_title_1.setOnTouchListener(actionBarArea.debugTapListener);
        }
    }

    public MainActionBarArea getActionBarArea() {
        return actionBarArea;
    }

    public MainLcdArea getLcdArea() {
        return lcdArea;
    }

    public MenuArea getMenuArea() {
        return menuArea;
    }

    public void setOnPowerActionListener(MainActionBarArea.PowerActionListener l) {
        actionBarArea.setOnPowerActionListener(l);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        actionBarArea.setOnClickListener(l);
        lcdArea.setOnClickListener(l);
        menuArea.setOnClickListener(l);
    }

    public void setBackgroundResource(int resId) {
        // Sets the background on the shared parent, so it lies behind all three parts.
        mParent.setBackgroundResource(resId);
    }

    public void showComment(String comment, String sub, String from) {
        lcdArea.showComment(comment, sub, from);
    }

    public void hideComment(String from) {
        lcdArea.hideComment(from);
    }

    public void showStatus(String msg, long duration, String from) {
        lcdArea.showStatus(msg, duration, from);
    }

    public void showMyNickName(String nickName, String from) {
        lcdArea.showMyNickName(nickName, from);
    }

    public void startSplashAnimation(String from, MainLcdArea.SplashListener listener) {
        // The action bar is put in its splash form before the LCD fade starts; the listener hears
        // only of the LCD's end.
        actionBarArea.updateViewOfSplash();
        lcdArea.startSplashAnimation(from, listener);
    }

    public void updateAudioState(String from) {
        lcdArea.updateAudioState(from);
    }

    public void updateMuteState(String from) {
        lcdArea.updateMuteState(from);
    }

    public void updateLockState(String from) {
        lcdArea.updateLockState(from);
    }

    public void updateNotiState(ChannelObject channel, String from) {
        lcdArea.updateNotiState(channel, from);
        // The LCD mark and the action bar are both refreshed from the same event.
        actionBarArea.updateNotiState(from);
    }

    public void updateLcdTitle(String title, String from) {
        lcdArea.updateLcdTitle(title, from);
    }

    public void updateHistoryBadgeOfOKTK(String from) {
        lcdArea.updateHistoryBadgeOfOKTK(from);
    }

    public void updateViewOfOKTK(Call call, String from) {
        actionBarArea.updateViewOfOKTK(call);
        // A null call clears the LCD channel line to "--", the same as a null channel does in the
        // other overload.
        lcdArea.updateViewOfMain(call != null ? call.getChannel() : null, from);
        // Lock and mute marks are read again from settings on every channel or call change.
        lcdArea.updateLockState(from);
        lcdArea.updateMuteState(from);
    }

    public void updateViewOfOKTK(ChannelObject channel, String from) {
        // The action bar is refreshed here without a call, unlike in the Call overload.
        actionBarArea.updateViewOfOKTK();
        lcdArea.updateViewOfMain(channel, from);
        lcdArea.updateLockState(from);
        lcdArea.updateMuteState(from);
    }
}
