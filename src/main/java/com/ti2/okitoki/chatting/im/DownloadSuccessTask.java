/*
 * Runs on the UI thread after a download succeeds. It saves the file path to the chat data row and
 * to the in-memory chatData, refreshes the room window and marks the download finished. It then
 * passes the file to the media scanner and wakes the thread waiting on downloadThread. When
 * downloadCount has reached downloadTotal, it also shows the completion toast, hides the popup and
 * resets both counters.
 */
package com.ti2.okitoki.chatting.im;

import android.widget.Toast;

import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

public  class DownloadSuccessTask implements Runnable 
{

	private final MediaDownloadResult listener;

	public DownloadSuccessTask(MediaDownloadResult listener) 
	{
		this.listener = listener;
	}

	@Override
	public void run() 
	{
		// The table row and the in-memory object are given the same path, so later reads from
		// either agree.
		new TBL_CHAT_DATA(Boolean.TRUE).updateLocalPath(listener.chatData._id, listener.file.toString());
		listener.chatData.local_path = listener.file.toString();

		// With downloadCount 3 and downloadTotal 3 the batch is complete; with 2 of 3 the popup
		// stays open. Resetting both counters to 0 lets the next batch count from the start.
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

		listener.activity.downloadFinished = true;
		MediaUtil.notifyMediaScanner(listener.activity.hostActivity, listener.file);

		// The downloadThread monitor must be held to call notify, or IllegalMonitorStateException
		// is thrown.
		synchronized (listener.activity.downloadThread) 
		{
			listener.activity.downloadThread.notify();
		}	
	}
}
