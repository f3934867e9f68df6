/*
 * Callbacks for requests and releases of the physical PTT, each passing a callback object, and for
 * call state changes.
 */
package com.evdenor.call.param.tp;

import com.evdenor.call.listener.IPhysicalPttCallback;
import com.evdenor.call.param.Call;

/**
 * 监听TP通用状态的回调接口
 */

public interface ITPCommonListener {
    void onRequestPhysicalPtt(IPhysicalPttCallback pttCallback);

    void onReleasePhysicalPtt(IPhysicalPttCallback pttCallback);

    void onCallStateChanged(Call call);

}
