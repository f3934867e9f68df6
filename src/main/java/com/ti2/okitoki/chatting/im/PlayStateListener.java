/*
 * Receives playback callbacks from TIRecordManager for one chat item's row. Progress callbacks are
 * forwarded to the activity's UI thread as PlayProgressRunnable instances. Completion resets the
 * adapter's playing flags, restores the play icon, clears the progress bar and puts the item's
 * formatted duration back into the duration text.
 */
package com.ti2.okitoki.chatting.im;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;

public class PlayStateListener implements TIRecordManager.PlayListener {

    /**
     * The three mutable view fields start as copies of the final ones passed to the constructor.
     * onComplete reads only these, so reassigning them changes which views completion redraws.
     */
    public TextView durationText; // Text for duration (UI)
    public ImageView playIcon;    // Icon for play/pause
    public ProgressBar progressBar; // Progress bar when playing
    public final RoomCursorAdapter adapter;
    public final ImageView playIconView;
    public final ProgressBar progressBarView;
    public final TextView durationTextView;
    public final RoomCursorAdapter.ChatItem item;

    public PlayStateListener(RoomCursorAdapter adapter,
                             ImageView playIconView,
                             ProgressBar progressBarView,
                             TextView durationTextView,
                             RoomCursorAdapter.ChatItem item) {
        this.adapter = adapter;
        this.playIconView = playIconView;
        this.progressBarView = progressBarView;
        this.durationTextView = durationTextView;
        this.item = item;

        playIcon = playIconView;
        progressBar = progressBarView;
        durationText = durationTextView;
    }

    @Override
    public void onComplete(boolean success) {
        // Both adapter flags are cleared before any view is touched, so they are reset even when
        // all three views are null.
        adapter.display = false;
        adapter.currentHolder.transPlayStatus = false;
        if (playIcon != null) {
            adapter.updateIvPlayStatus2(playIcon, false);
            adapter.updateProgressStatus(progressBar);
            adapter.setPlayingInfo2(playIcon, progressBar, null, -1);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        if (durationText != null) {
            // The "" + concatenation turns the value from getDuration into text for setText.
            durationText.setText("" + ChatManager.getInstance(RoomCursorAdapter.getContext(adapter)).getDuration(item.sttpDuration));
        }
    }

    @Override
    public void onProgress(int current, int total) {
        // Views may only be changed on the UI thread, so progress is posted there rather than
        // applied on the calling thread.
        RoomCursorAdapter.getActivity(adapter).runOnUiThread(new PlayProgressRunnable(PlayStateListener.this, current, total));
    }
}
