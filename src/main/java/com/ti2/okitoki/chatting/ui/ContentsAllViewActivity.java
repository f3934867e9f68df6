package com.ti2.okitoki.chatting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures, videos and files saved from all chat rooms, newest first; a tap opens one.
 */
public class ContentsAllViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<TBL_CHAT_DATA> rows = TBL_CHAT_DATA.select("mime_type IN (2, 4, 33) AND local_path IS NOT NULL AND local_path != ''",
				null, "timestamp DESC", null);
		List<String> names = new ArrayList<String>();
		for (TBL_CHAT_DATA d : rows) {
			names.add(d.local_path.substring(d.local_path.lastIndexOf('/') + 1));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TBL_CHAT_DATA d = rows.get(position);
				if (d.mime_type == 33) {
					VariantManager.playFile(ContentsAllViewActivity.this, d.local_path);
				} else if (d.media_type == 3) {
					VariantManager.playVideo(ContentsAllViewActivity.this, d.local_path);
				} else {
					Intent i = new Intent(ContentsAllViewActivity.this, ImageViewActivity.class);
					i.setAction("com.ti2.okitoki.action.IMAGE_VIEW_ONE");
					i.putExtra("id", d._id);
					startActivity(i);
				}
			}
		});
		setContentView(list);
	}
}
