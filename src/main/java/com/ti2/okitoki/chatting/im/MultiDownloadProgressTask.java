/*
 * Shows multi-download progress on the loading popup as a percentage and file count. For example,
 * req 300 of rsp 1200 gives 25, followed by the percent label and (downloadCount / downloadTotal),
 * such as (2 / 5).
 */
package com.ti2.okitoki.chatting.im;

import com.ti2.okitoki.chatting.ui.ContentsLoadingPopupActivity;
import com.ti2.realtalk.R;

public class MultiDownloadProgressTask implements Runnable {

	private final MultiDownloadListener listener;
	private final int req;
	private final int rsp;

	public MultiDownloadProgressTask(MultiDownloadListener listener, int req, int rsp) 
	{
		this.listener = listener;
		this.req = req;
		this.rsp = rsp;
	}

	@Override
	public void run() 
	{
		// The operands are converted to float so the division does not truncate to 0. For rsp 0,
		// the NaN or Infinity result becomes 0 or Integer.MAX_VALUE after the cast.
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
