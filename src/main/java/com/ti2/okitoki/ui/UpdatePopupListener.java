package com.ti2.okitoki.ui;

import android.content.Intent;

import com.ti2.okitoki.common.VariantManager;
import com.ti2.okitoki.ui.popup.ApkDownloadActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;

/**
 * Confirm starts the in-app download, whose 1002 result SplashActivity handles. Declining routes
 * as after a normal auth: join-profile on reinstall unless EVDENOR, otherwise main.
 */
public class UpdatePopupListener implements CommonPopup.IPopupMsgListener {
    public final UpdateDialogRunnable owner;

    public UpdatePopupListener(UpdateDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent(owner.activity.context, ApkDownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.activity.startActivityForResult(intent, 1002);
    }

    @Override
    public void onNagativeClick() {
        if (!VariantManager.isEVDENOR() && owner.isReInstall) {
            owner.activity.goToJoinProfileActivity();
        } else {
            owner.activity.goToMainActivity();
        }
    }
}
