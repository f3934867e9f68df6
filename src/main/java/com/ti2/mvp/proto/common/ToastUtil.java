package com.ti2.mvp.proto.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Off the main thread the toast is posted to the main looper (or to the handler
 * given).
 */
public class ToastUtil {
	public static void show(final Context context, final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			show(context, new Handler(Looper.getMainLooper()), msg);
		}
	}

	public static void show(final Context context, Handler handler, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
