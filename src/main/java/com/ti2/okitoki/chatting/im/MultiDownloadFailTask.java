package com.ti2.okitoki.chatting.im;

import android.widget.Toast;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

/**
 * Runs on the UI thread after a non-404 failure for one file of the batch.
 */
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
		ContentsLoadingPopupActivity.hide(RoomActivity.getHostActivity(listener.activity));
		RoomActivity.setMenuShown(listener.activity, true);
		String errMsg;
		// Delete any partial data so no incomplete file remains at this path.
		if (listener.file.exists()) 
		{
			listener.file.delete();
		}
		// The error toast is skipped while editing. code is formatted into chatting_download_fail.
		if(!RoomActivity.isEditing(listener.activity))
		{
			errMsg = String.format(RoomActivity.getHostActivity(listener.activity).getResources().getString(R.string.chatting_download_fail), Integer.toString(code));
			Toast toast = Toast.makeText(RoomActivity.getHostActivity(listener.activity), errMsg, Toast.LENGTH_SHORT);
			toast.show();
		}
		// The waiting thread is woken on failure as well.
		synchronized (RoomActivity.getLoadThread(listener.activity)) 
		{
			RoomActivity.getLoadThread(listener.activity).notify();
		}		
	}		

}
