/*
 * Shows a message popup as its own activity, so callers without a window, such as a service, can
 * raise it. start packs the type, title and message into the intent, plus the channel and the
 * asker for a location request. onCreate lays out the shared popup from them: cancel and confirm
 * for the update, GPS and location-request types, and a single confirm for every other type.
 * onClick works out whether the positive button was hit and, if so, runs the type's action before
 * the screen closes.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.LocationTrackingManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.realtalk.R;

/**
 * A message popup in its own screen, so the service and screens in the background can show one.
 * The type decides what the positive button does.
 */
public class CommonPopupActivity extends Activity implements View.OnClickListener {
	public static final String TAG = CommonPopupActivity.class.getSimpleName();

	public static final String EXTRA_TYPE = "com.ti2.okitoki.extra.POPUP_TYPE";
	public static final String EXTRA_TITLE = "com.ti2.okitoki.extra.POPUP_TITLE";
	public static final String EXTRA_MESSAGE = "com.ti2.okitoki.extra.POPUP_MESSAGE";
	public static final String EXTRA_SID = "com.ti2.okitoki.extra.POPUP_SID";
	public static final String EXTRA_ASKER = "com.ti2.okitoki.extra.POPUP_ASKER";

	/**
	 * Type values; onCreate uses them to pick the two-button layout and onClick to pick the
	 * positive action.
	 */
	public static final int TYPE_LOCATION_REQUEST = 4;
	public static final int TYPE_UPDATE = 10;
	public static final int TYPE_LOGOUT = 14;
	public static final int TYPE_GPS = 16;
	public static final int TYPE_WITHDRAW = 19;
	public static final int TYPE_QR_EXPIRED = 20;
	public static final int TYPE_WARNING = 100;
	public static final int TYPE_LOCATION_EMPTY = 101;
	public static final int TYPE_BCP_FORCE_JOINED = 102;
	public static final int TYPE_NO_BLUETOOTH = 103;

	public int type;

	public static void start(Context context, int type, String title, String msg, String from) {
		// Popups that are not location requests carry 0 for sid and asker.
		start(context, type, title, msg, 0L, 0L, from);
	}

	/**
	 * sid and asker: the channel and the member a location request came from, whom the positive
	 * button answers.
	 */
	public static void start(Context context, int type, String title, String msg, long sid, long asker, String from) {
		Log.d(TAG, "start() - type: " + type + ", f: " + from);
		Intent intent = new Intent(context, CommonPopupActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_MESSAGE, msg);
		intent.putExtra(EXTRA_SID, sid);
		intent.putExtra(EXTRA_ASKER, asker);
		// A context that is not an activity, such as a service or the application, has no task to
		// start into, so the popup gets a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startBCPForceJoinedInfoPopupActivity(Context context, String info) {
		start(context, TYPE_BCP_FORCE_JOINED, null, info, "startBCPForceJoinedInfoPopupActivity");
	}

	public static void startNoBluetoothFoundPopupActivity(Activity activity) {
		start(activity, TYPE_NO_BLUETOOTH, null, activity.getString(R.string.ui_popup_no_bluetooth), "startNoBluetoothFoundPopupActivity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_common_popup);
		setFinishOnTouchOutside(false);

		// A missing type counts as a warning: a single confirm button with no action.
		type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_WARNING);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		String msg = getIntent().getStringExtra(EXTRA_MESSAGE);

		TextView tvTitle = (TextView) findViewById(R.id.tv_popup_title);
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		((TextView) findViewById(R.id.tv_popup_msg)).setText(msg);
		findViewById(R.id.cb_popup_check).setVisibility(View.GONE);

		TextView left = (TextView) findViewById(R.id.tv_popup_left);
		TextView right = (TextView) findViewById(R.id.tv_popup_right);
		// Example: TYPE_GPS (16) shows cancel and confirm; TYPE_LOGOUT (14) falls to default and
		// shows only confirm, on the left button.
		switch (type) {
			case TYPE_UPDATE:
			case TYPE_GPS:
			case TYPE_LOCATION_REQUEST:
				left.setText(R.string.common_button_cancel);
				right.setText(R.string.common_button_confirm);
				left.setOnClickListener(this);
				right.setOnClickListener(this);
				break;
			default:
				left.setText(R.string.common_button_confirm);
				left.setOnClickListener(this);
				right.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// With the right button hidden, the left one is the lone confirm and counts as positive;
		// with both shown, only the right one does.
		boolean positive = v.getId() == R.id.tv_popup_right || findViewById(R.id.tv_popup_right).getVisibility() != View.VISIBLE;
		if (positive) {
			switch (type) {
				case TYPE_UPDATE: {
					Intent intent = new Intent(this, ApkDownloadActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses a download screen already in the stack
					// rather than adding another.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					break;
				}
				case TYPE_GPS:
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					break;
				case TYPE_LOCATION_REQUEST:
					// The asker and sid stored by start name the member and channel whose request
					// is accepted; 0 comes back when they were not given.
					LocationTrackingManager.getInstance(this).answerLocationRequest(getIntent().getLongExtra(EXTRA_ASKER, 0L),
							getIntent().getLongExtra(EXTRA_SID, 0L), true);
					break;
				case TYPE_LOGOUT:
				case TYPE_WITHDRAW:
				case TYPE_QR_EXPIRED:
					// The account is gone; the app starts over at login.
					PTTUtil.startApp(this, TAG);
					break;
				default:
					break;
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back closes the popup without running the positive action.
		finish();
	}
}
