/*
 * Finishes a successful ViewDownloadListener download on the UI thread. Only when the batch
 * counters match does it close the popup, reset the counters, set the continuous-play position and
 * start playback. For mimeType 20481 it reveals the play view and clicks it; otherwise it reveals
 * the video play icon and calls startTalkVideoPlay. Every run then sets the cancelled flag,
 * registers the file with the media scanner, resets both play icons to their idle drawables and
 * wakes the download worker.
 */
package com.ti2.okitoki.chatting.im;

import android.view.View;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

public class ViewUpdateRunnable implements Runnable {
    public final ViewDownloadListener listener;

    public ViewUpdateRunnable(ViewDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // HIDE progressPopup when last receive completed
        if (RoomCursorAdapter.getDownloadCount(listener.adapter) == RoomCursorAdapter.getDownloadIndex(listener.adapter)) {
            ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(listener.adapter));
            RoomCursorAdapter.setDownloadCount(listener.adapter, 0);
            RoomCursorAdapter.setDownloadIndex(listener.adapter, 0);

            // 비디오/음성 재생
            RoomCursorAdapter.setContinuousPlayPos(listener.adapter, listener.message.position);

            RoomCursorAdapter.ChatItem target = listener.target;
            if (listener.message.mimeType == 20481) {
                // Ownership compares the target item's owner with the adapter's own user id.
                // Anything not equal is treated as received.
                if (target.ownerUid != listener.adapter.myUserId) {// received message
                    // Play voice file when success
                    if (listener.isTrans) {
                        // The loading view is replaced by the play view and its progress bar.
                        // performClick then runs the play view's click listener as if the user had
                        // tapped it.
                        target.viewHolder.ivRxTransLoadingType.setVisibility(View.GONE);
                        target.viewHolder.ivRxTransPlayType.setVisibility(View.VISIBLE);
                        target.viewHolder.pbRxTransProgress.setVisibility(View.VISIBLE);
                        // The click goes to target's view holder, as do the visibility changes
                        // above.
                        target.viewHolder.ivRxTransPlayType.performClick();
                    } else {
                        target.viewHolder.ivRxLoadingType.setVisibility(View.GONE);
                        target.viewHolder.ivRxPlayType.setVisibility(View.VISIBLE);
                        target.viewHolder.pbRxProgress.setVisibility(View.VISIBLE);
                        target.viewHolder.ivRxPlayType.performClick();
                    }
                } else {// transmitted message
                    // Play voice file when success
                    if (listener.isTrans) {
                        target.viewHolder.ivTxTransLoadingType.setVisibility(View.GONE);
                        target.viewHolder.ivTxTransPlayType.setVisibility(View.VISIBLE);
                        target.viewHolder.pbTxTransProgress.setVisibility(View.VISIBLE);
                        target.viewHolder.ivTxTransPlayType.performClick();
                    } else {
                        target.viewHolder.ivTxLoadingType.setVisibility(View.GONE);
                        target.viewHolder.ivTxPlayType.setVisibility(View.VISIBLE);
                        target.viewHolder.pbTxProgress.setVisibility(View.VISIBLE);
                        target.viewHolder.ivTxPlayType.performClick();
                    }
                }
            } else { // video
                if (target.ownerUid != listener.adapter.myUserId) {// received message
                    target.viewHolder.ivRxVideoLoadingType.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the progress view's layout space while the
                    // play icon is shown.
                    target.viewHolder.cpRxVideoProgress.setVisibility(View.INVISIBLE);
                    target.viewHolder.ivRxVideoPlay.setVisibility(View.VISIBLE);
                    // Only the received branch replaces the thumbnail with a fixed drawable.
                    target.viewHolder.ivRxVideoThumb.setImageResource(R.drawable.img_profile_thumnail_03_2);
                } else {// transmitted message
                    target.viewHolder.ivTxVideoLoadingType.setVisibility(View.GONE);
                    target.viewHolder.cpTxVideoProgress.setVisibility(View.INVISIBLE);
                    target.viewHolder.ivTxVideoPlay.setVisibility(View.VISIBLE);
                }
                // Runs for both owners once the row's views are set, and passes message rather
                // than target.
                listener.adapter.startTalkVideoPlay(listener.message, "contentsMultiDownload()");
            }
        }

        // These steps run for every successful download, including ones that are not last in the
        // batch.
        RoomCursorAdapter.setCancelled(listener.adapter, true);
        // media scanner 등록
        MediaUtil.notifyMediaScanner(RoomCursorAdapter.getActivity(listener.adapter), listener.file);

        // Both play icons are reset to their idle play drawables when present. Each is
        // null-checked separately, since either may be absent from the holder.
        RoomCursorAdapter.ViewHolder finalViewHolder = listener.target.viewHolder;
        if (finalViewHolder != null) {
            if (finalViewHolder.ivTxPlayType != null) {
                finalViewHolder.ivTxPlayType.setImageResource(R.drawable.ic_msg_me_ctrl_play);
            }
            if (listener.target.viewHolder.ivRxPlayType != null) {
                listener.target.viewHolder.ivRxPlayType.setImageResource(R.drawable.ic_msg_other_ctrl_play);
            }
        }

        // Synchronizing on downloadWorker is required for notify(), which releases one thread
        // waiting on it.
        synchronized (listener.adapter.downloadWorker) {
            listener.adapter.downloadWorker.notify();
        }
    }
}
