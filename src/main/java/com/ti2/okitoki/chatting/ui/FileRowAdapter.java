/*
 * One instance serves one section. It is built with that section's ContentsItem and its place in
 * the outer list. Cells are squares a third of the screen wide, and each holds both an image and a
 * text view; binding shows one and hides the other. The selection map comes from outside and maps
 * message ids to their sections.
 */
package com.ti2.okitoki.chatting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ti2.okitoki.PTTConstants;

import java.io.File;
import java.util.HashMap;

/**
 * The grid of one section of the saved contents: a picture for each picture or video, the name
 * for each file. In select mode a tap ticks or unticks the content (selected, by message id);
 * otherwise it goes to the listener with its index.
 */
public class FileRowAdapter extends RecyclerView.Adapter<FileRowAdapter.ViewHolder> {
	private final Context context;
	/**
	 * The section's place in the outer list, passed unchanged to the listener.
	 */
	private final int position;
	private final ContentsItem item;
	private final RecyclerListener listener;
	private final boolean selectMode;
	private final HashMap<String, ContentsItem> selectedItems;

	public FileRowAdapter(Context context, int position, ContentsItem item, RecyclerListener listener, boolean selectMode,
			HashMap<String, ContentsItem> selectedItems) {
		this.context = context;
		this.position = position;
		this.item = item;
		this.listener = listener;
		this.selectMode = selectMode;
		this.selectedItems = selectedItems;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A third of the screen width: a 1080-pixel-wide screen gives 360 by 360 cells.
		int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
		FrameLayout cell = new FrameLayout(context);
		cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		return new ViewHolder(cell);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int index) {
		final ContentsInfo info = item.getContensInfo().get(index);
		// Both views are set on every bind, because a recycled holder may last have shown the
		// other kind.
		if (item.getType() == PTTConstants.ContentsType.CONTENTS_TYPE_FILE.ordinal()) {
			holder.image.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(new File(info.getPath()).getName());
		} else {
			holder.name.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			// Glide loads from the file path for both pictures and videos.
			Glide.with(context).load(new File(info.getPath())).into(holder.image);
		}
		// The cell is half transparent when this content's id is in the selection. It is set on
		// every bind so a recycled cell does not keep a stale look.
		holder.itemView.setAlpha(selectedItems != null && selectedItems.containsKey(info.getId()) ? 0.5f : 1.0f);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than captured at bind, so it stays right
				// if earlier items are inserted or removed.
				int at = holder.getAdapterPosition();
				if (selectMode && selectedItems != null) {
					// remove returns null when the id was not selected, so one tap toggles. An
					// absent id is added with this section, and a present one is removed.
					if (selectedItems.remove(info.getId()) == null) {
						selectedItems.put(info.getId(), item);
					}
					// Rebinding that cell updates its transparency.
					notifyItemChanged(at);
				} else if (listener != null) {
					// The outer holder is passed as null.
					listener.onClick(item, position, at, null);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return item.getCount();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final ImageView image;
		public final TextView name;

		public ViewHolder(FrameLayout cell) {
			super(cell);
			image = new ImageView(cell.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			name = new TextView(cell.getContext());
			cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			cell.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
