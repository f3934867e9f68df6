package com.ti2.okitoki.chatting.gcm;

import android.os.Handler;
import android.os.Looper;

import com.ti2.okitoki.chatting.ChattingStorage;
import com.ti2.okitoki.common.NotiManager;

/**
 * The chat's notifications.
 */
public class GcmNotifier {

	/**
	 * After delayMillis, removes the new-message notification of the room that is open then.
	 */
	public static void clearSelectedNotification(int delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				long rid = ChattingStorage.getInstance().getNowRoomID();
				if (rid != 0) {
					NotiManager.getInstance(ChattingStorage.getInstance().getContext()).cancelSID(rid);
				}
			}
		}, delayMillis);
	}
}
