/*
 * Loads every chat message that has a saved local file once, splits the rows into three lists, and
 * feeds one FileListAdapter either the three whole sections or one kind split by day. The activity
 * is its own RecyclerListener. A tap on a section switches the adapter to the per-day view, and a
 * tap on a content opens a viewer. Back returns to the three sections before it leaves. The one
 * selectedItems map is handed to the adapter at creation and is never replaced.
 */
package com.ti2.okitoki.chatting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.okitoki.PTTConstants;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The pictures, videos and files saved from the chat rooms, newest first: a section of each kind
 * ("more" shows all of that kind by day, back returns), a tap opens a content. Extras:
 * "select_mode" (taps tick contents instead) and "position" (the section shown first).
 */
public class ContentsAllViewActivity extends Activity implements RecyclerListener {

	/**
	 * These are filled once in onCreate, newest first in query order, and sections() and byDay
	 * only read them.
	 */
	private final List<ContentsInfo> images = new ArrayList<ContentsInfo>();
	private final List<ContentsInfo> videos = new ArrayList<ContentsInfo>();
	private final List<ContentsInfo> files = new ArrayList<ContentsInfo>();
	private final HashMap<String, ContentsItem> selectedItems = new HashMap<String, ContentsItem>();
	private FileListAdapter adapter;
	private RecyclerView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps mime types 2, 4 and 33 that have a nonempty local path. Mime 33 goes to files. Of
		// the rest, media type 3 goes to videos and every other type to images.
		for (TBL_CHAT_DATA d : TBL_CHAT_DATA.select("mime_type IN (2, 4, 33) AND local_path IS NOT NULL AND local_path != ''",
				null, "timestamp DESC", null)) {
			ContentsInfo info = new ContentsInfo(d._id, d.local_path, d.media_type, d.timestamp);
			if (d.mime_type == 33) {
				files.add(info);
			} else if (d.media_type == 3) {
				videos.add(info);
			} else {
				images.add(info);
			}
		}
		list = new RecyclerView(this);
		list.setLayoutManager(new LinearLayoutManager(this));
		// Starts in FILE_VIEW_TYPE_ALL with the three sections; select_mode defaults to false.
		adapter = new FileListAdapter(this, sections(), this, PTTConstants.FileViewType.FILE_VIEW_TYPE_ALL,
				getIntent().getBooleanExtra("select_mode", false), selectedItems);
		list.setAdapter(adapter);
		// With no "position" extra, the list starts at 0, the top.
		list.scrollToPosition(getIntent().getIntExtra("position", 0));
		setContentView(list);
	}

	/**
	 * Always three sections in image, video, file order, even when a list is empty. Each call
	 * builds new items, so back rebuilds from the stored lists.
	 */
	private ArrayList<ContentsItem> sections() {
		ArrayList<ContentsItem> items = new ArrayList<ContentsItem>();
		items.add(section(PTTConstants.ContentsType.CONTENTS_TYPE_IMAGE, images));
		items.add(section(PTTConstants.ContentsType.CONTENTS_TYPE_VIDEO, videos));
		items.add(section(PTTConstants.ContentsType.CONTENTS_TYPE_FILE, files));
		return items;
	}

	private static ContentsItem section(PTTConstants.ContentsType type, List<ContentsInfo> contents) {
		// The stored type is the enum's ordinal, which is what onClick and FileRowAdapter compare
		// against.
		ContentsItem item = new ContentsItem(type.ordinal());
		item.getContensInfo().addAll(contents);
		return item;
	}

	/**
	 * All contents of one kind, a section per day.
	 */
	private ArrayList<ContentsItem> byDay(int type, List<ContentsInfo> contents) {
		ArrayList<ContentsItem> items = new ArrayList<ContentsItem>();
		String day = null;
		// A new section starts only when the Korean-locale date differs from the previous
		// content's. This relies on the lists being in time order. Dates Mon, Mon, Sun give two
		// sections, of 2 and 1.
		for (ContentsInfo info : contents) {
			String d = TimeUtil.formatDate(this, info.getRecvTime(), Locale.KOREA);
			if (!d.equals(day)) {
				items.add(new ContentsItem(type));
				day = d;
			}
			items.get(items.size() - 1).getContensInfo().add(info);
		}
		return items;
	}

	private void show(PTTConstants.FileViewType viewType, ArrayList<ContentsItem> items) {
		adapter.setFileViewType(viewType);
		adapter.setData(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(ContentsItem item, int position, int index, FileListAdapter.ViewHolder holder) {
		// A negative index is a tap on the section itself. The section's type picks the source
		// list, and an empty kind leaves the view as it is.
		if (index < 0) {
			List<ContentsInfo> contents = (item.getType() == PTTConstants.ContentsType.CONTENTS_TYPE_IMAGE.ordinal()) ? images
					: (item.getType() == PTTConstants.ContentsType.CONTENTS_TYPE_VIDEO.ordinal()) ? videos : files;
			if (!contents.isEmpty()) {
				show(PTTConstants.FileViewType.FILE_VIEW_TYPE_ONE, byDay(item.getType(), contents));
			}
			return;
		}
		// For a content tap, index is its place in this item's list. In the per-day view, that is
		// its place within that day.
		ContentsInfo info = item.getContensInfo().get(index);
		if (item.getType() == PTTConstants.ContentsType.CONTENTS_TYPE_FILE.ordinal()) {
			VariantManager.playFile(this, info.getPath());
		} else if (item.getType() == PTTConstants.ContentsType.CONTENTS_TYPE_VIDEO.ordinal()) {
			VariantManager.playVideo(this, info.getPath());
		} else {
			// Pictures open by message id, and ImageViewActivity reads the chat message itself.
			Intent i = new Intent(this, ImageViewActivity.class);
			i.setAction("com.ti2.okitoki.action.IMAGE_VIEW_ONE");
			i.putExtra("id", info.getId());
			startActivity(i);
		}
	}

	@Override
	public void onBackPressed() {
		// Back from the per-day view rebuilds the three sections instead of leaving the activity.
		if (adapter.viewType == PTTConstants.FileViewType.FILE_VIEW_TYPE_ONE) {
			show(PTTConstants.FileViewType.FILE_VIEW_TYPE_ALL, sections());
			return;
		}
		super.onBackPressed();
	}
}
