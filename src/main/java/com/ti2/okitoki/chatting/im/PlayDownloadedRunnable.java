/*
 * Completes a successful SingleDownloadListener download on the UI thread. The saved path goes to
 * the database and the chat item first, because the playback step below reads item.localPath. When
 * the batch counters match, the popup closes, the counters reset and the file is played. In every
 * case the room window is refreshed, the file is registered with the media scanner and the
 * download worker is woken.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

public class PlayDownloadedRunnable implements Runnable {

    public final SingleDownloadListener listener;

    public PlayDownloadedRunnable(SingleDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // LOCAL PATH UPDATE
        TBL_CHAT_DATA tbl = new TBL_CHAT_DATA(true);
        tbl.updateLocalPath(listener.item.id, listener.file.toString());
        listener.item.localPath = listener.file.toString();

        // HIDE progressPopup when last receive completed
        if (RoomCursorAdapter.getDownloadCount(listener.adapter) == RoomCursorAdapter.getDownloadIndex(listener.adapter)) {
            ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(listener.adapter));
            RoomCursorAdapter.setDownloadCount(listener.adapter, 0);
            RoomCursorAdapter.setDownloadIndex(listener.adapter, 0);

            // Play voice file when success and only last receive completed
            VariantManager.playFile(RoomCursorAdapter.getContext(listener.adapter), listener.item.localPath);
        }

        ((RoomActivity) RoomCursorAdapter.getContext(listener.adapter)).updateWindow("contentsMultiDownload");
        // The cancelled flag is set on every successful run, whether or not this download was the
        // last in the batch.
        RoomCursorAdapter.setCancelled(listener.adapter, true);

        // media scanner 등록
        MediaUtil.notifyMediaScanner(RoomCursorAdapter.getActivity(listener.adapter), listener.file);

        synchronized (listener.adapter.downloadWorker) {
            listener.adapter.downloadWorker.notify();
        }
    }
}
