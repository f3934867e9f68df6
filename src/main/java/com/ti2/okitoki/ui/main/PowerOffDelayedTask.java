/*
 * Runs the second stage of power-off once PowerOffTask has waited out any sound delay. It reads
 * the UI, reason and flags stored on that task. It clears presence, turns PTT power off, and shuts
 * the picked channel. It then hands the power-off to the UI, notifies the service, stops chat
 * services and refreshes the tab icons.
 */
package com.ti2.okitoki.ui.main;

import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.chatting.im.ChattingServiceManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.ProvisionManager;
import com.ti2.okitoki.common.data.ChannelObject;

class PowerOffDelayedTask implements Runnable {
    private final PowerOffTask task;

    PowerOffDelayedTask(final PowerOffTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final ProvisionManager provision_manager = ProvisionManager.getInstance(OKTK_RuntimeUI.getProvisionContext(this.task.ui));
        // Presence is cleared before power is cut, so the update goes out while the connection is
        // still up.
        provision_manager.updatePresence(0, null);
        PTTUtil.power(OKTK_RuntimeUI.getPowerContext(this.task.ui), false, true, this.task.reason);

        // The channel is read from the shared picker at run time, not when the task was created,
        // so it reflects any change made during the delay.
        final ChannelObject pickedChannel = OKTK_RuntimeUI.getChannelPicker(this.task.ui).getPickedChannel();
        OKTK_RuntimeUI.powerOffChannel(this.task.ui, pickedChannel, this.task.reason);

        OKTK_RuntimeUI.handlePowerOff(this.task.ui, this.task.reason);

        PTTIntent.sendTouchToService(OKTK_RuntimeUI.getIntentContext(this.task.ui), 9000, this.task.reason);

        ChattingServiceManager.getInstance(OKTK_RuntimeUI.getChattingContext(this.task.ui)).stopServices();
        // The tab icons are refreshed last, after the services have stopped, so they show the
        // final enabled state.
        OKTK_RuntimeUI.getTabArea(this.task.ui).updateAllTabIconIsEnable();
    }
}
