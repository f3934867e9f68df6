/*
 * Asks, in its own popup screen, whether to follow a channel member's media switch. show packs the
 * type, the call info as JSON and the member's name into an intent. bind reads them back and fills
 * the shared popup layout, both on creation and when a new request reaches a screen already on
 * top. Yes looks up the call by id and changes its media; either button closes the screen. The
 * static current lets hide close the shown screen from any caller.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.CallManager;
import com.ti2.realtalk.R;

/**
 * Tells that a channel member switched the channel's media (8 to audio, 9 to video) and asks
 * whether to follow. Yes makes the same change on the call.
 */
public class ChannelMediaChangeActivity extends Activity implements View.OnClickListener {
	public static final String TAG = ChannelMediaChangeActivity.class.getSimpleName();

	public static final String EXTRA_TYPE = "com.ti2.okitoki.extra.MEDIA_CHANGE_TYPE";
	public static final String EXTRA_CALL_INFO = "com.ti2.okitoki.extra.CALL_INFO";
	public static final String EXTRA_NAME = "com.ti2.okitoki.extra.NAME";

	/**
	 * Holds the live screen for hide; set in onCreate and cleared in onDestroy.
	 */
	public static ChannelMediaChangeActivity current = null;

	public int type;
	public CallInfo callInfo;

	public static void show(Context context, int type, CallInfo info, String name, String from) {
		Log.d(TAG, "show() - type: " + type + ", f: " + from);
		Intent i = new Intent(context, ChannelMediaChangeActivity.class);
		i.putExtra(EXTRA_TYPE, type);
		// CallInfo travels as a JSON string and is parsed back in bind; a missing extra leaves
		// callInfo null, so Yes only closes the screen.
		i.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(info));
		i.putExtra(EXTRA_NAME, name);
		// With SINGLE_TOP, a new request goes to onNewIntent when this screen is already on top,
		// instead of stacking a second one.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(i);
	}

	public static void hide(Context context, String from) {
		Log.d(TAG, "hide() - f: " + from);
		if (current != null) {
			current.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_common_popup);
		setFinishOnTouchOutside(false);
		current = this;
		bind(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the request now shown.
		setIntent(intent);
		bind(intent);
	}

	public void bind(Intent intent) {
		// A missing type counts as 8, the audio message.
		type = intent.getIntExtra(EXTRA_TYPE, 8);
		String json = intent.getStringExtra(EXTRA_CALL_INFO);
		callInfo = (json != null) ? JSUtil.json2Object(json, CallInfo.class) : null;
		String name = intent.getStringExtra(EXTRA_NAME);

		findViewById(R.id.tv_popup_title).setVisibility(View.GONE);
		findViewById(R.id.cb_popup_check).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_popup_msg)).setText(getString(
				type == 9 ? R.string.ui_popup_channel_media_to_video : R.string.ui_popup_channel_media_to_audio, name));
		TextView left = (TextView) findViewById(R.id.tv_popup_left);
		TextView right = (TextView) findViewById(R.id.tv_popup_right);
		left.setText(R.string.common_button_no);
		right.setText(R.string.common_button_yes);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_popup_right && callInfo != null) {
			Call call = CallManager.getInstance(this).getCall(callInfo.getCallId(), TAG);
			if (call != null) {
				// Type 9 asks for video (true); any other type, such as 8, asks for audio (false).
				CallManager.getInstance(this).makeMediaChange(call, type == 9, TAG);
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// A newer screen may already hold current, so only the screen that holds it clears it.
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}
}
