package com.evdenor.call.listener;

/**
 * Callback of a physical PTT request or release, handed to ITPCommonListener.
 */
public interface IPhysicalPttCallback {
}
