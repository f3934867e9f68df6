package com.evdenor.call.listener;

/**
 * Base of the callback with which a client requests and releases the physical PTT key.
 */
public abstract class BasePhysicalPttCallback extends IPhysicalPttCallback.Stub {
}
