package com.evdenor.api;

import android.content.Context;

import com.evdenor.api.base.common.CommonManager;
import com.evdenor.api.base.common.CommonManagerImpl;

/**
 * Entry point of the SDK: hands out the manager of the platform's common functions.
 */
public class SDKManager {

    public static CommonManager getCommonManager(Context context) {
        return new CommonManagerImpl(context);
    }
}
