/*
 * Wraps a ListPopupWindow that drops down from an anchor view, aligned to its end edge. Each row's
 * title sits in titles, and the matching flag at the same index sits in enabled. Both constructors
 * fill the two lists together, one entry per value, and then call init, which builds the adapter
 * and the click handler over them. Callers set a listener and call onShow. On a pick, the popup is
 * dismissed first and then the listener receives the row index and title.
 */
package com.ti2.okitoki.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ti2.okitoki.common.data.PopupMenuObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of options under an anchor view, each row itemHeight pixels high. Picking an
 * enabled row closes the list and reports its index and text.
 */
public class CustomOptionPopup {

	public interface OnItemClickListener {
		public void onPopupItemClick(int index, String value);
	}

	public Activity activity;
	public View anchor;
	public int itemHeight;
	/**
	 * titles and enabled share indexes, and the adapter reads both by position, so they must
	 * always have the same size.
	 */
	public final List<String> titles = new ArrayList<String>();
	public final List<Boolean> enabled = new ArrayList<Boolean>();
	public ListPopupWindow popup;
	public OnItemClickListener listener;

	/**
	 * Every plain string becomes an enabled row.
	 */
	public CustomOptionPopup(Activity activity, View anchor, ArrayList<String> values, int itemHeight) {
		this.activity = activity;
		this.anchor = anchor;
		this.itemHeight = itemHeight;
		for (String v : values) {
			titles.add(v);
			enabled.add(true);
		}
		init();
	}

	/**
	 * Takes each row's title and enabled flag from a PopupMenuObject.
	 */
	public CustomOptionPopup(Activity activity, View anchor, int itemHeight, ArrayList<PopupMenuObject> values) {
		this.activity = activity;
		this.anchor = anchor;
		this.itemHeight = itemHeight;
		for (PopupMenuObject v : values) {
			titles.add(v.getTitle());
			enabled.add(v.isEnabled());
		}
		init();
	}

	public void init() {
		popup = new ListPopupWindow(activity);
		popup.setAnchorView(anchor);
		popup.setModal(true);
		popup.setDropDownGravity(Gravity.END);
		popup.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles) {
			@Override
			public boolean isEnabled(int position) {
				return enabled.get(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Row views may be recycled, so the height and enabled state are set on every
				// call. Otherwise a reused view could keep another row's disabled look.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setMinHeight(itemHeight);
				tv.setEnabled(enabled.get(position));
				return tv;
			}
		});
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closed before the callback, so the listener runs with the list already gone.
				dismiss();
				if (listener != null) {
					listener.onPopupItemClick(position, titles.get(position));
				}
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void onShow() {
		popup.show();
	}

	public void dismiss() {
		// The guard lets dismiss be called whether or not the popup is showing.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
