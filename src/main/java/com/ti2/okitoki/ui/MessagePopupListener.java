/*
 * Handles the buttons of the popup shown by ShowMessageRunnable: confirm resets the app when that
 * runnable's resetApp is set, then stops the app and closes the splash; the other button only
 * closes it.
 */
package com.ti2.okitoki.ui;

import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.ui.popup.CommonPopup;

public class MessagePopupListener implements CommonPopup.IPopupMsgListener {
    public final ShowMessageRunnable owner;

    public MessagePopupListener(ShowMessageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        if (owner.resetApp) {
            PTTUtil.resetApp(owner.activity, false);
        }

        PTTUtil.stopApp(owner.activity, false);

        owner.activity.finish();
    }

    @Override
    public void onNagativeClick() {
        owner.activity.finish();
    }
}
