/*
 * Keeps the Firebase instance-ID token in step with the app and the provisioning server. On a
 * token refresh, the new value and the current app version code are saved in PTTSettings first.
 * sendRegistrationToServer then hands the token to ProvisionManager.putPushId.
 */
package com.ti2.okitoki.component.fcm;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.AppUtils;
import com.ti2.okitoki.common.ProvisionManager;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @SuppressLint("LongLogTag")
    public final void sendRegistrationToServer(String token) {
        Log.d("FirebaseInstanceIDService", "sendRegistrationToServer: " + token);
        // Uses the token given by the caller instead of reading it again, so the server receives
        // exactly the value onTokenRefresh just stored.
        ProvisionManager.getInstance(this).putPushId(1, token, null);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("FirebaseInstanceIDService", "onTokenRefresh: " + refreshedToken);
        PTTSettings.getInstance(this).setGcmId(refreshedToken);
        PTTSettings.getInstance(this).setGcmAppVersion(AppUtils.getAppVersionCode(this));
        sendRegistrationToServer(refreshedToken);
    }
}
