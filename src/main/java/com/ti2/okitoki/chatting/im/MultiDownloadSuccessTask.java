package com.ti2.okitoki.chatting.im;

import android.widget.Toast;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

/**
 * Runs on the UI thread after one file of the batch succeeds.
 */
public class MultiDownloadSuccessTask implements Runnable {
	
	private final MultiDownloadListener listener;

	public MultiDownloadSuccessTask(MultiDownloadListener listener) 
	{
		this.listener = listener;
	}

	@Override
	public void run() 
	{
		// Write the path to the table, then set it on the in-memory row so the two match.
		new TBL_CHAT_DATA(Boolean.TRUE).updateLocalPath(listener.chatData._id, listener.file.toString());
		listener.chatData.local_path = listener.file.toString();

		// The completion toast and popup close happen only once getRetryCount equals
		// getScrollPosition. Both are then reset to 0 for the next batch.
		if (RoomActivity.getRetryCount(listener.activity) == RoomActivity.getScrollPosition(listener.activity)) 
		{
			Toast toast = Toast.makeText(
					RoomActivity.getHostActivity(listener.activity), 
					RoomActivity.getHostActivity(listener.activity).getResources().getString(R.string.chatting_download_complete), 
					Toast.LENGTH_SHORT);
			toast.show();
			ContentsLoadingPopupActivity.hide(RoomActivity.getHostActivity(listener.activity));
			RoomActivity.setRetryCount(listener.activity, 0);
			RoomActivity.setScrollPosition(listener.activity, 0);			
		}

		((RoomActivity) RoomActivity.getHostActivity(listener.activity)).updateWindow("contentsMultiDownload");
		RoomActivity.setKeyboardShown(listener.activity,true);
		// Scanned only after the file is fully written.
		MediaUtil.notifyMediaScanner(RoomActivity.getHostActivity(listener.activity), listener.file);

		// Notified last, so the waiting thread resumes after all updates above.
		synchronized (RoomActivity.getLoadThread(listener.activity)) 
		{
			RoomActivity.getLoadThread(listener.activity).notify();
		}	
	}
}
