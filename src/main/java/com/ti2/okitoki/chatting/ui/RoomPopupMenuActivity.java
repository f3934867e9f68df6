package com.ti2.okitoki.chatting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one chat message (long press): send again (a message whose sending failed or was
 * cancelled), copy (text), save (a received picture, video, file, contact, location or voice
 * message) and delete. The pick comes back as "command" (resend, copy, download, delete) with the
 * message "id".
 */
public class RoomPopupMenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String id = getIntent().getStringExtra("id");
		TBL_CHAT_DATA msg = (id != null) ? new TBL_CHAT_DATA(true).getChatData(id) : null;
		if (msg == null) {
			finish();
			return;
		}
		String sendYn = getIntent().hasExtra("send_yn") ? getIntent().getStringExtra("send_yn") : msg.send_yn;
		String recvYn = getIntent().hasExtra("recv_yn") ? getIntent().getStringExtra("recv_yn") : msg.recv_yn;
		int mimeType = getIntent().getIntExtra("mime_type", msg.mime_type);

		final List<String> commands = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		if ("SF".equals(sendYn) || "SC".equals(sendYn) || "UF".equals(sendYn) || "UC".equals(sendYn)) {
			commands.add("resend");
			labels.add(getString(R.string.chatting_menu_resend));
		}
		if (mimeType == 1) {
			commands.add("copy");
			labels.add(getString(R.string.chatting_menu_copy));
		}
		if ("Y".equals(recvYn) && mimeType != 1) {
			commands.add("download");
			labels.add(getString(R.string.chatting_menu_download));
		}
		commands.add("delete");
		labels.add(getString(R.string.chatting_menu_delete));

		ListView list = new ListView(this);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Intent data = new Intent();
				data.putExtra("command", commands.get(position));
				data.putExtra("id", id);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
	}
}
