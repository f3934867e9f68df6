/*
 * Writes the intent as one multi-line entry through the library's Log.d, so it appears only while
 * that log's debug switch is on. A null intent gives a one-line note instead.
 */
package com.ti2.mvp.proto.common;

import android.content.Intent;
import android.os.Bundle;

/**
 * Logs an intent: its action, data, flags and each extra.
 */
public class IntentUtil {
	public static void show(String tag, String header, Intent intent) {
		if (intent == null) {
			Log.d(tag, header + " - intent: null");
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(header).append(" - action: ").append(intent.getAction())
				.append(", data: ").append(intent.getDataString())
				.append(", flags: 0x").append(Integer.toHexString(intent.getFlags()));
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append("\n  ").append(key).append(" = ").append(extras.get(key));
			}
		}
		Log.d(tag, sb.toString());
	}
}
