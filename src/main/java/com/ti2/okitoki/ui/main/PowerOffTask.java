/*
 * Starts the power-off sequence from the UI. It hides the bottom sheet, records whether the user
 * asked for power-off, and optionally plays the power-off sound. It then posts
 * PowerOffDelayedTask, passing itself so the second stage can read the ui, reason and flags. The
 * delay is 0 ms unless the sound plays while Bluetooth is on, which makes it 300 ms.
 */
package com.ti2.okitoki.ui.main;

import android.os.Handler;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.HeadsetManager;
import com.ti2.okitoki.common.PoolManager;

class PowerOffTask implements Runnable {
    final OKTK_RuntimeUI ui;
    final boolean byUser;
    final boolean playSound;
    final String reason;

    PowerOffTask(final OKTK_RuntimeUI ui, final boolean by_user, final boolean play_sound, final String reason) {
        this.ui = ui;
        this.byUser = by_user;
        this.playSound = play_sound;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Stays 0 unless the Bluetooth branch below raises it, so by default the second stage is
        // posted with no wait.
        long delay = 0L;

        ui.mTopArea.showStatus(null, 0L, "powerOff()");

        if (OKTK_RuntimeUI.getBottomSheet(this.ui) != null) {
            // 5: hidden state
            OKTK_RuntimeUI.getBottomSheet(this.ui).getSheetBehavior().setState(5);
        }
        // Saved before anything is shut down, so later code can tell a user-requested power-off
        // from an automatic one.
        PTTSettings.getInstance(OKTK_RuntimeUI.getSettingsContext(this.ui)).setPowerOffByUser(this.byUser);

        if (this.playSound) {
            PoolManager.getInstance(OKTK_RuntimeUI.getSoundPoolContext(this.ui)).playPowerOff("powerOff");
            try {
                // If the headset check throws, the exception is printed and the delay stays 0 ms.
                if (HeadsetManager.getInstance().isBluetoothOn()) {
                    Log.d(OKTK_RuntimeUI.TAG, "isBluetoothOn playPowerOff sleep delay");
                    delay = 300L;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Handler() binds to the current thread's Looper, so run() must execute on a thread that
        // has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new PowerOffDelayedTask(this), delay);
    }
}
