/*
 * Shows one channel, decoded from the JSON string in EXTRA_CHANNEL_INFO. The screen closes at once
 * when that extra is missing or does not decode. For an owner, tapping the title opens
 * ChannelNameEditActivity with the channel's JSON. A successful result updates both the local
 * object and the title view, and this class sends the new name nowhere.
 */
package com.ti2.okitoki.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.channel.layout.ChannelInfoMemberListAdapter;
import com.ti2.realtalk.R;

/**
 * A channel's information: its number, title and members, from the ChannelObject JSON in the
 * CHANNEL_INFO extra. The owner can rename the channel (ChannelNameEditActivity).
 */
public class ChannelInfoActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = ChannelInfoActivity.class.getSimpleName();
	public static final String EXTRA_CHANNEL_INFO = "com.ti2.okitoki.extra.CHANNEL_INFO";
	public static final int REQUEST_CHANNEL_NAME = 11021;

	public ChannelObject channel;
	public TextView tv_channel_info_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_channel_info);

		String json = getIntent().getStringExtra(EXTRA_CHANNEL_INFO);
		channel = (json != null) ? JSUtil.json2Object(json, ChannelObject.class) : null;
		if (channel == null) {
			// The return keeps the rest of onCreate from using the null channel, because finish
			// alone does not end the method.
			finish();
			return;
		}

		tv_channel_info_title = (TextView) findViewById(R.id.tv_channel_info_title);
		tv_channel_info_title.setText(channel.getTitle());
		((TextView) findViewById(R.id.tv_channel_info_number)).setText(channel.getNumber());
		findViewById(R.id.tv_channel_info_close).setOnClickListener(this);
		if (channel.isOwner()) {
			// Non-owners get no title listener, so for them onClick only ever sees the close
			// button.
			tv_channel_info_title.setOnClickListener(this);
		}

		ListView members = (ListView) findViewById(R.id.lv_channel_info_members);
		members.setAdapter(new ChannelInfoMemberListAdapter(this, channel.getMemberList()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_channel_info_title) {
			Intent intent = new Intent(this, ChannelNameEditActivity.class);
			intent.putExtra("com.ti2.okitoki.extra.EDIT_TYPE_NAME", 0);
			intent.putExtra(EXTRA_CHANNEL_INFO, JSUtil.json2String(channel));
			startActivityForResult(intent, REQUEST_CHANNEL_NAME);
			return;
		}
		// Any other view, here the close button, finishes the screen.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// name is null when the result carries no name extra; it is stored and shown as given.
		if (requestCode == REQUEST_CHANNEL_NAME && resultCode == RESULT_OK && data != null) {
			String name = data.getStringExtra("name");
			channel.setTitle(name);
			tv_channel_info_title.setText(name);
		}
	}
}
