/*
 * Turns one play position and total into two optional UI updates: a percent for the listener's
 * progress bar and formatted time text; either view may be null and is then skipped.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.common.ChatManager;

/**
 * Shows the play position of a translated voice message (PlayStateListener): the elapsed time
 * and the percent played.
 */
public class PlayProgressRunnable implements Runnable {
    private final PlayStateListener listener;
    private final int current;
    private final int total;

    public PlayProgressRunnable(PlayStateListener listener, int current, int total) {
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // Double division keeps the fraction, so 30 of 120 gives 25 where integer division would
        // give 0. A total of 0 gives NaN (cast to 0) or infinity (cast to Integer.MAX_VALUE).
        int percent = (int) (100 * ((double) current / (double) total));
        if (listener.durationText != null) {
            // The text is the position as formatted by the ChatManager of the adapter's context.
            listener.durationText.setText("" + ChatManager.getInstance(RoomCursorAdapter.getContext(listener.adapter)).getDuration(current));
        }
        if (listener.progressBar != null) {
            listener.progressBar.setProgress(percent);
        }
    }
}
