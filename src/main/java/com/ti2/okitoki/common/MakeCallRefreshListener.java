/*
 * Finishes a video call setup started by MakeCallListener once the channel refresh answers,
 * reading the parent's listener, manager and history fields. A failed refresh undoes the setup: it
 * reports 3002, releases the call, stops the history and resumes the picked channel that the
 * parent paused. A successful refresh runs the same completion steps that the parent runs directly
 * for other calls.
 */
package com.ti2.okitoki.common;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.ui.main.include.ChannelPicker;

public class MakeCallRefreshListener implements ChannelManager.Listener {

    private final MakeCallListener parent;
    private final Call call;

    public MakeCallRefreshListener(MakeCallListener parent, Call call) {
        this.parent = parent;
        this.call = call;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        if (resp.isFAIL()) {
            if (parent.listener != null) {
                parent.listener.onResponse(new HttpResponse(3002));
            }
            Log.d(CallManager.TAG, "makeCall() - fail to refreshChannel - " + resp.toDisplay());
            // The call is released before the picked channel is resumed, so the resumed channel
            // does not run alongside the failed call.
            parent.manager.releaseCall(
                    call.getCallId(),
                    null, "makeCall/refreshChannel/failed!");
            // channel-history : stopMyHistory()
            if (parent.history != null) {
                DatabaseManager.getInstance(parent.manager.getContext()).stopMyHistory(parent.history.getHistoryId(), parent.history.getSid(), 1, "makeCall(5)");
            }
            ChannelPicker.getInstance(parent.manager.getContext()).resumePickedChannel("makeCall/refreshChannel/failed!");
        } else {
            if (parent.listener != null) {
                parent.listener.onResponse(new HttpResponse(0, 200, null));
            }
            PTTIntent.startTELRuntimeActivity(parent.manager.getContext(), "tel.calling", call.getCallInfo(), "makeCall");

            Intent stopPlayingIntent = new Intent("com.ti2.okitoki.action.STOP_PLAYING");
            IntentUtil.show(CallManager.TAG, "makeCall()", stopPlayingIntent);
            if (!LocalBroadcastManager.getInstance(parent.manager.getContext()).sendBroadcast(stopPlayingIntent)) {
                Log.w(CallManager.TAG, "[makeCall()] sendSTOP_PLAYING() failed!");
            }
        }
    }

}
