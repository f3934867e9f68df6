package com.ti2.okitoki.ui.contact.organization.bean;

import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * A department row of the organisation tree, drawn with the item_dir layout.
 */
public class Dir implements LayoutItemType {
    public String dpName;

    public Dir(String dpName) {
        this.dpName = dpName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }
}
