package com.ti2.okitoki.common.data;

/**
 * One entry of an option popup: its text and whether it can be chosen.
 */
public class PopupMenuObject {
    private String title;
    private boolean enabled;

    public PopupMenuObject(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
