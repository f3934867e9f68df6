/*
 * Turns a progress callback into a percentage and a status line on the loading popup. For example,
 * req 512 of rsp 2048 gives 25, and the text shows 25, the percent label, and downloadCount /
 * downloadTotal, such as (1 / 3).
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

public class DownloadProgressTask implements Runnable 
{
	private final MediaDownloadResult listener;
	private final int req;
	private final int rsp;

	public DownloadProgressTask(MediaDownloadResult listener, int req, int rsp) 
	{
		this.listener = listener;
		this.req = req;
		this.rsp = rsp;
	}

	@Override
	public void run() 
	{
		// Float division avoids integer truncation to 0. If rsp is 0, the quotient is NaN or
		// Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
		int percent = (int)((float)req/(float)rsp*100);
		String progressStatus = String.format(
			"%d%s (%d / %d)", 
			percent, 
			listener.activity.hostActivity.getResources().getString(R.string.chatting_file_percent), 
			listener.activity.downloadCount,  
			listener.activity.downloadTotal);		
		ContentsLoadingPopupActivity.updateProgress(listener.activity.hostActivity, progressStatus,  percent);
	}		
}
