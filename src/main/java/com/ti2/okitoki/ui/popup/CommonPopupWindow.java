/*
 * Shows the shared popup layout in a PopupWindow centred over the anchor view's window. The
 * constructor fills the texts, hides any empty title, message or button, and hooks both buttons to
 * the listener. The caller must call show and dismiss, since a button click does not close the
 * window itself.
 */
package com.ti2.okitoki.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ti2.realtalk.R;

/**
 * The message popup drawn as a PopupWindow over anchor, for screens that must show it before
 * their window can host a dialog. A null button text leaves that button out; the listener does
 * the dismissing.
 */
public class CommonPopupWindow {

	public interface IPopupListener {
		public void onLeftClick();

		public void onRightClick();
	}

	public View anchor;
	public PopupWindow popupWindow;
	/**
	 * Read at click time, so it may be set after construction.
	 */
	public IPopupListener listener;

	public CommonPopupWindow(Context context, View anchor, String title, String msg, String subMsg, String leftText, String rightText) {
		this.anchor = anchor;
		View view = LayoutInflater.from(context).inflate(R.layout.ui_common_popup, null);

		setText((TextView) view.findViewById(R.id.tv_popup_title), title);
		// A non-empty subMsg goes on its own line: msg "A" with subMsg "B" shows "A\nB".
		setText((TextView) view.findViewById(R.id.tv_popup_msg), TextUtils.isEmpty(subMsg) ? msg : msg + "\n" + subMsg);
		view.findViewById(R.id.cb_popup_check).setVisibility(View.GONE);

		TextView left = (TextView) view.findViewById(R.id.tv_popup_left);
		TextView right = (TextView) view.findViewById(R.id.tv_popup_right);
		setText(left, leftText);
		setText(right, rightText);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onLeftClick();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onRightClick();
			}
		});

		// Full width and its own height; focusable, so it takes touches and keys while shown.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// Touches outside do not close the window.
		popupWindow.setOutsideTouchable(false);
	}

	public static void setText(TextView tv, String text) {
		// Null or empty text hides the view instead of showing a blank.
		if (TextUtils.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(text);
		}
	}

	public void setListener(IPopupListener listener) {
		this.listener = listener;
	}

	public void show() {
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		// Checking isShowing lets dismiss be called more than once.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
