/*
 * Lets the user pick chat rooms from a list and delete them together with their members, chats and
 * call history. onCreate binds the views and calls refresh, which loads every TBL_ROOM row into
 * roomCursor and the HistoryListViewAdapter. The selectedRooms map is shared state: row checks
 * change it via onItemAdded, the check-all controls via selectAll, and the adapter reads it back
 * through getSelectedList. updateSelectionUi derives the delete button and the check-all box from
 * that map and the cursor count, and confirming the popup runs deleteSelectedRooms, which drains
 * the map and deletes each room.
 */
package com.ti2.okitoki.chatting.im;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.channel.view.adapter.HistoryListViewAdapter;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.realtalk.R;

import java.util.HashMap;
import java.util.Iterator;

public class RoomEditActivity extends BaseActivity implements
        HistoryListViewAdapter.OnDeleteItemListener, View.OnClickListener {
    public static final String TAG = RoomEditActivity.class.getSimpleName();
    public RelativeLayout titleLayout;
    public ListView listView;
    public TextView deleteButton;
    public TextView emptyView;
    public Cursor roomCursor;
    public HistoryListViewAdapter listAdapter;
    /**
     * Used as a set of room ids: each key maps to itself, so a non-null get means the room is
     * checked.
     */
    public HashMap<Long, Long> selectedRooms;
    public ImageView closeButton;
    public TextView titleView;
    public LinearLayout checkAllLayout;
    public CheckBox checkAllBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_edit);
        titleLayout = (RelativeLayout) findViewById(R.id.inc_room_edit_title);
        listView = (ListView) findViewById(R.id.li_room_edit_list);
        deleteButton = (TextView) findViewById(R.id.tv_room_edit_btn);
        deleteButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.action_bar_title);
        closeButton = (ImageView)findViewById(R.id.action_bar_left_close_btn);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.chatting_edit));

        emptyView = (TextView) findViewById(R.id.tv_empty_content);
        emptyView.setVisibility(View.GONE);
        checkAllLayout = findViewById(R.id.ll_list_check_all);
        checkAllBox = findViewById(R.id.cb_check_all);
        checkAllLayout.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);

        selectedRooms = new HashMap<Long, Long>();

        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // roomCursor holds the last cursor loaded by refresh and is closed only if still open.
        if (roomCursor != null && !roomCursor.isClosed()) {
            roomCursor.close();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Re-queries all rooms with the newest sort_time first; the adapter is built on the first call
     * and is given the new cursor afterwards, so onCreate and each deletion reuse the same list.
     */
    public void refresh() {

        Boolean table_log = Boolean.TRUE;
        TBL_ROOM roomDB = new TBL_ROOM(table_log);

        String query = "SELECT * FROM TBL_ROOM ORDER BY sort_time DESC;";
        roomCursor = roomDB.cursor(query);

        Log.d(TAG, "getCount " + roomCursor.getCount());
        if (listAdapter == null) {
            listAdapter = new HistoryListViewAdapter(
                    this, roomCursor, true, this);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.changeCursor(roomCursor);
        }

        // The button is reset here, then updateSelectionUi re-enables it if selections survived
        // the reload.
        deleteButton.setEnabled(false);
        deleteButton.setText(R.string.history_delete_message);
        if (roomCursor.getCount() == 0) {
            listView.setVisibility(View.GONE);
            checkAllLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            checkAllLayout.setVisibility(View.VISIBLE);
        }
        updateSelectionUi();
    }

    public final void deleteSelectedRooms() {
        Log.d(TAG, "mDeleteMessageClickListener.onClick() - size: "
                + selectedRooms.size());
        // Each key is removed from the map before its room is deleted, so the map is empty when
        // the loop ends; isFirst is true only for the last key, e.g. with 3 rooms idx runs 1, 2, 3
        // and only the third sends the history broadcast. An empty map sends nothing.
        Iterator<Long> keySetIterator = selectedRooms.keySet().iterator();
        int size = selectedRooms.size();
        int idx =0;
        while(keySetIterator.hasNext()){
            long key = keySetIterator.next();
            keySetIterator.remove();
            boolean isFirst=false;
            if( size == ++idx ) {
                isFirst = true;
            }
            deleteRoom(key, isFirst, "mDeleteMessageClickListener");
        }
    }

    /**
     * Deletes the room row, its members and its chats, then its history entries; isFirst only
     * decides whether the history update broadcast is sent.
     */
    public final void deleteRoom(final long roomID, boolean isFirst, String msg) {
        new TBL_ROOM(true).delete(roomID);

        RoomDBAPI.delRoomMember(roomID);
        RoomDBAPI.deleteChatAll(roomID);

        // History cleanup is wrapped so an exception there is printed and the call-state and
        // refresh steps still run; a history id of 0 skips deleting history members.
        try {
            long hid = DatabaseManager.getInstance(RoomEditActivity.this).getHistoryIdFromHistory(roomID);
            if (hid != 0) {
                DatabaseManager.getInstance(RoomEditActivity.this).deleteMyHistoryMember(hid);
            }
            DatabaseManager.getInstance(RoomEditActivity.this).deleteMyHistory(roomID);
        }catch (Exception e) {
            e.printStackTrace();
        }

        final Call curCall = CallManager.getInstance(RoomEditActivity.this).getCall("deleteRoom");

        // If the active call belongs to the deleted room, its remote join time is set to now.
        if(curCall != null && curCall.getSid() == roomID) {
            Log.d(TAG, "deleteRoom: RemoteJoinTime reset ");
            curCall.getCallInfo().setRemoteJoinTime(System.currentTimeMillis());
        }

        // A refresh is posted to the UI thread for every deleted room, so the list, empty view and
        // button follow each deletion.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        if(isFirst) {
            Intent intent = new Intent("com.ti2.okitoki.action.UPDATE_HISTORY");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onItemAdded(long roomID, boolean isChecked) {
        if (isChecked == true) {

            selectedRooms.put(roomID, roomID);
        } else {
            selectedRooms.remove(roomID);
        }
        updateSelectionUi();
    }

    /**
     * Returns null for a room that is not selected, otherwise its id.
     */
    @Override
    public Long getSelectedList(long id) {

        return selectedRooms.get(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_room_edit_btn:
                // Nothing happens with no selection; otherwise a two-button confirm popup runs
                // deleteSelectedRooms on yes and does nothing on no.
                if (selectedRooms.size() > 0) {
                    CommonPopup popup = new CommonPopup(RoomEditActivity.this, null, getString(R.string.chatting_edit_popup),
                            2, getString(R.string.common_button_no), getString(R.string.common_button_yes));

                    popup.setListener(new CommonPopup.IPopupMsgListener() {

                        @Override
                        public void onPositiveClick() {
                            deleteSelectedRooms();
                        }

                        @Override
                        public void onNagativeClick() {
                        }

                    });
                    popup.show();
                }
                break;
            case R.id.action_bar_left_close_btn:
                finish();
                break;
            case R.id.ll_list_check_all:
                // Tapping the row does not toggle the box, so its current state is read first and
                // then flipped here.
                if(!checkAllBox.isChecked()){
                    selectAll(true);
                    checkAllBox.setChecked(true);
                }else{
                    selectAll(false);
                    checkAllBox.setChecked(false);
                }
                break;
            case R.id.cb_check_all:
                // A tap on the box has already toggled it, so its new state chooses between select
                // and clear.
                if(checkAllBox.isChecked()){
                    selectAll(true);
                }else{
                    selectAll(false);
                }
                break;
        }
    }
    public final void selectAll(boolean isAll){
        if(isAll){
            // Adds the rid of every cursor row and leaves the cursor past the last row;
            // notifyDataSetChanged then redraws the rows so they reread getSelectedList.
            if(roomCursor.moveToFirst()) {
                do {
                    long room_id = roomCursor.getLong(roomCursor.getColumnIndex("rid"));
                    selectedRooms.put(room_id, room_id);
                } while (roomCursor.moveToNext());
            }
        }else{
            selectedRooms.clear();
        }

        listAdapter.notifyDataSetChanged();

        updateSelectionUi();
    }
    public final void updateSelectionUi() {
        if (selectedRooms.size() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(R.string.history_delete_message);
        } else {
            deleteButton.setEnabled(true);
            deleteButton
                    .setText(String.format(
                            getResources().getString(
                                    R.string.history_delete_message_cnt),
                            selectedRooms.size()));
        }
        // Check-all is on only when every listed room is selected and the list is non-empty, e.g.
        // 4 rows with 4 selected checks it, while 0 rows with 0 selected does not.
        if(roomCursor.getCount() == selectedRooms.size() && selectedRooms.size()!=0)
            checkAllBox.setChecked(true);
        else
            checkAllBox.setChecked(false);
    }
}
