/*
 * Receives the HTTP callbacks for one chat item's download, started from RoomCursorAdapter.
 * Progress is posted to the activity's UI thread as a ProgressRunnable. A response is sorted into
 * three cases: expired (HTTP 404), success and failure. Only the 404 case is handled on the
 * callback thread itself, by waking the thread waiting on adapter.downloadWorker. Success and
 * failure each post a runnable to the RoomActivity UI thread, carrying this listener and, for
 * failure, the response code.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;

import java.io.File;

public class DownloadListener implements CSManager.Listener {
    final RoomCursorAdapter adapter;
    final RoomCursorAdapter.ChatItem item;
    final File file;

    public DownloadListener(RoomCursorAdapter adapter, RoomCursorAdapter.ChatItem item, File file) {
        this.adapter = adapter;
        this.item = item;
        this.file = file;
    }

    @Override
    public void onProgress(int current, int total) {
        RoomCursorAdapter.getActivity(adapter).runOnUiThread(new ProgressRunnable(this, current, total));
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            int code     = response.getCode();

            // On 404 the adapter's error flag is set and both popups are handled before the worker
            // is woken, so the flag is already true when the worker resumes.
            if ( response.isHTTP_404() ) {
                RoomCursorAdapter.setHasError(adapter, true);
                ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(adapter));
                ChatManager.getInstance(RoomCursorAdapter.getActivity(adapter)).expirePopup(RoomCursorAdapter.getActivity(adapter));
                synchronized (adapter.downloadWorker) {
                    adapter.downloadWorker.notify();
                }
            } else if ( response.isSUCC() ) {
                ((RoomActivity)RoomCursorAdapter.getContext(adapter)).runOnUiThread(new DownloadSuccessRunnable(this));
            } else {
                ((RoomActivity)RoomCursorAdapter.getContext(adapter)).runOnUiThread(new DownloadFailRunnable(this, code));
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of the context to RoomActivity, is printed
            // here and never reaches the caller.
            e.printStackTrace();
        }
    }
}
