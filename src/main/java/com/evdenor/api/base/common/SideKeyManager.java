package com.evdenor.api.base.common;

/**
 * Implementations hold one listener at a time.
 */
public interface SideKeyManager {

    /**
     * Register side key listener
     * @param listener side key listener
     */
    void registerKeyListener(SideKeyListener listener);

    /**
     * Unregister side key listener
     * @param listener side key listener
     */
    void unregisterKeyListener(SideKeyListener listener);
}
