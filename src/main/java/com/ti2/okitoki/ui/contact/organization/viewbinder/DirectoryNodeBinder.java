/*
 * Binds a department node of the tree to the item_dir row, and the node's content must be a Dir
 * whose name fills the text. The arrow is turned 180 degrees while the node is expanded and 0
 * while it is collapsed. It is hidden for a node without children.
 */
package com.ti2.okitoki.ui.contact.organization.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.okitoki.ui.contact.organization.bean.Dir;
import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Draws a department row of the organisation tree: its name and an arrow that points up while
 * the department is open.
 */
public class DirectoryNodeBinder extends TreeViewBinder<DirectoryNodeBinder.ViewHolder> {

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // Content of any other type throws ClassCastException here.
        Dir dir = (Dir) node.getContent();
        holder.tvName.setText(dir.dpName);
        holder.ivArrow.setRotation(node.isExpand() ? 180 : 0);
        // INVISIBLE rather than GONE keeps the arrow's space, so the names of leaf rows stay
        // aligned with the others.
        holder.ivArrow.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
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
