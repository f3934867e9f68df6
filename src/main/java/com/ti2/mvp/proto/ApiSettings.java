package com.ti2.mvp.proto;

/**
 * The settings the library reads from the app: the local user id (iuid), its auth key and
 * region code. The app hands its own settings in through ApiGlobals.initialize.
 */
public interface ApiSettings {
	long getLocalId();
	String getAuthKey();
	String getRegionCode();
}
