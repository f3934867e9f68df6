/*
 * Callbacks for notification actions: opening the in-call screen, button presses and unhold
 * requests.
 */
package com.evdenor.call.param.notification;

import com.evdenor.call.param.Call;

public interface INotificationListener {
    void onAttemptStartIncallUI(int callId, String phoneNumber);
    void onNotificationButtonClicked(Call p_call, int buttonType);

    void onUnholdClicked(int callId, String phoneNumber);
}
