package com.ti2.okitoki.chatting.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the saved contents list: the contents of one kind (type = the ordinal of
 * PTTConstants.ContentsType), all of them or those of one day.
 */
public class ContentsItem {
	private final int type;
	private final List<ContentsInfo> contensInfo = new ArrayList<ContentsInfo>();

	public ContentsItem(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return contensInfo.size();
	}

	public List<ContentsInfo> getContensInfo() {
		return contensInfo;
	}
}
