/*
 * Handles the response to MainActivity.OrgizationSync. It clears the activity's in-flight flag,
 * stores the company settings and organization data, and, except on one build flavor, starts a
 * favorite-member sync. It then posts OrgSyncRefreshTask to the main looper to reload contacts.
 * Any successful response records the sync time, even when its code is not 200.
 */
package com.ti2.okitoki.ui.main;

import android.os.Handler;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCpInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.proto.http.bss.listener.ResponseListener;
import com.ti2.realtalk.R;

public class OrgSyncListener implements ResponseListener {

    public final MainActivity activity;
    public final boolean showResultPopup;

    public OrgSyncListener(final MainActivity activity, final boolean bResultPopup) {
        this.activity = activity;
        this.showResultPopup = bResultPopup;
    }

    @Override
    public void onResponse(HttpResponse response, Object contents) {
        // Cleared before the destroyed check, so a response that arrives late still allows future
        // syncs.
        activity.orgSyncing = false;

        if (activity.isDESTROYED())
            return;

        // A failed response skips the sync-time update, and it shows a toast only when result
        // popups were requested.
        if (!response.isEOK()) {
            if (showResultPopup) {
                PopupManager.getInstance(activity.context).showToast(R.string.toast_error_text_sync_failed);
            }
            return;
        }

        // Organization data is stored only for a 200 response whose contents parsed as an update
        // response.
        if (response.getCode() == 200 && contents instanceof JSBssOrganizationUpdateRes) {
            JSBssOrganizationUpdateRes organizationUpdateRes = (JSBssOrganizationUpdateRes) contents;

            JSBssOganizationCpInfoValue cpInfo = organizationUpdateRes.getCpInfo();
            if (cpInfo != null) {
                String dpTag = cpInfo.getDpTag();
                activity.settings.setDpTag(dpTag);
                activity.settings.setCpOrgManageFlag(cpInfo.getCpOrgManageFlag());
                activity.settings.setActiveAdmin(cpInfo.getActiveAdmin());
            }

            DatabaseManager.getInstance(activity.context).insertOrization(organizationUpdateRes);

            // Favorite members are synced after the organization is stored, except on that build
            // flavor.
            if(!PTTConfig.isFlavorSmcon()) {
                activity.FavoriteMemberSync();
            }
            // 반드시 Main Task 에서 실행시킬 것...
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new OrgSyncRefreshTask(this));
        }

        // Time of the last successful response, stored to the minute.
        String nowTimeStr = DateUtil.toFormatString("yyyy.MM.dd HH:mm");
        PTTSettings.getInstance(activity.context).setOrganizationSyncTime(nowTimeStr);
    }
}
