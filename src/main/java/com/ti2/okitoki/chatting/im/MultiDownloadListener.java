/*
 * Receives the HTTP callbacks for one file that RoomActivity downloads, and hands them to the UI
 * thread. Progress goes to MultiDownloadProgressTask, success to MultiDownloadSuccessTask, and any
 * other non-404 code to MultiDownloadFailTask. Each task reads the activity, chatData and file
 * held in these fields. On HTTP 404 the listener acts on the callback thread itself: it pauses the
 * download, closes the popup, shows the expiry popup and wakes the downloadThread waiter.
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.okitoki.common.CSManager;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

import java.io.File;

public class MultiDownloadListener implements CSManager.Listener {

	final RoomActivity activity;
	final TBL_CHAT_DATA chatData;
	final File file;

	public MultiDownloadListener(
			RoomActivity activity, 
			TBL_CHAT_DATA chatData, 
			File file)
	{
		this.activity = activity;
		this.chatData = chatData;
		this.file = file;
	}

	@Override
	public void onProgress(int req, int rsp) {
		activity.hostActivity.runOnUiThread(new MultiDownloadProgressTask(this, req, rsp));
	}

	@Override
	public void onResponse(HttpResponse response) {		
		try 
		{
			int code = response.getCode();			
			if (response.isHTTP_404()) 
			{				
	    		// downloadPaused is set before the notify, so the woken thread already sees it as
	    		// true.
	    		activity.downloadPaused = true;
				ContentsLoadingPopupActivity.hide(activity.hostActivity);
				ChatManager.getInstance(activity.hostActivity).expirePopup(activity.hostActivity);
				// wake the thread waiting for this download
				synchronized (activity.downloadThread) 
				{
					activity.downloadThread.notify();
				}
				// Returning here skips all UI tasks; the expired case only needs the popup
				// handling above.
				return;
			} 
			else if (response.isSUCC()) 
			{
				((RoomActivity) activity.hostActivity).runOnUiThread(new MultiDownloadSuccessTask(this));
			} 
			else 
			{
				((RoomActivity) activity.hostActivity).runOnUiThread(new MultiDownloadFailTask(this, code));
			}
		} 
		catch (Exception e) 
		{ 
			// Exceptions, including a failed RoomActivity cast, are printed and not rethrown to
			// the caller.
			e.printStackTrace();
		} 

	}

}
