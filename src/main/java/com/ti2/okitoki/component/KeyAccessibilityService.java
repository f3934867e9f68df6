package com.ti2.okitoki.component;

import android.accessibilityservice.AccessibilityService;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.AccessibilityHelper;

/**
 * Accessibility service that logs events, interrupts and connection, and hands every key down and
 * up to AccessibilityHelper (P1, P2 and PTT keys); it changes nothing on screen and consumes no
 * input itself.
 */
public class KeyAccessibilityService extends AccessibilityService {
	public static final String TAG = KeyAccessibilityService.class
			.getSimpleName();

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		Log.d(TAG, "onAccessibilityEvent() - package: " + event.getPackageName() + ", text: " + event.getText() + ", contentDescription: " + event.getContentDescription() + ", source: " + event.getSource() + ", action: " + event.getAction());
	}

	@Override
	public void onInterrupt() {
		Log.d(TAG, "onInterrupt()");
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		// Only the first down of a held key is handed on: a repeated down would restart the
		// helper's long-press timer.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			AccessibilityHelper.getInstance(this).onKeyDown(event.getKeyCode());
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			AccessibilityHelper.getInstance(this).onKeyUp(event.getKeyCode());
		}
		// The helper never consumes a key, so every key still goes on to the platform's default
		// handling.
		return super.onKeyEvent(event);
	}
	
	@Override
	public void onServiceConnected() {
		Log.d(TAG, "onServiceConnected()");
		
		super.onServiceConnected();
	}	

}
