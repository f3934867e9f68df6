package com.evdenor.api.base.common;

import android.content.Context;

/**
 * 呼叫管理类：连接设备的呼叫服务，结果通过 CallManagerConnectStateListener 回调
 */
public class CallManager {

    /**
     * Reports the connection to the device's call service.
     */
    public interface CallManagerConnectStateListener {
        void onApiConnectResult(int result);

        void onApiDisconnected(int reason);
    }

    public Context context;
    public CallManagerConnectStateListener connectStateListener;

    public CallManager(Context context, CallManagerConnectStateListener listener) {
        this.context = context;
        this.connectStateListener = listener;
    }
}
