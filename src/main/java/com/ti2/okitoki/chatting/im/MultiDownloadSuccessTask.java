/*
 * Runs on the UI thread when one file of a multi-file download succeeds. It records the saved path
 * in the chat data table and in chatData, refreshes the window, sets downloadFinished, passes the
 * file to the media scanner and wakes the downloadThread waiter. Only when downloadCount equals
 * downloadTotal does it show the completion toast, hide the popup and reset both counters.
 */
package com.ti2.okitoki.chatting.im;

import android.widget.Toast;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

public class MultiDownloadSuccessTask implements Runnable {
	
	private final MultiDownloadListener listener;

	public MultiDownloadSuccessTask(MultiDownloadListener listener) 
	{
		this.listener = listener;
	}

	@Override
	public void run() 
	{
		new TBL_CHAT_DATA(Boolean.TRUE).updateLocalPath(listener.chatData._id, listener.file.toString());
		listener.chatData.local_path = listener.file.toString();

		// For example, 4 of 4 finishes the batch and clears both counters to 0, while 3 of 4 keeps
		// the popup showing.
		if (listener.activity.downloadCount == listener.activity.downloadTotal) 
		{
			Toast toast = Toast.makeText(
					listener.activity.hostActivity, 
					listener.activity.hostActivity.getResources().getString(R.string.chatting_download_complete), 
					Toast.LENGTH_SHORT);
			toast.show();
			ContentsLoadingPopupActivity.hide(listener.activity.hostActivity);
			listener.activity.downloadCount = 0;
			listener.activity.downloadTotal = 0;			
		}

		((RoomActivity) listener.activity.hostActivity).updateWindow("contentsMultiDownload");
		// downloadFinished is set before the waiting thread is woken below, so the woken thread
		// sees it already true.
		listener.activity.downloadFinished = true;
		MediaUtil.notifyMediaScanner(listener.activity.hostActivity, listener.file);

		// notify must run while holding the downloadThread monitor, or it throws
		// IllegalMonitorStateException.
		synchronized (listener.activity.downloadThread) 
		{
			listener.activity.downloadThread.notify();
		}	
	}
}
