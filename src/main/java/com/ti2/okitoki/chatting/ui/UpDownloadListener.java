package com.ti2.okitoki.chatting.ui;

/**
 * Told when the user cancels an upload or download from the transfer progress popup.
 */
public interface UpDownloadListener {
	void onUpDownloadCancel();
}
