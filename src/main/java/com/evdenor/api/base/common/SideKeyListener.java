package com.evdenor.api.base.common;

/**
 * 侧键监听
 */
public interface SideKeyListener {
    /**
     * A side key changed state.
     * @param keyCode the key
     * @param keyOperation what was done with it
     */
    void unsolKeyStatus(int keyCode, int keyOperation);
}
