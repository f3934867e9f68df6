package com.ti2.okitoki.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The dialer's number field: it takes the dial keys only, so the soft keyboard never opens on it.
 */
public class DialerEditText extends EditText {

	public DialerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		setShowSoftInputOnFocus(false);
	}
}
