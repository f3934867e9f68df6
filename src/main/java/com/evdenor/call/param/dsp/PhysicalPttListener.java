package com.evdenor.call.param.dsp;

/**
 * The physical PTT key: true when pressed, false when released.
 */
public interface PhysicalPttListener {
    void onPhysicalPtt(boolean isPtt);
}
