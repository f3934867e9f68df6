/*
 * Turns the answer to a channel-open request into a placed call. On failure it shows a toast,
 * passes the response to the caller's listener and stops the history entry. On success it copies
 * the returned sid onto the channel and history, pauses the picked channel, creates and fetches
 * the call through CallManager, and sets up the call's channel wrapper. For video channels in SFU
 * mode it hands the finish to MakeCallRefreshListener, which reads this object's fields. Otherwise
 * it reports 200, opens the calling screen and broadcasts a stop-playing request itself.
 */
package com.ti2.okitoki.common;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.okitoki.ui.main.include.ChannelPicker;
import com.ti2.realtalk.R;

import java.util.List;

public class MakeCallListener implements ChannelManager.Listener {

    /**
     * Fields are package-private so MakeCallRefreshListener can read the manager, listener and
     * history of the call it finishes.
     */
    CallManager manager;
    ChannelManager.Listener listener;
    MyHistoryObject history;
    ChannelObject channel;
    CallInfo callInfo;
    int channelType;
    List memberList;
    boolean urgent;

    public MakeCallListener(CallManager manager, ChannelManager.Listener listener, MyHistoryObject history, ChannelObject channel, CallInfo callInfo, int channelType, List memberList, boolean urgent) {
        this.manager = manager;
        this.listener = listener;
        this.history = history;
        this.channel = channel;
        this.callInfo = callInfo;
        this.channelType = channelType;
        this.memberList = memberList;
        this.urgent = urgent;
    }


    @Override
    public void onResponse(HttpResponse resp) {

        // Nothing has been paused or created yet, so this branch only toasts, notifies and closes
        // the history; unlike the later failure branches it does not resume the picked channel.
        if (resp.isFAIL()) {
            PopupManager.getInstance(manager.getContext()).showToast("channelOpen: " + resp.toDisplay());
            if (listener != null) {
                listener.onResponse(resp);
            }
            // channel-history : stopMyHistory()
            if (history != null) {
                DatabaseManager.getInstance(manager.getContext()).stopMyHistory(history.getHistoryId(), history.getSid(), 1, "makeCall(2)");
            }
            return;
        }

        // On success the response object is expected to be a JSRmsRoomOpenRes; any other type
        // would throw ClassCastException here.
        JSRmsRoomOpenRes r = (JSRmsRoomOpenRes) resp.getObject();
        // The sid from the room-open response must be on the channel before createCall uses it,
        // and on the history, which bye() files under it.
        channel.setSid(r.getSid());
        if (history != null) history.setSid(r.getSid());
        // channel-history : associateWithMyHistory()
        channel.setMyHistory(history);

        // Pause the PickedChannel
        ChannelPicker.getInstance(manager.getContext()).pausePickedChannel("makeCall");

        // A result of -1 means the call was not created. From here on the picked channel is
        // paused, so every failure branch below resumes it before returning.
        int callId = manager.createCall(callInfo, channel, "makeCall");
        if (callId == -1) {
            PopupManager.getInstance(manager.getContext()).showToast(manager.getContext().getResources().getString(R.string.channel_open_failed));
            if (listener != null) {
                listener.onResponse(new HttpResponse(3002));
            }
            // channel-history : stopMyHistory()
            if (history != null) {
                DatabaseManager.getInstance(manager.getContext()).stopMyHistory(history.getHistoryId(), history.getSid(), 1, "makeCall(3)");
            }
            // Resume the PickedChannel
            ChannelPicker.getInstance(manager.getContext()).resumePickedChannel("makeCall");
            return;
        }

        // A valid id can still yield no call. This case is handled like a failed creation, with a
        // different toast and the same 3002 response to the listener.
        Call call = manager.getCall(callId, "makeCall");
        if (call == null) {
            PopupManager.getInstance(manager.getContext()).showToast(manager.getContext().getResources().getString(R.string.channel_list_empty_create_msg));
            if (listener != null) {
                listener.onResponse(new HttpResponse(3002));
            }
            // channel-history : stopMyHistory()
            if (history != null) {
                DatabaseManager.getInstance(manager.getContext()).stopMyHistory(history.getHistoryId(), history.getSid(), 1, "makeCall(4)");
            }
            // Resume the PickedChannel
            ChannelPicker.getInstance(manager.getContext()).resumePickedChannel("makeCall");
            return;
        }
        // channel-history : updateMyHistory()
        if (history != null) {
            // The history is updated with the channel's own member list, not with the memberList
            // passed to the constructor.
            DatabaseManager.getInstance(manager.getContext()).updateMyHistory(history.getHistoryId(), channel.getMemberList());
        }

        // Set the Channel : channelType
        call.getChannelWrapper().setChannelMemberList(channelType, memberList, "makeCall");

        call.getChannelWrapper().setUrgentCall(urgent);

        // Both conditions are needed to defer. In SFU mode with channelType 21 the finish waits
        // for the refresh answer; with type 20, or with SFU mode off, the call completes at once
        // below.
        if (PTTConfig.isSystemSFUMode(manager.getContext())
                && ((channelType == 21) || (channelType == 22))) {
            // Video channel: finish the call setup once the refresh has answered
            call.getChannelWrapper().refresh(true, "makeCall_video", new MakeCallRefreshListener(this, call));
            return;
        } else {
            // The refresh result is not observed (null listener), and the caller is told 200
            // without waiting for it.
            call.getChannelWrapper().refresh(true, "makeCall", null);

            if (listener != null) {
                listener.onResponse(new HttpResponse(0, 200, null));
            }
            PTTIntent.startTELRuntimeActivity(manager.getContext(), "tel.calling", call.getCallInfo(), "makeCall");

            Intent stopPlayingIntent = new Intent("com.ti2.okitoki.action.STOP_PLAYING");
            IntentUtil.show(CallManager.TAG, "makeCall()", stopPlayingIntent);
            // LocalBroadcastManager returns false when no registered receiver matches the action,
            // which is logged as a warning and otherwise ignored.
            if (!LocalBroadcastManager.getInstance(manager.getContext()).sendBroadcast(stopPlayingIntent)) {
                Log.w(CallManager.TAG, "[makeCall()] sendSTOP_PLAYING() failed!");
            }
        }

    }
}
