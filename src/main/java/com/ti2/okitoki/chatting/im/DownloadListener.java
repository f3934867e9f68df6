package com.ti2.okitoki.chatting.im;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

import java.io.File;

/**
 * Receives the callbacks for one download into file. UI work is posted to the host activity, which
 * runOnUiThread runs on the UI thread.
 */
public class DownloadListener implements CSManager.Listener 
{

	final RoomActivity activity;
	final TBL_CHAT_DATA chatData;
	final File file;

	public DownloadListener(
			RoomActivity activity, 
			TBL_CHAT_DATA chatData, 
			File file)
	{
		this.activity = activity;
		this.chatData = chatData;
		this.file = file;
	}

	@Override
	public void onProgress(int req, int rsp) 
	{
		RoomActivity.getHostActivity(activity).runOnUiThread(new DownloadProgressTask(this, req, rsp));
	}

	@Override
	public void onResponse(HttpResponse response) 
	{
		try 
		{
			int code = response.getCode();			
			if (response.isHTTP_404()) 
			{				
	    		// A 404 posts no success or fail task, so this branch restores the menu, closes
	    		// the popup, shows the expiry popup and wakes the waiting thread itself.
	    		RoomActivity.setMenuShown(activity, true);
				ContentsLoadingPopupActivity.hide(RoomActivity.getHostActivity(activity));
				ChatManager.getInstance(RoomActivity.getHostActivity(activity)).expirePopup(RoomActivity.getHostActivity(activity));
				// wake the thread waiting for this download
				synchronized (RoomActivity.getLoadThread(activity)) 
				{
					// notify must hold the same object's monitor, hence the synchronized block.
					RoomActivity.getLoadThread(activity).notify();
				}
				return;
			} 
			else if (response.isSUCC()) 
			{
				((RoomActivity) RoomActivity.getHostActivity(activity)).runOnUiThread(new DownloadSuccessTask(this));
			} 
			else 
			{
				((RoomActivity) RoomActivity.getHostActivity(activity)).runOnUiThread(new DownloadFailTask(this, code));
			}
		} 
		catch (Exception e) 
		{ 
			// Any exception is only logged, including a host activity that is not a RoomActivity.
			e.printStackTrace();
		} 
	}
}
