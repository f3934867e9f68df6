/*
 * Collapses the system status bar by fetching the statusbar service and invoking its collapse
 * method reflectively.
 */
package com.evdenor.call.utils;

import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.evdenor.call.Log;

import java.lang.reflect.Method;

/**
 * 状态栏操作工具类.
 */
public class StatusBarUtils {
    /**
     * collapseStatusBar.
     * @param context Context
     */
    public static void collapseStatusBar(Context context) {
        try {
            Log.d("StatusBarUtils", "collapseStatusBar, pid=" + Binder.getCallingPid());
            Object statusBarManager = context.getSystemService("statusbar");
            Method method = null;
            // API 16 and below expose the method as collapse, and later releases as
            // collapsePanels; any failure, including a missing service or method, is printed and
            // swallowed.
            if (Build.VERSION.SDK_INT <= 16) {
                method = statusBarManager.getClass().getMethod("collapse");
            } else {
                method = statusBarManager.getClass().getMethod("collapsePanels");
            }
            method.invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
