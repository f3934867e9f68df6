package com.ti2.okitoki.common;

import android.view.View;

/**
 * Key (D-pad) focus helpers.
 */
public class FocusUtil {

	/** Makes the view reachable by key focus and reports its focus changes to the listener. */
	public static void initFocusable(View view, View.OnFocusChangeListener listener) {
		if (view == null) {
			return;
		}
		view.setFocusable(true);
		view.setOnFocusChangeListener(listener);
	}
}
