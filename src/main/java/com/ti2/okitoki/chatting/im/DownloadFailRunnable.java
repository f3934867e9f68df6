/*
 * Runs after a download fails. It hides the loading popup, flags an error on the adapter and
 * removes the downloaded file if one exists. It then shows a failure toast carrying the numeric
 * code, and finally wakes one thread waiting on adapter.downloadWorker.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.realtalk.R;

public class DownloadFailRunnable implements Runnable {
    private final DownloadListener parent;
    private final int code;

    public DownloadFailRunnable(DownloadListener parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void run() {
        ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(parent.adapter));
        RoomCursorAdapter.setHasError(parent.adapter, true);

        if ( parent.file.exists() ) {
            parent.file.delete();
        }
        // The toast is skipped when the adapter reports a cancel request; otherwise the code, e.g.
        // 500, is passed as the string "500" into the chatting_download_fail format.
        if ( !RoomCursorAdapter.isCancelRequested(parent.adapter) ) {
            String format = RoomCursorAdapter.getActivity(parent.adapter).getResources().getString(R.string.chatting_download_fail);
            PopupManager.getInstance(RoomCursorAdapter.getActivity(parent.adapter)).showToast(String.format(format, Integer.toString(code)));
        }

        // Releases the thread waiting on adapter.downloadWorker, as the success path does.
        synchronized (parent.adapter.downloadWorker) {
            parent.adapter.downloadWorker.notify();
        }
    }
}
