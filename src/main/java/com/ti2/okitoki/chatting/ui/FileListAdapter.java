/*
 * Adapts a list of ContentsItem sections for a RecyclerView: each row has a header and a nested
 * three-column grid driven by FileRowAdapter. In the all-types mode, rows are grouped by contents
 * type and a header shows only where the type changes; it is focusable for D-pad use, and Enter,
 * D-pad center or its "more" button reports the section to the listener. Items with a count of
 * zero show an empty message instead of the grid. In the single-type mode, headers are receive
 * dates taken from each item's first contents info, shown only when the date changes. The setters
 * only swap fields, so callers must request a rebind themselves.
 */
package com.ti2.okitoki.chatting.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConstants;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder>{
    public static final String TAG = "FileListAdapter";
    public Context context;
    public ArrayList<ContentsItem> items;
    public PTTConstants.FileViewType viewType;
    public RecyclerListener listener;
    /**
     * The same map instance is passed to every FileRowAdapter, so a selection made in one grid is
     * visible to all grids and survives rebinding.
     */
    public HashMap<String, ContentsItem> selectedItems;
    public boolean selectMode;

    public FileListAdapter(Context context, ArrayList<ContentsItem> items, RecyclerListener listener, PTTConstants.FileViewType viewType, boolean selectMode, HashMap<String, ContentsItem> selectedItems) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.viewType = viewType;
        this.selectMode = selectMode;
        this.selectedItems = selectedItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * None of these setters notifies the RecyclerView; views change only on the next bind.
     */
    public void setData(ArrayList<ContentsItem> items) {
        this.items = items;
    }

    public void setFileViewType(PTTConstants.FileViewType viewType) {
        this.viewType = viewType;
    }

    public void setSelectItem(HashMap<String, ContentsItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder position = " + position + ", mItem.getType() = " + items.get(position).getType());

        if (viewType == PTTConstants.FileViewType.FILE_VIEW_TYPE_ALL) {
            // -1 never equals a type ordinal, so the first row always shows its header; for types
            // [0,0,1], headers appear at positions 0 and 2.
            int prevPosType = position == 0 ? -1 : items.get(position - 1).getType();
            int curPosType = items.get(position).getType();
            if (prevPosType == curPosType) {
                holder.title_layout.setVisibility(View.GONE);
                // Holders are recycled, so a hidden header must also lose focusability and
                // listeners left over from an earlier bind.
                holder.title_layout.setFocusable(false);
                holder.title_layout.setOnFocusChangeListener(null);
                holder.title_layout.setOnKeyListener(null);
            } else {
                holder.title_layout.setVisibility(View.VISIBLE);
                holder.title_layout.setFocusable(true);
                holder.title_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.d(FileListAdapter.getTag(), "dev FileListAdapter onFocusChange() hasFocus : " + hasFocus);
                        if (hasFocus) {
                            holder.title_layout.setBackgroundResource(R.drawable.shape_focused);
                        } else {
                            holder.title_layout.setBackgroundResource(R.color.color_20201f);
                        }
                    }
                });

                holder.title_layout.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        Log.d(FileListAdapter.getTag(), "dev FileListAdapter onKey() - view: " + v.hashCode()
                                + ", keyCode: " + keyCode
                                + ", keyEvent: " + event.toString());

                        // Only the key-down of center or Enter is consumed; other keys return
                        // false so D-pad navigation still moves focus.
                        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                                        || keyCode == KeyEvent.KEYCODE_ENTER
                                )) {
                            // Same callback and arguments as the "more" button, so pressing the
                            // header and tapping "more" act alike; position is captured at bind
                            // time.
                            getListener(FileListAdapter.this).onClick(getItems(FileListAdapter.this).get(position), position, -1, holder);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                // Giving the first header focus gives D-pad navigation a starting point at the top
                // of the list.
                if (position == 0) {
                    holder.title_layout.requestFocus();
                }
            }

            // Only image, video and file get a title; any other type keeps whatever the holder
            // showed before.
            if (curPosType == PTTConstants.ContentsType.CONTENTS_TYPE_IMAGE.ordinal()) {
                holder.title.setText(context.getString(R.string.chatting_contents_picture));
            } else if (curPosType == PTTConstants.ContentsType.CONTENTS_TYPE_VIDEO.ordinal()) {
                holder.title.setText(context.getString(R.string.chatting_contents_video));
            } else if (curPosType == PTTConstants.ContentsType.CONTENTS_TYPE_FILE.ordinal()) {
                holder.title.setText(context.getString(R.string.chatting_contents_file));
            }

            // "More" is made visible on every row in this mode, including rows whose header is
            // hidden.
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setText(context.getString(R.string.sub_title_b_type_more_btn_text));
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.more) {
                        getListener(FileListAdapter.this).onClick(getItems(FileListAdapter.this).get(position), position, -1, holder);
                    }
                }
            });

            if (this.items.get(position).getCount() == 0) {
                // For an empty section, only the first row of a run of the same type shows the
                // empty message; the grid is hidden either way.
                if (prevPosType == curPosType) {
                    holder.empty_layout.setVisibility(View.GONE);
                } else {
                    holder.empty_layout.setVisibility(View.VISIBLE);
                }
                holder.contentsList.setVisibility(View.GONE);

                if (this.items.get(position).getType() == PTTConstants.ContentsType.CONTENTS_TYPE_IMAGE.ordinal()) {
                    holder.empty.setText(context.getString(R.string.chatting_empty_picture));
                } else if (this.items.get(position).getType() == PTTConstants.ContentsType.CONTENTS_TYPE_VIDEO.ordinal()) {
                    holder.empty.setText(context.getString(R.string.chatting_empty_video));
                } else if (this.items.get(position).getType() == PTTConstants.ContentsType.CONTENTS_TYPE_FILE.ordinal()) {
                    holder.empty.setText(context.getString(R.string.chatting_empty_file));
                }

            } else {
                holder.empty_layout.setVisibility(View.GONE);
                holder.contentsList.setVisibility(View.VISIBLE);

                // A new grid manager and child adapter are built on every bind; the section
                // position is passed so the child can report which section a cell belongs to.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                holder.contentsList.setLayoutManager(gridLayoutManager);
                FileRowAdapter adapter = new FileRowAdapter(context, position, items.get(position), listener, selectMode, selectedItems);
                holder.contentsList.setAdapter(adapter);
                holder.itemView.setTag(R.id.position, position);
            }

        } else if (viewType == PTTConstants.FileViewType.FILE_VIEW_TYPE_ONE) {
            // Requires each item's contents list to be non-empty, since element 0 is read. The
            // date is formatted with the Korean locale; "" for position 0 never matches a real
            // date, so the first row always gets a header. Two items from the same day show a
            // header only on the first.
            String prevDate = position == 0 ? "" : TimeUtil.formatDate(context, ((ContentsInfo) items.get(position - 1).getContensInfo().get(0)).getRecvTime(), Locale.KOREA);
            String currentDate = TimeUtil.formatDate(context, ((ContentsInfo) items.get(position).getContensInfo().get(0)).getRecvTime(), Locale.KOREA);

            if(prevDate.equals(currentDate)) {
                holder.title_layout.setVisibility(View.GONE);
            } else {
                holder.title_layout.setVisibility(View.VISIBLE);
            }

            // Headers are never focusable in this mode, and listeners from an all-types bind are
            // removed from recycled holders.
            holder.title_layout.setFocusable(false);
            holder.title_layout.setOnFocusChangeListener(null);
            holder.title_layout.setOnKeyListener(null);

            holder.title.setText(currentDate);
            // No "more" button or empty message here; the grid is always shown.
            holder.more.setVisibility(View.GONE);
            holder.empty_layout.setVisibility(View.GONE);
            holder.contentsList.setVisibility(View.VISIBLE);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.contentsList.setLayoutManager(gridLayoutManager);
            FileRowAdapter adapter = new FileRowAdapter(context, position, items.get(position), listener, selectMode, selectedItems);
            holder.contentsList.setAdapter(adapter);
            holder.itemView.setTag(R.id.position, position);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout title_layout;
        public TextView title;
        public TextView more;
        public RecyclerView contentsList;
        public LinearLayout empty_layout;
        public TextView empty;

        public ViewHolder(View itemView) {
            super(itemView);
            title_layout = itemView.findViewById(R.id.title_layout);
            title = itemView.findViewById(R.id.title);
            more = itemView.findViewById(R.id.more);
            contentsList = itemView.findViewById(R.id.file_row_items);
            empty_layout = itemView.findViewById(R.id.empty_layout);
            empty = itemView.findViewById(R.id.empty);
        }
    }
    /**
     * Static accessors used by the anonymous listeners; getItems() reads the list current at click
     * time, so after setData() without a rebind, the captured position indexes the new list.
     */
    public static String getTag() {
        return TAG;
    }
    public static ArrayList<ContentsItem> getItems(
            FileListAdapter fileRowAdapter) {
        return fileRowAdapter.items;
    }
    public static RecyclerListener getListener(
            FileListAdapter fileRowAdapter) {
        return fileRowAdapter.listener;
    }
}
