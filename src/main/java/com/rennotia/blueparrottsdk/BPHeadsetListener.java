/*
 * Gives every IBPHeadsetListener method an empty body, so an instance can go straight to
 * BPHeadsetCallbacks.registerListener. A method added to IBPHeadsetListener needs an empty body
 * here as well, or this class no longer compiles.
 */
package com.rennotia.blueparrottsdk;

/**
 * A listener that ignores every event; subclasses override the ones they need.
 */
public class BPHeadsetListener implements IBPHeadsetListener {

	@Override
	public void onConnect() {
	}

	@Override
	public void onConnectProgress(int status) {
	}

	@Override
	public void onConnectFailure(int errorCode) {
	}

	@Override
	public void onDisconnect() {
	}

	@Override
	public void onEnterpriseValuesRead() {
	}

	@Override
	public void onValuesRead() {
	}

	@Override
	public void onModeUpdate() {
	}

	@Override
	public void onModeUpdateFailure(int reason) {
	}

	@Override
	public void onProximityChange(int status) {
	}

	@Override
	public void onButtonDown(int buttonId) {
	}

	@Override
	public void onButtonUp(int buttonId) {
	}

	@Override
	public void onTap(int buttonId) {
	}

	@Override
	public void onDoubleTap(int buttonId) {
	}

	@Override
	public void onLongPress(int buttonId) {
	}
}
