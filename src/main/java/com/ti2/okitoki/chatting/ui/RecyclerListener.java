package com.ti2.okitoki.chatting.ui;

/**
 * A tap in the saved contents list: on a content (index in the section) or on the section itself
 * (index -1, its header or "more").
 */
public interface RecyclerListener {
	void onClick(ContentsItem item, int position, int index, FileListAdapter.ViewHolder holder);
}
