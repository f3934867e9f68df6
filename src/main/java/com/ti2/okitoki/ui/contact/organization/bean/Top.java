package com.ti2.okitoki.ui.contact.organization.bean;

import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * A section head of the organisation tree (favorites, groups, all), drawn with the item_top layout.
 */
public class Top implements LayoutItemType {
    public String title;

    public Top(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_top;
    }
}
