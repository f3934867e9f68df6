/*
 * Binds chat-room rows from a cursor. Each row is decoded into a TBL_ROOM and shown with its name,
 * its last message and an unread badge, and the room id goes into the view's tag. In edit mode the
 * check box's state is read from the listener on every bind, and every change the user makes is
 * reported back to it. The listener, not the adapter, therefore holds which rooms are picked. A
 * change to editMode takes effect on the next bind.
 */
package com.ti2.okitoki.ui.channel.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.realtalk.R;

/**
 * Rows of the history (chat room) list over a TBL_ROOM cursor: name, last message and unread
 * count. In edit mode each row has a check box whose state is kept by the listener.
 */
public class HistoryListViewAdapter extends CursorAdapter {

    /**
     * Implemented by the screen that owns the selection. onItemAdded is called for both checking
     * and unchecking, and getSelectedList must return non-null for a room id that is selected.
     */
    public interface OnDeleteItemListener {
        public void onItemAdded(long roomID, boolean isChecked);

        public Long getSelectedList(long id);
    }

    public boolean editMode;
    public OnDeleteItemListener listener;

    public HistoryListViewAdapter(Context context, Cursor c, boolean editMode, OnDeleteItemListener listener) {
        super(context, c, 0);
        this.editMode = editMode;
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.ui_item_history, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final TBL_ROOM room = TBL_ROOM.fetch(cursor);
        ((TextView) view.findViewById(R.id.tv_history_name)).setText(room.name);
        ((TextView) view.findViewById(R.id.tv_history_last_msg)).setText(room.last_msg);
        TextView tvNew = (TextView) view.findViewById(R.id.tv_history_new);
        // The badge shows only for a count above zero. It is hidden explicitly because a recycled
        // row may still show an earlier count.
        if (room.newmsg > 0) {
            tvNew.setText(String.valueOf(room.newmsg));
            tvNew.setVisibility(View.VISIBLE);
        } else {
            tvNew.setVisibility(View.GONE);
        }
        view.setTag(room.rid);

        CheckBox check = (CheckBox) view.findViewById(R.id.cb_history_check);
        // A recycled row keeps the listener of the room it showed before. Clearing it first stops
        // the setChecked below from reporting that old room with the new state.
        check.setOnCheckedChangeListener(null);
        if (editMode) {
            check.setVisibility(View.VISIBLE);
            check.setChecked(listener != null && listener.getSelectedList(room.rid) != null);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onItemAdded(room.rid, isChecked);
                    }
                }
            });
        } else {
            check.setVisibility(View.GONE);
        }
    }
}
