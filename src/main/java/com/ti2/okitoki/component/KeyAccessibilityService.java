package com.ti2.okitoki.component;

import android.accessibilityservice.AccessibilityService;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.ti2.mvp.proto.common.Log;

/**
 * Accessibility service that only logs events, interrupts and connection; it changes nothing on
 * screen and consumes no input itself.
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
		// Key events go straight to the platform's default handling, so this service never filters
		// any key.
		return super.onKeyEvent(event);
	}
	
	@Override
	public void onServiceConnected() {
		Log.d(TAG, "onServiceConnected()");
		
		super.onServiceConnected();
	}	

}
