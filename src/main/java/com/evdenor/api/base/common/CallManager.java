package com.evdenor.api.base.common;

import android.content.Context;

import com.evdenor.callapi.HytCallApi;

/**
 * 呼叫管理类：连接设备的呼叫服务，结果通过 CallManagerConnectStateListener 回调
 */
public class CallManager extends HytCallApi {

    /**
     * Reports the connection to the device's call service.
     */
    public interface CallManagerConnectStateListener extends HytCallApiConnectStateListener {
    }

    public CallManager(Context context, CallManagerConnectStateListener listener) {
        super(context, listener);
    }
}
