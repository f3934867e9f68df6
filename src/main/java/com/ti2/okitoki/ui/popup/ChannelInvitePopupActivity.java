/*
 * Shows a two-button confirm dialog for a channel invitation, built from a ChannelObject passed in
 * as JSON; confirming asks CallManager to join that channel's PTT, and either button closes the
 * dialog.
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
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.NotiObject;
import com.ti2.realtalk.R;

/**
 * Asks whether to join the channel one was invited to (from the invite notification or the
 * service). Join enters the channel's PTT.
 */
public class ChannelInvitePopupActivity extends Activity implements View.OnClickListener {
	public static final String TAG = ChannelInvitePopupActivity.class.getSimpleName();

	public static final String EXTRA_NOTI_INFO = "com.ti2.okitoki.extra.NOTI_INFO";
	public static final String EXTRA_CHANNEL_INFO = "com.ti2.okitoki.extra.CHANNEL_INFO";

	public ChannelObject channel;

	/**
	 * Callers use this instead of building the intent. The channel is serialized to a JSON string
	 * extra, and noti is added only when non-null.
	 */
	public static void start(Context context, NotiObject noti, ChannelObject channel, String from) {
		Log.d(TAG, "start() - f: " + from);
		Intent i = new Intent(context, ChannelInvitePopupActivity.class);
		if (noti != null) {
			i.putExtra(EXTRA_NOTI_INFO, JSUtil.json2String(noti));
		}
		i.putExtra(EXTRA_CHANNEL_INFO, JSUtil.json2String(channel));
		// NEW_TASK lets this be started from a context that is not an Activity, such as a service.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_common_popup);
		setFinishOnTouchOutside(false);

		String json = getIntent().getStringExtra(EXTRA_CHANNEL_INFO);
		// A missing extra, or a parse that yields null, closes the activity at once without
		// showing any dialog.
		channel = (json != null) ? JSUtil.json2Object(json, ChannelObject.class) : null;
		if (channel == null) {
			finish();
			return;
		}

		// The shared popup layout is reused with its title and checkbox hidden.
		findViewById(R.id.tv_popup_title).setVisibility(View.GONE);
		findViewById(R.id.cb_popup_check).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_popup_msg)).setText(getString(R.string.ui_popup_channel_invite, channel.getTitle()));
		TextView left = (TextView) findViewById(R.id.tv_popup_left);
		TextView right = (TextView) findViewById(R.id.tv_popup_right);
		// Left is cancel and right is confirm; onClick keys on the right button's id.
		left.setText(R.string.common_button_cancel);
		right.setText(R.string.common_button_confirm);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button joins; any other click just closes.
		if (v.getId() == R.id.tv_popup_right) {
			CallManager.getInstance(this).joinPTT(channel, null, TAG);
		}
		finish();
	}
}
