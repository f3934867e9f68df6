package com.ti2.okitoki.component;

import android.service.notification.NotificationListenerService;

/**
 * The notification access the user grants to the app; MediaButtonManager names it to list the
 * active media sessions.
 */
public class NotificationListener extends NotificationListenerService {
    public static final String TAG = NotificationListener.class.getSimpleName();
}
