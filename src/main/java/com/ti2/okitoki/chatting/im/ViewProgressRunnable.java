/*
 * Shows download progress for a ViewDownloadListener on the UI thread. It turns done and total
 * into a whole percentage and writes it to one progress view in the target item's view holder. The
 * view is chosen by the message's mimeType, by whether the target item belongs to the current user
 * and, for mimeType 20481, by isTrans.
 */
package com.ti2.okitoki.chatting.im;

import android.view.View;

import com.ti2.realtalk.R;

public class ViewProgressRunnable implements Runnable {

    public final ViewDownloadListener listener;
    public final int done;
    public final int total;

    public ViewProgressRunnable(ViewDownloadListener listener, int done, int total) {
        this.listener = listener;
        this.done = done;
        this.total = total;
    }

    @Override
    public void run() {
        // Float division avoids integer truncation to 0: done 512 of total 2048 gives ratio 0.25
        // and value 25. With total 0, 0/0 gives NaN, which casts to 0, while a positive done gives
        // Infinity, which casts to Integer.MAX_VALUE.
        float ratio = (float) this.done / this.total;
        int value = (int) (100 * ratio);
        String msg = String.format("%d%s (%d / %d)",
                value,
                RoomCursorAdapter.getActivity(listener.adapter).getResources().getString(R.string.chatting_file_percent),
                RoomCursorAdapter.getDownloadCount(listener.adapter),
                RoomCursorAdapter.getDownloadIndex(listener.adapter));

        RoomCursorAdapter.ChatItem target = listener.target;
        // The branch is chosen by the message's mimeType, but the views written belong to target.
        if (listener.message.mimeType == 20481) {
            if (target.ownerUid == listener.adapter.myUserId) {
                if (listener.isTrans) {
                    // transmit message
                    listener.target.viewHolder.cpTxTransProgress.setVisibility(View.VISIBLE);
                    listener.target.viewHolder.cpTxTransProgress.setProgress(value);
                } else {
                    // transmit message
                    listener.target.viewHolder.cpTxProgress.setVisibility(View.VISIBLE);
                    listener.target.viewHolder.cpTxProgress.setProgress(value);
                }
            } else {
                if (listener.isTrans) {
                    // received message
                    listener.target.viewHolder.cpRxTransProgress.setVisibility(View.VISIBLE);
                    listener.target.viewHolder.cpRxTransProgress.setProgress(value);
                } else {
                    // received message
                    listener.target.viewHolder.cpRxProgress.setVisibility(View.VISIBLE);
                    listener.target.viewHolder.cpRxProgress.setProgress(value);
                }
            }
        } else {
            // Outside the 20481 branch, the video play icon is hidden so the video progress view
            // shows in its place.
            if (target.ownerUid == listener.adapter.myUserId) {
                listener.target.viewHolder.ivTxVideoPlay.setVisibility(View.GONE);
                listener.target.viewHolder.cpTxVideoProgress.setVisibility(View.VISIBLE);
                listener.target.viewHolder.cpTxVideoProgress.setProgress(value);
            } else {
                listener.target.viewHolder.ivRxVideoPlay.setVisibility(View.GONE);
                listener.target.viewHolder.cpRxVideoProgress.setVisibility(View.VISIBLE);
                listener.target.viewHolder.cpRxVideoProgress.setProgress(value);
            }
        }
    }
}
