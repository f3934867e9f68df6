/*
 * Opens the app download address stored in settings with an external viewer when its button is
 * clicked, then closes the splash screen, which it reaches through the UpdateDialogRunnable that
 * made it.
 */
package com.ti2.okitoki.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    public final UpdateDialogRunnable owner;

    public DownloadClickListener(UpdateDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(owner.activity.settings.getAppDownloadUrl()));

            owner.activity.startActivity(intent);

            // Finishing only after the start succeeds keeps the splash open when the viewer can't
            // be started.
            owner.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
