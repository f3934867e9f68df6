/*
 * Formats one progress report as text and a gauge value for the loading popup. The bracketed
 * counts come from the adapter at run time.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

/**
 * Shows the download progress of ToastDownloadListener in the loading popup, e.g. "25% (2 / 5)".
 */
public class ToastDownloadProgressRunnable implements Runnable {
    private final ToastDownloadListener parent;
    private final int current;
    private final int total;

    public ToastDownloadProgressRunnable(ToastDownloadListener parent, int current, int total) {
        this.parent = parent;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // The fraction is scaled after float division and truncated by the cast: 3 of 8 gives
        // 37.5, shown as 37. If total is 0 and current is 0, the result is NaN, which casts to 0.
        int gage = (int) (((float) current / (float) total) * 100f);
        // Inside the brackets, the download count is printed before the download index, and the
        // percent resource string follows the number with no space.
        String format = String.format("%d%s (%d / %d)", gage, RoomCursorAdapter.getActivity(parent.adapter).getResources().getString(R.string.chatting_file_percent), RoomCursorAdapter.getDownloadCount(parent.adapter), RoomCursorAdapter.getDownloadIndex(parent.adapter));
        ContentsLoadingPopupActivity.updateProgress(RoomCursorAdapter.getActivity(parent.adapter), format, gage);
    }
}
