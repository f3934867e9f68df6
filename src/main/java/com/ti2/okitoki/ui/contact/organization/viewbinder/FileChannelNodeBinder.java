/*
 * Binds a tree node to the ui_item_file_channel row, showing its content as text. The row view is
 * tagged with that content, and each tap passes the view to the adapter's click listener. The
 * listener can then get the tapped node's content from the tag.
 */
package com.ti2.okitoki.ui.contact.organization.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.ti2.okitoki.ui.contact.organization.adapter.OrganizationAdapter;
import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Draws a channel row of the contact tree (the rows of the ui_item_file_channel layout): its
 * name; a tap hands the row, tagged with the node's content, to the adapter's listener.
 */
public class FileChannelNodeBinder extends TreeViewBinder<FileChannelNodeBinder.ViewHolder> {

    public OrganizationAdapter.AdapterClickListener adapterClickListener;

    public void setAdapterClickListener(OrganizationAdapter.AdapterClickListener listener) {
        this.adapterClickListener = listener;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // Any content type works because String.valueOf uses its toString. A null content shows as
        // "null".
        holder.tvName.setText(String.valueOf(node.getContent()));
        holder.itemView.setTag(node.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                // With none set, the tap is ignored.
                if (adapterClickListener != null) {
                    adapterClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_item_file_channel;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
        }
    }
}
