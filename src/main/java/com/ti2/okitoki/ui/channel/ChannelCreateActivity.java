/*
 * Collects a title, an audio or video choice and members, then asks CallManager.makePTT to open
 * the channel. onCreate fills the fields from the starting intent and resolves each selected iuid
 * through the department member table. onClick checks the title and blocks repeat taps with the
 * creating flag. On success the screen finishes; on failure it stays open and shows a toast.
 */
package com.ti2.okitoki.ui.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a new PTT channel and enters it. The starter may pass a "title", the members' iuids in
 * "select" and a "call_type" ("audio" or "video").
 */
public class ChannelCreateActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = ChannelCreateActivity.class.getSimpleName();

	public EditText et_channel_create_title;
	public CheckBox cb_channel_create_video;
	public TextView tv_channel_create_members;
	/**
	 * Filled once in onCreate and passed to makePTT. An iuid with no database row is skipped, so
	 * this list can be shorter than the select extra.
	 */
	public final List<JSRmsMember> members = new ArrayList<JSRmsMember>();
	/**
	 * True from the confirm tap until the server answers, so taps in between start no second
	 * request.
	 */
	public boolean creating = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_channel_create);
		et_channel_create_title = (EditText) findViewById(R.id.et_channel_create_title);
		cb_channel_create_video = (CheckBox) findViewById(R.id.cb_channel_create_video);
		tv_channel_create_members = (TextView) findViewById(R.id.tv_channel_create_members);
		findViewById(R.id.tv_channel_create_confirm).setOnClickListener(this);
		findViewById(R.id.tv_channel_create_cancel).setOnClickListener(this);

		String title = getIntent().getStringExtra("title");
		if (title != null) {
			et_channel_create_title.setText(title);
		}
		// Any call_type other than video, including none, leaves the box unchecked, which gives an
		// audio room.
		cb_channel_create_video.setChecked("video".equals(getIntent().getStringExtra("call_type")));

		@SuppressWarnings("unchecked")
		ArrayList<Long> selected = (ArrayList<Long>) getIntent().getSerializableExtra("select");
		StringBuilder names = new StringBuilder();
		if (selected != null) {
			for (Long iuid : selected) {
				DepartmentMemberObject m = DatabaseManager.getInstance(this).getDepartMember().getDepartmentMember(iuid);
				if (m == null) {
					continue;
				}
				members.add(new JSRmsMember(m.getEmpMdn(), m.getIuid(), m.getEmpName()));
				// The separator goes before every name except the first, so three members give
				// three names joined by two commas.
				if (names.length() > 0) {
					names.append(", ");
				}
				names.append(m.getEmpName());
			}
		}
		tv_channel_create_members.setText(names.toString());
	}

	@Override
	public void onClick(View v) {
		// Every click other than cancel counts as confirm.
		if (v.getId() == R.id.tv_channel_create_cancel) {
			finish();
			return;
		}
		final String title = et_channel_create_title.getText().toString().trim();
		// The title is trimmed first, so a title of only spaces also shows the toast.
		if (TextUtils.isEmpty(title)) {
			PopupManager.getInstance(this).showToast(R.string.channel_input_name_toast);
			return;
		}
		// This check runs after the title check, so an empty title still shows its toast while a
		// request is pending.
		if (creating) {
			return;
		}
		creating = true;
		int roomType = cb_channel_create_video.isChecked() ? RMS.ROOM_TYPE.I_PTT_VIDEO : RMS.ROOM_TYPE.I_PTT_AUDIO;
		showLoading(false, TAG);
		CallManager.getInstance(this).makePTT(roomType, null, title, 1, null, null, null, members, new ChannelManager.Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				hideLoading(TAG);
				// Reset before the result check, so a failed request lets the user tap confirm
				// again.
				creating = false;
				if (response.isFAIL()) {
					PopupManager.getInstance(ChannelCreateActivity.this).showToast(R.string.channel_open_failed);
					return;
				}
				finish();
			}
		}, TAG);
	}
}
