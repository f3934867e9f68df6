package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

/**
 * Runs on the UI thread after a successful download. It stores the file path in the database and
 * on the item, closes the popup if the batch counters match, and then wakes one thread waiting on
 * adapter.downloadWorker.
 */
public class DownloadSuccessRunnable implements Runnable {
    private final DownloadListener parent;

    public DownloadSuccessRunnable(DownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        TBL_CHAT_DATA chat = new TBL_CHAT_DATA(true);
        // The database row is written before the in-memory item, so that both hold the same path.
        chat.updateLocalPath(parent.item.id, parent.file.toString());
        parent.item.localPath = parent.file.toString();
        // The popup is closed and the counters reset only once the retry count equals the page
        // index. These are the same pair that ProgressRunnable shows as "(n / m)".
        if ( RoomCursorAdapter.getDownloadCount(parent.adapter) == RoomCursorAdapter.getDownloadIndex(parent.adapter) ) {
            ContentsLoadingPopupActivity.hide(RoomCursorAdapter.getActivity(parent.adapter));
            RoomCursorAdapter.setDownloadCount(parent.adapter, 0);
            RoomCursorAdapter.setDownloadIndex(parent.adapter, 0);
            // media type 3 is played as a video, everything else just reports completion
            if ( parent.item.mediaType == 3 ) {
                VariantManager.playVideo(RoomCursorAdapter.getContext(parent.adapter), parent.item.localPath);
            } else {
                PopupManager.getInstance(RoomCursorAdapter.getContext(parent.adapter)).showToast(RoomCursorAdapter.getContext(parent.adapter).getResources().getString(R.string.chatting_download_complete));
            }
        }
        ((RoomActivity)RoomCursorAdapter.getContext(parent.adapter)).updateWindow("contentsMultiDownload");
        RoomCursorAdapter.setCancelled(parent.adapter, true);
        MediaUtil.notifyMediaScanner(RoomCursorAdapter.getActivity(parent.adapter), parent.file);
        // The failure and 404 paths end the same way, so a thread waiting on the lock is released
        // on every result.
        synchronized (parent.adapter.downloadWorker) {
            parent.adapter.downloadWorker.notify();
        }
    }
}
