package com.ti2.okitoki.chatting.common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of chat times (timestamps in milliseconds).
 */
public class TimeUtil {

	private static String format(String pattern, Locale locale, long timestamp) {
		return new SimpleDateFormat(pattern, locale).format(new Date(timestamp));
	}

	/** The time a message shows beside it: "HH:mm". */
	public static String timestampToStringChat(long timestamp) {
		return format("HH:mm", Locale.getDefault(), timestamp);
	}

	/**
	 * The minute of a message in Korean style, "오전 9:05" / "오후 3:05"; messages of one sender with
	 * the same value are grouped. "" for a timestamp of 0 or less.
	 */
	public static String timestampToStringKor(long timestamp) {
		if (timestamp <= 0) {
			return "";
		}
		return format("a h:mm", Locale.KOREA, timestamp);
	}

	/** The day line between messages of different days: "yyyy.MM.dd (E)". */
	public static String timestameToChatDate(long timestamp) {
		return format("yyyy.MM.dd (E)", Locale.getDefault(), timestamp);
	}

	/** The day a file was received, "yyyy.MM.dd", in the given locale. */
	public static String formatDate(Context context, long timestamp, Locale locale) {
		return format("yyyy.MM.dd", locale, timestamp);
	}
}
