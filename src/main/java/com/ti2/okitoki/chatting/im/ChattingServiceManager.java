package com.ti2.okitoki.chatting.im;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;

/**
 * The chat's work while the app is powered on: when it starts, the messages still queued are
 * sent; when it stops (power off), the voice messages stop playing.
 */
public class ChattingServiceManager {
	public static final String TAG = "ChattingServiceManager";

	public static volatile ChattingServiceManager instance = null;

	private final Context context;
	private boolean started = false;

	public ChattingServiceManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static ChattingServiceManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ChattingServiceManager.class) {
				if (instance == null) {
					instance = new ChattingServiceManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Starts the chat work if the app is powered on and it is not running yet; whether it runs.
	 */
	public synchronized boolean running() {
		if (!started && PTTSettings.getInstance(context).getMainPower()) {
			startServices();
		}
		return started;
	}

	public synchronized void startServices() {
		Log.d(TAG, "startServices()");
		started = true;
		ChatManager.getInstance(context).checkPendingMessages();
	}

	public synchronized void stopServices() {
		Log.d(TAG, "stopServices()");
		started = false;
		TIRecordManager.getInstance(context).stopMediaPlayer();
		TIRecordManager.getInstance(context).stopPlayer();
	}
}
