package com.rennotia.blueparrottsdk;

/**
 * Events of the headset: connection, values read, mode changes, proximity and the button.
 */
public interface IBPHeadsetListener {

	void onConnect();

	void onConnectProgress(int status);

	void onConnectFailure(int errorCode);

	void onDisconnect();

	void onEnterpriseValuesRead();

	void onValuesRead();

	void onModeUpdate();

	void onModeUpdateFailure(int reason);

	void onProximityChange(int status);

	void onButtonDown(int buttonId);

	void onButtonUp(int buttonId);

	void onTap(int buttonId);

	void onDoubleTap(int buttonId);

	void onLongPress(int buttonId);
}
