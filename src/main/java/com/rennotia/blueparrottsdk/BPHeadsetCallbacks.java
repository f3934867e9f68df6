/*
 * Fans each IBPHeadsetListener event out to a list of listeners, so the event source talks to one
 * object while many listeners subscribe. The list is a CopyOnWriteArrayList, so registering or
 * removing on another thread during delivery is allowed. A loop already running walks the array as
 * it stood when it began, so it does not see that change. Every event method runs the same loop
 * with the same arguments.
 */
package com.rennotia.blueparrottsdk;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each headset event to every registered listener, in the order they were registered.
 */
public class BPHeadsetCallbacks implements IBPHeadsetListener {

	private final CopyOnWriteArrayList<IBPHeadsetListener> listeners = new CopyOnWriteArrayList<>();

	public void registerListener(IBPHeadsetListener listener) {
		// Null is ignored, and addIfAbsent keeps a listener in the list at most once, so
		// registering it twice still gives one call per event.
		if (listener != null) {
			listeners.addIfAbsent(listener);
		}
	}

	public void unregisterListener(IBPHeadsetListener listener) {
		// Removing null or a listener never added leaves the list unchanged.
		listeners.remove(listener);
	}

	@Override
	public void onConnect() {
		// If a listener throws, the loop stops and the exception reaches the caller, so listeners
		// after it miss this event.
		for (IBPHeadsetListener listener : listeners) {
			listener.onConnect();
		}
	}

	@Override
	public void onConnectProgress(int status) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onConnectProgress(status);
		}
	}

	@Override
	public void onConnectFailure(int errorCode) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onConnectFailure(errorCode);
		}
	}

	@Override
	public void onDisconnect() {
		for (IBPHeadsetListener listener : listeners) {
			listener.onDisconnect();
		}
	}

	@Override
	public void onEnterpriseValuesRead() {
		for (IBPHeadsetListener listener : listeners) {
			listener.onEnterpriseValuesRead();
		}
	}

	@Override
	public void onValuesRead() {
		for (IBPHeadsetListener listener : listeners) {
			listener.onValuesRead();
		}
	}

	@Override
	public void onModeUpdate() {
		for (IBPHeadsetListener listener : listeners) {
			listener.onModeUpdate();
		}
	}

	@Override
	public void onModeUpdateFailure(int reason) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onModeUpdateFailure(reason);
		}
	}

	@Override
	public void onProximityChange(int status) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onProximityChange(status);
		}
	}

	@Override
	public void onButtonDown(int buttonId) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onButtonDown(buttonId);
		}
	}

	@Override
	public void onButtonUp(int buttonId) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onButtonUp(buttonId);
		}
	}

	@Override
	public void onTap(int buttonId) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onTap(buttonId);
		}
	}

	@Override
	public void onDoubleTap(int buttonId) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onDoubleTap(buttonId);
		}
	}

	@Override
	public void onLongPress(int buttonId) {
		for (IBPHeadsetListener listener : listeners) {
			listener.onLongPress(buttonId);
		}
	}
}
