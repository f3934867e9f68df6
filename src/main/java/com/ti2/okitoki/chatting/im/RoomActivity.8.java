package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.hbisoft.pickit.PickiTCallbacks;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.chatting.gcm.GcmNotifier;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.HookManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.common.data.MyHistoryMemberObject;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.okitoki.database.TBL_ROOM;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenByChatRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListRes;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomSTTListValue;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.ui.channel.ChannelCreateActivity;
import com.ti2.okitoki.ui.main.include.MainHookArea;
import com.ti2.okitoki.ui.main.include.MainScreenArea;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.okitoki.ui.popup.LoadingPopupActivity;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends ChattingBaseActivity {

    public int listWidth;
    public int listHeight;
    public String pendingFilePath;
    public Activity hostActivity;
    public RelativeLayout pttLayout;
    public Call call;
    public ChannelObject channelObject;
    public ImageView voiceCallIcon;
    public ImageView cameraIcon;
    public MainHookArea mPttHookArea;
    public MainScreenArea mScreenArea;
    public RoomCursorAdapter cursorAdapter;
    public ImageButton attachButton2;
    public LinearLayout bottomLayout;
    public final int invalidId;
    public TBL_ROOM room;
    public EditText inputText;
    public ImageButton attachButton;
    public ImageButton emoticonButton;
    public ListView messageList;
    public PopupWindow menuPopup;
    public PopupWindow optionPopup;
    public int inputMode;
    public PTTSettings settings;
    public final int roomKind;
    public int callMode;
    public boolean isCallActive;
    public boolean isPaused;
    public boolean isPttPressed;
    public PickiTCallbacks pickiCallbacks;

    @Override
    public void onResume() {
        // Refreshing the volume view is best-effort; a failure here must not stop the room from
        // being reloaded below.
        super.onResume();
        try {
            if (mPttHookArea != null) {
                mPttHookArea.updatePTTVolumeView("onResume");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is reloaded when no room has been set yet.
        if (room != null) {
            try {
                // Re-reads the room so changes made while paused are picked up. If the lookup
                // yields no usable room, the exception path closes the activity.
                room = RoomDBAPI.getRoom(room.rid);
                ChattingStorage.getInstance().setNowRoomID(room.rid);
                call = CallManager.getInstance(this).getCall("RoomActivity");
                channelObject = ChannelManager.getInstance(hostActivity).getChannel(room.rid);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            // This runs even when the catch above has already called finish().
            GcmNotifier.clearSelectedNotification(2000);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // A PTT press still held when the screen stops would otherwise stay down, so the press
        // state is cleared here.
        if (isPttPressed) {
            isPttPressed = false;

            HookManager.getInstance(this).setPTTDown(false, "onStop()");

            HookManager.getInstance(this).setPressing(false, "onStop()");

            // Talk is released only if the floor was actually granted to this call.
            if (call != null && call.isMbcpGranted()) {
                HookManager.getInstance(this).talkRel(call, "onStop()");
            }
        }
    }

    public final void makeChannel(String title) {
        Log.d("RoomActivity", "makeChannel()");
        LoadingPopupActivity.show(hostActivity, "moveChannelActivity");
        ArrayList<Long> selectedIuids = new ArrayList<>();
        // In callMode 3, invitees come from the user's history members for this sid. Every other
        // mode uses the stored room members.
        if (callMode != 3) {
            for (TBL_ROOM_MEMBER member : new TBL_ROOM_MEMBER(Boolean.TRUE).getMembers(room.rid)) {
                selectedIuids.add(Long.valueOf(member.iuid));
            }
        } else {
            for (MyHistoryMemberObject historyMember : DatabaseManager.getInstance(this).getMyHistoryMember()
                    .getMyHistoryMemberListBySid(room.rid, ChattingStorage.getInstance().getApiSettings().getLocalId())) {
                selectedIuids.add(Long.valueOf(historyMember.getIuid()));
            }
        }
        Intent intent = new Intent(hostActivity, ChannelCreateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("select", selectedIuids);
        intent.putExtra("call_type", "audio");
        // The loading popup is hidden before the new screen starts, and this room closes right
        // after.
        LoadingPopupActivity.hide(hostActivity, "moveChannelActivity");
        hostActivity.startActivity(intent);
        finish();
    }

    public void procAudioEvent(Intent intent) {
        Log.d("RoomActivity", "procAudioEvent");
        try {
            mPttHookArea.updatePTTVolumeView("procAudioEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void procCallEvent(Intent intent) {

        Log.d("RoomActivity", "procCallEvent");

        try {
            CallInfo callInfo = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.CALL_INFO"), CallInfo.class);

            // If the extra is missing, the event defaults to 4, which falls through to the default
            // case and does nothing.
            int event = intent.getIntExtra("com.ti2.okitoki.extra.CALL_EVENT", 4);
            int cause = intent.getIntExtra("com.ti2.okitoki.extra.REASON", 0);
            switch (event) {

                case 9:
                    // media changed
                    if (call != null && callInfo.getCallId() == call.getCallId()) {

                        // The views are left untouched while the PTT area is hidden.
                        if (pttLayout.getVisibility() == View.GONE) {
                            Log.d("RoomActivity", "RoomActivity PTT not ON");
                            return;
                        }

                        // With video enabled, the video view, front camera and own-screen views
                        // are bound before the hook area switches to type 5. Without video, it
                        // uses type 4.
                        if (call.isVideoEnabled()) {
                            call.getVoipWrapper().setVideoView(mScreenArea.getVideoView(), false, "procCallEvent");
                            mPttHookArea.updateFrontCameraView("setCall");
                            mPttHookArea.updateMyScreenView(call, call.getVoipWrapper().isMyScreen(), "procCallEvent");
                            mPttHookArea.setType(5);
                        } else {
                            mPttHookArea.setType(4);
                        }
                    } else {
                        Log.d("RoomActivity", "I_MEDIA_CHANGED - Invalid Call! - " + call);
                    }
                    break;

                case 2:
                case 200:
                    // The room is reloaded only when the event's call belongs to this room.
                    if (call.getSid() == room.rid) {
                        reloadRoom();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void procMbcpEvent(Intent intent, String f) {

        IntentUtil.show("RoomActivity", "[ " + f + " ] procMbcpEvent()", intent);
        if (intent != null && intent.getAction() != null) {
            // Continuous playback is stopped before the PTT state changes, so it does not keep
            // playing over a new talker.
            if (cursorAdapter != null && cursorAdapter.isPlayingContinuously()) {
                cursorAdapter.onPlayRecordStop("procMbcpEvent");
            }
            try {
                MbcpEvent event = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.MBCP_EVENT"), MbcpEvent.class);
                updatePttState(event.getEvent(), event.getTalker().getName());
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        } else {
            Log.e("RoomActivity", "onProcess() - NULL Intent!!");
        }
    }

    public void procSTTConvertFinishEvent(Intent intent) {
        Log.d("RoomActivity", "procSTTConvertFinishEvent");
        try {
            JSScfDataRcv dataRcv = JSUtil.json2Object(intent.getStringExtra("com.ti2.okitoki.extra.STT_CONVERT_FINISHED_INFO"), JSScfDataRcv.class);

            // Without an STT index there is nothing to query, so the event is dropped.
            if (TextUtils.isEmpty(dataRcv.getStt_index())) {
                Log.e("RoomActivity", "procSTTConvertFinishEvent dataRcv.getStt_index empty");
                return;
            }

            List<String> sttIndexList = new ArrayList<>();
            sttIndexList.add(dataRcv.getStt_index());
            ChannelManager.getInstance(this).showSTTOrgMsgListBySid(dataRcv.getSid(), sttIndexList, new ChannelManager.Listener() {

                @Override
                public void onResponse(HttpResponse response) {

                    Log.d("RoomActivity", "[procSTTConvertFinishEvent] showSTTOrgMsgListBySid onCompleted SYNC_TYPE_CHANNEL_STT_TEXT==>");
                    try {
                        JSRmsRoomSTTListRes jsRmsRoomSTTListRes = (JSRmsRoomSTTListRes) response.getObject();
                        List<JSRmsRoomSTTListValue> sttListValues = jsRmsRoomSTTListRes.getStt_list();
                        int listCount = sttListValues.size();
                        Log.v("RoomActivity", "[procSTTConvertFinishEvent] showSTTOrgMsgListBySid listCount:" + listCount);

                        // Each returned STT result is written to its stored message by index. The
                        // chat view is refreshed below even when the list is empty.
                        if (listCount > 0) {
                            for (JSRmsRoomSTTListValue jsRmsRoomSTTListValue : sttListValues) {
                                RoomDBAPI.updateTalkSTTMsg(jsRmsRoomSTTListValue.getStt_result_code(), jsRmsRoomSTTListValue.getStt_index(),
                                        jsRmsRoomSTTListValue.getStt_result_text());
                            }
                        }
                        ChatManager.getInstance(getHostActivity(RoomActivity.this)).updateMessage("chat");

                    } catch (Exception e) {
                        Log.e("RoomActivity", "[procSTTConvertFinishEvent] Exception :" + e.toString());
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handling depends on the room type. For a group channel, PTT opens here if its call is
     * active, or switches channels with an optional confirmation. A 1:1 room starts or reuses a
     * call with the peer. Any other type offers to create a channel.
     */
    public final void makePtt() {
        Call currentCall = CallManager.getInstance(hostActivity).getCall("RoomActivity");
        boolean isSameRoom = false;
        ChannelObject channel;
        if (currentCall != null) {
            channel = CallManager.getInstance(hostActivity).getCall("RoomActivity").getChannel();
            // A call counts as the same room when its channel sid equals this room's rid.
            if (channel.getSid() == room.rid) {
                isSameRoom = true;
            }
        } else {
            channel = null;
        }

        if (RMS.ROOM_TYPE.isGroupChannel(room.room_type)) {
            if (isSameRoom) {
                openPttView();
            } else if (PTTSettings.getInstance(this).getCheckChangePtt()) {
                changePttChannel(channel, channelObject);
            } else {
                final ChannelObject currentChannel = channel;
                PopupManager.getInstance(this).showDialog(this, null,
                        "\"" + room.name + "\" " + getString(com.ti2.realtalk.R.string.chatting_ptt_popup),
                        getString(com.ti2.realtalk.R.string.common_button_cancel),
                        getString(com.ti2.realtalk.R.string.chatting_ptt_popup_connect),
                        new CommonPopup.IPopupCheckListener() {
                            @Override
                            public void onPositiveClick(boolean checked) {
                                // The choice is saved only when ticked, and the switch proceeds
                                // either way.
                                if (checked) {
                                    PTTSettings.getInstance(getHostActivity(RoomActivity.this)).setCheckChangePtt(checked);
                                }
                                RoomActivity activity = RoomActivity.this;
                                startChangePttChannel(activity, currentChannel, getChannelObject(activity));
                            }

                            @Override
                            public void onNagativeClick(boolean checked) {
                            }
                        });
            }
        } else if (RMS.ROOM_TYPE.is1To1(room.room_type)) {
            long peerIuid = getPeerMember(room.rid).iuid;
            if (isSameRoom) {
                openPttView();
            } else if (channel == null) {
                makeOneToOnePtt(peerIuid);
            } else if (getPeerIuid(channel.getSid(), room.rid) == peerIuid) {
                // A channel that is not a one-channel type still gets a new 1:1 PTT with the peer.
                if (!RMS.ROOM_TYPE.isOneChannel(channel.getRoomType())) {
                    makeOneToOnePtt(peerIuid);
                } else {
                    // the peer's 1:1 channel is already active: return to it
                    Intent intent = new Intent("com.ti2.okitoki.action.UPDATE_HISTORY");
                    intent.putExtra("BOTTOMSHEET_HIDDEN", true);
                    IntentUtil.show("RoomActivity", "makePtt() UPDATE_HISTORY", intent);
                    if (!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
                        Log.w("RoomActivity", "[ makePtt ] sendUPDATE_HISTORY() failed!");
                    }
                    // The UPDATE_HISTORY broadcast is sent first, then the room closes even if the
                    // broadcast had no receiver.
                    finish();
                }
            } else {
                makeOneToOnePtt(peerIuid);
            }
        } else {
            showNoChannelPopup();
        }
    }

    public final void moveToLastMessage(String f) {
        Log.d("RoomActivity", "moveToLastMessage() - f: " + f);
        if (messageList != null) {
            // The target position is the row count minus one. For example, 10 messages scroll to
            // position 9, and an empty chat passes -1.
            scrollToPosition(new TBL_CHAT_DATA(Boolean.TRUE, room.rid).count() - 1, 2, "moveToLastMessage");
        }
    }

    /**
     * Shown when the room type is neither a group channel nor 1:1. Confirming creates a channel
     * titled with the current room's name.
     */
    public final void showNoChannelPopup() {
        final CommonPopup popup = new CommonPopup(hostActivity, null,
                hostActivity.getString(com.ti2.realtalk.R.string.popup_donot_exit_any_channel), 2,
                hostActivity.getString(com.ti2.realtalk.R.string.common_button_cancel),
                hostActivity.getString(com.ti2.realtalk.R.string.common_button_confirm));
        popup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override
            public void onNagativeClick() {
                popup.dismiss();
            }

            @Override
            public void onPositiveClick() {
                popup.dismiss();
                RoomActivity activity = RoomActivity.this;
                startMakeChannel(activity, getCurrentRoom(activity).name);
            }
        });
        popup.show();
    }

    public final void openPttByChat(List<TBL_ROOM_MEMBER> rooms) {
        ArrayList<JSRmsMember> speakers = new ArrayList<JSRmsMember>();

        for (int i = 0; i < rooms.size(); i++) {
            // The local user is left out, so only the other members become speakers.
            if (rooms.get(i).iuid != PTTSettings.getInstance(settings.getContext()).getLocalId())
                speakers.add(new JSRmsMember(rooms.get(i).mdn, rooms.get(i).iuid, rooms.get(i).name));
        }

        CallManager.getInstance(hostActivity).makePTTByChat(room.rid, room.name, speakers, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {

                // On success, any room number the server returns is stored against the current
                // room. A failure, a null body or a null number leaves the room unchanged.
                if (response.isFAIL() == false) {
                    JSRmsRoomOpenByChatRes res = (JSRmsRoomOpenByChatRes) response.getObject();
                    if (res != null) {

                        String room_number = res.getRoomNo();
                        if (room_number != null) {
                            new TBL_ROOM(Boolean.TRUE).updateChannelNumber(getCurrentRoom(RoomActivity.this).rid, room_number);
                        }
                    }
                }
            }
        }, "RoomActivity");
    }

    /**
     * The cleanup order is: release the video view, close the attach menu, stop continuous
     * playback, then return an "ok" result before the back navigation closes the screen.
     */
    public final void closeRoom() {

        if (call != null && call.getVoipWrapper() != null) {
            call.getVoipWrapper().stopVideoView();
            PTTIntent.sendChangeVideoView(hostActivity, "onClosePressed()");
        }

        if (menuPopup != null && menuPopup.isShowing()) {
            closeAttachMenu();
        }

        if (cursorAdapter != null && cursorAdapter.isPlayingContinuously()) {
            cursorAdapter.onPlayRecordStop("onClosePressed");
        }

        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Used when reloadRoom finds callMode -1. It turns off attaching, emoticons and text input.
     */
    public void updateDisable() {
        attachButton2.setEnabled(false);
        attachButton.setEnabled(false);
        emoticonButton.setEnabled(false);
        inputText.setEnabled(false);
    }

    /**
     * A permission value of 0 disables the matching control, and any other value enables it. The
     * emoticon button is left as it is.
     */
    public void updateViewByAuthPermission() {

        int auth_message = PTTSettings.getInstance(this).getAuth_MessageSend();
        int auth_one_voicecall = PTTSettings.getInstance(this).getAuth_OneVoiceCall();
        int auth_one_videocall = PTTSettings.getInstance(this).getAuth_OneVideoCall();

        Log.d("RoomActivity", "[updateViewByAuthPermission] auth_message: " + auth_message + ", auth_one_voicecall:" + auth_one_voicecall + ", auth_one_videocall:" + auth_one_videocall);
        if (attachButton2 != null) {
            attachButton2.setEnabled(auth_message == 0 ? false : true);
        }
        if (attachButton != null) {
            attachButton.setEnabled(auth_message == 0 ? false : true);
        }

        if (inputText != null) {
            inputText.setEnabled(auth_message == 0 ? false : true);
        }

        if (voiceCallIcon != null) {
            voiceCallIcon.setEnabled(auth_one_voicecall == 0 ? false : true);
        }

        if (cameraIcon != null) {
            cameraIcon.setEnabled(auth_one_videocall == 0 ? false : true);
        }
    }

    public void updateWindow(String f) {

        if (cursorAdapter != null && room != null && messageList != null) {

            Log.d("RoomActivity", "updateWindow(1) - f: " + f);
            Cursor cursor = loadChatCursor();
            // The new cursor is positioned on its first row before the adapter takes it.
            cursor.moveToFirst();
            cursorAdapter.changeCursor(cursor);
        } else {
            Log.d("RoomActivity", "updateWindow(2) - f: " + f);
        }
    }

    public final void reloadRoom() {
        TBL_ROOM r = RoomDBAPI.getRoom(room.rid);

        room = r;

        // callMode is recomputed from the fresh room type and enable flag.
        callMode = defineRoomType(r.room_type, r.enable);

        if (callMode == -1) {
            updateDisable();
        }
    }

    public final void updateRoomListSize() {
        // The list is measured only while one of the sizes is still unknown (0). The stored values
        // are whatever the settings setters return.
        if (listWidth == 0 || listHeight == 0) {
            listWidth = settings.setRoomListWidth(messageList.getWidth());
            listHeight = settings.setRoomListHeight(messageList.getHeight());
        }
    }

    public final void setInputMode(int mode) {
        Log.d("RoomActivity", "setInputMode : " + mode);
        inputMode = mode;
    }
}
