/*
 * Fills the action bar of the audio call screen: the title comes from the call's channel and the
 * access line from a network type number. The layout is inflated into the parent only when the
 * title view cannot yet be found.
 */
package com.ti2.okitoki.ui.runtime.include;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.ui.base.BaseArea;
import com.ti2.realtalk.R;

/**
 * The action bar of the incoming audio call screen: the call's title and the network it comes
 * over (0 radio, 1 Wi-Fi, 2 LTE).
 */
public class AudioCallActionBarArea extends BaseArea {
	public static final String TAG = AudioCallActionBarArea.class.getSimpleName();

	public int viewType;
	public boolean showActionMenus;
	public TextView tv_call_action_title;
	public TextView tv_call_access_type;

	public AudioCallActionBarArea(Context context, ViewGroup parent, int viewType, boolean showActionMenus) {
		super(context, parent);
		this.viewType = viewType;
		this.showActionMenus = showActionMenus;
		// Inflating again when the bar already exists would add a second copy to the parent.
		if (findViewById(R.id.tv_call_action_title) == null) {
			LayoutInflater.from(context).inflate(R.layout.ui_area_call_action_bar, parent, true);
		}
		tv_call_action_title = (TextView) findViewById(R.id.tv_call_action_title);
		tv_call_access_type = (TextView) findViewById(R.id.tv_call_access_type);
	}

	/**
	 * The bar has no buttons.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
	}

	public void updateAccessType(int accessType) {
		Log.d(TAG, "updateAccessType() - type: " + accessType);
		// Example: 1 shows Wi-Fi, 2 shows LTE, and any other value, such as 0 or 7, shows radio.
		switch (accessType) {
			case 1:
				setText(tv_call_access_type, mContext.getString(R.string.ui_call_access_wifi));
				break;
			case 2:
				setText(tv_call_access_type, mContext.getString(R.string.ui_call_access_lte));
				break;
			default:
				setText(tv_call_access_type, mContext.getString(R.string.ui_call_access_radio));
				break;
		}
	}

	public void updateView(Call call) {
		// Without a call or a channel, the title keeps what it showed before.
		if (call == null || call.getChannel() == null) {
			return;
		}
		setText(tv_call_action_title, call.getChannel().getTitle());
	}
}
