/*
 * Tells whether the device is a T2 unit by reading one system property and comparing it with a
 * fixed product string; any other value gives false.
 */
package com.evdenor.call.utils;

import android.os.SystemProperties;
import android.util.Log;

public class DeviceUtils {

    public static String logTag = "DeviceUtils";

    private static final String KEY_PRODUCT_NAME = "ro.product.evdenor.hardware";
    private static final String PRODUCT_T2 = "evdenor_t2";


    /**
     * 判断是否是T2终端设备
     *
     * @return true表示是，false表示不是
     */
    public static boolean isT2Device() {
        String productName = SystemProperties.get(KEY_PRODUCT_NAME);
        Log.d(logTag, "isT2Device() -->productName ?" + productName);
        if (PRODUCT_T2.equals(productName)) {
            return true;
        }
        return false;
    }
}
