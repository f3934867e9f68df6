package com.ti2.okitoki.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ti2.mvp.proto.common.Log;
import com.ti2.realtalk.R;

import java.util.HashSet;
import java.util.Set;

/**
 * A see-through screen with a spinner that blocks input while a request runs. Each show(tag) is
 * paired with hide(tag); the screen closes when no tag is left.
 */
public class LoadingPopupActivity extends Activity {
	public static final String TAG = LoadingPopupActivity.class.getSimpleName();

	public static final Set<String> tags = new HashSet<String>();
	public static LoadingPopupActivity current = null;
	/** True from the start request until the screen exists, so a second show starts no second screen. */
	public static boolean starting = false;

	public static void show(Context context, String from) {
		Log.d(TAG, "show() - f: " + from);
		synchronized (tags) {
			tags.add(from);
			if ((current != null && !current.isFinishing()) || starting) {
				return;
			}
			starting = true;
		}
		Intent intent = new Intent(context, LoadingPopupActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void hide(Context context, String from) {
		Log.d(TAG, "hide() - f: " + from);
		LoadingPopupActivity activity;
		synchronized (tags) {
			tags.remove(from);
			if (!tags.isEmpty()) {
				return;
			}
			activity = current;
		}
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_loading_popup);
		synchronized (tags) {
			starting = false;
			current = this;
			// Everything was hidden before this screen came up.
			if (tags.isEmpty()) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (tags) {
			if (current == this) {
				current = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not cancel the request the screen waits for.
	}
}
