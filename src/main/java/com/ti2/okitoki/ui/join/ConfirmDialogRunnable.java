/*
 * Shows a one-button confirm dialog for CertificationAccountActivity when the activity's handler
 * runs it. The message and flag are held from construction, and the dialog listener is built from
 * this runnable, which exposes both.
 */
package com.ti2.okitoki.ui.join;

import com.ti2.okitoki.common.PopupManager;
import com.ti2.realtalk.R;

public class ConfirmDialogRunnable implements Runnable {
    public final CertificationAccountActivity activity;
    public final String message;
    public final boolean flag;

    public ConfirmDialogRunnable(CertificationAccountActivity certificationAccountActivity, String str, boolean z) {
        this.activity = certificationAccountActivity;
        this.message = str;
        this.flag = z;
    }

    @Override
    public void run() {
        PopupManager.getInstance(this.activity.context).showDialog(this.activity, null, this.message, this.activity.getString(R.string.common_button_confirm), null, new ConfirmDialogListener(this));
    }
}
