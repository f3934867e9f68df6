package com.evdenor.api.base.common;

/**
 * Reply to RadioManager.queryDisableStatus: the result and the disable status.
 */
public interface QueryDisableStatusListener {
    void onCallBack(int result, int disableStatus);
}
