/*
 * Converts a current/total pair into a whole percentage and pushes it to the loading popup as both
 * text and gauge value, together with the adapter's download count and index.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

public class ProgressRunnable implements Runnable {
    private final DownloadListener parent;
    private final int current;
    private final int total;

    public ProgressRunnable(DownloadListener parent, int current, int total) {
        this.parent = parent;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // Float division then truncation, e.g. 512 of 2048 gives 25; a total of 0 yields NaN or
        // Infinity, which cast to 0 or Integer.MAX_VALUE.
        int gage = (int) (((float)current/(float)total)*100f);
        String format = "%d%s (%d / %d)";
        format = String.format(format, gage, RoomCursorAdapter.getActivity(parent.adapter).getResources().getString(R.string.chatting_file_percent), RoomCursorAdapter.getDownloadCount(parent.adapter), RoomCursorAdapter.getDownloadIndex(parent.adapter));
        ContentsLoadingPopupActivity.updateProgress(RoomCursorAdapter.getActivity(parent.adapter), format, gage);
    }
}
