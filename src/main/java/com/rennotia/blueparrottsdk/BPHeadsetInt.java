package com.rennotia.blueparrottsdk;

import android.content.ContentValues;

/**
 * The headset as the SDK itself uses it: progress reports, usage stats and messages to the user.
 */
public interface BPHeadsetInt extends BPHeadset {

	void statusUpdate(int status);

	void addStat(String type, ContentValues values);

	void whatsHappening(String message);
}
