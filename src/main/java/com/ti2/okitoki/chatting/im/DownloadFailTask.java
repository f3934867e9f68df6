/*
 * Runs on the UI thread after a single download fails. It hides the loading popup, marks the
 * download paused and deletes any partial file. Unless the user canceled, it shows the failure
 * toast with the response code, then wakes the thread waiting on downloadThread.
 */
package com.ti2.okitoki.chatting.im;

import android.widget.Toast;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

public class DownloadFailTask implements Runnable
{
	private final MediaDownloadResult listener;
	private final int code;

	public DownloadFailTask(MediaDownloadResult listener, int code) 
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
		// The file is deleted so that a partly written download is not left behind as if it were
		// complete.
		if (listener.file.exists()) 
		{
			listener.file.delete();
		}
		if(!listener.activity.mUpDownloadCanceled)
		{
			errMsg = String.format(listener.activity.hostActivity.getResources().getString(R.string.chatting_download_fail), Integer.toString(code));
			Toast toast = Toast.makeText(listener.activity.hostActivity, errMsg, Toast.LENGTH_SHORT);
			toast.show();
		}
		// notify may only be called while holding the downloadThread monitor; without it,
		// IllegalMonitorStateException is thrown.
		synchronized (listener.activity.downloadThread) 
		{
			listener.activity.downloadThread.notify();
		}		
	}		
}
