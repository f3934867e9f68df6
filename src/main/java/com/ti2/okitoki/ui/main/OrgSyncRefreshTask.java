/*
 * Runs on the main looper after a successful organization sync. It reloads the contact section in
 * the activity's bottom sheet and shows a completion toast when the listener's showResultPopup is
 * true.
 */
package com.ti2.okitoki.ui.main;

import com.ti2.okitoki.common.PopupManager;
import com.ti2.realtalk.R;

public class OrgSyncRefreshTask implements Runnable {

    public final OrgSyncListener listener;

    public OrgSyncRefreshTask(final OrgSyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.bottomSheet.getBottomSheetAreaSection().getContactSection().refreshContact();
        if (listener.showResultPopup) {
            PopupManager.getInstance(listener.activity.context).showToast(R.string.contact_overscroll_finish);
        }
    }
}
