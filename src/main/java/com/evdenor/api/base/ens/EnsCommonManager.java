package com.evdenor.api.base.ens;

public interface EnsCommonManager {
    int getCurrentMode();
    /**
     * 该接口为同步操作，调用后立即返回。
     */
    int getEnsPowerLevel();

    /**
     * 设置数字模式功率等级值，该接口为异步操作，本函数返回时实际设置动作并没有真正执行完,
     * 实际执行结果由 listener 回调给出
     *
     * @param powerLevel         功率等级
     * @param listener         接口结果回调函数
     */
    void setEnsPowerLevel(int powerLevel, EnsCommonListener.SetEnsPowerLevelListener listener);
    /**
     * Broadcast carrying the power level reply; the implementation listens for one reply per
     * request.
     */
    String ACTION_SET_ENS_POWER_LEVEL_REPLY = "com.evdenor.action.ens.set_power_level_reply";
    /**
     * The receiver reads the literal "power_level", which equals this key.
     */
    String POWER_LEVEL = "power_level";
}
