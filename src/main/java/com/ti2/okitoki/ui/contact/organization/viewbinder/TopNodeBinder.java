/*
 * Binds a section-head node to the item_top row, and the node's content must be a Top whose title
 * fills the text. The arrow is turned 180 degrees while the section is expanded and 0 while it is
 * collapsed.
 */
package com.ti2.okitoki.ui.contact.organization.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.okitoki.ui.contact.organization.bean.Top;
import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Draws a section head of the organisation tree (favorites, groups, all) with its open/closed
 * arrow.
 */
public class TopNodeBinder extends TreeViewBinder<TopNodeBinder.ViewHolder> {

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        Top top = (Top) node.getContent();
        holder.tvName.setText(top.title);
        // Unlike on department rows, the arrow is never hidden, even for a section with no
        // children.
        holder.ivArrow.setRotation(node.isExpand() ? 180 : 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_top;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }
    }
}
