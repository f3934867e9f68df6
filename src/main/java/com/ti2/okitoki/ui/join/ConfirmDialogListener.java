package com.ti2.okitoki.ui.join;

import com.ti2.okitoki.ui.popup.CommonPopup;

/**
 * The Confirm of a login failure message: with the runnable's flag set, the login screen closes.
 */
public class ConfirmDialogListener implements CommonPopup.IPopupMsgListener {
    public final ConfirmDialogRunnable runnable;

    public ConfirmDialogListener(ConfirmDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onPositiveClick() {
        if (runnable.flag) {
            runnable.activity.finish();
        }
    }

    @Override
    public void onNagativeClick() {
    }
}
