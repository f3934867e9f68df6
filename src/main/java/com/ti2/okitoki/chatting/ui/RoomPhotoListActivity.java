/*
 * Lists gallery rows from the store that mediaUri() names, newest first, as checkable display
 * names, and the send button returns the checked rows as a parcelable list. The rows are built
 * once in onCreate. mediaUri(), mediaType() and resultName() are the only points that differ, so
 * RoomVideoListActivity reuses this flow for videos.
 */
package com.ti2.okitoki.chatting.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the gallery to send in a chat room: the pictures, newest first, can be
 * ticked, and the send button returns them as "photo" (a list of GalleryListInfo).
 */
public class RoomPhotoListActivity extends Activity {

	/**
	 * Filled in the same loop as the adapter's names, so list position i is items.get(i); the send
	 * handler relies on this match.
	 */
	protected final List<GalleryListInfo> items = new ArrayList<GalleryListInfo>();
	protected ListView list;

	protected Uri mediaUri() {
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	protected int mediaType() {
		return 1;
	}

	protected String resultName() {
		return "photo";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		String[] projection = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED };
		Cursor c = getContentResolver().query(mediaUri(), projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
		// A null cursor leaves items empty, so the list shows nothing and send ends as cancelled.
		if (c != null) {
			try {
				while (c.moveToNext()) {
					GalleryListInfo info = new GalleryListInfo();
					info.setId(c.getLong(0));
					info.setContentUrl(c.getString(1));
					info.setDisplayName(c.getString(2));
					// DATE_ADDED is in seconds; times 1000 gives milliseconds, e.g. 1500000000
					// becomes 1500000000000.
					info.setPicDate(c.getLong(3) * 1000);
					info.setMediaType(mediaType());
					items.add(info);
					names.add(c.getString(2));
				}
			} finally {
				// Closed in finally so the cursor is released even when reading a row throws.
				c.close();
			}
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		// Height 0 with weight 1 gives the list all the space left above the button.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		Button send = new Button(this);
		send.setText(R.string.chatting_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<GalleryListInfo> picked = new ArrayList<GalleryListInfo>();
				SparseBooleanArray checked = list.getCheckedItemPositions();
				for (int i = 0; i < items.size(); i++) {
					// The array is sparse; get(i) is false for positions never checked.
					if (checked.get(i)) {
						picked.add(items.get(i));
					}
				}
				Intent data = new Intent();
				data.putParcelableArrayListExtra(resultName(), picked);
				// With nothing checked the result is RESULT_CANCELED, yet the empty list is still
				// attached as the extra.
				setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
				finish();
			}
		});
		root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}
}
