/*
 * Shows the optional update popup over SplashActivity when run. UpdatePopupListener handles
 * confirm and decline using isReInstall, and DownloadClickListener handles the download-link
 * button.
 */
package com.ti2.okitoki.ui;

import com.ti2.okitoki.common.PopupManager;

public class UpdateDialogRunnable implements Runnable {
    public final SplashActivity activity;
    public final boolean isReInstall;

    public UpdateDialogRunnable(SplashActivity activity, boolean isReInstall) {
        this.activity = activity;
        this.isReInstall = isReInstall;
    }

    @Override
    public void run() {
        // The false flag is what sets this popup apart from the mandatory update popup, which
        // passes true.
        PopupManager.getInstance(activity.context).showUpdateDialog(activity, false,
                new UpdatePopupListener(this),
                new DownloadClickListener(this));
    }
}
