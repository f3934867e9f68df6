/*
 * Builds a message dialog on the shared popup layout from the constructor's values, which are
 * applied in onCreate. The check listener and the message-click listener must be set before the
 * dialog is first shown, because onCreate uses them to decide the check box and the message click.
 * The message listener is read only when a button is hit. A click dismisses the dialog and then
 * calls every listener that is set, so both kinds may answer one click.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ti2.realtalk.R;

/**
 * The app's message dialog: optional title, a message and one or two buttons. With two buttons
 * the left one is negative and the right one positive; a lone button is positive. The check form
 * adds a "do not show again" box whose state goes to the listener.
 */
public class CommonPopup extends Dialog implements View.OnClickListener {

	public interface IPopupMsgListener {
		public void onPositiveClick();

		public void onNagativeClick();
	}

	public interface IPopupCheckListener {
		public void onPositiveClick(boolean checked);

		public void onNagativeClick(boolean checked);
	}

	public String title;
	public String msg;
	/**
	 * Below 2, the right button is hidden and the left one acts as the single, positive button.
	 */
	public int buttons;
	public String leftText;
	public String rightText;

	public IPopupMsgListener msgListener;
	public IPopupCheckListener checkListener;
	public View.OnClickListener messageClickListener;

	public TextView tv_popup_title;
	public TextView tv_popup_msg;
	public CheckBox cb_popup_check;
	public TextView tv_popup_left;
	public TextView tv_popup_right;

	public CommonPopup(Context context, String title, String msg, int buttons, String leftText, String rightText) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.buttons = buttons;
		this.leftText = leftText;
		this.rightText = rightText;
	}

	public void setListener(IPopupMsgListener listener) {
		this.msgListener = listener;
	}

	public void setListener(IPopupCheckListener listener) {
		this.checkListener = listener;
	}

	public void setMessageClickListener(View.OnClickListener l) {
		this.messageClickListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_common_popup);

		tv_popup_title = (TextView) findViewById(R.id.tv_popup_title);
		tv_popup_msg = (TextView) findViewById(R.id.tv_popup_msg);
		cb_popup_check = (CheckBox) findViewById(R.id.cb_popup_check);
		tv_popup_left = (TextView) findViewById(R.id.tv_popup_left);
		tv_popup_right = (TextView) findViewById(R.id.tv_popup_right);

		// A null or empty title hides the title line.
		if (TextUtils.isEmpty(title)) {
			tv_popup_title.setVisibility(View.GONE);
		} else {
			tv_popup_title.setText(title);
		}
		tv_popup_msg.setText(msg);
		if (messageClickListener != null) {
			tv_popup_msg.setOnClickListener(messageClickListener);
		}
		// The box shows only when a check listener was set before the first show.
		cb_popup_check.setVisibility(checkListener != null ? View.VISIBLE : View.GONE);

		tv_popup_left.setText(leftText);
		tv_popup_left.setOnClickListener(this);
		if (buttons >= 2) {
			tv_popup_right.setText(rightText);
			tv_popup_right.setOnClickListener(this);
		} else {
			tv_popup_right.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// A single button is the positive one; with two the left is negative.
		boolean positive = (v == tv_popup_right) || buttons < 2;
		// The box is read before dismiss; it stays false when no box was created.
		boolean checked = cb_popup_check != null && cb_popup_check.isChecked();
		dismiss();
		if (positive) {
			// Example: with one button, labelled by leftText, its click reaches onPositiveClick of
			// each listener that is set.
			if (msgListener != null) msgListener.onPositiveClick();
			if (checkListener != null) checkListener.onPositiveClick(checked);
		} else {
			if (msgListener != null) msgListener.onNagativeClick();
			if (checkListener != null) checkListener.onNagativeClick(checked);
		}
	}
}
