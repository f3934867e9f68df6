/*
 * Applies the same failure handling as DownloadFailedRunnable to downloads started through
 * ToastDownloadListener. On the UI thread it hides the loading popup, sets the adapter error flag
 * and removes the partial file. It then toasts the failure code unless cancellation was requested
 * and releases the download worker.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.realtalk.R;

public class DownloadFailedToastRunnable implements Runnable {
    public final ToastDownloadListener listener;
    public final int code;

    public DownloadFailedToastRunnable(ToastDownloadListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(listener.adapter));
        RoomCursorAdapter.setHasError(listener.adapter, true);

        // NOTE: ERROR
        if (listener.file.exists()) {
            // The partial file is deleted so a truncated download is not left on disk under the
            // target name.
            listener.file.delete();
        }

        // ContentsLoadingPopup 닫고 업로드 사용하지 않았을 때만 토스트 메시지 보여주기
        if (!RoomCursorAdapter.isCancelRequested(listener.adapter)) {
            String message = String.format(RoomCursorAdapter.getActivity(listener.adapter).getResources().getString(R.string.chatting_download_fail), Integer.toString(code));
            PopupManager.getInstance(RoomCursorAdapter.getActivity(listener.adapter)).showToast(message);

        }

        // DOWNLOAD 루프 :: 다음 실행
        synchronized (listener.adapter.downloadWorker) {
            // Holding the monitor is required for notify(). The call wakes one thread waiting on
            // downloadWorker.
            listener.adapter.downloadWorker.notify();
        }
    }
}
