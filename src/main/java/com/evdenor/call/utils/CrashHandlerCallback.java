/*
 * Receives the thread and throwable of a crash reported to its implementer.
 */
package com.evdenor.call.utils;

public interface CrashHandlerCallback {
	void onCrach(Thread t, Throwable e);
}
