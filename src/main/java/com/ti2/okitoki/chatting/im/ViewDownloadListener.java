/*
 * Tracks one download that feeds an in-list view: either an item with mimeType 20481 or, for any
 * other mimeType, a video row. It holds the file, the message whose mimeType and position drive
 * playback, the target item whose view holder shows progress, and an isTrans flag. Progress is
 * posted to the UI thread as ViewProgressRunnable, success as ViewUpdateRunnable and other
 * failures as ViewDownloadFailedRunnable. A 404 is handled on the delivering thread.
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
public class ViewDownloadListener implements CSManager.Listener {
    public final RoomCursorAdapter adapter;
        public final File file;
        public final RoomCursorAdapter.ChatItem message;
        /**
         * The item whose viewHolder is drawn on. It can differ from message, and owner checks use
         * target.ownerUid.
         */
        public final RoomCursorAdapter.ChatItem target;
        /**
         * Chooses the Trans variant of each progress and play view in the 20481 branch.
         */
        public final boolean isTrans;

        public ViewDownloadListener(RoomCursorAdapter adapter, File file, RoomCursorAdapter.ChatItem message, RoomCursorAdapter.ChatItem target, boolean isTrans) {
            this.adapter = adapter;
            this.file = file;
            this.message = message;
            this.target = target;
            this.isTrans = isTrans;
        }

        @Override
        public void onProgress(int done, int total) {
            RoomCursorAdapter.getActivity(adapter).runOnUiThread(new ViewProgressRunnable(this, done, total));
        }

        @Override
        public void onResponse(HttpResponse res) {
            try {
                int code = res.getCode();
                if (res.isHTTP_404()) {
                    RoomCursorAdapter.setHasError(adapter, true);
                    ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(adapter));
                    ChatManager.getInstance(RoomCursorAdapter.getActivity(adapter)).expirePopup(RoomCursorAdapter.getActivity(adapter));

                    // Unlike the other two listeners' 404 handlers, this one also removes the
                    // partial file before waking the worker.
                    if (file.exists()) {
                        file.delete();
                    }

                    synchronized (adapter.downloadWorker) {
                        adapter.downloadWorker.notify();
                    }
                    return;
                }

                if (res.isSUCC()) {
                    // UI 갱신
                    ((RoomActivity) RoomCursorAdapter.getContext(adapter)).runOnUiThread(new ViewUpdateRunnable(this));
                } else {
                    ((RoomActivity) RoomCursorAdapter.getContext(adapter)).runOnUiThread(new ViewDownloadFailedRunnable(this, code));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
