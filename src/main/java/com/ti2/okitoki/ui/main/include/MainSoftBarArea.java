/*
 * Shows the soft bar's PTT button and a badge with the number of unread messages, inflating its
 * layout only when the badge view is not yet present; clicks go to the PTT button alone.
 */
package com.ti2.okitoki.ui.main.include;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The soft bar under the main screens: the PTT button that brings the PTT screen back, with the
 * count of unread chat messages.
 */
public class MainSoftBarArea extends BaseArea {
    public static final String TAG = MainSoftBarArea.class.getSimpleName();

    public View iv_softbar_ptt;
    public TextView tv_new_message_badge;

    public MainSoftBarArea(Context context, ViewGroup parent) {
        super(context, parent);
        // Whether the badge view exists decides if the layout still needs inflating, so an
        // existing bar is reused instead of inflated again.
        if (findViewById(R.id.tv_new_message_badge) == null) {
            LayoutInflater.from(context).inflate(R.layout.ui_area_main_soft_bar, parent, true);
        }
        iv_softbar_ptt = findViewById(R.id.iv_softbar_ptt);
        tv_new_message_badge = (TextView) findViewById(R.id.tv_new_message_badge);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        setOnClickListener(iv_softbar_ptt, listener);
    }

    public void updateViewOfMain() {
        int unread = RoomDBAPI.getNewMsgCountAll();
        // Example: a count of 7 shows "7"; zero or any negative count hides the badge.
        if (unread > 0) {
            setText(tv_new_message_badge, Integer.toString(unread));
            setVisibility(tv_new_message_badge, View.VISIBLE);
        } else {
            setVisibility(tv_new_message_badge, View.GONE);
        }
    }
}
