/*
 * Handles the CS download callbacks for one chat message's file in a room screen. Progress,
 * success and failure each become a task run on the host activity's UI thread with this listener.
 * A 404 instead pauses the download, closes the loading popup and shows the expiry popup.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

import java.io.File;

public class MediaDownloadResult implements CSManager.Listener 
{

	final RoomActivity activity;
	final TBL_CHAT_DATA chatData;
	final File file;

	public MediaDownloadResult(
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
		activity.hostActivity.runOnUiThread(new DownloadProgressTask(this, req, rsp));
	}

	@Override
	public void onResponse(HttpResponse response) 
	{
		try 
		{
			int code = response.getCode();			
			if (response.isHTTP_404()) 
			{				
	    		activity.downloadPaused = true;
				ContentsLoadingPopupActivity.hide(activity.hostActivity);
				ChatManager.getInstance(activity.hostActivity).expirePopup(activity.hostActivity);
				// wake the thread waiting for this download
				synchronized (activity.downloadThread) 
				{
					// notify() only works while holding downloadThread's monitor, which the
					// enclosing block provides; without it Java throws
					// IllegalMonitorStateException.
					activity.downloadThread.notify();
				}
				return;
			} 
			else if (response.isSUCC()) 
			{
				((RoomActivity) activity.hostActivity).runOnUiThread(new DownloadSuccessTask(this));
			} 
			else 
			{
				((RoomActivity) activity.hostActivity).runOnUiThread(new DownloadFailTask(this, code));
			}
		} 
		catch (Exception e) 
		{ 
			e.printStackTrace();
		} 
	}
}
