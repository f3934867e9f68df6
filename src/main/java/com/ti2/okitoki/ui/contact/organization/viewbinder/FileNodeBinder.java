package com.ti2.okitoki.ui.contact.organization.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.StringUtil;
import com.ti2.okitoki.ui.contact.organization.adapter.OrganizationAdapter;
import com.ti2.okitoki.ui.contact.organization.bean.FileContact;
import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Draws a member row of the organisation tree: picture, name (with the searched text marked) and,
 * where the row asks for it, the department. A tap hands the row's view, tagged with its
 * FileContact, to the adapter's listener.
 */
public class FileNodeBinder extends TreeViewBinder<FileNodeBinder.ViewHolder> {

    public OrganizationAdapter.AdapterClickListener adapterClickListener;
    public String searchedText = "";

    public void setAdapterClickListener(OrganizationAdapter.AdapterClickListener listener) {
        this.adapterClickListener = listener;
    }

    public void setSearchedText(String text) {
        this.searchedText = text;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        FileContact contact = (FileContact) node.getContent();
        holder.tvName.setText(StringUtil.getHighlightString(contact.getEmpName(), searchedText));
        if (contact.isShowDepartName()) {
            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.tvGroupName.setText(contact.getDepartName());
        } else {
            holder.tvGroupName.setVisibility(View.GONE);
        }
        ProfileManager.getInstance(holder.itemView.getContext()).loadCircleImage(holder.ivThumb, contact);
        holder.ivThumb.setAlpha(contact.isPresnece() ? 1f : 0.4f);

        // A member row has no children, so its tap goes to the listener instead of the tree.
        holder.itemView.setTag(contact);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public ImageView ivThumb;
        public TextView tvName;
        public TextView tvGroupName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivThumb = (ImageView) rootView.findViewById(R.id.iv_bottom_member_list_thumb);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_bottom_member_name);
            this.tvGroupName = (TextView) rootView.findViewById(R.id.tv_bottom_member_group_name);
        }
    }
}
