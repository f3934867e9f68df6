package com.ti2.okitoki.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ti2.okitoki.Log;
import com.ti2.okitoki.common.NotiManager;

/**
 * Below O RuntimeService is not promoted itself: this service holds the power-on notification in
 * the foreground for it, under the same notification id.
 */
public class ForegroundService extends Service {
	private static final String TAG = ForegroundService.class.getSimpleName();
	private static final int NOTI_POWER_ON = 1001;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand()");
		startForeground(NOTI_POWER_ON, NotiManager.getInstance(getApplicationContext()).getPowerOn(NOTI_POWER_ON, TAG));
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
