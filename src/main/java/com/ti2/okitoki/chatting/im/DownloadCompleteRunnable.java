/*
 * Finishes a successful download started through ToastDownloadListener, running on the room
 * activity's UI thread. It first records the saved file path in the database and on the chat item.
 * When the batch counters meet, it closes the loading popup and shows a completion toast. It then
 * refreshes the room window, registers the file with the media scanner and wakes the download
 * worker.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

public class DownloadCompleteRunnable implements Runnable {

    public final ToastDownloadListener listener;

    public DownloadCompleteRunnable(ToastDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // LOCAL PATH UPDATE
        TBL_CHAT_DATA tbl = new TBL_CHAT_DATA(true);
        // The path is written both to the TBL_CHAT_DATA row keyed by item id and to the cached
        // ChatItem, keeping the two in step.
        tbl.updateLocalPath(listener.item.id, listener.file.toString());
        listener.item.localPath = listener.file.toString();

        // HIDE progressPopup when last receive completed
        if (RoomCursorAdapter.getDownloadCount(listener.adapter) == RoomCursorAdapter.getDownloadIndex(listener.adapter)) {
            ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(listener.adapter));
            // Both counters go back to 0 once they match. For example, count 3 with index 3 closes
            // the popup here, while count 3 with index 2 leaves it open.
            RoomCursorAdapter.setDownloadCount(listener.adapter, 0);
            RoomCursorAdapter.setDownloadIndex(listener.adapter, 0);

            // Complete Message
            PopupManager.getInstance(RoomCursorAdapter.getContext(listener.adapter)).showToast(RoomCursorAdapter.getContext(listener.adapter).getResources().getString(R.string.chatting_download_complete));
        }

        ((RoomActivity) RoomCursorAdapter.getContext(listener.adapter)).updateWindow("contentsMultiDownload");
        RoomCursorAdapter.setCancelled(listener.adapter, true);

        // media scanner 등록
        MediaUtil.notifyMediaScanner(RoomCursorAdapter.getActivity(listener.adapter), listener.file);

        // notify() must be called while holding the worker's monitor, or Java throws
        // IllegalMonitorStateException. It wakes one thread waiting on downloadWorker.
        synchronized (listener.adapter.downloadWorker) {
            listener.adapter.downloadWorker.notify();
        }
    }
}
