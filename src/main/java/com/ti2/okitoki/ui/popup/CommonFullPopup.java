/*
 * Shows a block of text in a full-screen dialog with no title, selectable for copying and inside a
 * scroll view so long text can be read; a tap on the text dismisses it.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-screen text dialog (the debug call information); a tap closes it.
 */
public class CommonFullPopup extends Dialog {

	public String text;

	public CommonFullPopup(Activity activity, String text) {
		// The fullscreen theme makes the dialog cover the whole screen.
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextIsSelectable(true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ScrollView scroll = new ScrollView(getContext());
		// The text spans the width and grows in height, so the ScrollView scrolls when the text is
		// taller than the screen.
		scroll.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(scroll);
	}
}
