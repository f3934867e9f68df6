/*
 * Receives progress and the final HTTP response for a single file download through
 * CSManager.Listener. Progress updates are posted to the UI thread as
 * SingleDownloadProgressRunnable. A success response hands off to PlayDownloadedRunnable and other
 * failures go to DownloadFailedRunnable. A 404 is handled directly on the calling thread: it flags
 * the error, hides the popup, shows ChatManager's expiry popup and wakes the download worker.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;

import java.io.File;

/**
 * 대용량 파일 수신 : 다운로드 수신 리스너
 */
public class SingleDownloadListener implements CSManager.Listener {
    /**
     * Listener for a single file download. The response is posted to the room activity's UI thread
     * as a runnable, and every outcome ends by notifying adapter.downloadWorker.
     */
    public final RoomCursorAdapter adapter;
    /**
     * The chat item whose stored local path is updated once the file lands.
     */
    public final RoomCursorAdapter.ChatItem item;
    /**
     * Destination file, deleted again if the response fails.
     */
    public final File file;

    public SingleDownloadListener(RoomCursorAdapter adapter, RoomCursorAdapter.ChatItem item, File file) {
        this.adapter = adapter;
        this.item = item;
        this.file = file;
    }

    @Override
    public void onProgress(int done, int total) {
        RoomCursorAdapter.getActivity(adapter).runOnUiThread(new SingleDownloadProgressRunnable(this, done, total));
    }

    @Override
    public void onResponse(HttpResponse res) {
        try {
            int code = res.getCode();
            // The 404 check comes before isSUCC and returns early, so neither posted runnable runs
            // for it.
            if (res.isHTTP_404()) {
                RoomCursorAdapter.setHasError(adapter, true);
                ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(adapter));
                ChatManager.getInstance(RoomCursorAdapter.getActivity(adapter)).expirePopup(RoomCursorAdapter.getActivity(adapter));
                synchronized (adapter.downloadWorker) {
                    // No runnable is posted in this branch, so the worker is woken here directly.
                    adapter.downloadWorker.notify();
                }
                return;
            }

            if (res.isSUCC()) {
                ((RoomActivity) RoomCursorAdapter.getContext(adapter)).runOnUiThread(new PlayDownloadedRunnable(this));
            } else {
                ((RoomActivity) RoomCursorAdapter.getContext(adapter)).runOnUiThread(new DownloadFailedRunnable(this, code));
            }
        } catch (Exception e) {
            // Exceptions from the response or the UI calls are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
