/*
 * Starts the app whenever a broadcast reaches this receiver. The incoming intent is first logged
 * through IntentUtil.show, then PTTUtil.startApp is called with the receiving context and the
 * class tag.
 */
package com.ti2.okitoki.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PTTUtil;

public class StartPocReceiver extends BroadcastReceiver {
    public static final String TAG =  StartPocReceiver.class.getSimpleName();

    public Context context = null;
    public PTTSettings settings = null;

    @Override
    public void onReceive(Context context0, Intent intent) {
        IntentUtil.show(TAG, "onReceive()", intent);

        PTTUtil.startApp(context0, TAG);
    }
}
