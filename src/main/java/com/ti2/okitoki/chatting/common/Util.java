/*
 * Copies chat message text to the system clipboard.
 */
package com.ti2.okitoki.chatting.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Chat helpers.
 */
public class Util {

	/** Puts a message's text on the clipboard. */
	public static void copyClipData(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			// Labels the clip "message"; null text is copied as an empty string, and without a
			// clipboard service nothing happens.
			clipboard.setPrimaryClip(ClipData.newPlainText("message", text == null ? "" : text));
		}
	}
}
