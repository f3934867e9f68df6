/*
 * Declares the headset API that apps hold, obtained through BPSdk.getBPHeadset and widened for the
 * SDK's own use by BPHeadsetInt. It gathers listener registration, connection control, SDK mode,
 * the button-mode setters, and getters for values read from the headset.
 */
package com.rennotia.blueparrottsdk;

import java.util.Map;

/**
 * The headset as apps see it. getConnectedState gives 0 disconnected, 1 connecting, 2 connected
 * and 3 disconnecting.
 */
public interface BPHeadset {

	void addListener(IBPHeadsetListener listener);

	void removeListener(IBPHeadsetListener listener);

	void connect();

	void connect(int method);

	/**
	 * Gives a yes/no view, where getConnectedState gives the four-state code.
	 */
	boolean connected();

	void disconnect();

	int getConnectedState();

	int getConnectedMethod();

	void enableSDKMode();

	void disableSDKMode();

	boolean sdkModeEnabled();

	boolean valuesRead();

	boolean enterpriseValuesRead();

	void setMuteMode();

	void setSpeedDialMode(String number);

	void setAppMode(String appKey, String appName, String packageName);

	void setLaunchAppMode();

	void setCustomMode(int customMode);

	void setBondableOverBREDR(boolean bondable);

	void setConfigValue(Integer key, String value);

	String getConfigValue(Integer key);

	Map<Integer, String> getConfigValues();

	String getAppKey();

	String getAppName();

	int getBondable();

	String getDeviceName();

	String getFirmwareVersion();

	String getHeadsetModel();

	String getHeadsetPBVersion();

	String getMacAddress();

	int getMode();

	String getModeCaption();

	int getProximityState();

	String getSelectedDescription();

	String getSpeedDialNumber();
}
