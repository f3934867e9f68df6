/*
 * Runs on the UI thread when one file of a multi-file download gets a non-404 error response. It
 * hides the popup, sets downloadPaused and removes the partial file. It shows the failure toast
 * with the code only if mUpDownloadCanceled is false, then wakes the thread waiting on
 * downloadThread.
 */
package com.ti2.okitoki.chatting.im;

import android.widget.Toast;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

public class MultiDownloadFailTask implements Runnable {

	private final MultiDownloadListener listener;
	private final int code;

	public MultiDownloadFailTask(MultiDownloadListener listener, int code) 
	{
		this.listener = listener;
		this.code = code;
	}

	@Override
	public void run() 
	{
		ContentsLoadingPopupActivity.hide(listener.activity.hostActivity);
		listener.activity.downloadPaused = true;
		String errMsg;
		if (listener.file.exists()) 
		{
			listener.file.delete();
		}
		// When the user canceled, the error is expected, so no toast is shown.
		if(!listener.activity.mUpDownloadCanceled)
		{
			errMsg = String.format(listener.activity.hostActivity.getResources().getString(R.string.chatting_download_fail), Integer.toString(code));
			Toast toast = Toast.makeText(listener.activity.hostActivity, errMsg, Toast.LENGTH_SHORT);
			toast.show();
		}
		// Holding the downloadThread monitor is required before notify.
		synchronized (listener.activity.downloadThread) 
		{
			listener.activity.downloadThread.notify();
		}		
	}		

}
