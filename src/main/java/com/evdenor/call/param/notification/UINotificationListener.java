/*
 * Single callback asking the UI to show the in-call screen for a call.
 */
package com.evdenor.call.param.notification;

import com.evdenor.call.param.Call;

public interface UINotificationListener {
    void onAttemptStartIncallUI(Call p_call);
}
