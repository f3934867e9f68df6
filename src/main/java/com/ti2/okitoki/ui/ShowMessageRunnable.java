/*
 * Shows a one-button message popup over SplashActivity when run. The button handling goes to
 * MessagePopupListener, which reads the activity and resetApp back through this object.
 */
package com.ti2.okitoki.ui;

import com.ti2.okitoki.common.PopupManager;
import com.ti2.realtalk.R;

public class ShowMessageRunnable implements Runnable {
    public final SplashActivity activity;
    public final String message;
    /**
     * When true, confirming the popup resets the app before stopping it; every shown caller passes
     * true.
     */
    public final boolean resetApp;

    public ShowMessageRunnable(SplashActivity activity, String message, boolean resetApp) {
        this.activity = activity;
        this.message = message;
        this.resetApp = resetApp;
    }

    @Override
    public void run() {
        PopupManager.getInstance(activity.context).showDialog(activity, null, message,
                activity.getString(R.string.common_button_confirm), null,
                new MessagePopupListener(this));
    }
}
